/*
 * One-method callback taking no arguments, called by UrlGroup as loads finish.
 */
package com.calvorix.android.util;

public interface CompletionListener 
{
	public void onComplete();
}
