package com.calvorix.android.params;

/**
 * One paged follows or followers request: whose list, the page size, the next cursor and how many
 * entries were fetched so far.
 */
public class FollowsQuery {
    public String userId;
    public int count;
    public String cursor;
    /**
     * Counts across all pages, while count is the size of one page.
     */
    public int fetchedCount;
}
