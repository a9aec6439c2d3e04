package com.calvorix.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CalvorixAppTest {

	/**
	 * Object files as the photo feeds and group chat keep them: what is written is read back, and
	 * a missing or unwritable object reads as null.
	 */
	@Test
	public void objectFilesRoundTrip() {
		ArrayList<String> photos = new ArrayList<String>(Arrays.asList("a.jpg", "b.jpg"));
		CalvorixApp.writeObject("_cache_popular", photos);
		CalvorixApp.writeObject("_cache_popular_count", 2);

		assertEquals(photos, CalvorixApp.readObject("_cache_popular"));
		assertEquals(2, CalvorixApp.readObject("_cache_popular_count"));
		assertNull(CalvorixApp.readObject("_cache_nearby"));

		CalvorixApp.writeObject("lastgcmsgs", new Object());
		assertNull(CalvorixApp.readObject("lastgcmsgs"));
	}

	/**
	 * Local broadcasts reach receivers registered for the action, on the main looper, until they
	 * unregister.
	 */
	@Test
	public void localBroadcastsReachRegisteredReceivers() {
		final ArrayList<String> received = new ArrayList<String>();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent.getAction());
			}
		};
		CalvorixApp.registerLocalReceiver(receiver, new IntentFilter("item_purchased"));
		CalvorixApp.broadcast(new Intent("item_purchased"));
		CalvorixApp.broadcast(new Intent("block"));
		assertEquals(0, received.size());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("item_purchased"), received);

		CalvorixApp.unregisterLocalReceiver(receiver);
		CalvorixApp.broadcast(new Intent("item_purchased"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, received.size());
	}
}
