/*
 * Holds a separator row's label and divider, filled by initSeparatorHolder.
 */
package com.calvorix.android.viewholder;

import android.view.View;
import android.widget.TextView;

public class SeparatorViewHolder
{
	TextView label;
	View divider;
}
