/*
 * Checks that PhotoFeed saves its collected thumbnails and request cursor under a key, and that
 * load with the same key serves them back to a new feed. A Batches listener records the last batch
 * of URLs and its count, which stays -1 until a batch arrives. photos(n) makes n photos with ids
 * m0 upward and matching thumbnail URLs.
 */
package com.calvorix.android.imagecache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvorix.android.domain.IhPhoto;
import com.calvorix.android.feed.FeedParams;
import com.calvorix.android.util.PhotoLoadListener;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoFeedTest {

    static class Batches implements PhotoLoadListener {
        String[] urls;
        int count = -1;

        @Override
        public void onBatchLoaded(String[] urls, int count) {
            this.urls = urls;
            this.count = count;
        }

        @Override
        public void onLoadDone() {
        }
    }

    private static ArrayList<IhPhoto> photos(int n) {
        ArrayList<IhPhoto> list = new ArrayList<IhPhoto>();
        for (int i = 0; i < n; i++) {
            IhPhoto p = new IhPhoto();
            p.id = "m" + i;
            p.thumbUrl = "http://media.example/t" + i + ".jpg";
            list.add(p);
        }
        return list;
    }

    @Test
    public void savedPagesComeBackWithTheirCursor() {
        PhotoFeed cache = new PhotoFeed(new Batches());
        // The saved request's maxId m1 is the cursor for the page after these two photos.
        cache.request = new FeedParams();
        cache.request.feedType = 1;
        cache.request.maxId = "m1";
        cache.collectThumbUrls(photos(2));
        cache.saveState("UserProfileFragment_7");

        Batches listener = new Batches();
        PhotoFeed next = new PhotoFeed(listener);
        FeedParams request = new FeedParams();
        request.feedType = 1;
        // load fills the passed request from the saved state, so its maxId and item count are
        // checked afterwards.
        next.load(request, "UserProfileFragment_7");
        // served from the saved state, the next page continues after m1
        assertEquals(2, listener.count);
        assertArrayEquals(new String[] { "http://media.example/t0.jpg", "http://media.example/t1.jpg" }, listener.urls);
        assertEquals("m1", request.maxId);
        // The item count equals the two saved photos.
        assertEquals(Integer.valueOf(2), request.numItemsToFetch);
        assertEquals("m1", next.getPrimarySource().getPhoto(1).id);
        // Photos are indexed from 0, so two saved photos end at index 1.
        assertNull(next.getPrimarySource().getPhoto(2));
    }

    @Test
    public void aLastPageIsSavedWithoutCursor() {
        PhotoFeed cache = new PhotoFeed(new Batches());
        // A request with no maxId saves this as the last page.
        cache.request = new FeedParams();
        cache.collectThumbUrls(photos(1));
        cache.saveState("NearbyPhotosFragment");

        FeedParams request = new FeedParams();
        request.maxId = "stale";
        new PhotoFeed(new Batches()).load(request, "NearbyPhotosFragment");
        // load replaces the stale cursor with the saved null one rather than keeping it.
        assertNull(request.maxId);
    }
}
