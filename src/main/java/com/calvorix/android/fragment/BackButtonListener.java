/*
 * Click handler that asks the host activity to go back and swallows any exception, including the
 * one thrown when the fragment has no activity.
 */
package com.calvorix.android.fragment;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
   final BaseFragment owner;

   BackButtonListener(BaseFragment owner) {
      this.owner = owner;
   }

   public void onClick(View view) {
      try {
         this.owner.getActivity().onBackPressed();
      } catch (Exception e) {
      }
   }
}
