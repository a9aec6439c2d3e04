/*
 * Base for fragments that show a banner ad and expose chat and panel hooks for subclasses to fill
 * in. onActivityCreated finds the ad container and onStart requests ads. onDestroyView destroys
 * the Amazon layout, and pause, resume and destroy are passed to the shared ad controller when one
 * exists. The actual loading runs in BaseAdFragmentStarter, which reads and writes this class's
 * package-visible ad fields.
 */
package com.calvorix.android.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;

import com.amazon.device.ads.AdLayout;
import com.calvorix.android.R;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.chat.ChatMessage;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;
import com.calvorix.android.view.AdBannerLoader;

import java.io.File;
import java.util.Vector;

public abstract class BaseAdFragment extends Fragment {

	/**
	 * Package-visible so BaseAdFragmentStarter can log under the same tag.
	 */
	static final String TAG = BaseAdFragment.class.getSimpleName();
	protected ViewGroup adContainer;
	protected AdBannerLoader adController;
	protected AdLayout amazonAdLayout;

	public BaseAdFragment() {
		AppLog.registerTag(TAG);
	}

	public abstract void insertEmoticon(Spanned text);

	public abstract void deleteBackward();

	public abstract int getInputLineHeight();

	public abstract void onPanelShown();

	@Override
	public void onPause() {
		if (this.adController != null) {
			// Only forwarded once a controller exists; before the first load there is none.
			this.adController.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		if (this.adController != null) {
			this.adController.resume();
		}
		super.onResume();
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		// Must run before onStart, because loadAds uses adContainer; the Android lifecycle calls
		// onActivityCreated first.
		adContainer = (ViewGroup) getView().findViewById(R.id.ad_container);
		super.onActivityCreated(savedInstanceState);		
	}

	@Override
	public void onStart() {
		super.onStart();
		AppLog.info(TAG, "onStart()");		
		loadAds();
	}

	@Override
	public void onDestroyView() {
		AppLog.info(TAG, "onDestroyView()");
		stopAds();		
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		// The controller is destroyed with the fragment itself, after onDestroyView has already
		// called stopAds.
		if (this.adController != null) {
			this.adController.destroy();
		}
		super.onDestroy();
	}

	public abstract void onPanelHidden();

	public abstract boolean closeTopmostPanel();

	/**
	 * This and the hooks below do nothing by default, so a subclass overrides only the events it
	 * handles; getTitle returns an empty string.
	 */
	public void onMessageReceived(final ChatMessage message) {
	}

	public void onFileSelected(final File file) {
	}

	public void setTranscriptMode(final int mode) {
	}

	public void sendDeleteComment(final String commentId) {
	}

	public void sendReadComment(final ChatMessage message) {
	}

	public void onMessagesLoaded(final Vector<ChatMessage> messages) {
	}

	public void scrollToLastMessage() {
	}

	public String getTitle() {
		return "";
	}

	public final void loadAds() {
		// With ads removed, the container is hidden and nothing is loaded; otherwise the load is
		// posted to the UI thread, where the starter checks the flag again.
		if (BillingManager.getInstance().hasNoAds()) {
			AppLog.info(TAG, "Ads free!!!");
			this.adContainer.setVisibility(View.GONE);
		} else {
			ThreadUtil.runOnUiThread(new BaseAdFragmentStarter(this));
		}
	}

	public void stopAds() {
		AppLog.info(TAG, "stopAds()");
		// Only an Amazon layout that has been set is destroyed; the starter also calls this before
		// every new load.
		if (this.amazonAdLayout != null) {
			this.amazonAdLayout.destroy();
		}
	}
}
