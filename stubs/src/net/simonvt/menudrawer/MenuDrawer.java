// Stand-in for the MenuDrawer library: a sliding menu over the content.
package net.simonvt.menudrawer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MenuDrawer extends FrameLayout {
    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPEN = 8;

    private final FrameLayout contentContainer;
    private final FrameLayout menuContainer;
    private final ProgressBar refreshIndicator;
    private final int menuWidth;
    private final int edgeWidth;
    private final int touchSlop;
    private boolean open;
    private float dragStartX = -1; // x of a touch that began at the left edge of the closed drawer

    MenuDrawer(Context context) {
        super(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        menuWidth = (int) Math.min(280 * dm.density, dm.widthPixels * 0.85f);
        edgeWidth = (int) (24 * dm.density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        contentContainer = new FrameLayout(context);
        addView(contentContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        menuContainer = new FrameLayout(context);
        menuContainer.setClickable(true);
        menuContainer.setBackgroundColor(Color.WHITE);
        menuContainer.setTranslationX(-menuWidth);
        menuContainer.setVisibility(GONE);
        addView(menuContainer, new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT));
        refreshIndicator = new ProgressBar(context);
        refreshIndicator.setIndeterminate(true);
        refreshIndicator.setVisibility(GONE);
        menuContainer.addView(refreshIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP));
    }

    /** Makes a drawer the activity's content view. */
    public static MenuDrawer attach(Activity activity, int dragMode, Position position) {
        // dragMode and position are ignored, so the menu always slides in from the left, unlike
        // the library, which honors both.
        MenuDrawer drawer = new MenuDrawer(activity);
        activity.setContentView(drawer);
        return drawer;
    }

    public void setContentView(View view) {
        contentContainer.removeAllViews();
        contentContainer.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenuView(View view) {
        if (menuContainer.getChildCount() > 1) {
            menuContainer.removeViewAt(0);
        }
        menuContainer.addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setRefreshing(boolean refreshing) {
        refreshIndicator.setVisibility(refreshing ? VISIBLE : GONE);
    }

    /**
     * Only closed or open is reported, and open as soon as openMenu runs; the library also reports
     * opening, closing and dragging states while the menu moves.
     */
    public int getDrawerState() {
        return open ? STATE_OPEN : STATE_CLOSED;
    }

    public void openMenu(boolean animate) {
        open = true;
        menuContainer.animate().cancel();
        menuContainer.setVisibility(VISIBLE);
        if (animate) {
            menuContainer.animate().translationX(0).setDuration(250);
        } else {
            menuContainer.setTranslationX(0);
        }
    }

    public void closeMenu(boolean animate) {
        open = false;
        menuContainer.animate().cancel();
        if (animate) {
            menuContainer.animate().translationX(-menuWidth).setDuration(250).withEndAction(new Runnable() {
                public void run() {
                    if (!open) {
                        menuContainer.setVisibility(GONE);
                    }
                }
            });
        } else {
            menuContainer.setTranslationX(-menuWidth);
            menuContainer.setVisibility(GONE);
        }
    }

    public void toggleMenu() {
        if (open) {
            closeMenu(true);
        } else {
            openMenu(true);
        }
    }

    /** A drag from the left edge opens the menu; a touch on the content beside the open menu closes it. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragStartX = !open && ev.getX() < edgeWidth ? ev.getX() : -1;
        }
        return open ? ev.getX() > menuWidth : dragStartX >= 0 && ev.getX() - dragStartX > touchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (dragStartX >= 0) {
            if (!open && ev.getX() - dragStartX > touchSlop) {
                openMenu(true);
            }
            return true;
        }
        if (open && ev.getAction() == MotionEvent.ACTION_UP) {
            closeMenu(true);
        }
        return open;
    }
}
