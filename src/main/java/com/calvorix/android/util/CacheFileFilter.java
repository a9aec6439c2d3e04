package com.calvorix.android.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * {@link FilenameFilter} that accepts only file names starting with "p_" or "t_".
 */
final class CacheFileFilter implements FilenameFilter {

	@Override
	public boolean accept(File dir, String name) {
		// Names are matched by prefix only and case-sensitively; the directory is ignored.
		return name.startsWith("p_") || name.startsWith("t_");
	}
}
