/*
 * Logs the service into XMPP with limited retries, then reports the outcome. It restarts the
 * connection monitor thread if that thread has died and broadcasts "service_login_result" with
 * result_code 0 or 1. It also broadcasts the connectivity state with an "up" flag, and finally
 * clears loginInProgress so a new attempt can start.
 */
package com.calvorix.android.chat;

import android.content.Intent;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.instagram.InstagramManager;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.UserStore;

class XmppLoginRetryTask implements Runnable {
    final XMPPService service;

    XmppLoginRetryTask(XMPPService service) {
        this.service = service;
    }

    public void run() {
        // Becomes true only when a loginXMPP call made here leaves the service connected.
        boolean connected = false;
        int attempt = 0;
        // Up to five login attempts; a failed login waits 3 s, an unconnected one waits longer each time.
        while (!XMPPService.isConnected()) {
            int nextAttempt = attempt + 1;
            // The check comes before the login call, so attempts 0 to 4 run and the fifth pass
            // through the loop exits without logging in.
            if (attempt == 5) {
                break;
            }
            try {
                this.service.loginXMPP();
                if (XMPPService.isConnected()) {
                    AppLog.info(XMPPService.TAG, "XMPPService in onCreate() Successfully connected to XMPP Server..");
                    connected = true;
                    try {
                        InstagramManager.getInstance().authenticateWithToken(UserStore.getInstance(XMPPService.instance).getToken());
                    } catch (Throwable e) {
                        AppLog.logException(XMPPService.TAG, "Error in syncing user with IG and IH", e);
                    }
                    // The connected state ends the while loop on the next check, so no sleep
                    // follows a successful login.
                    attempt = nextAttempt;
                    continue;
                }
            } catch (Exception e) {
                AppLog.error(XMPPService.TAG, "XMPPService in onCreate() loginXMPP() failed.  re-try..");
                try {
                    Thread.sleep(3000L);
                } catch (Exception e2) {
                    // An interrupted sleep ends the retry loop early; the result is still
                    // broadcast below.
                    break;
                }
                attempt = nextAttempt;
                continue;
            }
            try {
                // When the login returns without throwing but is still unconnected, the wait grows
                // each time. The first such pass waits 1 s, the second 2 s, up to 5 s on the
                // fifth.
                Thread.sleep(nextAttempt * 1000);
            } catch (Exception e3) {
                break;
            }
            attempt = nextAttempt;
        }
        // A Thread cannot be restarted once it has finished, so a new ConnectionMonitorThread is
        // created rather than calling start on the old one.
        if (!this.service.monitorThread.isAlive()) {
            this.service.monitorThread = new ConnectionMonitorThread(this.service);
            this.service.monitorThread.start();
        }
        Intent resultBroadcastIntent = new Intent("service_login_result");
        if (connected) {
            resultBroadcastIntent.putExtra("result_code", 0);
        } else {
            resultBroadcastIntent.putExtra("result_code", 1);
        }
        CalvorixApp.broadcast(resultBroadcastIntent);
        Intent intent = new Intent("com.calvorix.android.ACTION_XMPP_CONNECTIVITY_STATE_CHANGED");
        intent.putExtra("up", connected);
        CalvorixApp.broadcast(intent);
        // Cleared last, after both broadcasts have been sent.
        this.service.loginInProgress = false;
    }
}
