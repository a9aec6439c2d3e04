package com.calvorix.android.fragment;

import android.view.View;

/**
 * Routes the action button to the owner's toast handler and does nothing else.
 */
class ActionClickListener implements View.OnClickListener {
    final ChatFragment owner;

    ActionClickListener(ChatFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.handlerToastMessage1();
    }
}
