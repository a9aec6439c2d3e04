/*
 * Feeds the auth dialog's WebView a redirect carrying an access token, with InstagramManager as
 * the dialog's listener, and checks the outcome. The result code arrives in a local login_failed
 * broadcast, and the test also checks the stored token, the current user's id and the static
 * instagramId. The receiver is registered before the redirect so the broadcast reaches it.
 */
package com.calvorix.android.instagram;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.util.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Needs the stand-in servers (stubs/start).
 */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * Stays -1 until the broadcast arrives; the polling loop waits on that.
     */
    int resultCode = -1;

    @Test
    public void redirectWithAccessTokenStoresItAndSignsIn() throws Exception {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        CalvorixApp.registerLocalReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The -1 default is also what a broadcast without a result_code extra would give.
                resultCode = intent.getIntExtra("result_code", -1);
            }
        }, new IntentFilter("login_failed"));
        InstagramAuthDialog dialog = new InstagramAuthDialog(activity);
        dialog.setListener(InstagramManager.getInstance());

        // Only the page-start callback is invoked, with the token in the URL fragment.
        shadowOf(dialog.webView).getWebViewClient().onPageStarted(dialog.webView,
                "http://redirect.example/ih/redirs/ig.jsp#access_token=310000004.stub.anna", null);
        // Up to 400 passes of 50 ms, about 20 seconds.
        for (int i = 0; i < 400 && resultCode == -1; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // 0 is the expected code here, though the action is named login_failed.
        assertEquals(0, resultCode);
        assertEquals("310000004.stub.anna", UserStore.getInstance(activity).getToken());
        assertEquals("310000004", InstagramManager.getInstance().getCurrentUser(activity).getInstagramId());
        assertEquals("310000004", CalvorixApp.instagramId);
    }
}
