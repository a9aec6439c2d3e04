package com.calvorix.android.viewholder;

/**
 * Tag type for rows with no child views.
 */
public class EmptyViewHolder {
	
	/*
	 * There are not going to be any views in the row with which we are dealing
	 * therefore this is just a mark not really has Tag of any kind
	 */
}
