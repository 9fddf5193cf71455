/*
 * Binds a list of Album objects to a list view, one row per album showing the bucket name with its
 * count and a cover thumbnail. Rows are reused: getView inflates imagelist_item only when no
 * recycled view is passed in. It keeps the found child views in an AlbumViewHolder stored as the
 * view's tag, so later binds skip the lookups.
 */
package com.welleno.cosplayapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welleno.util.Album;
import com.welleno.util.ImageDisplayHelper;

import java.util.ArrayList;

public class AlbumAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<Album> albums;
    private LayoutInflater inflater = null;

    public AlbumAdapter(Context context, ArrayList<Album> albums) {
        this.context = context;
        this.albums = albums;
        // The inflater is created once here and reused for every new row.
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return albums != null ? albums.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        Album album = albums.get(position);
        AlbumViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new AlbumViewHolder(this);
            view = inflater.inflate(R.layout.imagelist_item, parent, false);
            viewHolder.icon = (ImageView) view.findViewById(R.id.iamge_icon);
            viewHolder.name = (TextView) view.findViewById(R.id.iamge_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (AlbumViewHolder) view.getTag();
        }
        // For example, a bucket named Camera holding 12 pictures shows as Camera(12).
        viewHolder.name.setText(album.getBucketName() + "(" + album.getCount() + ")");
        String path = album.getCoverPath();
        // The cover is loaded at 100 by 100, with no_picture as the placeholder.
        ImageDisplayHelper.getInstance(context).displayImage(viewHolder.icon, path, R.drawable.no_picture, 100, 100);

        return view;
    }

}
