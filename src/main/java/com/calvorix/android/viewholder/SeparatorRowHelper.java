/*
 * Builds separator rows from one inflated layout whose pill container is styled as a stretched,
 * top or bottom pill, or left as it is. Every builder attaches a SeparatorViewHolder as the view's
 * tag through initSeparatorHolder. bindSeparator later fills the label and divider from a
 * TextItem, and for grey rows it strips the background and padding.
 */
package com.calvorix.android.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.calvorix.android.R;

public class SeparatorRowHelper
{

    public static View createSeparator(Context context)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.drawable, null, false);
        // The offset pads the left, right and bottom here, so the stretched piece has no top
        // padding.
        int joinOffset = context.getResources().getDimensionPixelSize(R.dimen.join_offset);
        View mediaPillContainer = view.findViewById(R.id.media_pill_container);

        view.setPadding(joinOffset, 0, joinOffset, joinOffset);
        mediaPillContainer.setBackgroundResource(R.drawable.pill_stretched);
        SeparatorRowHelper.initSeparatorHolder(view);
        
        return view;
    }
    
    public static View createTopSeparator(Context context)
    {
       return buildSeparator(context, true);
    }

    public static View createBottomSeparator(Context context)
    {
       return buildSeparator(context, false);
    }
    
    /**
     * With top=true the padding is (offset, offset, offset, 0) and the background is pill_top.
     * With top=false it is (offset, 0, offset, offset) with pill_bottom.
     */
    private static View buildSeparator(Context context, boolean top)
    {
        View view = LayoutInflater.from(context).inflate(R.layout.drawable, null, false);
        int joinOffset = context.getResources().getDimensionPixelSize(R.dimen.join_offset);
        View mediaPillContainer = view.findViewById(R.id.media_pill_container);

        // The top piece has top padding and joins the row below; the bottom piece has bottom
        // padding and joins the row above.
        view.setPadding(joinOffset, top ? joinOffset : 0, joinOffset, top ? 0 : joinOffset);
        
        if (top)
        {
            mediaPillContainer.setBackgroundResource(R.drawable.pill_top);            
        } else
        {
            mediaPillContainer.setBackgroundResource(R.drawable.pill_bottom);
        }
        SeparatorRowHelper.initSeparatorHolder(view);
        
        return view;
    }
    
    /**
     * No padding or background is set here, so the layout's own styling stays.
     */
    public static View createPlainSeparator(Context context) {

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.drawable, null, false);
        initSeparatorHolder(view);

        return view;
    }
    
	/**
	 * Needs a view inflated from this layout, since it looks up the pill label and divider ids.
	 */
	private static void initSeparatorHolder(View view) {
        SeparatorViewHolder svh = new SeparatorViewHolder();
        svh.label = (TextView) view.findViewById(R.id.media_pill);
        svh.divider = view.findViewById(R.id.media_pill_divider);
        view.setTag(svh);
    }

	public static void bindSeparator(View view, SeparatorViewHolder vh, TextItem item, boolean isGrey) {
		
		// The text wins; the int value is only used when there is no text
		if (item.getText() != null) {
            vh.label.setText(item.getText());
        } else {
            vh.label.setText(String.valueOf(item.getCount()));
        }
        // GONE takes the divider out of the layout entirely when the item is not visible, rather
        // than leaving an empty gap.
        vh.divider.setVisibility(item.isVisible() ? View.VISIBLE : View.GONE);
        
        if (isGrey) {
        	// Clears the background and all the padding the builders set.
        	view.setBackgroundDrawable(null);
        	view.setPadding(0, 0, 0, 0);
        }
		
	}


}
