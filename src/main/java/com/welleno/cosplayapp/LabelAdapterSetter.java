/*
 * Creates a new ChosenNameAdapter for ChooseProfessionalActivity and installs it on
 * mainProfessionGrid, replacing any earlier adapter, so that adapter's firstRun starts true again.
 */
package com.welleno.cosplayapp;

class LabelAdapterSetter implements Runnable {
    LabelAdapterSetter(final ChooseProfessionalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.mainAdapter = new ChosenNameAdapter(activity);
        activity.mainProfessionGrid.setAdapter(activity.mainAdapter);
    }

    final ChooseProfessionalActivity activity;
}
