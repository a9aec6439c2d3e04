/*
 * Opens the gender filter dialog when the forward button in the popular users empty view is
 * tapped.
 */
package com.calvorix.android.fragment;

import android.view.View;

class GenderClickListener implements View.OnClickListener {
   final PopularUsersFragment owner;

   GenderClickListener(PopularUsersFragment owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      this.owner.showGenderDialog();
   }
}
