/*
 * Maps an invite record (row id, Instagram id, time) to and from Android ContentValues for a local
 * cache. The ContentValues constructor reads back the keys getContentValues writes, with an id of
 * 0 meaning no row id yet.
 */
package com.calvorix.android.domain;

import android.content.ContentValues;

import java.sql.Timestamp;
import java.util.Date;

/**
 * Data class for cached user invites
 * 
 * 
 */
public class Invite extends DomainObject {
    private static final long serialVersionUID = 2546919512298413613L;

    public Invite() {
    }

    public Invite(ContentValues cv) {
        // Id is copied only when present, so a record without one keeps id 0.
        Integer storedId = cv.getAsInteger("id");
        if (storedId != null) {
            this.id = storedId;
        }
        this.instagramId = cv.getAsString("instagramId");
        // A tstamp entry must be present; a missing one cannot be unboxed to a long.
        this.tstamp = new Timestamp(cv.getAsLong("tstamp"));
    }

    private int id;
    /**
     * Defaults to the moment the object is built.
     */
    private Timestamp tstamp = new Timestamp(new Date().getTime());
    private String instagramId;

    public ContentValues getContentValues() {
        ContentValues cv = new ContentValues();
        // An id of 0 is left out so the values carry no row id.
        if (this.id != 0)
            cv.put("id", this.id);
        cv.put("instagramId", this.instagramId);
        // Stored as epoch milliseconds, which the ContentValues constructor turns back into a
        // Timestamp.
        cv.put("tstamp", this.tstamp.getTime());
        return cv;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getInstagramId() {
        return instagramId;
    }

    public void setInstagramId(String instagramId) {
        this.instagramId = instagramId;
    }

    public Timestamp getTstamp() {
        return tstamp;
    }

    public void setTstamp(Timestamp tstamp) {
        this.tstamp = tstamp;
    }

}
