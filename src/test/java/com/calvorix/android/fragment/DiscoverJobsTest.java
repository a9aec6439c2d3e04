package com.calvorix.android.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.calvorix.android.R;
import com.calvorix.android.SignedInMain;
import com.calvorix.android.domain.Hashtag;
import com.calvorix.android.util.UserStore;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search, hashtag and place photos on anna's main screen against the stand-in servers (stubs/start).
 */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    private static SignedInMain signIn() throws Exception {
        return SignedInMain.start("310000004", "anna_sun", "310000004.stub.anna");
    }

    private static void awaitPhotos(ImageGridFragment grid, int count) throws Exception {
        // Waits for at least count items, then asserts exactly count, so extra items fail too.
        for (int i = 0; i < 200 && grid.adapter.getCount() < count; i++) {
            SignedInMain.idle(50);
        }
        assertEquals(count, grid.adapter.getCount());
    }

    /** J20: anna opens the search from the popular photos, searches hashtags for "suns", taps #sunset, its photos open, and it is kept as a recent hashtag. */
    @Test
    public void hashtagSearchOpensTheTagAndKeepsItAsRecent() throws Exception {
        SignedInMain main = signIn();
        main.tab(2);
        main.await(NearbyPhotosFragment.class).getView().findViewById(R.id.button_search).performClick();
        main.await(DualPaneFragment.class);
        // The hashtag search is read from a static field of DualPaneFragment.
        HashtagSearchFragment search = DualPaneFragment.hashtagDelegate;
        search.searchEdit.setText("suns");
        TextView footer = (TextView) search.getSearchFooter().findViewById(R.id.search_footer_query);
        assertEquals("Search for suns", footer.getText().toString());

        ListView list = search.getListView();
        // The search footer is the last row, so its click goes to position getCount() - 1.
        list.performItemClick(search.getSearchFooter(), list.getCount() - 1, 0);
        // The hashtag results arrive later; poll until the adapter has a row.
        for (int i = 0; i < 200 && search.adapter.getCount() == 0; i++) {
            SignedInMain.idle(50);
        }
        Hashtag sunset = (Hashtag) search.adapter.getItem(0);
        assertEquals("sunset", sunset.getTagName());
        assertEquals(1, search.adapter.getCount());

        // the tap lands on the row itself
        search.adapter.getView(0, null, list).performClick();
        ImageGridFragment2 photos = main.await(ImageGridFragment2.class);
        assertEquals("#sunset", photos.title);
        assertEquals("sunset", UserStore.getInstance(main.activity).getRecentHashtags().get(0));
    }

    /** J20: the search frees the orientation, so anna turns the phone on it; the main screen comes back with its tabs. */
    @Test
    public void turningThePhoneOnTheSearchKeepsTheApp() throws Exception {
        final SignedInMain main = signIn();
        main.tab(2);
        main.await(NearbyPhotosFragment.class).getView().findViewById(R.id.button_search).performClick();
        main.await(DualPaneFragment.class);
        // recreate runs the same teardown and rebuild as turning the phone.
        main.controller.recreate();
        SignedInMain.waitFor("tabs", new Callable<Boolean>() {
            public Boolean call() throws Exception {
                ViewPager pager = (ViewPager) main.controller.get().findViewById(R.id.pager);
                // The main screen is back once the pager exists and has its adapter.
                return pager != null && pager.getAdapter() != null;
            }
        });
    }

    /** J18c: an ih_hashtag link opens the tag's photos that anna may see, videos marked. */
    @Test
    public void hashtagLinkShowsTheTagsPhotos() throws Exception {
        SignedInMain main = signIn();
        main.deliver(new Intent(Intent.ACTION_VIEW, Uri.parse("ih_hashtag://#sunset")));
        ImageGridFragment2 grid = main.await(ImageGridFragment2.class);
        View header = grid.getView().findViewById(R.id.view_header_back_title_2);
        assertEquals("#sunset", ((TextView) header.findViewById(R.id.tv_title)).getText().toString());
        // kira's photo is private to her followers
        awaitPhotos(grid, 4);
        // Of the four visible photos exactly one is a video, so exactly one badge may show.
        int videos = 0;
        for (int i = 0; i < 4; i++) {
            View cell = grid.adapter.getView(i, null, grid.gridView);
            videos += cell.findViewById(R.id.iv_video).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, videos);
    }

    /** J18a: a place picked in a photo's detail opens that place's photos under its name. */
    @Test
    public void placeShowsItsPhotos() throws Exception {
        SignedInMain main = signIn();
        Intent place = new Intent(main.activity, com.calvorix.android.MainActivity.class);
        // This action with a location id and name makes the main activity open that place's
        // photos.
        place.setAction("SELECT_USER_ACTION");
        place.putExtra("location_id", "4410003");
        place.putExtra("location_name", "Ribeira, Porto");
        main.deliver(place);
        LocationFragment grid = main.await(LocationFragment.class);
        View header = grid.getView().findViewById(R.id.feed);
        assertEquals("Ribeira, Porto", ((TextView) header.findViewById(R.id.username_label)).getText().toString());
        // Four photos of the place must show under its name.
        awaitPhotos(grid, 4);
    }
}
