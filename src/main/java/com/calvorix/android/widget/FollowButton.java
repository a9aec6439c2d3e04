/*
 * A white, centered button that shows a follow relationship as an integer state and starts follow
 * requests and status checks off the UI thread. setState maps the state to text, selected and
 * enabled flags, background and shadow. The follow methods disable the button first and hand the
 * work to task objects through ThreadUtil.runAsync. updateStateInBackground posts a
 * FollowStateTask carrying the new state to the UI thread.
 */
package com.calvorix.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.calvorix.android.R;
import com.calvorix.android.domain.User;
import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.ThreadUtil;

public class FollowButton extends Button {
  public static final String TAG = FollowButton.class.getSimpleName();

  public FollowButton(Context context) {
    this(context, null, R.style.ProfileActionButton);
  }

  public FollowButton(Context context, AttributeSet attrs) {
    this(context, attrs, R.style.ProfileActionButton);
  }

  public FollowButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs);
    init(context);
  }

  /**
   * Registers the log tag, then sets the fixed look; setState(0) runs last, so a new button starts
   * in the follow state with its text and background applied.
   */
  public void init(Context context) {
    AppLog.registerTag(TAG);
    setTextColor(Color.WHITE);
    setGravity(Gravity.CENTER);
    updateShadow();
    setState(0);
  }

  /**
   * Only recolors the shadow when the button is disabled or selected; when it is enabled and
   * unselected, the earlier shadow layer stays as it was.
   */
  private void updateShadow() {
    if (!isEnabled()) {
      setShadowLayer(0, 0, 0, getContext().getResources().getColor(R.color.button_shadow_disabled));
    } else if (isSelected()) {
      setShadowLayer(0, 0, 0, getContext().getResources().getColor(isSelected() ? R.color.button_shadow_selected : R.color.button_shadow_normal));
    }
  }

  // 1 means following; 2 disables the button
  private int state;

  /**
   * Resets the selected and enabled flags and the background first, so each call starts from the
   * follow look; state 1 then selects, state 0 only sets text, state 2 disables, and any other
   * value keeps the reset flags and the previous text.
   */
  public void setState(int state) {
    this.state = state;
    setSelected(false);
    setEnabled(true);
    setBackgroundResource(R.drawable.follow_button_bg);
    if (this.state == 1) {
      setText(R.string.following_button_following);
      setSelected(true);
    } else if (this.state == 0) {
      setText(R.string.following_button_follow);
    } else if (this.state == 2) {
      setText(R.string.following_button_requested);
      setEnabled(false);
    }
    // Runs after the flags change because updateShadow reads isEnabled and isSelected.
    updateShadow();
  }

  public boolean isFollowing() {
    return state == 1;
  }

  @Override
  public void setTextAppearance(int resid) {
    // remove ability to set the text appearance
  }

  public void followById(String userId) {
    // Disabling before queuing the task blocks a second tap while the request runs; nothing here
    // re-enables the button, though setState sets enabled back to true.
    setEnabled(false);
    ThreadUtil.runAsync(new FollowByIdTask(this, userId));
  }
  
  public void followUser(User user) {
    setEnabled(false);
    ThreadUtil.runAsync(new FollowUserTask(this, user));
  }

  public void checkFollowStatus(final String userId) {
    ThreadUtil.runAsync(new FollowStatusCheckTask(this, userId));
  }

  /**
   * Safe to call from a worker thread: the change is posted to the UI thread through
   * ThreadUtil.runOnUiThread instead of being applied directly.
   */
  void updateStateInBackground(final int newState) {
    ThreadUtil.runOnUiThread(new FollowStateTask(this, newState));
  }
}
