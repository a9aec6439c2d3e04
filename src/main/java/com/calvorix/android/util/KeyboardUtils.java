/*
 * Looks up the InputMethodManager from the field's own context on each call and asks it to show or
 * hide the keyboard for that field.
 */
package com.calvorix.android.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for an input field.
 */
public final class KeyboardUtils {

	public static void hideKeyboard(EditText field) {
		getManager(field).hideSoftInputFromWindow(field.getWindowToken(), 0);
	}

	public static void showKeyboard(EditText field) {
		// Focus comes first, since showSoftInput acts on the view that has input focus.
		field.requestFocus();
		getManager(field).showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
	}

	private static InputMethodManager getManager(EditText field) {
		return (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
