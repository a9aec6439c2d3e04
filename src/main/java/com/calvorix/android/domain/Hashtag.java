/*
 * Holds a hashtag name fixed at construction and a media count that stays 0 until it is set. It is
 * serializable through DomainObject.
 */
package com.calvorix.android.domain;

/**
 * An Instagram hashtag, without the leading '#'.
 */
public class Hashtag extends DomainObject {
    private static final long serialVersionUID = 1L;

    private String tagName;
    private int mediaCount;

    public Hashtag(String tagName) {
        this.tagName = tagName;
    }

    public String getTagName() {
        return tagName;
    }

    public int getMediaCount() {
        return mediaCount;
    }

    public void setMediaCount(int mediaCount) {
        this.mediaCount = mediaCount;
    }
}
