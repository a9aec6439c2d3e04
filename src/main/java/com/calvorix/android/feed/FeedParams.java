package com.calvorix.android.feed;

/**
 * What a photo or user feed asks for and how far it got: feed kind, the id of the user, tag or
 * location, page sizes and the paging cursors.
 */
public class FeedParams {
    public int feedType;
    public int count;
    public int pageSize;
    public String id;
    public String maxId;
    public String cursor;
    /**
     * Defaults to 100. It is boxed, so it can also be set to null.
     */
    public Integer numItemsToFetch = 100;
}
