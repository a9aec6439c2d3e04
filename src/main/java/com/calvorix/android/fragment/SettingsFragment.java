/*
 * Builds the settings screen from the settings_fragment layout, wrapping each row in a RowHolder
 * and wiring it to a small click-listener class that carries out that row's action. Checkbox rows
 * start from the values in UserStore, and their listeners write changes back there. The extras and
 * no-ads rows are kept as fields so PurchaseReceiver, registered for local "item_purchased"
 * broadcasts between onCreate and onDestroy, can refresh their subtitles after a purchase. Gender
 * changes go through saveGender, which sends them to the server off the calling thread.
 */
package com.calvorix.android.fragment;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.util.UserStore;
import com.calvorix.android.widget.RowHolder;

public final class SettingsFragment extends BaseFragment {
    /**
     * Log tag, also used by NoAdsClickListener and PurchaseReceiver.
     */
    public static final String TAG = SettingsFragment.class.getSimpleName();
    /**
     * Held so onDestroy can unregister the same instance registered in onCreate.
     */
    private PurchaseReceiver purchaseReceiver;
    /**
     * Set in onCreateView and read by PurchaseReceiver; null until the view is first built.
     */
    RowHolder extrasRow;
    RowHolder noAdsRow;

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppLog.registerTag(TAG);
        this.purchaseReceiver = new PurchaseReceiver(this);
        // Registration lives in onCreate, not onCreateView, so purchase updates are received for
        // as long as the fragment exists.
        CalvorixApp.registerLocalReceiver(this.purchaseReceiver, new IntentFilter("item_purchased"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        CalvorixApp.unregisterLocalReceiver(this.purchaseReceiver);
        this.purchaseReceiver = null;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so no container layout parameters are applied
        // to its root.
        final View view = inflater.inflate(R.layout.settings_fragment, null);

        final RowHolder about = new RowHolder(view.findViewById(R.id.settings_about_row), R.id.about_title, R.id.about_summary, 0);
        about.setSubtitleText("v" + CalvorixApp.versionName);
        about.setClickListener(new AboutClickListener(this));

        final RowHolder share = new RowHolder(view.findViewById(R.id.settings_share_row), R.id.promote_title,
                R.id.promote_summary, 0);
        share.setClickListener(new ShareClickListener(this));

        final RowHolder clearMessages = new RowHolder(view.findViewById(R.id.settings_clear_all_messages_row));
        clearMessages.setClickListener(new DeleteMessagesClickListener(this));

        final RowHolder notifications = new RowHolder(view.findViewById(R.id.settings_notifications_row), R.id.notification_title, R.id.notifications_summary,
                R.id.notifications_checkbox);
        notifications.setChecked(UserStore.getInstance(getActivity()).isNotificationsEnabled());
        notifications.setClickListener(new NotificationsClickListener(this, notifications));

        final RowHolder vibrate = new RowHolder(view.findViewById(R.id.settings_vibrate_row), R.id.vibrate_title, R.id.vibrate_summary,
                R.id.vibrate_checkbox);
        vibrate.setChecked(UserStore.getInstance(getActivity()).isVibrateEnabled());
        vibrate.setClickListener(new VibrateClickListener(this, vibrate));

        final RowHolder sound = new RowHolder(view.findViewById(R.id.settings_sound_row), R.id.sound_title, R.id.sound_summary,
                R.id.sound_checkbox);
        sound.setChecked(UserStore.getInstance(getActivity()).isSoundEnabled());
        sound.setClickListener(new SoundClickListener(this, sound));

        // These three rows need no RowHolder reference afterwards, so each is wrapped and wired in
        // one expression.
        new RowHolder(view.findViewById(R.id.settings_block_list)).setClickListener(new BlockListClickListener(this));

        new RowHolder(view.findViewById(R.id.settings_mute_list)).setClickListener(new MuteListClickListener(this));

        new RowHolder(view.findViewById(R.id.follow_developers_row)).setClickListener(new FollowDevelopersClickListener(this));

        // Six rows present in the layout are hidden and get no listener.
        view.findViewById(R.id.settings_sign_match_row).setVisibility(View.GONE);
        view.findViewById(R.id.settings_find_my_match_row).setVisibility(View.GONE);
        view.findViewById(R.id.settings_info_row).setVisibility(View.GONE);
        view.findViewById(R.id.settings_premium).setVisibility(View.GONE);
        view.findViewById(R.id.settings_appearance_row).setVisibility(View.GONE);
        view.findViewById(R.id.settings_bundle_row).setVisibility(View.GONE);

        this.extrasRow = new RowHolder(view.findViewById(R.id.settings_extras_row), R.id.extras_title, R.id.extras_summary);
        // The subtitle is set before the listener, reflecting BillingManager's state at the time
        // the view is built.
        this.updateExtrasIcon(this.extrasRow);
        this.extrasRow.setClickListener(new ExtrasClickListener(this));

        this.noAdsRow = new RowHolder(view.findViewById(R.id.settings_ads_row), R.id.no_ads_title, R.id.no_ads_summary);
        this.updateNoAdsIcon(this.noAdsRow);
        this.noAdsRow.setClickListener(new NoAdsClickListener(this));

        final RowHolder male = new RowHolder(view.findViewById(R.id.settings_male_row), R.id.male_title, 0, R.id.male_checkbox);
        final RowHolder female = new RowHolder(view.findViewById(R.id.settings_female_row), R.id.female_title, 0, R.id.female_checkbox);
        // Both gender rows are cleared first; a stored gender other than "m" or "f" leaves both
        // unchecked.
        male.setChecked(false);
        female.setChecked(false);

        male.setChecked(UserStore.getInstance(getActivity()).getGender().equals("m"));
        female.setChecked(UserStore.getInstance(getActivity()).getGender().equals("f"));

        // Each gender listener gets both rows so it can uncheck the other one.
        female.setClickListener(new FemaleClickListener(this, female, male));
        male.setClickListener(new MaleClickListener(this, male, female));

        final RowHolder encryption = new RowHolder(view.findViewById(R.id.settings_encryption2_row), R.id.encryption_title,
                R.id.encryption_summary, R.id.encryption_checkbox);
        encryption.setChecked(UserStore.getInstance(getActivity()).isEncryptionEnabled());
        encryption.setClickListener(new EncryptionClickListener(this, encryption));

        // The logout row reuses the login_title id, and its title text is replaced by the logout
        // string.
        final RowHolder logout = new RowHolder(view.findViewById(R.id.settings_logout_row), R.id.login_title, 0, 0);
        logout.setTitle(R.string.logout);

        logout.setClickListener(new LogoutClickListener(this));

        final RowHolder clearCache = new RowHolder(view.findViewById(R.id.settings_clear_cache_row));
        clearCache.setClickListener(new ClearCacheClickListener(this));

        return view;
    }

    /**
     * Shows purchased or not-purchased under the extras row depending on whether the "extras" item
     * is owned; called at view creation and from PurchaseReceiver.
     */
    void updateExtrasIcon(final RowHolder row) {
        if (BillingManager.getInstance().isPurchased("extras")) {
            row.setSubtitle(R.string.purchased);
        } else {
            row.setSubtitle(R.string.not_purchased);
        }
    }

    /**
     * Shows no_ads or with_ads under the row according to BillingManager.hasNoAds, at view
     * creation and on each purchase broadcast.
     */
    final void updateNoAdsIcon(final RowHolder row) {
        if (BillingManager.getInstance().hasNoAds()) {
            row.setSubtitle(R.string.no_ads);
        } else {
            row.setSubtitle(R.string.with_ads);
        }
    }

    /**
     * Called by the gender listeners after they store the value in UserStore; SetGenderRunnable
     * sends it to the server for the current user via ThreadUtil.runAsync.
     */
    void saveGender(final String gender) {
        ThreadUtil.runAsync(new SetGenderRunnable(this, gender));
    }
}
