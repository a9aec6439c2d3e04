/*
 * Refresh button handler for the popular users grid: it logs POPULAR_USERS_REFRESH and restarts
 * the search with a null argument, leaving the saved gender filter as it is.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.Analytics;

class PopularUsersRefreshListener implements View.OnClickListener {
   final PopularUsersFragment owner;

   PopularUsersRefreshListener(PopularUsersFragment owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      Analytics.logEvent("POPULAR_USERS_REFRESH");
      this.owner.loadSearch(null);
   }
}
