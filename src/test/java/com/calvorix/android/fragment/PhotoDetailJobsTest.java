/*
 * Opens a photo's detail screen from the signed-in user's profile grid and checks its caption
 * link, like count, place and like box. It then checks that a like click reaches the Instagram
 * likes endpoint, that the place opens the main screen, and that reopening the detail shows the
 * like. The detail activity is built by Robolectric from the intent the grid click started. Pages
 * are looked up among the activity's fragments by photo index.
 */
package com.calvorix.android.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;

import com.calvorix.android.ImageDetailActivity;
import com.calvorix.android.R;
import com.calvorix.android.SignedInMain;
import com.calvorix.android.util.HttpRequest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The photo detail screen opened from anna's profile grid, against the stand-in servers (stubs/start).
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailJobsTest {

    /**
     * Asks the Instagram likes endpoint directly about a media id and reports whether the
     * signed-in user's id is among the likers, so the server's record is checked rather than the
     * UI.
     */
    private static boolean likedByAnna(String mediaId) throws Exception {
        JSONArray likers = new JSONObject(new HttpRequest("https://api.instagram.com/v1/media/" + mediaId
                + "/likes?access_token=310000004.stub.anna").getString()).getJSONArray("data");
        for (int i = 0; i < likers.length(); i++) {
            if ("310000004".equals(likers.getJSONObject(i).getString("id"))) {
                return true;
            }
        }
        return false;
    }

    /** The page at this position once its picture is shown (its like box appears then). */
    private static VideoFragment shownPage(ImageDetailActivity activity, int index) throws Exception {
        VideoFragment page = null;
        // Polls up to 200 times at 50 ms, scanning the fragment manager each round. It stops once
        // the page for the index exists and its like box is visible; if the limit passes, it
        // returns null or a page that is not yet ready.
        for (int i = 0; i < 200 && (page == null || page.likeCheckBox.getVisibility() != View.VISIBLE); i++) {
            SignedInMain.idle(50);
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof VideoFragment && ((VideoFragment) f).photoIndex == index) {
                    page = (VideoFragment) f;
                }
            }
        }
        return page;
    }

    /** J19: anna taps a photo on her profile; it shows with caption links, place and likes, and her like reaches Instagram. */
    @Test
    public void photoDetailShowsThePhotoAndSendsALike() throws Exception {
        SignedInMain main = SignedInMain.start("310000004", "anna_sun", "310000004.stub.anna");
        main.tab(3);
        UserProfileFragment profile = main.await(UserProfileFragment.class);
        for (int i = 0; i < 200 && profile.adapter.getCount() < 5; i++) {
            SignedInMain.idle(50);
        }
        int index = 0;
        // The grid order is not fixed by the test, so the position of photo 901_310000004 is found
        // by scanning the primary source.
        while (!"901_310000004".equals(profile.imageCache.getPrimarySource().getPhoto(index).id)) {
            index++;
        }
        // the header takes the grid's first row
        profile.headerGridView.performItemClick(null, 3 + index, index);
        // The grid starts the detail for a result; that intent is reused to build the detail
        // activity directly.
        Intent detail = shadowOf(main.activity).getNextStartedActivityForResult().intent;
        ImageDetailActivity activity = Robolectric.buildActivity(ImageDetailActivity.class, detail).setup().get();

        VideoFragment page = shownPage(activity, index);
        assertEquals(index, activity.getViewPager().getCurrentItem());
        assertEquals("Golden hour on the square #sunset", page.captionView.getText().toString());
        URLSpan[] links = ((Spanned) page.captionView.getText()).getSpans(0, page.captionView.length(), URLSpan.class);
        assertEquals("ih_hashtag://#sunset", links[0].getURL());
        // The likes text is the likes_count string formatted with 3, the photo's like count before
        // the click.
        assertEquals(activity.getString(R.string.likes_count, "3"), page.likesView.getText().toString());
        assertEquals("Praça do Comércio", page.locationView.getText().toString());
        assertFalse(page.likeCheckBox.isChecked());

        assertFalse(likedByAnna("901_310000004"));
        page.likeCheckBox.performClick();
        // The like is sent in the background, so the server is polled up to 100 times at 50 ms.
        for (int i = 0; i < 100 && !likedByAnna("901_310000004"); i++) {
            SignedInMain.idle(50);
        }
        assertTrue(likedByAnna("901_310000004"));

        // the place opens its photos on the main screen
        page.locationView.performClick();
        Intent place = shadowOf(activity).getNextStartedActivity();
        assertEquals("SELECT_USER_ACTION", place.getAction());
        assertEquals("4410001", place.getStringExtra("location_id"));

        // opened again, with its picture now in memory, the photo still shows its caption and her like
        activity = Robolectric.buildActivity(ImageDetailActivity.class, detail).setup().get();
        page = shownPage(activity, index);
        assertEquals("Golden hour on the square #sunset", page.captionView.getText().toString());
        // A checked box on the second opening shows that the like carries over to a new activity
        // instance.
        assertTrue(page.likeCheckBox.isChecked());
    }
}
