package com.welleno.cosplayapp.adapter;

import android.content.Intent;
import android.view.View;

import com.welleno.cosplayapp.pojo.Trade;
import com.welleno.friends.TaActivity;

/**
 * Opens the profile of the user attached to a trade. It is bound only when that user is present.
 */
class OpenTradeUserListener implements View.OnClickListener {
    final TradeAdapter TradeAdapter;
    private final Trade item;

    OpenTradeUserListener(com.welleno.cosplayapp.adapter.TradeAdapter tradeAdapter, Trade item) {
        TradeAdapter = tradeAdapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(TradeAdapter.context, TaActivity.class);
        // The id goes under the "friendId" extra.
        intent.putExtra("friendId", item.getUserVo().getId());
        TradeAdapter.context.startActivity(intent);

    }
}
