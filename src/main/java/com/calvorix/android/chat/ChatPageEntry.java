package com.calvorix.android.chat;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * One chat page: its type, the arguments for it and the fragment last made from them.
 */
public class ChatPageEntry
{
	public int type;
	public Fragment fragment;
	public Bundle arguments;

	public Fragment createFragment()
	{
		// Keeps the new fragment so it can be found later by position or title.
		fragment = ChatPagerAdapter.createFragment( type, arguments );
		return fragment;
	}

	@Override
	public boolean equals( Object o )
	{
		// Entries are equal when their types match, whatever their arguments or fragment.
		ChatPageEntry entry = (ChatPageEntry)o;
		return this.type == entry.type;
	}

	@Override
	public int hashCode()
	{
		return type;
	}

}
