package com.calvorix.android.chat;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import com.calvorix.android.R;

/**
 * Highlights the icon of the selected page and resets all the others.
 */
class TabPageChangeListener implements ViewPager.OnPageChangeListener
{
	final ChatTabsController tabs;
	final LinearLayout layout;

	TabPageChangeListener( ChatTabsController tabs, LinearLayout layout )
	{
		this.tabs = tabs;
		this.layout = layout;
	}

	@Override
	public void onPageScrolled( int position, float positionOffset, int positionOffsetPixels )
	{

	}

	@Override
	public void onPageSelected( int position )
	{
		// Assumes icons are in the same order as pages.
		for( int tab = 0; tab < layout.getChildCount(); tab++ )
		{
			if( tab == position )
			{
				layout.getChildAt( tab ).setBackgroundResource( R.drawable.tab_selected_bg );
			}
			else
			{
				layout.getChildAt( tab ).setBackgroundResource( R.drawable.tab_bg );
			}
		}
	}

	@Override
	public void onPageScrollStateChanged( int state )
	{

	}
}
