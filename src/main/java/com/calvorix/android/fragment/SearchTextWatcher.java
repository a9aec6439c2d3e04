/*
 * Routes search box events to the delegate: a submit goes to submitQuery, and each text change
 * filters the adapter and switches between the recent items and the search-for footer.
 */
package com.calvorix.android.fragment;

import com.calvorix.android.widget.SearchEditText;
import com.calvorix.android.widget.SearchEditTextCallback;

final class SearchTextWatcher extends SearchEditTextCallback {
    final BaseSearchFragment owner;

    SearchTextWatcher(BaseSearchFragment baseSearchFragment) {
        this.owner = baseSearchFragment;
    }

    @Override
    public void onSearch(SearchEditText editText, String text) {
        // Goes through submitQuery, so repeated or empty text is not searched.
        this.owner.submitQuery(text);
    }

    @Override
    public void onTextChanged(SearchEditText editText, CharSequence sequence, int start, int before, int count) {
        // The filter runs for every change, including the change to empty.
        this.owner.getFilter().filter(sequence);
        // Empty or null text hides the footer and reloads recent items, while any text shows the
        // search-for footer and hides the no-results message.
        if (sequence == null || sequence.length() <= 0) {
            this.owner.hideFooter();
            this.owner.loadRecentItems();
        } else {
            this.owner.showFooterForQuery(sequence);
            this.owner.hideNoResults();
        }
        super.onTextChanged(editText, sequence, start, before, count);
    }
}
