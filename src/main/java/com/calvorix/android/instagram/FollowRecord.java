package com.calvorix.android.instagram;

/**
 * A cached user id during the follows sync; matched once the id is found among the follows.
 * Ordered by id, for the sort and binary search.
 */
class FollowRecord implements Comparable<FollowRecord> {
    String instagramId;
    boolean matched;

    @Override
    public int compareTo(FollowRecord other) {
        // Throws NullPointerException if either id is null, so ids must be set before sorting or
        // searching.
        return instagramId.compareTo(other.instagramId);
    }
}
