/*
 * Handles changes to the like checkbox. Checking it shows and animates the like overlay and runs
 * LikePhotoTask in the background; unchecking it runs UnlikePhotoTask.
 */
package com.calvorix.android.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;

import com.calvorix.android.R;
import com.calvorix.android.util.ThreadUtil;

class LikeCheckedListener
        implements CompoundButton.OnCheckedChangeListener
{
    LikeCheckedListener(final PhotoBindListener owner) {
        this.owner = owner;
    }

    final PhotoBindListener owner;

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // PhotoBindListener checks the box for photos already liked before it attaches this
        // listener, so that initial state does not start a like task.
        if (isChecked) {
            this.owner.fragment.likeContainer.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(buttonView.getContext(), R.anim.like_animation);
            animation.setAnimationListener(new ControlsAnimationListener(this));
            this.owner.fragment.likeContainer.startAnimation(animation);
            ThreadUtil.runAsync(new LikePhotoTask(this));
        } else {
            ThreadUtil.runAsync(new UnlikePhotoTask(this));
        }
    }
}
