package com.calvorix.android.chat;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

/**
 * Fixed two-page adapter showing the personal and group sticker pickers.
 */
class ChatTabsPagerAdapter extends PagerAdapter
{

	final ChatTabsController tabs;

	ChatTabsPagerAdapter( ChatTabsController tabs )
	{
		this.tabs = tabs;
	}

	@Override
	public int getCount() {
		// Only positions 0 and 1 are ever requested, so the placeholder text tab is never shown.
		return 2;
	}

	@Override
	public Object instantiateItem(View collection, int position) {

		View view;
		if( position == 0 ){
			view = tabs.personalTab.getView();
		}
		else if( position == 1 ){
			view = tabs.groupTab.getView();
		}
		else{
			TextView textView = new TextView( tabs.chatFragment.getActivity() );
			view = textView;
			textView.setText( "Tab "+position );
		}


		((ViewPager) collection).addView(view, 0);

		return view;
	}

	@Override
	public void destroyItem(View collection, int position, Object view) {
		((ViewPager) collection).removeView((View) view);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {

		// Pages are the views themselves, so identity is enough.
		return view == object;
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no page state is kept across restores.
		return null;
	}

}
