/*
 * Defines a single callback, insertText, which receives text to insert.
 */
package com.calvorix.android.emoticon;

public interface TextInserter {	
    public void insertText(String text);
}
