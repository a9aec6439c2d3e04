package com.calvorix.android;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.util.LruCache;
import android.util.DisplayMetrics;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.calvorix.android.imagecache.CacheDirectoryUtil;
import com.calvorix.android.location.LocationCallback;
import com.calvorix.android.location.MyLocationFinder;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.IhLocalBroadcastManager;
import com.calvorix.android.util.ThreadUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.PrintStream;
import java.util.HashMap;

/**
 * The application: app-wide state (signed-in user, position, flags), local broadcasts,
 * object files in the cache directory, and the shared Volley queue and image loader.
 */
public class CalvorixApp extends Application implements ImageLoader.ImageCache {

    /**
     * Tag registered with AppLog in onCreate before anything else logs.
     */
    public static final String TAG = CalvorixApp.class.getSimpleName();

    /**
     * The running application, under every name the code uses for it.
     */
    public static CalvorixApp instance;
    public static CalvorixApp app;
    public static CalvorixApp appContext;
    public static Context context;
    /**
     * Gives the last known position (latitude, longitude) and looks up a new one.
     */
    public static CalvorixApp locationTracker;

    /**
     * The signed-in user's Instagram id (also the sender id of own chat messages); null until it
     * is known.
     */
    public static String instagramId;
    public static String versionName;
    public static DisplayMetrics displayMetrics;
    /**
     * Matches the broadcast that closes the main screen.
     */
    public static final IntentFilter finishFilter = new IntentFilter("com.calvorix.android.ACTION_FINISH");
    /**
     * Group chat senders whose messages the user hid.
     */
    public static final HashMap<String, String> removedUserIds = new HashMap<String, String>();
    public static boolean gcmEnabled;
    public static boolean xmppEnabled;
    public static boolean hasPlayServices;
    public static boolean isGcmSupported;
    public static boolean isC2dmSupported;
    public static boolean isExiting;
    public static boolean isLoggingOut;
    public static boolean shuttingDown;
    public static boolean inBackground;
    public static boolean showInterstitialAd;
    public static int searchMode;
    public static int selectedSearchTab;

    /**
     * Objects handed between screens; cleanup drops all of them, so a reader must handle a missing
     * key.
     */
    private static final HashMap<String, Object> data = new HashMap<String, Object>();

    public double latitude;
    public double longitude;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * Null until getImageLoader first runs; cleanup checks for that before evicting.
     */
    private LruCache<String, Bitmap> bitmaps;

    @Override
    public void onCreate() {
        super.onCreate();
        // Every static alias is set first, so the background init thread and any later static call
        // see the running app.
        instance = app = appContext = locationTracker = this;
        context = this;
        AppLog.registerTag(TAG);
        ThreadUtil.initHandler();
        // dpToPx reads this, so it must be set before any screen converts sizes.
        displayMetrics = getResources().getDisplayMetrics();
        try {
            // versionName stays null when the package lookup fails.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.logException(TAG, "", e);
        }
        // Started last, after the statics above are in place.
        new BackgroundInitThread(this).start();
    }

    /**
     * Called when the main screen starts: a new session, so earlier exit flags no longer hold, and
     * a first position is looked up.
     */
    public static void onMainCreated() {
        isExiting = false;
        isLoggingOut = false;
        shuttingDown = false;
        // Needs instance, so this must only run after onCreate.
        instance.requestLocation(new LocationUpdateListener(instance));
    }

    /**
     * For screens started without the main screen (from a notification): loads the signed-in id.
     */
    public static void ensureInitialized() {
        // Loads the id only once; after it is known this does nothing.
        if (instagramId == null) {
            InstagramManager.loadInstagramId(instance);
        }
    }

    /**
     * Looks up the device position once; the callback gets the outcome on this thread's looper.
     */
    public void requestLocation(LocationCallback callback) {
        new MyLocationFinder(this, callback, 12).start();
    }

    /**
     * Drops the in-memory data when the main screen goes away; after a logout or exit, the message
     * store is closed and XMPP disconnected in the background.
     */
    public static void cleanup() {
        // Drops handed-over objects such as "image_provider"; a screen opened after this finds
        // none and has to cope.
        data.clear();
        if (instance.bitmaps != null) {
            instance.bitmaps.evictAll();
        }
        // A plain close of the main screen keeps the message store and XMPP up; only exit or
        // logout shuts them down.
        if (isExiting || isLoggingOut) {
            instance.startService(new Intent(instance, IhShutdownIntentService.class));
        }
    }

