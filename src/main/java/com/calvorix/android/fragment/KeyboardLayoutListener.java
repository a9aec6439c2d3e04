/*
 * Infers the soft keyboard state from window layout changes and keeps the owner's attachment panel
 * in step. When the keyboard opens, the panel is sized to the keyboard height; when it closes, the
 * panel is collapsed or expanded. The keyboardVisible and keyboardOpened flags are shared with
 * EmoticonToggleClickListener, which reads the first and clears the second.
 */
package com.calvorix.android.fragment;

import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.billing.BillingManager;

final class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ChatFragment owner;
    /**
     * Set when an open is seen; the close branch acts on the panel only while this flag is set.
     */
    public boolean keyboardOpened;
    public boolean keyboardVisible;
    /**
     * Chooses collapse rather than expand when a tracked keyboard closes.
     */
    public boolean hideOnClose;

    public View rootView;

    public KeyboardLayoutListener(ChatFragment owner, View rootView) {
        super();
        this.owner = owner;
        this.rootView = rootView;
    }

    @Override
    public void onGlobalLayout() {
        if (!owner.menuVisible) {
            return;
        }
        Rect visibleFrame = new Rect();
        //visibleFrame will be populated with the coordinates of your view that area still visible.
        rootView.getWindowVisibleDisplayFrame(visibleFrame);

        // A gap between the root height and the visible frame counts as a keyboard when it exceeds
        // a quarter of the root height; for example, a 2000 px root with a 1200 px frame leaves an
        // 800 px gap, which is over 500, so the keyboard is open.
        int heightDiff = rootView.getRootView().getHeight() - (visibleFrame.bottom - visibleFrame.top);
        boolean isOpen = heightDiff > rootView.getRootView().getHeight() / 4;

        // Unless the no-ads purchase is held, 50 dp is taken off the gap, for example 150 px at
        // density 3.
        int adHeight = BillingManager.getInstance().hasNoAds() ? 0 : (int) TypedValue.applyDimension(TypedValue
                .COMPLEX_UNIT_DIP, 50, owner.getResources().getDisplayMetrics());

        int height = heightDiff - adHeight;
        if (keyboardVisible != isOpen) {          // react only when the keyboard state changes
            keyboardVisible = isOpen;
            if (isOpen) {
                if (!CalvorixApp.isFullScreen()) {
                    // Outside full screen, the status bar area in visibleFrame.top is also removed from the
                    // measured gap.
                    height = height - visibleFrame.top;
                }
                owner.attachmentPanel.setHeight(height);
                keyboardOpened = true;
            } else if (keyboardOpened) {

                if (hideOnClose) {
                    owner.attachmentPanel.collapse();
                } else {
                    owner.attachmentPanel.expand();
                }
            }
        }
    }

    /**
     * Clears all three flags so the next layout pass treats the keyboard as closed and untracked.
     */
    public void reset() {
        hideOnClose = false;
        keyboardOpened = false;
        keyboardVisible = false;
    }
}
