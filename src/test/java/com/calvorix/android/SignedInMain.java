package com.calvorix.android;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.android.vending.billing.StoreBillingService;
import com.calvorix.android.billing.BillingManager;
import com.calvorix.android.chat.ChatsManager;
import com.calvorix.android.data.MessageStore;
import com.calvorix.android.data.UserCache;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.HttpRequest;
import com.calvorix.android.util.IhLocalBroadcastManager;
import com.calvorix.android.util.UserStore;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The main screen of a seed user signed in the way sign-in leaves it (token and profile in
 * UserStore), over freshly seeded stand-in servers (stubs/start) and the store stand-in.
 */
public final class SignedInMain {
    public final ActivityController<MainActivity> controller;
    public final MainActivity activity;

    /**
     * Order matters: the server is reset, singletons are dropped and the local sign-in state is
     * seeded before the activity exists, since setup() runs onCreate through onResume at once.
     */
    private SignedInMain(String id, String username, String token) throws Exception {
        post("reset", new HashMap<String, String>());
        // screens of earlier tests keep their receivers in the old broadcast manager
        for (Class<?> single : new Class<?>[] { BillingManager.class, UserStore.class, IhLocalBroadcastManager.class }) {
            // Each class must declare a static field named instance, or getDeclaredField throws
            // NoSuchFieldException.
            Field field = single.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
        StoreBillingService.setOwned();
        MessageStore.clear();
        ChatsManager.clearInstance();
        UserCache.clear();
        UserStore store = UserStore.getInstance(RuntimeEnvironment.getApplication());
        store.setToken(token);
        store.setGender("f");
        store.setRateDone(true);
        InstagramManager.getInstance().cacheUser(new JSONObject().put("id", id).put("username", username));
        CalvorixApp.instagramId = null;

        bindStore();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Up to 300 × 50 ms = 15 s for the tabs, then 0.5 s more; running out of time does not
        // fail here.
        for (int i = 0; i < 300 && activity.pagerAdapter == null; i++) {
            idle(50);
        }
        idle(500);
    }

    /** The device's store app: the store stand-in answers the billing bind. */
    public static void bindStore() {
        // The registered binder is handed back only for a bind with this same action and package.
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName("com.android.vending", StoreBillingService.class.getName()),
                new StoreBillingService().onBind(bind));
    }

    public static SignedInMain start(String id, String username, String token) throws Exception {
        return new SignedInMain(id, username, token);
    }

    /** Posts a call to the stand-in backend. */
    public static String post(String call, HashMap<String, String> params) throws Exception {
        return new HttpRequest("https://api.service.example/ih/" + call).postParams(params);
    }

    /** The backend's record of this user. */
    public static JSONObject serverUser(String id) throws Exception {
        // Throws JSONException when the reply has no "data" object.
        return new JSONObject(new HttpRequest("https://api.service.example/ih/getuser?iid=" + id).getString()).getJSONObject("data");
    }

    /** Runs the main looper until the condition holds, for up to 15 s. */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // The condition is checked right after each idle, so it sees what the looper just ran;
        // after about 15 s it gives up with an AssertionError.
        for (int i = 0; i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** Lets ms pass for the background threads and the main looper alike. */
    public static void idle(int ms) throws Exception {
        // Rounds down to whole 50 ms steps: idle(120) runs two, idle(30) none. idleFor also moves
        // the looper clock, so messages posted with a delay inside the window run.
        for (int i = 0; i < ms / 50; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /** Taps the tab at this pager position. */
    public void tab(int position) throws Exception {
        ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.titles)).getChildAt(0)).getChildAt(position).performClick();
        idle(300);
    }

    /** Delivers an intent the way the system hands one to the running main screen. */
    public void deliver(Intent intent) throws Exception {
        // onNewIntent arrives between onPause and onResume, as on a device.
        controller.pause().newIntent(intent).resume();
        idle(300);
    }

    /** Waits up to 15 s for the current tab to show a fragment of this class. */
    public <T extends Fragment> T await(Class<T> type) throws Exception {
        for (int i = 0; i < 300; i++) {
            // getFragments() can be null before any fragment was added. Pages a pager keeps
            // offscreen have the user-visible hint false, so the hint picks the page on screen.
            if (activity.getSupportFragmentManager().getFragments() != null) {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(f) && f.getView() != null && f.isResumed() && f.getUserVisibleHint()) {
                        return type.cast(f);
                    }
                }
            }
            idle(50);
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }
}
