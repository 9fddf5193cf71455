/*
 * Forwards a tap on a message row's praise area to the MessageAdapter's listener. It passes the
 * row view, list parent, bound position and praise layout id, all captured at bind time. The
 * listener field itself is read at click time.
 */
package com.welleno.cosplayapp.adapter;

import android.view.View;
import android.view.ViewGroup;

class PraiseItemClickListener implements View.OnClickListener {
    final MessageAdapter adapter;
    private final View convertView;
    private final int id;
    private final ViewGroup parent;
    private final int position;

    PraiseItemClickListener(MessageAdapter adapter, View convertView, ViewGroup parent, int position, int id)
    {
        this.adapter = adapter;
        this.convertView = convertView;
        this.parent = parent;
        this.position = position;
        this.id = id;
    }

    @Override
    public void onClick(View view)
    {
        adapter.listener.onPraiseClick(convertView, parent, position, id);
    }
}
