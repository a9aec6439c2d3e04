/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.calvorix.android.emoticon;

class EmptyEmoticons {}
