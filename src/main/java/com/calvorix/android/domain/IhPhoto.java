/*
 * Holds one photo or video entry as public fields, filled from JSON by IhPhotoHelper and
 * serializable so a whole entry can be passed or stored in one piece.
 */
package com.calvorix.android.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * Container class for photos
 * 
 * 
 */
public final class IhPhoto implements Serializable {

    private static final long serialVersionUID = 4845328437641104571L;

    public String id;
    public String thumbUrl;
    public String picUrl;
    public String videoUrl;
    public String ownerId;
    public String userName;
    public String fullName;
    public String profilePicUrl;
    public String locationId;
    public String locationName;
    public String caption;
    /**
     * Stays false unless the likes list holds the app user's id; likes is the reported count.
     */
    public boolean isLikedByMe;
    public int likes;
    public Date createTime;

}
