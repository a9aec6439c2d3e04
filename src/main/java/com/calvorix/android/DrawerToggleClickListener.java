/*
 * Click listener that toggles the activity's menu drawer on each tap, whichever view was clicked.
 */
package com.calvorix.android;

import android.view.View;

 class DrawerToggleClickListener implements android.view.View.OnClickListener {
    final MainActivity activity;

    DrawerToggleClickListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onClick(View view) {
        activity.menuDrawer.toggleMenu();
    }
}
