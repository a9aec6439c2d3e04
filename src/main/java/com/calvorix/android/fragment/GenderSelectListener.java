/*
 * Saves the chosen gender filter as 0, 1 or 2 under popular_users_gender, matching the dialog's
 * male, female and both entries in order. It then logs the choice and reloads the search.
 */
package com.calvorix.android.fragment;

import android.content.DialogInterface;

import com.calvorix.android.util.Analytics;

class GenderSelectListener implements DialogInterface.OnClickListener {
   final PopularUsersFragment owner;

   GenderSelectListener(PopularUsersFragment owner) {
      this.owner = owner;
   }

   public void onClick(DialogInterface dialog, int which) {
      if(which == 0) {
         // commit() writes synchronously, so the new value is stored before loadSearch runs.
         this.owner.prefs.edit().putInt("popular_users_gender", 0).commit();
         Analytics.logEvent("POPULAR_MALE");
         this.owner.loadSearch(null);
      } else if(which == 1) {
         this.owner.prefs.edit().putInt("popular_users_gender", 1).commit();
         Analytics.logEvent("POPULAR_FEMALE");
         this.owner.loadSearch(null);
      } else if(which == 2) {
         this.owner.prefs.edit().putInt("popular_users_gender", 2).commit();
         Analytics.logEvent("POPULAR_BOTH_GENDER");
         this.owner.loadSearch(null);
      }

   }
}
