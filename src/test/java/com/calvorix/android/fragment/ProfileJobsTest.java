/*
 * Checks two profile flows on the signed-in main screen. In the first, a profile link sent as a
 * view intent shows another user's header counts and five photos. Its invite button starts a
 * private chat, and a confirmed follow changes the button text and the outgoing relationship the
 * Instagram API reports. In the second, tapping one's own name opens the profile edit web page,
 * which keeps instagram.com links inside. After a bio change is posted to that URL, pressing back
 * makes the current user show the new bio.
 */
package com.calvorix.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.calvorix.android.R;
import com.calvorix.android.SignedInMain;
import com.calvorix.android.chat.XMPPChatActivity;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.HttpRequest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Profiles on the signed-in main screen against the stand-in servers (stubs/start).
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileJobsTest {

    /**
     * Returns, as a plain string, the text of the TextView with the given id under parent.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Queries the Instagram relationship endpoint for userId with the given token and returns
     * data.outgoing_status, which is "follows" once the follow has gone through.
     */
    private static String outgoing(String token, String userId) throws Exception {
        return new JSONObject(new HttpRequest("https://api.instagram.com/v1/users/" + userId
                + "/relationship?access_token=" + token).getString()).getJSONObject("data").getString("outgoing_status");
    }

    /** J17: lena opens marco's profile from a link, sees his counts and photos, follows him and opens the chat. */
    @Test
    public void anotherUsersProfileShowsCountsPhotosAndFollows() throws Exception {
        SignedInMain main = SignedInMain.start("100000002", "lena.codes", "100000002.stub.lena");
        // A view intent with an ih_user link opens the named user's profile inside the main
        // activity.
        main.deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("ih_user://@marco.photo")));
        UserProfileFragment profile = main.await(UserProfileFragment.class);
        // Waits up to 200 rounds of 50 ms for the grid to hold five items.
        for (int i = 0; i < 200 && profile.adapter.getCount() < 5; i++) {
            SignedInMain.idle(50);
        }
        View header = profile.headerView;
        assertEquals("marco.photo", text(header, R.id.username_label));
        assertEquals("5", text(header, R.id.post_count));
        assertEquals("2", text(header, R.id.follower_count));
        assertEquals("2", text(header, R.id.following_count));
        assertEquals("Marco Rossi", text(header, R.id.profile_fullname));
        assertEquals(5, profile.adapter.getCount());

        // marco has the app: the invite button offers the chat
        Button chat = (Button) header.findViewById(R.id.invite_button);
        assertEquals(main.activity.getString(R.string.ih_chat), chat.getText().toString());
        chat.performClick();
        // The chat launch is recorded on the application, so the intent is read from its shadow;
        // its extra holds the profile owner's user id.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(XMPPChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("310000005", opened.getStringExtra("extra_user_id"));

        Button follow = (Button) header.findViewById(R.id.follow);
        assertEquals(main.activity.getString(R.string.following_button_follow), follow.getText().toString());
        follow.performClick();
        // Following asks for confirmation first; only the positive button sends the request.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String following = main.activity.getString(R.string.following_button_following);
        // The label switches once the follow request completes in the background, so it is polled
        // up to 200 times at 50 ms.
        for (int i = 0; i < 200 && !follow.getText().toString().equals(following); i++) {
            SignedInMain.idle(50);
        }
        assertEquals(following, follow.getText().toString());
        // The server side is checked as well: the relationship endpoint must now report "follows".
        assertEquals("follows", outgoing("100000002.stub.lena", "310000005"));
    }

    /** J21: anna taps her name on her profile tab, edits her bio on the Instagram page, and going back reloads her profile. */
    @Test
    public void editProfileOpensTheInstagramPageAndReloadsTheProfileAfter() throws Exception {
        SignedInMain main = SignedInMain.start("310000004", "anna_sun", "310000004.stub.anna");
        main.tab(3);
        main.await(UserProfileFragment.class).headerView.findViewById(R.id.username).performClick();
        WebViewFragment edit = main.await(WebViewFragment.class);
        WebView page = (WebView) edit.getView().findViewById(R.id.web_view);
        assertEquals("https://instagram.com/accounts/edit_inapp/", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // links on instagram.com stay in the page, others are left to the system
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Returning true means the client loads the link itself in the same view, as the last
        // loaded URL shows; false leaves the other host's link to the system.
        assertTrue(client.shouldOverrideUrlLoading(page, "https://instagram.com/accounts/password/change/"));
        assertEquals("https://instagram.com/accounts/password/change/", shadowOf(page).getLastLoadedUrl());
        assertFalse(client.shouldOverrideUrlLoading(page, "http://app.example/help"));

        // what the page's form sends when she saves
        new HttpRequest("https://instagram.com/accounts/edit_inapp/").postParam("bio", "Trams at dawn");
        main.activity.onBackPressed();
        // closing the page signs in again with the stored token, which reloads her own profile
        String bio = null;
        // Polls up to 100 times at 100 ms, reading the current user's bio each round until the
        // reloaded profile carries the new text.
        for (int i = 0; i < 100 && !"Trams at dawn".equals(bio); i++) {
            SignedInMain.idle(100);
            bio = InstagramManager.getInstance().getCurrentUser(main.activity).getBio();
        }
        assertEquals("Trams at dawn", bio);
    }
}
