package com.calvorix.android;

import android.view.View;

 class MainActivityClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    MainActivityClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        // Clicks go straight to the activity's menu drawer; no check is made on the view.
        activity.menuDrawer.toggleMenu();
    }
}
