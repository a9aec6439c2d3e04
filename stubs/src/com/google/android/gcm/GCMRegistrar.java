// Stand-in for Google Cloud Messaging's client (registration and delivery): hands out a registration id and delivers
// the messages the backend stand-in holds for it (GET /ih/gcmpoll?regid=) as GCM does, a RECEIVE broadcast to the app.
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GCMRegistrar {
    public static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String POLL_URL = "https://api.service.example/ih/gcmpoll?regid=";
    private static final String TAG = "GCMRegistrar";

    private static String registrationId = "";
    private static volatile Context appContext;

    private GCMRegistrar() {
    }

    /** Registers at once (unlike GCM, synchronously): getRegistrationId then returns the id. */
    public static synchronized void register(Context context, String... senderIds) {
        appContext = context.getApplicationContext();
        // The sender ids are ignored and the id is made here from a random UUID; no REGISTRATION
        // broadcast is sent, unlike GCM, whose registration result arrives as one.
        if (registrationId.length() == 0) {
            registrationId = "regid-" + UUID.randomUUID();
            Thread poller = new Thread(new Runnable() {
                public void run() {
                    poll(registrationId);
                }
            }, "gcm-poller");
            poller.setDaemon(true);
            poller.start();
        }
    }

    /** The registration id, or "" before register. */
    public static synchronized String getRegistrationId(Context context) {
        return registrationId;
    }

    static void poll(String regid) {
        while (true) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(POLL_URL + URLEncoder.encode(regid, "UTF-8"))
                        .openConnection();
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                InputStream in = conn.getInputStream();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                in.close();
                JSONArray messages = new JSONObject(body.toString("UTF-8")).optJSONArray("data");
                for (int i = 0; messages != null && i < messages.length(); i++) {
                    deliver(messages.getJSONObject(i));
                }
            } catch (Exception e) {
                Log.w(TAG, "poll failed: " + e);
            }
            try {
                Thread.sleep(2000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void deliver(JSONObject message) {
        Context context = appContext;
        Intent intent = new Intent(ACTION_RECEIVE);
        intent.setPackage(context.getPackageName());
        // Only the message's own keys become extras, each as a string; GCM also adds extras of its
        // own, such as from.
        for (Iterator<String> keys = message.keys(); keys.hasNext(); ) {
            String key = keys.next();
            intent.putExtra(key, message.optString(key));
        }
        context.sendBroadcast(intent);
    }
}
