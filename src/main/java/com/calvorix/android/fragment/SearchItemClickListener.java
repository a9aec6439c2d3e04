/*
 * Item click handler for the search list, splitting clicks between the search footer and real
 * results.
 */
package com.calvorix.android.fragment;

import android.view.View;
import android.widget.AdapterView;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final BaseSearchFragment owner;

    SearchItemClickListener(BaseSearchFragment baseSearchFragment) {
        this.owner = baseSearchFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A row without the footer tag counts as a result and goes to onResultClicked.
        if (view.getTag() == null || !view.getTag().equals("TAG_ROW_FOOTER_SEARCH")) {
            this.owner.onResultClicked(parent, position);
            return;
        }
        // A footer click submits the current search text and then clears the box.
        this.owner.submitQuery(this.owner.searchEdit.getSearchString());
        this.owner.searchEdit.clearText();
    }
}
