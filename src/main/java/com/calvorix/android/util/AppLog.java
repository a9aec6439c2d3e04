/*
 * Provides a static logging front end over java.util.logging. A record is written only when
 * logging is enabled and either its tag is registered or verbose mode is on. Message parts are
 * joined into one record.
 */
package com.calvorix.android.util;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

public class AppLog {

	static boolean										enabled	= true;
	static boolean										verbose	= false;
	/**
	 * Holds the tags allowed to log. Classes add their simple name here, as MyLocationFinder and
	 * the update service do.
	 */
	static Set<String>									tags	= new HashSet<String>();
	@SuppressWarnings("unused")
	static Map<String, Object>							values	= new HashMap<String, Object>();

	public static void setEnabled(boolean enabled) {
		AppLog.enabled = enabled;
		if(!enabled) {
			// Changes the level of the "com.calvorix" parent logger only; tags outside that name
			// are unaffected.
			Logger.getLogger("com.calvorix").setLevel(Level.OFF); // turn off logging across the app package
		} else {
			Logger.getLogger("com.calvorix").setLevel(Level.INFO); // turn on logging across the app package
		}
	}

	public static void registerTag(String tag) {
		tags.add(tag);
	}

	private static boolean isLoggable(String tag) {
		// When verbose is set, every tag logs, registered or not, as long as enabled is true.
		return enabled && (tags.contains(tag) || verbose);
	}

	/**
	 * A Throwable passed as a part is appended only by its toString, so no stack frames are
	 * logged. Use logException to get the frames.
	 */
	public static void info(String tag, Object... parts) {
		if(isLoggable(tag)) {
			Logger.getLogger(tag).log(Level.INFO, joinMessage(parts));
		}
	}

	public static void warning(String tag, Object... parts) {
		if(isLoggable(tag)) {
			Logger.getLogger(tag).log(Level.WARNING, joinMessage(parts));
		}
	}

	public static void error(String tag, Object... parts) {
		if(isLoggable(tag)) {
			Logger.getLogger(tag).log(Level.SEVERE, joinMessage(parts));
		}
	}

	/**
	 * Writes the context, the throwable's toString and each stack frame as separate SEVERE
	 * records. t must be non-null.
	 */
	public static void logException(String tag, String context, Throwable t) {
		if(isLoggable(tag)) {
			Logger logger = Logger.getLogger(tag);
			logger.log(Level.SEVERE, context);
			logger.log(Level.SEVERE, t.toString());
			for(StackTraceElement frame : t.getStackTrace())
				logger.log(Level.SEVERE, frame.toString());
		}
	}

	/**
	 * Logs the values as one warning; a Throwable among them is logged with its stack frames.
	 */
	public static void logValues(String tag, Object[] values) {
		Throwable t = null;
		StringBuilder message = new StringBuilder();
		for(Object value : values) {
			// If several Throwables are passed, only the last one is kept, and none of them is
			// added to the message text.
			if(value instanceof Throwable)
				t = (Throwable) value;
			else
				message.append(value);
		}
		if(t != null)
			logException(tag, message.toString(), t);
		else
			warning(tag, message.toString());
	}

	/**
	 * Parts are joined with no separator, so ("try #", 2) gives "try #2", and a null part becomes
	 * "null".
	 */
	private static String joinMessage(Object... parts) {
		StringBuilder message = new StringBuilder();
		for(Object part : parts)
			message.append(part);
		return message.toString();
	}
}
