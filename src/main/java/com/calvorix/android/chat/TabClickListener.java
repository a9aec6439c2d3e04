package com.calvorix.android.chat;

import android.view.View;

/**
 * Switches the pager to the tab whose icon was tapped.
 */
class TabClickListener implements View.OnClickListener
{
	final ChatTabsController tabs;
	final int index;

	TabClickListener( ChatTabsController tabs, int index )
	{
		this.tabs = tabs;
		this.index = index;
	}

	@Override
	public void onClick( View v )
	{
		tabs.viewPager.setCurrentItem( index );
	}
}
