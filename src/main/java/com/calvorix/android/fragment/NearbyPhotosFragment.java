/*
 * Image grid that requests feed type 2 in pages of 15. Its empty view has buttons that broadcast
 * switches to other screens, and a long press on a photo offers a two-item dialog. The grid base
 * class drives loading; this subclass supplies settings through initLoader, initEmptyView and the
 * count, cache key and more-photos hooks. initEmptyView wires the buttons, registers the grid for
 * context menus and reloads the photos. releaseResources saves the image cache state under the
 * class tag, which is also the cache key.
 */
package com.calvorix.android.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.domain.IhPhoto;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.Analytics;
import com.calvorix.android.view.FreightSanBoldSCTextView;
import com.calvorix.android.widget.AlertDialogBuilder;
import com.calvorix.android.widget.RefreshButton;

public class NearbyPhotosFragment extends ImageGridFragment {

   /**
    * Serves as both the log tag and the cache key, so saved cache state is keyed by the class's
    * simple name.
    */
   private static final String TAG = NearbyPhotosFragment.class.getSimpleName();

   public static NearbyPhotosFragment newInstance() {
      AppLog.registerTag(TAG);
      AppLog.info(TAG, "new fragment instance: ", TAG);
      return new NearbyPhotosFragment();
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      AppLog.registerTag(TAG);
      this.setTapToProfile(true);
   }

   public void onResume() {
      super.onResume();
   }

   public void initLoader() {
      this.imageRequest.pageSize = 15;
      this.imageRequest.feedType = 2;
   }

   public void initEmptyView() {
      ViewGroup empty = (ViewGroup) this.rootView.findViewById(R.id.empty_view_2);
      empty.findViewById(R.id.button_nearby_photos).setOnClickListener(new NearbyPhotosClickListener(this));
      empty.findViewById(R.id.button_popular_users).setOnClickListener(new PopularUsersClickListener(this));
      empty.findViewById(R.id.button_search).setOnClickListener(new SearchClickListener(this));
      this.refreshButton = (RefreshButton)empty.findViewById(R.id.refresh_button);
      this.refreshButton.setOnClickListener(new PopularPhotosRefreshListener(this));
      this.imageCache.setAppend(false);
      this.registerForContextMenu(this.gridView);
      empty.setVisibility(View.VISIBLE);
      ((FreightSanBoldSCTextView)empty.findViewById(R.id.title_text_view_2)).setText(R.string.photos_empty_message);
      // The reload comes last, after every listener and the context menu registration are in
      // place.
      this.reloadPhotos();
   }

   /**
    * The navigation methods broadcast the same action and differ only in fragment_id, 8 here, 7
    * and 3 below.
    */
   protected void showPopularUsers() {
      Intent intent = new Intent("SELECT_USER_ACTION");
      intent.putExtra("fragment_id", 8);
      CalvorixApp.broadcast(intent);
   }

   protected void showNearbyPhotos() {
      Intent intent = new Intent("SELECT_USER_ACTION");
      intent.putExtra("fragment_id", 7);
      CalvorixApp.broadcast(intent);
   }

   protected void showSearch() {
      Intent intent = new Intent("SELECT_USER_ACTION");
      intent.putExtra("fragment_id", 3);
      CalvorixApp.broadcast(intent);
   }

   public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
      super.onCreateContextMenu(menu, view, menuInfo);
      AppLog.info(TAG, "ImageGridFragment onCreateContextMenu()..");
      Analytics.logEvent("CONTEXTUAL_MENU_IN_GRID");
      // The adapter position is read from the Integer tag on the pressed cell.
      int position = (Integer)((AdapterView.AdapterContextMenuInfo)menuInfo).targetView.getTag();
      int itemId = (int)this.adapter.getItemId(position);

      IhPhoto photo;
      // If the item cannot be read as a photo, the failure is logged and no dialog is shown.
      try {
         photo = (IhPhoto)this.adapter.getItem(position);
      } catch (Exception e) {
         AppLog.logException(TAG, "", e);
         return;
      }

      // Order matters: ContextMenuItemListener treats index 0 as open post and index 1 as open
      // user.
      CharSequence[] items = new CharSequence[]{this.getString(R.string.action_open_post), this.getString(R.string.action_open_user)};
      // The listener gets the adapter's item id, not the position, and later passes it to
      // openImageDetail.
      new AlertDialogBuilder(this.getActivity()).setItems(items, new ContextMenuItemListener(this, itemId, photo))
            .setCanceledOnTouchOutside(true).setPositiveButton(R.string.cancel, new NearbyPhotosCancelListener(this))
            .getDialog().show();
   }

   public boolean onContextItemSelected(MenuItem item) {
      return super.onContextItemSelected(item);
   }

   /**
    * Always false, so this grid reports no further photos.
    */
   public boolean hasMorePhotos() {
      return false;
   }

   public void releaseResources() {
      this.imageCache.saveState(TAG);
   }

   /**
    * Matches the page size of 15 set in initLoader.
    */
   protected int getPhotoCount() {
      return 15;
   }

   protected String getCacheKey() {
      return TAG;
   }
}
