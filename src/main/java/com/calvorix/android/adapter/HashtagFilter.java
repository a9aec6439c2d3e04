/*
 * Filter behind HashtagAdapter. The matching itself is done by PrefixFilter. The results, read as
 * an ArrayList of tag-name strings, are wrapped as Hashtag objects and pushed into the adapter.
 */
package com.calvorix.android.adapter;

import android.widget.Filter;

import com.calvorix.android.autocomplete.PrefixFilter;
import com.calvorix.android.domain.Hashtag;

import java.util.ArrayList;

class HashtagFilter extends PrefixFilter {
  private final HashtagAdapter adapter;

  public HashtagFilter(HashtagAdapter adapter) {
    this.adapter = adapter;
  }

  /**
   * Keeps the order of the matched names and makes one Hashtag per name, so three matches yield
   * three Hashtag items.
   */
  private ArrayList<Hashtag> toHashtags(Filter.FilterResults results) {
    ArrayList<String> names = (ArrayList) results.values;
    ArrayList<Hashtag> hashtags = new ArrayList<Hashtag>(names.size());
    for (String name : names) {
      hashtags.add(new Hashtag(name));
    }
    return hashtags;
  }

  @Override
  protected Filter.FilterResults performFiltering(CharSequence constraint) {
    if ((constraint != null) && (constraint.length() > 0)) {
    }
    return super.performFiltering(constraint);
  }

  @Override
  protected void publishResults(CharSequence constraint, Filter.FilterResults results) {
    // Null results, unlike an empty match, do not replace the items; they only invalidate the
    // adapter.
    if (results != null) {
      // Items are replaced even when zero match; setItems notifies the list either way.
      adapter.setItems(toHashtags(results));
      if (results.count > 0) {
        adapter.notifyDataSetChanged();
      }
    } else {
      adapter.notifyDataSetInvalidated();
    }

  }
}
