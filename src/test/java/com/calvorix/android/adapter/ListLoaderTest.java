/*
 * Tests ListLoader, an adapter that appends a pending row and loads the next page when that row is
 * drawn. Pages supplies fake paging: each loadNextPage call advances a counter and returns whether
 * more pages follow, onLoaded appends two names, and a chosen page can throw. showPendingRow draws
 * the last row, then pumps the main looper until the count changes or about two seconds pass. The
 * last test runs the real followers list fragment against the server with a stored token.
 */
package com.calvorix.android.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.domain.User;
import com.calvorix.android.fragment.UserListFragment;
import com.calvorix.android.util.UserStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ListLoaderTest {

    /**
     * Pages of two names; the third page fails when failAt is 3, otherwise it is the last one.
     */
    static class Pages extends ListLoader {
        final ArrayAdapter<String> names;
        /**
         * Counts loadNextPage calls. It is incremented before the comparison, so the first call
         * sees 1.
         */
        int page;
        /**
         * The page number that throws; 0 never matches because page starts at 1.
         */
        int failAt;

        Pages(ArrayAdapter<String> names, int failAt) {
            super(RuntimeEnvironment.getApplication(), names, 0);
            this.names = names;
            this.failAt = failAt;
        }

        @Override
        protected View createView(ViewGroup parent) {
            // A blank view serves as the pending row.
            return new View(context);
        }

        @Override
        protected boolean loadNextPage() {
            // The failing page throws. Otherwise pages 1 and 2 return true and page 3 returns
            // false, which makes page 3 the last.
            if (++page == failAt) {
                throw new IllegalStateException("offline");
            }
            return page < 3;
        }

        @Override
        protected void onLoaded() {
            names.add("p" + page + "a");
            names.add("p" + page + "b");
        }
    }

    /**
     * While more pages are expected, the last row is the pending row, so drawing it starts a load.
     * The method waits up to 100 rounds of 20 ms for the count to change and simply returns if it
     * never does.
     */
    private static void showPendingRow(ListLoader loader) throws InterruptedException {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        int before = loader.getCount();
        loader.getView(before - 1, null, parent);
        for (int i = 0; i < 100 && loader.getCount() == before; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pendingRowLoadsPagesUntilTheLastOne() throws Exception {
        Pages loader = new Pages(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0), 0);
        // Before any page loads, only the pending row is counted.
        assertEquals(1, loader.getCount());
        showPendingRow(loader);
        // After page 1 the count is two names plus the pending row, which makes 3.
        assertEquals(3, loader.getCount());
        assertEquals("p1a", loader.getItem(0));
        showPendingRow(loader);
        showPendingRow(loader);
        // page 3 said no more: six rows and no pending row
        assertEquals(6, loader.getCount());
        assertEquals(null, loader.getItem(6));
    }

    @Test
    public void aFailedPageStopsLoading() throws Exception {
        // With failAt 2, page 1 adds two names and page 2 throws. The count drops from 3 to 2, so
        // the failure removed the pending row.
        Pages loader = new Pages(new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0), 2);
        showPendingRow(loader);
        showPendingRow(loader);
        assertEquals(2, loader.getCount());
    }

    @Test
    public void followersListLoadsItsPageAndStops() throws Exception {
        // The token the fragment's requests use.
        UserStore.getInstance(CalvorixApp.instance).setToken("310000004.stub.anna");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        UserListFragment fragment = UserListFragment.newInstance();
        Bundle args = new Bundle();
        args.putString("extra_user_id", "310000004");
        args.putBoolean("extra_follows", false);
        args.putInt("extra_users_count", 2);
        fragment.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        activity.getSupportFragmentManager().executePendingTransactions();
        ListAdapter adapter = ((ListView) activity.findViewById(android.R.id.list)).getAdapter();
        // the pending row starts the first page
        assertEquals(1, adapter.getCount());
        adapter.getView(0, null, (ListView) activity.findViewById(android.R.id.list));
        // Polls for up to 200 rounds of 20 ms while only the pending row is counted.
        for (int i = 0; i < 200 && adapter.getCount() < 2; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.getCount());
        assertEquals("lena.codes", ((User) adapter.getItem(0)).getUsername());
        assertEquals("marco.photo", ((User) adapter.getItem(1)).getUsername());
    }
}
