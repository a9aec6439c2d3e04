/*
 * Shows the VideoFragment's like overlay while the like animation runs and hides it when the
 * animation ends. It reaches the fragment through LikeCheckedListener and that listener's
 * PhotoBindListener.
 */
package com.calvorix.android.fragment;

import android.view.View;
import android.view.animation.Animation;

class ControlsAnimationListener
        implements Animation.AnimationListener
{
    ControlsAnimationListener(final LikeCheckedListener owner) {
        this.owner = owner;
    }

    final LikeCheckedListener owner;

    @Override
    public void onAnimationEnd(Animation animation) {
        this.owner.owner.fragment.likeContainer.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.owner.owner.fragment.likeContainer.setVisibility(View.VISIBLE);
    }
}
