package com.calvorix.android.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds the content and, on demand, a secondary menu as wide as the content. Opening slides the
 * content out to the left and the secondary menu in from the right.
 */
public class SlideMenu extends ViewGroup implements ValueAnimator.AnimatorUpdateListener {
  public static final int STATE_CLOSED = 0;
  public static final int STATE_OPEN = 1;
  public static final int STATE_SLIDING = 2;

  private View secondaryMenu;
  private OnSlideProgressListener listener;
  private ValueAnimator animator;
  /** 0 closed to 1 fully open. */
  private float offset;
  private boolean open;
  private int state = STATE_CLOSED;

  public SlideMenu(Context context) {
    super(context);
  }

  public void setOnSlideStateChangeListener(OnSlideProgressListener listener) {
    this.listener = listener;
  }

  /**
   * Replaces any earlier secondary menu.
   */
  public void setSecondaryMenu(View menu) {
    removeSecondaryMenu();
    secondaryMenu = menu;
    addView(menu, new SlideMenuLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
        SlideMenuLayoutParams.ROLE_SECONDARY_MENU));
  }

  public void removeSecondaryMenu() {
    if (secondaryMenu != null) {
      removeView(secondaryMenu);
      secondaryMenu = null;
    }
  }

  /**
   * The app only clears the shadow, and no shadow is drawn.
   */
  public void setSecondaryShadowDrawable(Drawable shadow) {
  }

  public boolean isOpen() {
    return open;
  }

  /**
   * Only sliding left, to the secondary menu, is supported; false does nothing.
   */
  public void open(boolean slideLeft, boolean animate) {
    if (slideLeft && secondaryMenu != null) {
      open = true;
      slideTo(1f, animate);
    }
  }

  public void close(boolean animate) {
    open = false;
    slideTo(0f, animate);
  }

  private void slideTo(float target, boolean animate) {
    if (animator != null) {
      animator.cancel();
      animator = null;
    }
    if (!animate || offset == target) {
      setOffset(target);
      return;
    }
    animator = ValueAnimator.ofFloat(offset, target);
    animator.setDuration(250L);
    animator.addUpdateListener(this);
    animator.start();
  }

  @Override
  public void onAnimationUpdate(ValueAnimator animation) {
    setOffset((Float) animation.getAnimatedValue());
  }

  private void setOffset(float offset) {
    this.offset = offset;
    int newState = offset == 0f ? STATE_CLOSED : offset == 1f ? STATE_OPEN : STATE_SLIDING;
    requestLayout();
    invalidate();
    if (listener != null) {
      listener.onOffsetChanged(-offset);
      if (newState != state) {
        listener.onPositionChanged(newState);
      }
    }
    state = newState;
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
    int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
    setMeasuredDimension(width, height);
    for (int i = 0; i < getChildCount(); i++) {
      getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
          MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
  }

  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
    int width = r - l;
    int shift = (int) (offset * width);
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      int left = ((SlideMenuLayoutParams) child.getLayoutParams()).role
          == SlideMenuLayoutParams.ROLE_SECONDARY_MENU ? width - shift : -shift;
      child.layout(left, 0, left + width, b - t);
    }
  }
}
