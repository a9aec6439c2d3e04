package com.calvorix.android.chat;

import android.view.View;

import com.calvorix.android.fragment.BaseAdFragment;

/**
 * The panel's close tab deletes backward in the chat input, like the backspace key.
 */
class TabCloseClickListener implements View.OnClickListener
{
	final ChatTabsController tabs;
	final BaseAdFragment chatFragment;

	TabCloseClickListener( ChatTabsController tabs, BaseAdFragment chatFragment )
	{
		this.tabs = tabs;
		this.chatFragment = chatFragment;
	}

	@Override
	public void onClick( View view )
	{
		chatFragment.deleteBackward();
	}
}
