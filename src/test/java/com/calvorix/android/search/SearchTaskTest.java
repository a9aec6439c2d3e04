/*
 * Runs HashtagSearchTask and UserSearchTask against the server with a signed-in token and checks
 * their callbacks. Results records each result passed to onResult and counts onStop calls. await
 * polls the main looper until the first stop or about 4 seconds, 200 passes of 20 ms, have passed.
 * The second test cancels the request right after starting it and expects neither callback.
 */
package com.calvorix.android.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.domain.Hashtag;
import com.calvorix.android.domain.User;
import com.calvorix.android.util.AbstractCallback;
import com.calvorix.android.util.UserStore;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTaskTest {

    static class Results extends AbstractCallback {
        final ArrayList<Object> results = new ArrayList<Object>();
        int stops;

        @Override
        public void onResult(Object result) {
            results.add(result);
        }

        @Override
        public void onStop() {
            stops++;
        }
    }

    @Before
    public void signIn() {
        // Each test needs the token set before a search starts.
        UserStore.getInstance(CalvorixApp.instance).setToken("310000004.stub.anna");
    }

    private static void await(Results callback) throws InterruptedException {
        for (int i = 0; i < 200 && callback.stops == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void findsHashtagsAndUsersAndKeepsTheLastResults() throws Exception {
        Results tags = new Results();
        HashtagSearchTask hashtagSearch = new HashtagSearchTask(null, 0, tags);
        hashtagSearch.search("suns");
        await(tags);
        // The first result is the list of hashtags found.
        ArrayList<Hashtag> found = (ArrayList<Hashtag>) tags.results.get(0);
        assertEquals("sunset", found.get(0).getTagName());
        assertTrue(found.get(0).getMediaCount() > 0);
        // The request is no longer running once the stop has arrived.
        assertFalse(hashtagSearch.getRequest().isRunning());
        // The results are also saved under the HashtagSrchRsltsCN key and read back through
        // CalvorixApp.readObject.
        assertEquals("sunset", ((ArrayList<Hashtag>) CalvorixApp.readObject("HashtagSrchRsltsCN")).get(0).getTagName());

        Results users = new Results();
        UserSearchTask userSearch = new UserSearchTask(null, 0, users);
        userSearch.search("marco");
        await(users);
        assertEquals("marco.photo", ((ArrayList<User>) users.results.get(0)).get(0).getUsername());
    }

    @Test
    public void aCancelledSearchDeliversNothing() throws Exception {
        Results tags = new Results();
        HashtagSearchTask search = new HashtagSearchTask(null, 0, tags);
        search.search("travel");
        // Cancelled straight after search returns; 500 ms of waiting and one looper drain then
        // leave both counts at zero.
        search.getRequest().cancel();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, tags.results.size());
        assertEquals(0, tags.stops);
    }
}
