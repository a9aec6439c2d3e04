/*
 * Forwards only the text-change callback of the message input to ChatFragment.onTextChanged,
 * arguments unchanged; the before and after callbacks do nothing.
 */
package com.calvorix.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Passes changes of the message input to the fragment.
 */
class InputTextWatcher implements TextWatcher {
    final ChatFragment fragment;

    InputTextWatcher(ChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // s is the whole new text, in which count characters starting at start replaced before old
        // ones.
        fragment.onTextChanged(s, start, before, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
