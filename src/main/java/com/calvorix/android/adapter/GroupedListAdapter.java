/*
 * Shows a list of labels as grouped separator rows, with EmptyViewHolder items splitting the list
 * into groups. getItemViewType sorts each position into plain, top, bottom, middle or placeholder
 * by looking at its neighbours. newView then builds the matching row shape. bindView fills
 * placeholder rows through PlaceholderRowHelper and every other row through SeparatorRowHelper.
 */
package com.calvorix.android.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.calvorix.android.viewholder.EmptyViewHolder;
import com.calvorix.android.viewholder.PlaceholderRowHelper;
import com.calvorix.android.viewholder.RowPlaceholder;
import com.calvorix.android.viewholder.SeparatorRowHelper;
import com.calvorix.android.viewholder.SeparatorViewHolder;
import com.calvorix.android.viewholder.TextItem;

public class GroupedListAdapter extends ListBaseAdapter {
  /**
   * Passed to every separator bind. setSelectable does not notify, so rows already on screen keep
   * their old state until they are bound again.
   */
  private boolean selectable = false;

  public GroupedListAdapter(Context context) {
    super(context);
  }

  /**
   * Adds one TextItem per label after the existing items and notifies only once, after the loop.
   */
  public void appendLabels(CharSequence[] labels) {
    for (CharSequence s : labels) {
      items.add(new TextItem(s, false));
    }
    notifyDataSetChanged();
  }

  @Override
  protected void bindView(View view, Context context, int position) {
    // Type 3 rows pair an EmptyViewHolder item with a RowPlaceholder tag, and all other types pair
    // a TextItem with a SeparatorViewHolder tag. These casts assume the row views built in newView
    // carry those tags.
    switch (getItemViewType(position)) {
    case 3: // placeholder
      PlaceholderRowHelper.bindPlaceholder((RowPlaceholder) view.getTag(),
          (EmptyViewHolder) getItem(position));
      break;

    case 2:
    case 1:
    case 4:
    case 0:
    default:
      SeparatorRowHelper.bindSeparator(view, (SeparatorViewHolder) view.getTag(),
          (TextItem) getItem(position), selectable);
      break;
    }
  }

  @Override
  public int getItemViewType(int position) {
    int viewType;
    // Neighbours past either end come back as null from getItem and so never count as
    // EmptyViewHolder. Example with items A, B, E, C, where E is an EmptyViewHolder: A is top as
    // the first item, B is bottom because E follows it, E is placeholder, and C is plain because
    // it is last and follows E. A list of one item is plain.
    if ((position == 0 && getCount() == 1)
        || (position == 0 || getItem(position - 1) instanceof EmptyViewHolder)
        && getItem(position + 1) instanceof EmptyViewHolder
        || (position == getCount() - 1 && getItem(position - 1) instanceof EmptyViewHolder)) {
      viewType = 4; // plain
    } else if ((position == 0) || (getItem(position - 1) instanceof EmptyViewHolder)) {
      viewType = 0; // top
    } else if ((position == getCount() - 1) || (getItem(position + 1) instanceof EmptyViewHolder)) {
      viewType = 1; // bottom
    } else if (getItem(position) instanceof EmptyViewHolder) {
      viewType = 3; // placeholder
    } else {
      viewType = 2; // middle separator
    }
    return viewType;
  }

  @Override
  public int getViewTypeCount() {

    // Must cover every type from 0 to 4 that getItemViewType returns, because the list recycles
    // views by type index.
    return 5;
  }

  @Override
  protected View newView(Context context, int position, ViewGroup parent) {
    View retView;
    switch (getItemViewType(position)) {
    case 3:
      retView = PlaceholderRowHelper.createPlaceholderRow(context);
      break;

    case 1:
      retView = SeparatorRowHelper.createBottomSeparator(context);
      break;
    case 0:
      retView = SeparatorRowHelper.createTopSeparator(context);
      break;
    case 2:
      retView = SeparatorRowHelper.createSeparator(context);
      break;
    case 4:
      retView = SeparatorRowHelper.createPlainSeparator(context);
      break;
    default:
      retView = SeparatorRowHelper.createSeparator(context);
      break;
    }
    return retView;
  }

  public void setSelectable(boolean selectable) {
    this.selectable = selectable;
  }

}
