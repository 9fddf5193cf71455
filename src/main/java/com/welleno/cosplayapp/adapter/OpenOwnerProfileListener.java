/*
 * Opens TaActivity for the adapter's owner user, with the owner's id as "friendId"; TradeAdapter
 * attaches it to trades that carry no user of their own.
 */
package com.welleno.cosplayapp.adapter;

import android.content.Intent;
import android.view.View;

import com.welleno.friends.TaActivity;

class OpenOwnerProfileListener implements View.OnClickListener {
    final TradeAdapter adapter;

    OpenOwnerProfileListener(TradeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(adapter.context, TaActivity.class);
        intent.putExtra("friendId", adapter.owner.getId());
        adapter.context.startActivity(intent);
    }
}
