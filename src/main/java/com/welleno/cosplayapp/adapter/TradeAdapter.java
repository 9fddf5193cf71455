/*
 * Renders a list of trades. Each row shows either a large first picture or a text-only layout,
 * together with the poster's avatar, name and expert badge, comment and praise counts, a sold or
 * on-sale state and a share action. The two constructors choose a mode: one takes an
 * OnPraiseClickListener that handles praise clicks, and the other takes an owner UserInfo that
 * stands in as author for trades with no user. Rows are recycled through a TradeViewHolder stored
 * as the view's tag, and each bind sets visibility, text and listeners again for the current
 * trade.
 */
package com.welleno.cosplayapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.pojo.Trade;
import com.welleno.cosplayapp.pojo.UserInfo;
import com.welleno.custom.CircleImageView;
import com.welleno.util.ImageLoaderUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class TradeAdapter extends BaseAdapter {
    /**
     * The author used when a trade's getUserVo() is null; only the second constructor sets it.
     */
    UserInfo owner;
    Context context;
    private List<Trade> trades=new ArrayList<Trade>();
    /**
     * Number inserted into the big-picture URL as both the width and the height.
     */
    private int imageSize;
    /**
     * Package-private so TradeItemClickListener can call it.
     */
    OnPraiseClickListener clickHandler;

    /**
     * Praise-handler mode: owner stays null here, so every trade passed in needs its own user,
     * because the null-user branch of getView reads the owner.
     */
    public TradeAdapter(Context context, List<Trade> trades,int imageSize,OnPraiseClickListener clickHandler) {
        this.context = context;
        this.trades = trades;
        this.imageSize = imageSize;
        this.clickHandler=clickHandler;
    }

    /**
     * Owner mode: trades without a user are shown with this owner's avatar and name, and praise
     * clicks are not handled.
     */
    public TradeAdapter(Context context, List<Trade> trades,int imageSize,UserInfo owner) {
        this.context = context;
        this.trades = trades;
        this.imageSize = imageSize;
        this.owner=owner;
    }

    /**
     * Does not notify observers; the list redraws only after notifyDataSetChanged.
     */
    public void setTrades(List<Trade> trades) {
        this.trades = trades;
    }

    @Override
    public int getCount() {
        return trades.size();
    }

    @Override
    public Object getItem(int position) {
        return trades.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        TradeViewHolder holder;
        final Trade item=trades.get(position);
        if(convertView==null){
            holder=new TradeViewHolder(this);
            convertView=LayoutInflater.from(context).inflate(R.layout.item_index, null);
            bindView(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder=(TradeViewHolder)convertView.getTag();
        }

        // A trade with a non-blank pic uses the big-image header, and a blank or null pic uses the
        // simple text layout; each branch hides the other so a recycled row never shows both.
        if(StringUtils.isNotBlank(item.getPic())){
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.simpleLayout.setVisibility(View.GONE);
            final String url = ApiUrls.imageBaseUrl+item.getPic().split(",")[0]+"@"+this.imageSize+"w_"+this.imageSize+"h_1e_1c_50Q.jpg";
            ImageLoaderUtils.displayImage(context, url, holder.bigImage, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);

            holder.titleText.setText(item.getShortContent());
            // The price reads "area ￥start-end" when the area is non-blank and "￥start-end"
            // otherwise; for example, area "X" with amounts 100 and 200 gives "X ￥100-200".
            holder.moneyText.setText(StringUtils.isNotBlank(item.getArea())?item.getArea()+" ￥"+item.getStartAmount()+"-"+item.getEndAmount():"￥"+item.getStartAmount()+"-"+item.getEndAmount());

            // In this layout the label toggles only the TextView, while the simple layout toggles
            // the whole labelLayout.
            if(StringUtils.isNotBlank(item.getLableStr())){
                holder.labelText.setVisibility(View.VISIBLE);
                holder.labelText.setText(item.getLableStr());
            }else{
                holder.labelText.setVisibility(View.GONE);
            }
        }else{
            holder.headerLayout.setVisibility(View.GONE);
            holder.simpleLayout.setVisibility(View.VISIBLE);

            holder.titleText2.setText(item.getShortContent());
            holder.moneyText2.setText(StringUtils.isNotBlank(item.getArea())?item.getArea()+" ￥"+item.getStartAmount()+"-"+item.getEndAmount():"￥"+item.getStartAmount()+"-"+item.getEndAmount());

            if(StringUtils.isNotBlank(item.getLableStr())){
                holder.labelLayout.setVisibility(View.VISIBLE);
                holder.labelText2.setText(item.getLableStr());
            }else{
                holder.labelLayout.setVisibility(View.GONE);
            }
        }

        // Author details come from the owner when the trade has no user and from the trade's user
        // otherwise; the two checks exclude each other, so exactly one of the blocks runs for each
        // row.
        if(item.getUserVo()==null){
            /*是否是达人*/
            if(owner.getIsExpert() == 1){
                holder.vipImage.setVisibility(View.VISIBLE);
            }else{
                holder.vipImage.setVisibility(View.GONE);
            }
            /*加载图片*/
            final String url = ApiUrls.imageBaseUrl+ owner.getPic()+"@200w_200h_1e_1c_75Q.jpg";
            ImageLoaderUtils.displayImage(context, url, holder.headImage, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
            /*姓名*/
            holder.nameText.setText(owner.getName());
            /*点击发出者头像，进入他的个人主页*/
            holder.headImage.setOnClickListener(new OpenOwnerProfileListener(this));
        }

        if(item.getUserVo()!=null){
            /*是否是达人*/
            if(item.getUserVo().getIsExpert() == 1){
                holder.vipImage.setVisibility(View.VISIBLE);
            }else{
                holder.vipImage.setVisibility(View.GONE);
            }
            /*加载图片*/
            final String url = ApiUrls.imageBaseUrl+item.getUserVo().getPic()+"@200w_200h_1e_1c_75Q.jpg";
            ImageLoaderUtils.displayImage(context, url, holder.headImage, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);
            /*姓名*/
            holder.nameText.setText(item.getUserVo().getName());
            /*点击发出者头像，进入他的个人主页*/
            holder.headImage.setOnClickListener(new OpenTradeUserListener(this, item));
        }

        // Concatenating with "" hands setText text; a bare int would pick the resource-id
        // overload.
        holder.commentText.setText(""+item.getCommentCount());
        holder.timeText.setText(item.getCreatetimeStr());

        // Trade state 1 shows "已出售" in gray, and any other value shows "出售中" in pink.
        holder.applyCountText.setText(item.getTradeState()==1?"已出售":"出售中");
        if(item.getTradeState()==1){
            holder.applyCountText.setTextColor(this.context.getResources().getColor(R.color.gray));
        }else{
            holder.applyCountText.setTextColor(this.context.getResources().getColor(R.color.pink));
        }

        /*根据是否赞过，写入数据*/
        holder.praiseText.setText(""+item.getPraiseCount());
        // isPraise 1 picks index_pink text and the index_zan_icon2_17 image; any other value picks
        // gray_80 text and index_zan_icon_17.
        holder.praiseText.setTextColor(item.getIsPraise()==1?this.context.getResources().getColor(R.color.index_pink):this.context.getResources().getColor(R.color.gray_80));
        holder.praiseImage.setImageResource(item.getIsPraise()==1?R.drawable.index_zan_icon2_17:R.drawable.index_zan_icon_17);

        /*分享与点赞*/
        holder.transLayout.setOnClickListener(new ShareTradeListener(this, item));
        // The praise layout's own view id goes to the handler together with the row view, parent
        // and position.
        final int id = holder.praiseLayout.getId();
        // Listeners are replaced on every bind, so a recycled row acts on its current position and
        // item. Without a click handler (owner constructor) no praise listener is attached.
        if (clickHandler != null) {
            holder.praiseLayout.setOnClickListener(new TradeItemClickListener(this, convertView, parent, position, id));
        }
        return convertView;
    }

    /**
     * Looks up each row view once, right after inflation, so later binds of the recycled row skip
     * findViewById.
     */
    private void bindView(TradeViewHolder holder, View convertView) {
        holder.nameText = (TextView) convertView.findViewById(R.id.name);
        holder.headerLayout = (RelativeLayout) convertView.findViewById(R.id.bigimgRe);
        holder.simpleLayout = (LinearLayout) convertView.findViewById(R.id.simplela);
        holder.halfBlackLayout = (LinearLayout) convertView.findViewById(R.id.halfblackla);
        holder.labelLayout = (LinearLayout) convertView.findViewById(R.id.labella);
        holder.timeText = (TextView) convertView.findViewById(R.id.time);
        holder.applyCountText = (TextView) convertView.findViewById(R.id.applyNumtv);
        holder.bigImage = (ImageView) convertView.findViewById(R.id.bigimg);
        holder.vipImage = (ImageView) convertView.findViewById(R.id.vipimg);
        holder.headImage = (CircleImageView) convertView.findViewById(R.id.headImg);
        holder.labelText = (TextView) convertView.findViewById(R.id.labeltv);
        holder.moneyText = (TextView) convertView.findViewById(R.id.moneyaddrtv);
        holder.labelText2 = (TextView) convertView.findViewById(R.id.labeltv2);
        holder.moneyText2 = (TextView) convertView.findViewById(R.id.moneyaddrtv2);
        holder.titleText = (TextView) convertView.findViewById(R.id.titletv);
        holder.titleText2 = (TextView) convertView.findViewById(R.id.titletv2);
        holder.commentText = (TextView) convertView.findViewById(R.id.commenttv);
        holder.praiseText = (TextView) convertView.findViewById(R.id.praisetv);
        holder.thirdLineText=(TextView)convertView.findViewById(R.id.thirdline);
        holder.praiseLayout = (RelativeLayout) convertView.findViewById(R.id.praiseRe);
        holder.praiseImage = (ImageView) convertView.findViewById(R.id.praiseImg);
        holder.transLayout = (RelativeLayout) convertView.findViewById(R.id.transInfo);
    }
}
