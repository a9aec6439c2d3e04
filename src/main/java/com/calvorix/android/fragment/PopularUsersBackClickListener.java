/*
 * Back button handler for the popular users empty view; it delegates to the host activity's back
 * handling.
 */
package com.calvorix.android.fragment;

import android.view.View;

class PopularUsersBackClickListener implements View.OnClickListener {
   final PopularUsersFragment owner;

   PopularUsersBackClickListener(PopularUsersFragment owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      this.owner.getActivity().onBackPressed();
   }
}
