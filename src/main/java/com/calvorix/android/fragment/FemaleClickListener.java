/*
 * Selects female in the pair of gender rows, acting like a radio button: a tap on an already
 * checked row does nothing.
 */
package com.calvorix.android.fragment;

import android.view.View;

import com.calvorix.android.util.UserStore;
import com.calvorix.android.widget.RowHolder;

class FemaleClickListener implements View.OnClickListener {
    final SettingsFragment fragment;
    final RowHolder female;
    final RowHolder male;

    FemaleClickListener(final SettingsFragment fragment, final RowHolder female, final RowHolder male) {
        super();

        this.fragment = fragment;
        this.female = female;
        this.male = male;
    }

    @Override
    public void onClick(final View view) {
        // Otherwise it unchecks male, checks female, stores "f" in UserStore and has the fragment
        // send it to the server asynchronously.
        if (!this.female.isChecked()) {
            this.male.setChecked(false);
            this.female.setChecked(true);
            UserStore.getInstance(this.fragment.getActivity()).setGender("f");
            this.fragment.saveGender("f");
        }
    }
}
