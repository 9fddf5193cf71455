/*
 * Supplies the cells of an emoji panel page as ImageViews built in code. Each item is a drawable
 * name that drawableId resolves by reflection on R.drawable fields. Every result, including a
 * miss, is cached in one static map shared by all instances.
 */
package com.welleno.cosplayapp.hxutil.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.welleno.cosplayapp.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Cells of one emoji panel page. Each item is a drawable name ("ee_1" … or "delete_expression");
 * {@link #getItem} returns the list element itself.
 */
public class EmojiGridAdapter extends ArrayAdapter<String> {

	/**
	 * This is a plain HashMap, so every access goes through the synchronized block in drawableId.
	 */
	private static final Map<String, Integer> DRAWABLES = new HashMap<String, Integer>();

	public EmojiGridAdapter(Context context, int textViewResourceId, List<String> objects) {
		super(context, textViewResourceId, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		// Only a recycled ImageView is reused; any other view, including null, leads to a new one.
		if (convertView instanceof ImageView) {
			imageView = (ImageView) convertView;
		} else {
			float density = getContext().getResources().getDisplayMetrics().density;
			imageView = new ImageView(getContext());
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, (int) (40 * density)));
			int padding = (int) (4 * density);
			imageView.setPadding(padding, padding, padding, padding);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		int resId = drawableId(getItem(position));
		if (resId != 0) {
			imageView.setImageResource(resId);
		} else {
			// An unknown name clears the image, so a recycled cell does not keep its earlier
			// picture.
			imageView.setImageDrawable(null);
		}
		return imageView;
	}

	/** Id of the drawable with that name, 0 when there is none. */
	static int drawableId(String name) {
		if (name == null) {
			return 0;
		}
		synchronized (DRAWABLES) {
			Integer id = DRAWABLES.get(name);
			if (id == null) {
				try {
					// Reads the static int field with that name. Any failure, such as a name with
					// no matching field, yields 0, and the 0 is cached as well, so a failing name
					// is not reflected again.
					id = R.drawable.class.getField(name).getInt(null);
				} catch (Exception e) {
					id = 0;
				}
				DRAWABLES.put(name, id);
			}
			return id;
		}
	}
}
