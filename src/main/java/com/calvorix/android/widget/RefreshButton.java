/*
 * A ViewSwitcher with two children: index 0 is a refresh image that takes clicks, and index 1 is a
 * framed progress image spinning with the refresh_rotate animation. Which one shows is chosen
 * through the inherited displayed-child methods. Clicks are routed to child 0, and isClickable is
 * true only while child 0 is shown.
 */
package com.calvorix.android.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.calvorix.android.R;

/**
 * Hybrid refresh/progress indicator
 */
public final class RefreshButton extends ViewSwitcher {

  public RefreshButton(Context context) {
    super(context);
    buildViews(context);
  }

  public RefreshButton(Context context, AttributeSet attrs) {
    super(context, attrs);
    buildViews(context);
  }

  protected void buildViews(Context context) {
    // refresh button - is shown by default
    ImageView refreshButton = new ImageView(context);
    // The refresh drawable is kept because its intrinsic size later sizes the progress container.
    Drawable refresh = context.getResources().getDrawable(R.drawable.refresh_icon);
    refreshButton.setImageDrawable(refresh);

    refreshButton.setBackgroundResource(R.drawable.refresh_button_bg);
    addView(refreshButton);
    // progress indicator
    FrameLayout progressContainer = new FrameLayout(context);
    progressContainer.setBackgroundResource(R.drawable.refresh_button_bg);

    ImageView progress = new ImageView(getContext());
    progress.setImageDrawable(context.getResources().getDrawable(R.drawable.refresh_progress));
    Animation rotation = AnimationUtils.loadAnimation(context, R.anim.refresh_rotate);
    // The animation starts at construction, so the spinner is already rotating when the switcher
    // shows child 1.
    rotation.reset();
    progress.startAnimation(rotation);

    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
        Gravity.CENTER);
    progressContainer.addView(progress, lp);
    
    // Sized to the refresh icon's intrinsic width and height.
    addView(progressContainer, refresh.getIntrinsicWidth(), refresh.getIntrinsicHeight());
  }

  @Override
  public boolean isClickable() {
    return getDisplayedChild() == 0;
  }

  @Override
  public void setOnClickListener(View.OnClickListener listener) {
    // Forwards to child 0 instead of the switcher itself, so only the refresh image gets taps;
    // this needs buildViews to have run, which every constructor does.
    getChildAt(0).setOnClickListener(listener);
  }
}
