/*
 * Gives GrapeGridView a name in this package; only the XML-inflation constructor exists, so it is
 * built from layouts rather than created in code with a context alone.
 */
package com.welleno.cosplayapp.hxutil.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.welleno.view.gridview.GrapeGridView;

/**
 * A GridView that does not scroll: it is as tall as all its rows, so it can sit in a pager page or
 * a scrolling parent (the same view as GrapeGridView).
 */
public class ExpandGridView extends GrapeGridView {

	public ExpandGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
