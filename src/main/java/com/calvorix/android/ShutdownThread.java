/*
 * Shutdown work run on its own thread: it clears the message store, then disconnects XMPP if
 * connected. Each step has its own catch, so a failure while clearing messages does not skip the
 * disconnect, and the second catch also covers Errors.
 */
package com.calvorix.android;

import com.calvorix.android.chat.XMPPService;
import com.calvorix.android.data.MessageStore;
import com.calvorix.android.util.AppLog;

 class ShutdownThread extends Thread {
    final IhShutdownIntentService service;

    ShutdownThread(IhShutdownIntentService shutdownService) {
        service = shutdownService;
    }

    @Override
    public void run() {
        try {
            MessageStore.clear();
        } catch (Exception exception) {
            AppLog.logException(IhShutdownIntentService.TAG, "", exception);
        }
        
        try {
        	if (XMPPService.isConnected()) {
        		XMPPService.getInstance().disconnectXMPP(true);
        	}
        } catch (Throwable ex) {
            AppLog.logException(IhShutdownIntentService.TAG, "", ex);
        }
        
    }
}
