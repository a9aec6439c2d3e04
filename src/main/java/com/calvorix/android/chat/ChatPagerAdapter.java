package com.calvorix.android.chat;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import com.calvorix.android.fragment.BaseAdFragment;
import com.calvorix.android.fragment.ChatFragment;
import com.calvorix.android.fragment.GroupChatFragment;
import com.calvorix.android.util.AppLog;

import java.util.ArrayList;

/**
 * Pager holding one fragment per open chat; the most recently added page becomes current.
 */
public class ChatPagerAdapter extends FragmentStatePagerAdapter
{
	private static final String LOG_TAG = ChatPagerAdapter.class.getSimpleName();
	private FragmentManager fragmentManager;
	private Context context;
	private ViewPager pager;
	/**
	 * -1 means no page has been added yet.
	 */
	private int currentIndex = -1;
	private ArrayList<ChatPageEntry> pages = new ArrayList<>();

	public ChatPagerAdapter( Context context, FragmentManager fm )
	{
		super( fm );
		AppLog.registerTag(LOG_TAG);
		this.context = context;
		this.fragmentManager = fm;
	}

	public ChatPageEntry getCurrentPage()
	{
		return currentIndex != - 1 ? pages.get( currentIndex ) : null ;
	}

	void setCurrentPage( int position )
	{
		currentIndex = position;
	}

	public void addPage( ChatPageEntry entry, Bundle args )
	{
		entry.arguments = args;
		pages.add( entry );
		// A new page always becomes the current one.
		currentIndex = pages.size()-1 ;
		notifyDataSetChanged();
	}

	@Override
	public Fragment getItem( int position )
	{
		// Commits pending fragment work first; state loss is allowed so this also runs after the
		// activity's state is saved.
		fragmentManager.beginTransaction().commitAllowingStateLoss();
		// Wraps the position into range, e.g. position 5 with 3 pages gives page 2.
		int truePosition = position % pages.size();

		return pages.get( truePosition ).createFragment();
	}

	static Fragment createFragment( int type, Bundle args ){
		// A fresh bundle makes sure the fragment-name entry can always be set.
		if( args == null )
			args = new Bundle();
		Fragment fragment = null;

		switch(type){
			case 0:
				fragment = ChatFragment.newInstance();
				args.putString( "_frag_name", "FRAGMENT_PERSONAL_CHAT" );
				break;
			case 1:
				fragment = GroupChatFragment.newInstance();
				args.putString( "_frag_name", "FRAGMENT_GROUP_CHAT" );
				break;
		}
		// Only types 0 and 1 create a fragment; any other type leaves it null.
		if( args != null )
			fragment.setArguments( args );
		return fragment;
	}

	public Fragment getPage( int position )
	{
		return position >= pages.size() ? null : pages.get( position ).fragment;
	}

	@Override
	public int getCount()
	{
		return pages.size();
	}

	@Override
	public int getItemPosition( Object object )
	{
		// POSITION_NONE makes the pager rebuild every page on each notifyDataSetChanged.
		return PagerAdapter.POSITION_NONE;
	}

	public void attachTo( ViewPager pager )
	{
		this.pager = pager;
		this.pager.setAdapter( this );
		// Keeps up to 8 pages on each side alive, so switching chats does not recreate them.
		this.pager.setOffscreenPageLimit(8);
	}

	public void clear()
	{
		pager = null;
		pages.clear();
		currentIndex = -1;
	}

	/**
	 * Returns the index of the page whose title matches the id ignoring case, or -1.
	 */
	public int indexOfChat( String instagramId )
	{
		try
		{
			int i = 0;
			for( ChatPageEntry entry : pages ){
				// A page whose fragment is not made yet is known by the user id it was opened with.
				String title = entry.fragment != null ? ((BaseAdFragment)entry.fragment).getTitle() : entry.arguments.getString( "extra_user_id", "" );
				// A null id matches a page whose title is null.
				if( instagramId == null && title == null )
					return i;
				if( title != null && instagramId != null &&
						title.equalsIgnoreCase( instagramId ) )
					return i;
				i++;
			}
		}
		catch( Exception e )
		{}
		return - 1;
	}

}
