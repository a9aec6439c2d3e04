/*
 * OutputStream that drops all written bytes, because write(int) does nothing at all.
 */
package com.calvorix.android;

import java.io.OutputStream;

 class DiscardOutputStream extends OutputStream {
    final CalvorixApp app;

    DiscardOutputStream(CalvorixApp calvorixApp) {
        app = calvorixApp;
    }

    @Override
    public void write(int b) {
    }
}
