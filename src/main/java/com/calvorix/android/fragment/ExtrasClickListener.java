/*
 * Handles a tap on the extras row: when purchasing is possible it either shows that the extras
 * item is already owned or starts buying it through BillingManager.
 */
package com.calvorix.android.fragment;

import android.view.View;
import android.widget.Toast;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.MainActivity;
import com.calvorix.android.R;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.widget.MessageDialog;
import com.calvorix.android.widget.Toaster;

class ExtrasClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    ExtrasClickListener(final SettingsFragment fragment) {
        super();

        this.fragment = fragment;
    }

    @Override
    public void onClick(final View view) {
        // Without purchase support the user only sees a no-connection toast, and the analytics
        // event below is not logged.
        if (!CalvorixApp.instance.canPurchaseItems()) {
            Toaster.withMessageResId(this.fragment.getActivity(), R.string.no_internet_connection, Toast.LENGTH_LONG).show();
            return;
        }

        Analytics.logEvent("SETTINGS_EXTRAS_SELECTED");

        if (BillingManager.getInstance().isPurchased("extras")) {
            final MessageDialog dialog = new MessageDialog();

            final String title = this.fragment.getActivity().getString(R.string.app_name);
            // The message is the purchased text followed by a new line and a fixed address.
            final String msg = this.fragment.getActivity().getString(R.string.purchased) + " \nhttp://messenger.example";

            dialog.show(this.fragment.getActivity(), title, msg);

        } else {
            // The cast assumes the hosting activity is MainActivity, whose billing service is used
            // to buy product "extras" of type "inapp".
            BillingManager.getInstance().purchase(((MainActivity) this.fragment.getActivity()).getBillingService(), this.fragment.getActivity(),
                    "extras", "inapp");
        }
    }
}
