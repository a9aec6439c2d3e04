/*
 * Image grid of popular users, fed by a PopularUsersFeed, that requests feed type 5 in pages of 15
 * and loads ads after each batch. initEmptyView must run before the gender dialog or
 * onDestroyView, since it sets the preferences they use. It also wires the back, refresh and
 * gender buttons and item taps, then reloads. The gender choice is kept in popular_users_gender
 * and reset to 2, both genders, when the view is destroyed.
 */
package com.calvorix.android.fragment;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;

import com.calvorix.android.R;
import com.calvorix.android.imagecache.PopularUsersFeed;
import com.calvorix.android.imagecache.PhotoFeed;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.view.FreightSanBoldSCTextView;
import com.calvorix.android.widget.AlertDialogBuilder;
import com.calvorix.android.widget.RefreshButton;

import java.util.ArrayList;

public class PopularUsersFragment extends ImageGridFragment {

   private static final String TAG = PopularUsersFragment.class.getSimpleName();
   /**
    * Default shared preferences; set in initEmptyView and used by GenderSelectListener and
    * onDestroyView.
    */
   SharedPreferences prefs;

   public static PopularUsersFragment newInstance() {
      AppLog.registerTag(TAG);
      AppLog.info(TAG, "new fragment instance: ", TAG);
      return new PopularUsersFragment();
   }

   protected PhotoFeed createImageCache() {
      return new PopularUsersFeed(this);
   }

   public void onBatchLoaded(String[] urls, int count) {
      // The base class handles the batch first; ads load only after that.
      super.onBatchLoaded(urls, count);
      this.loadAds();
   }

   public void initLoader() {
      this.imageRequest.pageSize = 15;
      this.imageRequest.feedType = 5;
   }

   public void initEmptyView() {
      this.prefs = PreferenceManager.getDefaultSharedPreferences(this.getActivity());
      this.gridView.setOnItemClickListener(new PhotoItemClickListener(this));
      ViewGroup empty = (ViewGroup)this.rootView.findViewById(R.id.empty_view_1);
      empty.findViewById(R.id.button_back).setOnClickListener(new PopularUsersBackClickListener(this));
      this.refreshButton = (RefreshButton)empty.findViewById(R.id.refresh_button);
      this.refreshButton.setOnClickListener(new PopularUsersRefreshListener(this));
      empty.findViewById(R.id.button_forward).setOnClickListener(new GenderClickListener(this));
      this.imageCache.setAppend(false);
      empty.setVisibility(View.VISIBLE);
      ((FreightSanBoldSCTextView)empty.findViewById(R.id.title_text_view_2)).setText(R.string.popular_users_empty_message);
      this.reloadPhotos();
   }

   public void onDestroyView() {
      // Resetting to 2 means the next view starts with both genders selected.
      this.prefs.edit().putInt("popular_users_gender", 2).commit();
      // Cleared before the base teardown so no reference to the old view's button remains.
      this.refreshButton = null;
      super.onDestroyView();
   }

   public boolean hasMorePhotos() {
      return false;
   }

   public void releaseResources() {
      this.imageCache.saveState(TAG);
   }

   protected int getPhotoCount() {
      return 15;
   }

   protected String getCacheKey() {
      return TAG;
   }

   final void showGenderDialog() {
      ArrayList<String> options = new ArrayList<String>();
      options.add(this.getString(R.string.male));
      options.add(this.getString(R.string.female));
      // The third entry joins both labels at index 2, the value GenderSelectListener stores for
      // both genders.
      options.add(this.getString(R.string.male) + " + " + this.getString(R.string.female));
      CharSequence[] items = new CharSequence[options.size()];
      options.toArray(items);
      new AlertDialogBuilder(this.getActivity()).setItems(items, new GenderSelectListener(this)).setCanceledOnTouchOutside(true)
            .setPositiveButton(R.string.cancel, new GenderCancelListener(this)).getDialog().show();
   }
}
