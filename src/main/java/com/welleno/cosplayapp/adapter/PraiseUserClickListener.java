/*
 * Handles a tap on a praising user's avatar. It starts TaActivity with the praise's own id as the
 * "friendId" extra, using the PraiseAdapter's context.
 */
package com.welleno.cosplayapp.adapter;

import android.content.Intent;
import android.view.View;

import com.welleno.cosplayapp.pojo.Praise;
import com.welleno.friends.TaActivity;

class PraiseUserClickListener implements View.OnClickListener {
    final PraiseAdapter adapter;
    private final Praise praise;

    PraiseUserClickListener(PraiseAdapter adapter, Praise praise)
    {
        this.adapter = adapter;
        this.praise = praise;
    }

    @Override
    public void onClick(View view)
    {
        Intent intent = new Intent(adapter.context, TaActivity.class);
        intent.putExtra("friendId", praise.getId());
        adapter.context.startActivity(intent);
    }
}
