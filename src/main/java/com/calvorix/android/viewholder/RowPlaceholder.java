/*
 * Empty type with no state; PlaceholderRowHelper.bindPlaceholder takes one as its first argument.
 */
package com.calvorix.android.viewholder;

public class RowPlaceholder {
}
