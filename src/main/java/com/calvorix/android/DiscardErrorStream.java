package com.calvorix.android;

import java.io.OutputStream;

 class DiscardOutputStreamTwo extends OutputStream {
    final CalvorixApp app;

    DiscardOutputStreamTwo(CalvorixApp calvorixApp) {
        app = calvorixApp;
    }

    /**
     * Throws away every byte written to it.
     */
    @Override
    public void write(int i) {
    }
}
