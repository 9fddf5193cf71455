/*
 * Binds LookMoreCommentActivity's comments field to list rows. It reads the field on every call,
 * so a list swapped in by the response handler shows after notifyDataSetChanged. Each row shows
 * the commenter's name, the content with emoticon codes turned into images, the update time and
 * the avatar.
 */
package com.welleno.cosplayapp.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welleno.cosplayapp.R;
import com.welleno.cosplayapp.api.ApiUrls;
import com.welleno.cosplayapp.hxutil.SmileUtils;
import com.welleno.cosplayapp.pojo.Comment;
import com.welleno.custom.CircleImageView;
import com.welleno.util.ImageLoaderUtils;

/* 评论列表项适配器 */
class CommentListAdapter extends BaseAdapter {
    final LookMoreCommentActivity activity;
    private Context context;

    public CommentListAdapter(LookMoreCommentActivity activity, Context context) {
        super();
        this.activity = activity;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before any comments arrive.
        if (activity.comments != null) {
            return activity.comments.size();
        } else {
            return 0;
        }
    }
    @Override
    public Object getItem(int position) {
        return null;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call; convertView is not reused.
        View view = activity.getLayoutInflater().inflate(R.layout.ql_d_list_item, null);
        Comment comment = activity.comments.get(position);

        // 评论者名
        TextView tvName = (TextView) view.findViewById(R.id.commentNameTv);
        // 评论内容
        TextView tvContent = (TextView) view.findViewById(R.id.commentContentTv);
        // 评论者头像
        CircleImageView civIcon = (CircleImageView) view.findViewById(R.id.replyHeadIm);
        // 评论时间
        TextView tvTime = (TextView) view.findViewById(R.id.replyCommentTimeTv);
        tvName.setText(comment.getUserVo().getName());
        // SPANNABLE keeps the emoticon spans that getSmiledText produces.
        tvContent.setText(SmileUtils.getSmiledText(context, comment.getContent()), TextView.BufferType.SPANNABLE);
        tvTime.setText(comment.getUpdatetimeStr());
        // The avatar URL is the image base URL, then the user's pic path, then a fixed suffix. The
        // same no_picture drawable is passed for all three placeholder arguments.
        ImageLoaderUtils.displayImage(context, ApiUrls.imageBaseUrl + comment.getUserVo().getPic() + "@200w_200h_1e_1c_75Q.jpg",
                civIcon, R.drawable.no_picture, R.drawable.no_picture, R.drawable.no_picture);

        return view;
    }
}
