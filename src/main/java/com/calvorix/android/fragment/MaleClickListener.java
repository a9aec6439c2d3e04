/*
 * Selects male in the pair of gender rows like a radio button; tapping the row while it is already
 * checked changes nothing.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.UserStore;
import com.calvorix.android.widget.RowHolder;

class MaleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final RowHolder male;
    final RowHolder female;

    MaleClickListener(final SettingsFragment fragment, final RowHolder male, final RowHolder female) {
        super();

        this.fragment = fragment;
        this.male = male;
        this.female = female;
    }

    @Override
    public void onClick(final View view) {
        // From the unchecked state it clears female, checks male, stores "m" in UserStore and asks
        // the fragment to save it remotely.
        if (!this.male.isChecked()) {
            this.female.setChecked(false);
            this.male.setChecked(true);
            UserStore.getInstance(this.fragment.getActivity()).setGender("m");
            this.fragment.saveGender("m");
        }
    }
}
