/*
 * Back button on the search title bar; it forwards the click to the host activity's onBackPressed.
 */
package com.calvorix.android.fragment;

import android.view.View;

class SearchBackClickListener implements View.OnClickListener {
    final BaseSearchFragment owner;

    SearchBackClickListener(BaseSearchFragment baseSearchFragment) {
        this.owner = baseSearchFragment;
    }

    @Override
    public void onClick(View v) {
        // Any exception, for example when the host fragment has no activity, is dropped, and the
        // click then does nothing.
        try {
            this.owner.fragment.getActivity().onBackPressed();
        } catch (Exception e) {
        }
    }
}
