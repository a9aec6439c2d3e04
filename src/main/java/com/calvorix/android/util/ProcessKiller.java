/*
 * Ends the app by running CalvorixApp.prepareExit first, then killing this process.
 */
package com.calvorix.android.util;

import android.os.Process;

import com.calvorix.android.CalvorixApp;

public final class ProcessKiller {
	
	public static void killApp() 
	{
		// force termination
		CalvorixApp.prepareExit(CalvorixApp.instance);
		Process.killProcess(Process.myPid());
	}

}
