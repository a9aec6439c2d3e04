/*
 * Empty package-private class with no fields or methods.
 */
package com.calvorix.android.util;

class Placeholder {
	
}
