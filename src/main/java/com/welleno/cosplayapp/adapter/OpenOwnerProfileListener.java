package com.welleno.cosplayapp.adapter;

import android.content.Intent;
import android.view.View;

import com.welleno.friends.TaActivity;

/**
 * Opens the profile of the adapter's owner. It is bound only for trades that carry no user of
 * their own.
 */
class OpenOwnerProfileListener implements View.OnClickListener {
    final TradeAdapter TradeAdapter;

    OpenOwnerProfileListener(com.welleno.cosplayapp.adapter.TradeAdapter tradeAdapter) {
        TradeAdapter = tradeAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent=new Intent(TradeAdapter.context, TaActivity.class);
        intent.putExtra("friendId", TradeAdapter.owner.getId());
        TradeAdapter.context.startActivity(intent);
    }
}
