/*
 * A white, centered button with three looks: invited (disabled), not yet invited (enabled and
 * selected), and chat (enabled, selected, with a trailing icon). The constructor starts it in the
 * invited look. bind stores the user's id, name and picture URL, queues an InviteStatusTask and
 * installs an InviteClickListener. openChat reads the stored fields to launch XMPPChatActivity,
 * and showInviteDialog shows a MessageDialog whose callback is an InviteDialogCallback.
 */
package com.calvorix.android.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.R;
import com.calvorix.android.chat.XMPPChatActivity;
import com.calvorix.android.util.ThreadUtil;

/**
 * Button showing invite status for one user; bind() sets userId, userName and profilePicUrl and
 * must be called before the button is used.
 */
public class InviteButton extends Button {

  public InviteButton(Context context) {
    this(context, null, R.style.ProfileActionButton);
  }

  public InviteButton(Context context, AttributeSet attrs) {
    this(context, attrs, R.style.ProfileActionButton);
  }

  public InviteButton(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs);
    init(context);
  }
  
  private String userId;
  private String userName;
  private String profilePicUrl;

  /**
   * setInvited(true) runs last, so a new button starts disabled in the invited look.
   */
  public void init(Context context) {
    setTextColor(Color.WHITE);
    setGravity(Gravity.CENTER);
    updateShadow();
    setInvited(true);
  }

  private void updateShadow() {
    if (!isEnabled()) {
      setShadowLayer(0, 0, 0, getContext().getResources().getColor(R.color.button_shadow_disabled));
    } else if (isSelected()) {
      setShadowLayer(0, 0, 0,
          getContext().getResources().getColor(isSelected() ? R.color.button_shadow_selected : R.color.button_shadow_normal));
    }
  }

  /**
   * The status task and the click listener receive the userId argument, while openChat later reads
   * the stored fields; calling bind again replaces the fields and the listener but does not stop a
   * status task that is already queued.
   */
  public void bind(String userId, String userName, String profilePicUrl) {
    this.userId = userId;
    this.userName = userName;
    this.profilePicUrl = profilePicUrl;
    ThreadUtil.runAsync(new InviteStatusTask(this, userId));
    setOnClickListener(new InviteClickListener(this, userId, userName));
  }

  boolean invited;

  /**
   * Clears the chat drawable set by markAsInstalled before applying the invited or
   * not-invited look.
   */
  public void setInvited(boolean invited) {
    this.invited = invited;
    setBackgroundResource(R.drawable.invite_button_bg);
    setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    // Invited and not-invited share this text; the two looks differ only in the enabled and
    // selected flags.
    setText(R.string.ih_invite);
    if (invited) {
      // has been invited
      setEnabled(false);
      setSelected(false);
    } else {
      // not yet invited
      setEnabled(true);
      setSelected(true);
    }
    updateShadow();
  }
  
  /**
   * Set by markAsInstalled and never cleared in this class; setInvited does not reset it.
   */
  boolean appInstalled;
  /**
   * The chat look keeps the button enabled and selected so it still responds to taps.
   */
  public void markAsInstalled() {
    this.appInstalled = true;

    setBackgroundResource(R.drawable.invite_button_bg);
    setText(R.string.ih_chat);
    setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.invite_pending), null);
    setCompoundDrawablePadding(0);
    setEnabled(true);
    setSelected(true);
    updateShadow();
  }
  
  
  /**
   * Re-enables the button before the dialog opens; userName fills the format argument in both the
   * title and the body strings.
   */
  final void showInviteDialog(final String userId, final String userName) {
    setEnabled(true);
    MessageDialog dialog = new MessageDialog();
    dialog.setListener(new InviteDialogCallback(this));
    dialog.show(getContext(),
        getContext().getString(R.string.ih_invite_title, userName),
        getContext().getString(R.string.ih_invite_not_available, userName));
  }

  final void openChat() {
    try {
      // Uses the application context rather than the button's, so FLAG_ACTIVITY_NEW_TASK is needed
      // to start an activity; CLEAR_TOP reuses an existing chat activity and clears the activities
      // above it instead of stacking another.
      Intent intent = new Intent(CalvorixApp.context, XMPPChatActivity.class);
      intent.putExtra("extra_user_id", userId);
      intent.putExtra("extra_user_name", userName);
      intent.putExtra("extra_profile_pic_url", profilePicUrl);
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      // Any failure while starting the chat is caught and dropped, so a tap can end with no
      // visible result.
      CalvorixApp.context.startActivity(intent);
    } catch (Exception e) {
    }
  }

  /**
   * Overridden as a no-op so callers of this overload cannot change the white text; the overload
   * that takes a Context is not overridden here.
   */
  @Override
  public void setTextAppearance(int resid) {
    // remove ability to set the text appearance
  }

}
