/*
 * OutputStream whose write ignores every byte, so anything written is dropped.
 */
package com.calvorix.android;

import java.io.OutputStream;

 class DiscardErrorStream extends OutputStream {
    final CalvorixApp app;

    DiscardErrorStream(CalvorixApp calvorixApp) {
        app = calvorixApp;
    }

    @Override
    public void write(int b) {
    }
}
