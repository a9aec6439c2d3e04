/*
 * Turns a JSON array of photo entries into IhPhoto objects in array order, reading each field by
 * its JSON path. Optional parts sit in their own try blocks whose failures are swallowed, so a
 * missing piece leaves that field at its default. Required parts (image URLs, user id and name,
 * entry id) are read outside any try, so one bad entry throws and no list is returned. Liked-by-me
 * status is found by matching CalvorixApp.instagramId against the likes data.
 */
package com.calvorix.android.domain;

import com.calvorix.android.CalvorixApp;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class IhPhotoHelper {

    /**
     * Converts a JSONArray of photos into an ArrayList of IhPhotos
     * 
     * @param jsonPhotoArray
     * @return an ArrayList of IhPhoto's
     * @throws JSONException 
     */
    public static final ArrayList<IhPhoto> toIhPhotoList(JSONArray jsonPhotoArray) throws JSONException {
        // Sized to the array length since every entry that parses yields exactly one photo.
        ArrayList<IhPhoto> photos = new ArrayList<IhPhoto>(jsonPhotoArray.length());
        IhPhoto photoInfo;
        for (int i = 0; i < jsonPhotoArray.length(); i++) {
            JSONObject photoJson = jsonPhotoArray.getJSONObject(i);
            photoInfo = new IhPhoto();
            // One try covers time and likes, so if likes is absent the time set just before is
            // kept and isLikedByMe stays false.
            try {
                // The raw created_time number is passed straight to Date, which reads it as
                // milliseconds.
                photoInfo.createTime = new Date(photoJson.getLong("created_time"));
                photoInfo.likes = photoJson.getJSONObject("likes").getInt("count");
                // A zero count skips the scan; a count of 3 whose data lacks the user's id also
                // leaves isLikedByMe false.
                if (photoInfo.likes > 0) {
                    JSONArray likesArray = photoJson.getJSONObject("likes").getJSONArray("data");
                    for (int j = 0; j < likesArray.length(); j++) {
                        if (likesArray.getJSONObject(j).getString("id").equals(CalvorixApp.instagramId)) {
                            photoInfo.isLikedByMe = true;
                            break;
                        }
                    }
                }
            } catch (Exception ex) {
            }
            try {
                photoInfo.caption = photoJson.getJSONObject("caption").getString("text");
            } catch (Exception ex) {
            }
            try {
                // for whatever reason, this doesn't exist in some cases
                photoInfo.locationName = photoJson.getJSONObject("location").optString("name");
                photoInfo.locationId = photoJson.getJSONObject("location").optString("id");
            } catch (Exception ex) {
            }
            // Outside any try: a missing images object or URL throws JSONException out of the
            // method.
            photoInfo.thumbUrl = photoJson.getJSONObject("images").getJSONObject("thumbnail").getString("url");
            photoInfo.picUrl = photoJson.getJSONObject("images").getJSONObject("standard_resolution").getString("url");
            // Only video entries carry a videos object; for photos videoUrl stays null.
            try {
                photoInfo.videoUrl = photoJson.getJSONObject("videos").getJSONObject("standard_resolution").getString("url");
            } catch (Exception ex) {
            }
            // The user object and its id and username are required; full name and picture fall
            // back to empty strings.
            photoInfo.ownerId = photoJson.getJSONObject("user").getString("id");
            photoInfo.userName = photoJson.getJSONObject("user").getString("username");
            photoInfo.fullName = photoJson.getJSONObject("user").optString("full_name");
            photoInfo.profilePicUrl = photoJson.getJSONObject("user").optString("profile_picture");
            photoInfo.id = photoJson.getString("id");
            photos.add(photoInfo);
        }
        return photos;
    }
}
