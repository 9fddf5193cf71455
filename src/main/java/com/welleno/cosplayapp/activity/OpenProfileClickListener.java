package com.welleno.cosplayapp.activity;

import android.content.Intent;
import android.view.View;

import com.welleno.friends.TaActivity;

/**
 * Opens TaActivity for the author of the shown item.
 */
class OpenProfileClickListener implements View.OnClickListener {
    final DetailActivity activity;

    OpenProfileClickListener(DetailActivity detailActivity) {
        activity = detailActivity;
    }

    @Override
    public void onClick(View v) {
        Intent profile = new Intent(activity, TaActivity.class);
        // Type 3 reads recruit, 5 reads trade and 1 reads dynamic (the loaded entry when opened
        // from a comment). Any other type starts TaActivity without friendId.
        if (activity.type == 3)
            profile.putExtra("friendId", (activity.recruit != null ? activity.recruit : activity.taskEntry).getUserVo()
                    .getId());
        if (activity.type == 5)
            profile.putExtra("friendId", (activity.trade != null ? activity.trade : activity.tradeEntry).getUserVo().getId());
        if (activity.type == 1)
            profile.putExtra("friendId", (activity.dynamic != null ? activity.dynamic : activity.dynamicEntry).getUserVo()
                    .getId());
        activity.startActivity(profile);

    }
}
