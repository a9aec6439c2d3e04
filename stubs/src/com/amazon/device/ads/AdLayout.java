// Stand-in for the Amazon mobile ads banner layout: shows nothing.
package com.amazon.device.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdLayout extends FrameLayout {
    public AdLayout(Context context) {
        super(context);
    }

    /**
     * Does nothing here; the real destroy releases the ad.
     */
    public void destroy() {
    }
}
