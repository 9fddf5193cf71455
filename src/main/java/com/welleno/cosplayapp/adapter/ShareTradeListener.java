/*
 * Shares one trade through MyApplication.share. It passes the constant 5 along with the trade's
 * content, its id and the share URL built from its picture.
 */
package com.welleno.cosplayapp.adapter;

import android.view.View;

import com.welleno.coslay.application.MyApplication;
import com.welleno.cosplayapp.pojo.Trade;

class ShareTradeListener implements View.OnClickListener {
    final TradeAdapter adapter;
    private final Trade trade;

    ShareTradeListener(TradeAdapter adapter, Trade item) {
        this.adapter = adapter;
        this.trade = item;
    }

    @Override
    public void onClick(View v) {
        // A trade without its own user falls back to the adapter's owner for both the id and the
        // name.
        MyApplication.getInstance().share(trade.getContent(), trade.getUserVo()!=null?trade.getUserVo().getId(): adapter.owner.getId(), 5, trade.getId(), MyApplication.sharePicUrl(trade.getPic()), trade.getUserVo()!=null?trade.getUserVo().getName(): adapter.owner.getName());
    }
}
