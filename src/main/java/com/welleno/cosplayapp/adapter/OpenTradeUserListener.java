/*
 * Opens TaActivity for the user who posted one trade, putting that trade's user id in the
 * "friendId" extra; TradeAdapter attaches it only to trades that have a user.
 */
package com.welleno.cosplayapp.adapter;

import android.content.Intent;
import android.view.View;

import com.welleno.cosplayapp.pojo.Trade;
import com.welleno.friends.TaActivity;

class OpenTradeUserListener implements View.OnClickListener {
    final TradeAdapter adapter;
    private final Trade item;

    OpenTradeUserListener(TradeAdapter adapter, Trade item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(adapter.context, TaActivity.class);
        intent.putExtra("friendId", item.getUserVo().getId());
        adapter.context.startActivity(intent);

    }
}
