package com.calvorix.android.chat;

import android.view.View;

import com.calvorix.android.fragment.BaseAdFragment;

/**
 * Closing the panel reloads the chat fragment.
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
		chatFragment.reload();
	}
}
