/*
 * Supplies the sticker grid's cells. The constructor asks its StickerPicker owner to fill the icon
 * list once, and getView binds each position's value to an ImageView cell. The owner's
 * ColumnFitListener later pushes a column count and a cell height in through the setters. All
 * cells share one click listener and one LayoutParams object, so changing the height means
 * replacing that object and refreshing the grid.
 */
package com.calvorix.android.emoticon;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.calvorix.android.R;

import java.lang.reflect.Field;
import java.util.ArrayList;

class StickerAdapter extends BaseAdapter {
    private ArrayList<Integer> icons = new ArrayList<Integer>();
    private int itemHeight = 0;
    private int columnCount = 0;
    final StickerPicker owner;
    private View.OnClickListener clickListener = new EmoticonClickListener(this);

    private AbsListView.LayoutParams itemLayoutParams = new AbsListView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.MATCH_PARENT
    );
    Field[] drawableFields = R.drawable.class.getDeclaredFields();

    public StickerAdapter(StickerPicker owner) {
        super();
        this.owner = owner;
        // This runs during construction, so the owner's category must already be set. Nothing here
        // reloads the list afterwards.
        owner.loadIcons(icons);
    }
    @Override
    public int getCount() {
        return icons.size();
    }
    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
           // A recycled cell is reused as it is. The cast below requires the inflated layout's
           // root to be an ImageView.
           if (convertView == null) {
               view = LayoutInflater.from(owner.context).inflate(R.layout.sticker_cell, null);
           }
        
           view.setTag(icons.get(position));
           view.setLayoutParams(itemLayoutParams);
           ((ImageView)view).setImageResource(icons.get(position));
           view.setOnClickListener(clickListener);
        return view; 
    }
    public void setItemHeight(int itemHeight) {

        // Skipping an unchanged height avoids a needless notifyDataSetChanged, which would rebind
        // every visible cell.
        if (itemHeight != this.itemHeight) {
            this.itemHeight = itemHeight;
            itemLayoutParams = new AbsListView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    itemHeight);
            notifyDataSetChanged();
        }
    }

    public void setColumnCount(int columnCount) {
        this.columnCount = columnCount;
    }
    public int getColumnCount() {
        return this.columnCount;
    }

}
