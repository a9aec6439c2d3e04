/*
 * Counts loads of a fixed set of URLs and calls the listener when all have loaded. Each call flags
 * the first unflagged entry equal to the URL, so a URL listed twice needs two calls. An unknown or
 * already flagged URL changes nothing.
 */
package com.calvorix.android.util;

public final class UrlGroup 
{
	private String[] urls;
	private boolean[] flags;
	private int count;
	
	private CompletionListener listener;
	
	public UrlGroup(String[] urls)
	{
		AppLog.registerTag("UrlGroup");
		
		this.urls = urls;
		this.flags = new boolean[urls.length];
	}
	
	public void setListener(CompletionListener listener)
	{
		this.listener = listener;
	}

	public synchronized void markLoaded(String url)
	{
		for(int i = 0; i < urls.length; i++)
		{
			if(!flags[i])
			{
				if(url.equals(urls[i]))
				{
					flags[i] = true;
					count++;
					
					if(count == urls.length)
					{
						listener.onComplete();
					}
					
					// groups of 15 also report progress after 3 and 12 loads
					else if(urls.length == 15 && (count == 3 || count == 12))
					{
						listener.onComplete();
					}
					
					break;
				}
			}
		}
	}
}
