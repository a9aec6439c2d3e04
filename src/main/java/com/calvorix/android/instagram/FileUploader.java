package com.calvorix.android.instagram;

import com.calvorix.android.util.AppLog;
import com.calvorix.android.util.FileUtils;
import com.calvorix.android.util.MultipartFormWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a chat photo or voice file to the media server, synchronously. The server answers
 * {"status":"OK","descr":key} with the key the file is then served under (http://media.example/key),
 * or another status with the reason in "descr" (e.g. "no_free_voice"), which is thrown.
 */
public class FileUploader {
    static final String TAG = FileUploader.class.getSimpleName();
    static final String UPLOAD_URL = "http://media.example/upload";

    public FileUploader() {
        AppLog.registerTag(TAG);
    }

    public String upload(File file, String key, String folder, UploadListener listener) throws IOException {
        try {
            AppLog.info(TAG, "uploading ", key, " to ", folder);
            HttpURLConnection connection = (HttpURLConnection) new URL(UPLOAD_URL).openConnection();
            // Allows 15 s to connect and 30 s to read the answer.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            MultipartFormWriter form = new MultipartFormWriter(connection);
            form.addField("folder", folder);
            form.addField("key", key);
            // The whole file is held in memory. The form part is named "file", with the key as its
            // file name.
            form.addFile("file", key, FileUtils.readBytes(file));
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // copy closes both streams when done, including after a failure.
            FileUtils.copy(form.finish(), body);
            JSONObject json = new JSONObject(body.toString("UTF-8"));
            // Any status other than "OK" becomes an IOException with descr as its message, or ""
            // when descr is absent.
            if (!json.getString("status").equals("OK")) {
                throw new IOException(json.optString("descr"));
            }
            return json.getString("descr");
        } catch (IOException | JSONException e) {
            AppLog.logException(TAG, "upload of " + key + " failed", e);
            // JSON errors are rethrown as IOException, so callers handle only one type. The
            // message is kept, but the cause is not.
            throw e instanceof IOException ? (IOException) e : new IOException(e.getMessage());
        }
    }
}
