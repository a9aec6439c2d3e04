/*
 * Runnable that commits a SharedPreferences editor when run; commit() writes synchronously on the
 * running thread, and its boolean result is not kept.
 */
package com.calvorix.android.util;

import android.content.SharedPreferences;

class AllPrefsCommitter implements Runnable {
	
	final UserStore owner;
	final SharedPreferences.Editor editor;

	AllPrefsCommitter(UserStore owner, SharedPreferences.Editor editor) 
	{
		this.owner = owner;
		this.editor = editor;
	}
	
	@Override
	public void run() {
		editor.commit();
	}
}
