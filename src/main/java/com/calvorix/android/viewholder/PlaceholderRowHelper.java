/*
 * Placeholder rows are bare empty views, and binding one changes nothing.
 */
package com.calvorix.android.viewholder;

import android.content.Context;
import android.view.View;

public class PlaceholderRowHelper {


    public static void bindPlaceholder(RowPlaceholder placeholder, EmptyViewHolder item) {
    }


    public static View createPlaceholderRow(Context context) {

        return new View(context);
    }

}
