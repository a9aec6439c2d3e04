/*
 * List adapter for hashtag rows that shows a placeholder when empty. HashtagRowHelper builds and
 * fills each row, and each click goes to a HashtagClickListener for that row's hashtag. An empty
 * placeholder row shows a no-hashtag message. Filtering goes through one lazily created
 * HashtagFilter, which writes its matches back through setItems.
 */
package com.calvorix.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.calvorix.android.R;
import com.calvorix.android.viewholder.HashtagRowHelper;
import com.calvorix.android.viewholder.HashtagViewHolder;
import com.calvorix.android.domain.Hashtag;

import java.util.ArrayList;

public final class HashtagAdapter extends PlaceholderListAdapter implements Filterable {
  private Filter filter;

  public HashtagAdapter(Context context) {
    super(context);
  }

  @Override
  protected void bindView(View view, Context context, int position) {
    final Hashtag hashtag = (Hashtag) getItem(position);
    final HashtagViewHolder viewHolder = (HashtagViewHolder) view.getTag();
    HashtagRowHelper.bindHashtag(viewHolder, hashtag, context);
    // A new listener is attached on each bind, so a recycled row always reacts to the hashtag it
    // now shows.
    view.setOnClickListener(new HashtagClickListener(this, hashtag));
  }

  @Override
  public Filter getFilter() {
    if (filter == null) {
      filter = new HashtagFilter(this);
    }
    return filter;
  }

  @Override
  protected View createEmptyView(View convertView, ViewGroup parent) {
    // create message
    View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.list_row_empty, null);
    TextView message = (TextView) emptyView.findViewById(R.id.linprog_message);
    message.setText(R.string.no_hashtag_found);
    return emptyView;
  }

  @Override
  protected View newView(Context context, int position, ViewGroup parent) {
    return HashtagRowHelper.createHashtagRow(context);
  }

  /**
   * Assigns the given list as the backing list. Unlike setItems it neither notifies nor changes
   * the placeholder flag.
   */
  public void replaceItems(ArrayList<Hashtag> items) {
    this.items = items;
  }

}
