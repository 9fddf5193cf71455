/*
 * Opens TaActivity for the applicant shown in a TaskApplyAdapter row, passing the applicant's user
 * id as the "friendId" extra and starting the activity from the adapter's context.
 */
package com.welleno.cosplayapp.adapter;

import android.content.Intent;
import android.view.View;

import com.welleno.cosplayapp.pojo.TaskApply;
import com.welleno.friends.TaActivity;

class OpenApplicantProfileListener implements View.OnClickListener {
    private final TaskApply item;
    final TaskApplyAdapter adapter;

    OpenApplicantProfileListener(TaskApplyAdapter adapter, TaskApply item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(adapter.context, TaActivity.class);
        // The item is fixed when the row is bound, so the click targets that row's applicant.
        intent.putExtra("friendId", item.getUserVo().getId());
        adapter.context.startActivity(intent);
    }
}
