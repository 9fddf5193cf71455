/*
 * Shows picture paths in a grid, each cell an image with a toggle marking whether its path is in
 * selectedPictures. getView reuses cells through SelectViewHolder, loads the thumbnail, and sets
 * the toggle from selectedPictures on every bind. Toggle clicks come back to this adapter. It
 * looks up the path by the position stored in the toggle's tag and passes it to the ToggleListener
 * set with setToggleListener. The adapter itself never changes selectedPictures.
 */
package com.welleno.cosplayapp;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.welleno.util.ImageDisplayHelper;

import java.util.ArrayList;

public class SelectImageAdapter extends BaseAdapter implements View.OnClickListener {
    private Context context;
    private ArrayList<String> pictures;
    private ArrayList<String> selectedPictures;
    /**
     * Filled with the default display's metrics in the constructor.
     */
    private DisplayMetrics displayMetrics;

    private ToggleListener listener;

    /**
     * Both lists are stored by reference, so changes the caller makes to them show on the next
     * refresh. selectedPictures holds the selected paths.
     */
    public SelectImageAdapter(Context context, ArrayList<String> pictures, ArrayList<String> selectedPictures) {
        this.context = context;
        this.pictures = pictures;
        this.selectedPictures = selectedPictures;

        // The context must be an Activity, as the next line casts it to read the display metrics.
        displayMetrics = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        SelectViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new SelectViewHolder(this);
            view = LayoutInflater.from(context).inflate(R.layout.select_imageview, parent, false);
            viewHolder.image = (ImageView) view.findViewById(R.id.image_view);
            viewHolder.toggle = (ToggleButton) view.findViewById(R.id.toggle_button);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SelectViewHolder) view.getTag();
        }
        // Positions past the end of the list fall back to a path containing "default", which shows
        // the placeholder.
        String imagePath = "camera_default";
        if (pictures != null && pictures.size() > position) {
            imagePath = pictures.get(position);
        }
        // Any path containing the text default is drawn from no_picture without loading a file.
        if (imagePath.contains("default")) {
            viewHolder.image.setImageResource(R.drawable.no_picture);
        } else {
            ImageDisplayHelper.getInstance(context).displayImage(viewHolder.image, imagePath, R.drawable.no_picture, 100, 100);
        }
        // The tag carries the position to onClick, so it is rewritten on each bind as recycled
        // cells move to new positions.
        viewHolder.toggle.setTag(position);
        viewHolder.toggle.setOnClickListener(this);
        // 选择状态
        if (isSelected(imagePath)) {
            // setChecked does not trigger the click listener, so syncing the state here sends
            // nothing to ToggleListener.
            viewHolder.toggle.setChecked(true);
        } else {
            viewHolder.toggle.setChecked(false);
        }
        return view;
    }

    /**
     * Compares paths with equals one entry at a time and stops at the first match, so the cost
     * grows with the number of selected paths.
     */
    private boolean isSelected(String path) {
        boolean selected = false;
        for (int i = 0; i < selectedPictures.size(); i++) {
            if (selectedPictures.get(i).equals(path)) {
                selected = true;
                break;
            }
        }
        return selected;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof ToggleButton) {
            ToggleButton toggleButton = (ToggleButton) v;
            // The toggle has already flipped by the time onClick runs, so isChecked reports the
            // new state.
            int position = (Integer) toggleButton.getTag();
            if (pictures != null && listener != null) {
                // Clicks are dropped when no listener is set or the position is no longer within
                // the list.
                if (position < pictures.size())
                    listener.onToggle(toggleButton, position, pictures.get(position), toggleButton.isChecked());
            }
        }
    }

    public void setToggleListener(ToggleListener listener) {
        this.listener = listener;
    }

}
