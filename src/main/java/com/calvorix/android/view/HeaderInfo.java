package com.calvorix.android.view;

import android.view.View;
import android.widget.FrameLayout;

/**
 * A header of a HeaderGridView: the view, the full-width container it sits in, and its item data.
 */
class HeaderInfo {
    View view;
    FrameLayout layout;
    Object data;
    /**
     * Only the header's own cell can be enabled; its fillers never are.
     */
    boolean selectable;
}
