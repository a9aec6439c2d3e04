/*
 * Abstract base for a three-column photo grid fed by a PhotoFeed. Subclasses supply the count,
 * cache key, loader start, empty view and more-photos flag. onCreate builds the feed, adapter and
 * request before calling initLoader. Feed results come back through onBatchLoaded and onLoadDone,
 * which refresh the adapter and clear the loading state. A tap opens ImageDetailActivity with the
 * feed published under "image_provider". A RESULT_OK reply opens the profile of the chosen photo's
 * owner. onDestroy clears the adapter, the shared entry and the feed.
 */
package com.calvorix.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.amazon.device.ads.AdLayout;
import com.calvorix.android.ImageDetailActivity;
import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.domain.IhPhoto;
import com.calvorix.android.domain.User;
import com.calvorix.android.domain.UserHelper;
import com.calvorix.android.feed.FeedParams;
import com.calvorix.android.imagecache.PhotoFeed;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.PhotoLoadListener;
import com.calvorix.android.util.TaskRunner;
import com.calvorix.android.util.UrlGroup;
import com.calvorix.android.view.AdBannerLoader;
import com.calvorix.android.widget.RefreshButton;

public abstract class ImageGridFragment extends BaseFragment implements PhotoLoadListener
{
	static final String LOG_TAG = ImageGridFragment.class.getSimpleName();
	
	/**
	 * Created in onCreate by createImageCache(), so any subclass override applies before the
	 * adapter exists.
	 */
	protected PhotoFeed imageCache;
    /**
     * Its showLoadingFooter flag is set from hasMorePhotos() at creation and cleared by the load
     * callbacks.
     */
    protected PhotoGridAdapter adapter;
	protected FeedParams imageRequest;
    protected RefreshButton refreshButton;
    protected ViewGroup emptyView;
    protected View rootView;

    protected AdLayout adLayout;

    /**
     * When set, openImageDetail adds "extra_image_tap_to_profile" to the detail intent.
     */
    private boolean tapToProfile;
	protected GridView gridView;

	private int columnWidth;


	/**
	 * Mirrors the last setLoading call; the refresh button, if present, shows the same state.
	 */
	protected boolean loading;
	protected Handler handler  = new Handler();

	/**
	 * Registered in setupGridView and removed and nulled in onDestroyView.
	 */
	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    protected AdBannerLoader adController;

	/**
	 * Sent to the detail screen as "extra_image_count".
	 */
	protected abstract int getPhotoCount();
	/**
	 * May return null; openImageDetail then omits the cache extra.
	 */
	protected abstract String getCacheKey();
	
	/**
	 * Called last in onCreate, after the feed, adapter and imageRequest exist.
	 */
	public abstract void initLoader();
	public abstract void initEmptyView();
	public abstract boolean hasMorePhotos();
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLog.registerTag(LOG_TAG);
        AppLog.info(LOG_TAG, "ImageGridFragment onCreate() create cache..");
        
        DisplayMetrics metrics = CalvorixApp.displayMetrics;

        // Integer division sets the column width; for example 1080 pixels gives 360, and 1081 also
        // gives 360, with the remainder unused.
        int screenWidth = metrics.widthPixels;

        // three columns across the screen width
        columnWidth = screenWidth / 3;
               
        imageCache = createImageCache();
        adapter = new PhotoGridAdapter(this, getActivity());
        adapter.showLoadingFooter = this.hasMorePhotos();

        imageRequest = new FeedParams();

