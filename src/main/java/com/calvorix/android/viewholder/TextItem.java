/*
 * Text and divider visibility for a separator row. The count starts at 0 and is shown only when
 * text is null.
 */
package com.calvorix.android.viewholder;

public class TextItem {
	
	CharSequence text;
	int count;
	boolean visible;
	
	public TextItem(CharSequence text, boolean visible) {
		this.text = text;
		this.visible = visible;
	}

	public CharSequence getText() {
		return text;
	}

	public int getCount() {
		return count;
	}

	public boolean isVisible() {
		return visible;
	}
	

}