    /**
     * Runs just before the process is killed: flags the exit and silences the output of threads
     * still running.
     */
    public static void prepareExit(CalvorixApp app) {
        isExiting = true;
        shuttingDown = true;
        // Both standard streams are replaced for the whole process, not only for the caller's
        // thread.
        System.setOut(new PrintStream(new DiscardOutputStream(app)));
        System.setErr(new PrintStream(new DiscardErrorStream(app)));
    }

    public static void broadcast(Intent intent) {
        IhLocalBroadcastManager.getInstance(instance).sendBroadcast(intent);
    }

    public static void registerLocalReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        IhLocalBroadcastManager.getInstance(instance).registerReceiver(receiver, filter);
    }

    public static void unregisterLocalReceiver(BroadcastReceiver receiver) {
        IhLocalBroadcastManager.getInstance(instance).unregisterReceiver(receiver);
    }

    /**
     * In-memory objects handed from one screen to the next.
     */
    public static void putData(String key, Object value) {
        data.put(key, value);
    }

    public static Object getData(String key) {
        return data.get(key);
    }

    public static void removeData(String key) {
        data.remove(key);
    }

    /**
     * Reads an object written by writeObject; null when there is none or it can't be read.
     */
    public static Object readObject(String name) {
        // The name is taken relative to the cache directory, the same place writeObject uses.
        File file = new File(CacheDirectoryUtil.getCacheDirectory(instance), name);
        if (!file.exists()) {
            return null;
        }
        try {
            ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
            try {
                // Any failure, including a class that no longer matches the stored data, ends in
                // null. The stream is closed either way.
                return in.readObject();
            } finally {
                in.close();
            }
        } catch (Exception e) {
            AppLog.logException(TAG, "readObject failed: " + name, e);
            return null;
        }
    }

    /**
     * Serializes the object to the file of that name in the cache directory; failures are logged.
     */
    public static void writeObject(String name, Object object) {
        File file = new File(CacheDirectoryUtil.getCacheDirectory(instance), name);
        try {
            ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
            try {
                out.writeObject(object);
            } finally {
                out.close();
            }
        } catch (Exception e) {
            AppLog.logException(TAG, "writeObject failed: " + name, e);
            // A half-written file is removed, so a later readObject returns null instead of
            // reading broken data.
            file.delete();
        }
    }

    public RequestQueue getRequestQueue() {
        // Created on first use and then shared by all callers.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(this);
        }
        return requestQueue;
    }

    /**
     * Loads through the request queue and keeps decoded bitmaps in memory (an eighth of the heap).
     */
    public ImageLoader getImageLoader() {
        if (imageLoader == null) {
            // The limit and sizeOf are both in bytes. For example, a 64 MB heap gives an 8 MB
            // cache.
            bitmaps = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // For example, a 1000x750 bitmap at 4 bytes per pixel counts 4000 * 750 =
                    // 3,000,000 bytes.
                    return bitmap.getRowBytes() * bitmap.getHeight();
                }
            };
            imageLoader = new ImageLoader(getRequestQueue(), this);
        }
        return imageLoader;
    }

    @Override
    public Bitmap getBitmap(String url) {
        // Only valid after getImageLoader has created the cache; ImageLoader calls this only
        // through a loader made there.
        return bitmaps.get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        bitmaps.put(url, bitmap);
    }

    /**
     * Whether purchases of one-time items can be made now (the store is bound and sells them).
     */
    public boolean canPurchaseItems() {
        return canPurchase("inapp");
    }

    public boolean canPurchaseSubscriptions() {
        return canPurchase("subs");
    }

    private boolean canPurchase(String type) {
        MainActivity main = MainActivity.instance;
        // Returns false until the main screen exists and has bound the billing service.
        if (main == null || main.billingService == null) {
            return false;
        }
        try {
            Bundle purchases = main.billingService.getPurchases(3, getPackageName(), type, null);
            // A null bundle or any nonzero response code counts as not purchasable. Response code
            // 0 is the billing API's OK code.
            return purchases != null && purchases.getInt("RESPONSE_CODE") == 0;
        } catch (Exception e) {
            AppLog.logException(TAG, "billing check failed", e);
            return false;
        }
    }

    public static int dpToPx(int dp) {
        // Rounded to the nearest pixel. For example, density 1.5 turns 10 dp into 15 px.
        return Math.round(dp * displayMetrics.density);
    }

    public static boolean isTablet() {
        int size = instance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        // Both large and xlarge screens count as tablets.
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Whether the app's theme hides the status bar.
     */
    public static boolean isFullScreen() {
        TypedArray attributes = instance.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowFullscreen});
        boolean fullScreen = attributes.getBoolean(0, false);
        // The TypedArray has to be recycled after use; the value is read before that.
        attributes.recycle();
        return fullScreen;
    }
}