        // load it
        initLoader(); 
    }
    
    /**
     * Factory for the feed; it hands this fragment to the feed, which reports loads through the
     * PhotoLoadListener methods below.
     */
    protected PhotoFeed createImageCache() {
		return new PhotoFeed(this);
	}

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.image_grid, container, false);
        
        setupGridView();

        // Resets the refresh button to its idle child when a new view is built.
        setLoading(false);

        return rootView;
    }
    
    /**
     * Must run after rootView is inflated. The column width from onCreate and the fixed count of 3
     * keep the grid in step with the earlier division.
     */
    private void setupGridView()
    {
    	gridView = (GridView) rootView.findViewById(R.id.grid);
        gridView.setColumnWidth(columnWidth);
        gridView.setNumColumns(3);
       gridView.setAdapter(adapter);
       
        // The click listener opens the detail screen using the item id, not the position.
        gridView.setOnItemClickListener(new ImageGridItemClickListener(this));
        emptyView = (ViewGroup) rootView.findViewById(R.id.grid_empty);
        // Subclasses may use emptyView here because it was assigned on the line before.
        initEmptyView();

        layoutListener = new ImageGridLayoutListener(this);
    	gridView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);	
    }
    
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        return super.onContextItemSelected(item);
    }
    
	/**
	 * Called by the feed after a page arrives. A count under 15 means the last page came back, so
	 * the footer is hidden; for example, 10 hides it and 15 keeps it. The adapter is refreshed
	 * either way. The URLs are handed to a UrlGroup only when the batch is non-empty.
	 */
	@Override
	public void onBatchLoaded(String[] urls, int count)
	{
		if (count == 0 || count < 15)
			adapter.showLoadingFooter = false;
		
		adapter.notifyDataSetChanged();
		setLoading(false);
		if (count > 0)
			new UrlGroup(urls)
		    .setListener(new UrlGroupListener(this));
		
	}

	/**
	 * Called by the feed when loading ends; it hides the footer and redraws, whatever the last
	 * batch size was.
	 */
	@Override
	public void onLoadDone()
	{
		setLoading(false);
		adapter.showLoadingFooter = false;
        adapter.notifyDataSetChanged();
	}
	
	public  void loadSearch(String cacheKey)
	{
		setLoading(true);
		// A null cacheKey loads without restoring a cached page; reloadPhotos passes getCacheKey().
		imageCache.load(imageRequest, cacheKey);
		
	}
	
	/**
	 * Same as loadSearch(getCacheKey()): it shows the busy state and then asks the feed to load
	 * with the current request.
	 */
	public void reloadPhotos()
	{
		setLoading(true);
		imageCache.load(imageRequest, getCacheKey());
	}

	/**
	 * The fragment registers itself as the feed callback again on each resume.
	 */
	@Override
	public void onResume()
	{
		if (adController != null) adController.resume();
		
		super.onResume();
		AppLog.info(LOG_TAG, "ImageGridFragment onResume()..");
		imageCache.setCallback(this);
	}
	
	@Override
	public void onPause()
	{
		if (adController != null) adController.pause();
		super.onPause();
		AppLog.info(LOG_TAG, "ImageGridFragment onPause()..");
	}
	
    public abstract void releaseResources() ;

	/**
	 * Removes the layout listener only on API 16 and above, where removeOnGlobalLayoutListener
	 * exists. Anything thrown there is swallowed. The field is then nulled, so a second call skips
	 * the removal.
	 */
	@Override
	public void onDestroyView()
	{
		AppLog.info(LOG_TAG, "ImageGridFragment onDestroyView()..");
		this.setLoading(false);
	    try {
	  	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN){
	  	    	
	  	    	if (gridView != null && layoutListener != null)
	  	    		gridView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
	  		
	  	    }
	    AppLog.info(LOG_TAG, "just removeOnGlobalLayoutListener  (memory mgr)");
	    }catch (Throwable  t) {}
	    layoutListener = null;
	    
	    destroyAdLayout();
	    if (gridView != null)
	    	unregisterForContextMenu(gridView);

	    AppLog.info(LOG_TAG, "just cleared memory cache (memory mgr)");
	    super.onDestroyView();
	}


	/**
	 * The order matters: subclass resources go first, then the adapter's photos. Next the
	 * "image_provider" entry published by openImageDetail is removed, and the feed is reset last.
	 */
	@Override
	public void onDestroy()
	{
		if (adController != null) adController.destroy();
		
		super.onDestroy();
		AppLog.info(LOG_TAG, "ImageGridFragment onDestroy()..");
		releaseResources();
		adapter.clearPhotos();
		CalvorixApp.removeData("image_provider");
		imageCache.reset();
		
	}
	
	/**
	 * Child 1 of the refresh button is shown while loading and child 0 otherwise; a missing button
	 * only updates the flag.
	 */
	public void setLoading(boolean loading)
	{
		this.loading = loading;
		if (refreshButton != null)
			refreshButton.setDisplayedChild(loading ? 1 : 0);
	}
	
	/**
	 * Publishes the feed under "image_provider" before starting the activity so the detail screen
	 * can page through the same photos. Request code 100 is the one onActivityResult handles.
	 */
	protected final void openImageDetail(int position)
	{

        CalvorixApp.putData("image_provider", imageCache);
    	final Intent intent = new Intent(getActivity(), ImageDetailActivity.class);
    	intent.putExtra("extra_image", position);
    	if (tapToProfile)
	    	intent.putExtra("extra_image_tap_to_profile", true);

		intent.putExtra("extra_image_count",  getPhotoCount());
		if (this.getCacheKey()!=null)
			intent.putExtra("extra_image_cache",  this.getCacheKey());
    	 startActivityForResult(intent, 100);
	}

	/**
	 * Only request 100 with RESULT_OK is handled. The returned "extra_image" position, 0 if
	 * missing, is looked up in the feed's primary source. data must be non-null here, or
	 * getIntExtra throws.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case 100:
			if (resultCode == Activity.RESULT_OK)
			{
				int pos = data.getIntExtra("extra_image", 0);
				showPhotoOwner(imageCache.getPrimarySource().getPhoto(pos));
			}
		}
		
	}
    
    /**
     * Builds a minimal User from the photo's owner id, picture URL and name and opens that
     * profile; a null photo is logged and ignored.
     */
    protected final void showPhotoOwner(IhPhoto photo)
    {
    	if (photo == null)
    	{
    		AppLog.error(LOG_TAG, "showUserPhotos() photo was null! That's bad");
    		return;
    	}
    	
    	User owner = new User();
    	owner.setInstagramId(photo.ownerId);
    	owner.setProfilePicUrl(photo.profilePicUrl);
    	owner.setUsername(photo.userName);
    	
    	UserHelper.showUserProfile(owner);
    }
    
	/**
	 * Does nothing when the no-ads purchase is held; otherwise ad setup runs through TaskRunner in
	 * FragmentAdsStarter.
	 */
	protected final void loadAds() {
		if (BillingManager.getInstance().hasNoAds()) {
			AppLog.info(LOG_TAG, "Ads free!!!");
			return;
		}
		TaskRunner.run(new FragmentAdsStarter(this));
	}
	
	/**
	 * Called from onDestroyView; a null adLayout is skipped.
	 */
	protected void destroyAdLayout() {
		if (adLayout != null)
			adLayout.destroy();
	}

	protected final void setTapToProfile(boolean tapToProfile) {
		this.tapToProfile = tapToProfile;
	}
}
