/*
 * Passes a praise click on a trade row to the adapter's clickHandler. It sends the row view
 * captured at bind time rather than the clicked view, plus the parent, the position and the praise
 * layout's id.
 */
package com.welleno.cosplayapp.adapter;

import android.view.View;
import android.view.ViewGroup;

class TradeItemClickListener implements View.OnClickListener {
    private final View v;
    private final ViewGroup parent;
    private final int position;
    private final int id;
    final TradeAdapter adapter;

    TradeItemClickListener(TradeAdapter adapter, View v, ViewGroup parent, int position, int id) {
        this.adapter = adapter;
        this.v = v;
        this.parent = parent;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(View v) {
        adapter.clickHandler.onPraiseClick(this.v, parent, position, id);
    }
}
