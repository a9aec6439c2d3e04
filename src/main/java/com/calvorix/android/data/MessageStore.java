/*
 * Persists chat messages in one SQLite table of a singleton helper, with one column for each
 * ChatMessage field. Writes go through saveMessage, saveReadDate and the delete methods. Reads go
 * through query, which always orders by row id descending; loadNewest reverses that, so callers
 * get pages oldest first. loadMessagesBefore pages backwards from whatever row id it is given.
 */
package com.calvorix.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.calvorix.android.CalvorixApp;
import com.calvorix.android.chat.ChatMessage;
import com.calvorix.android.util.AppLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The persistent store of private chat messages, one SQLite table keyed by the conversation key
 * (containerId). Messages are looked up and deleted by their unique id and paged by row id.
 */
public final class MessageStore extends SQLiteOpenHelper {
    private static final String TAG = MessageStore.class.getSimpleName();
    /**
     * Rows per page when no positive limit is given.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * This order fixes the column indexes that query reads, from 0 for id to 12 for media_type.
     */
    private static final String[] COLUMNS = { "id", "container_id", "unique_id", "is_voice", "deleted", "text",
            "username", "device_id", "file_key", "extra_key", "read_date", "sent_date", "media_type" };
    private static MessageStore instance;

    static {
        AppLog.registerTag(TAG);
    }

    private MessageStore(Context context) {
        // Version 1 of messages.db; onCreate builds the schema the first time the file is created.
        super(context, "messages.db", null, 1);
    }

    public static synchronized MessageStore getInstance() {
        if (instance == null) {
            instance = new MessageStore(CalvorixApp.instance);
        }
        return instance;
    }

    /**
     * Closes the database and drops the instance; the next getInstance() opens it again.
     */
    public static synchronized void clear() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY AUTOINCREMENT, container_id TEXT, unique_id TEXT,"
                + " is_voice INTEGER, deleted INTEGER, text TEXT, username TEXT, device_id TEXT, file_key TEXT,"
                + " extra_key TEXT, read_date INTEGER, sent_date INTEGER, media_type TEXT)");
        // Serves the per-conversation queries, which filter on container_id and sort by id.
        db.execSQL("CREATE INDEX messages_container ON messages (container_id, id)");
        // Serves the lookup, the delete and the read-date update by unique id.
        db.execSQL("CREATE INDEX messages_unique ON messages (unique_id)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Stores the message and gives it its row id.
     */
    public void saveMessage(ChatMessage message) {
        ContentValues cv = new ContentValues();
        cv.put("container_id", message.containerId);
        cv.put("unique_id", message.uniqueId);
        cv.put("is_voice", message.isVoice ? 1 : 0);
        cv.put("deleted", message.deleted ? 1 : 0);
        cv.put("text", message.text);
        cv.put("username", message.username);
        cv.put("device_id", message.deviceId);
        cv.put("file_key", message.fileKey);
        cv.put("extra_key", message.extraKey);
        // Dates are stored as epoch milliseconds; a null date stays NULL rather than becoming 0.
        cv.put("read_date", message.readDate == null ? null : message.readDate.getTime());
        cv.put("sent_date", message.sentDate == null ? null : message.sentDate.getTime());
        cv.put("media_type", message.mediaType);
        // insert returns the new row id, or -1 if the row could not be written, and that value
        // becomes the message id.
        message.id = (int) getWritableDatabase().insert("messages", null, cv);
    }

    public ChatMessage getMessage(String uniqueId) {
        // If several rows share a unique id, the one with the highest id wins, since query sorts
        // by id descending.
        List<ChatMessage> found = query("unique_id = ?", new String[] { uniqueId }, "1");
        return found.isEmpty() ? null : found.get(0);
    }

    public void deleteMessage(String uniqueId) {
        // Removes every row that shares this unique id.
        getWritableDatabase().delete("messages", "unique_id = ?", new String[] { uniqueId });
    }

    /**
     * Records when the message with this unique id was read.
     */
    public void saveReadDate(String uniqueId, Date readDate) {
        ContentValues cv = new ContentValues();
        cv.put("read_date", readDate == null ? null : readDate.getTime());
        getWritableDatabase().update("messages", cv, "unique_id = ?", new String[] { uniqueId });
    }

    public void clearMessages(String containerId) {
        getWritableDatabase().delete("messages", "container_id = ?", new String[] { containerId });
    }

    /**
     * Deletes every stored message.
     */
    public void deleteAllMessages() {
        getWritableDatabase().delete("messages", null, null);
        AppLog.info(TAG, "all messages deleted");
    }

    /**
     * The newest messages of a conversation, oldest first; a limit of 0 or less gives one page.
     */
    public List<ChatMessage> loadMessages(String containerId, int limit) {
        return loadNewest("container_id = ?", new String[] { containerId }, limit);
    }

    /**
     * The page of messages just older than the given row id, oldest first.
     */
    public List<ChatMessage> loadMessagesBefore(String containerId, int id) {
        // Example: with id 120 and rows 1 to 119 in the conversation, rows 100 to 119 come back,
        // 100 first.
        return loadNewest("container_id = ? AND id < ?", new String[] { containerId, String.valueOf(id) }, 0);
    }

    private List<ChatMessage> loadNewest(String where, String[] args, int limit) {
        // A limit of 0 or less becomes PAGE_SIZE, so loadMessagesBefore returns at most 20 rows.
        List<ChatMessage> messages = query(where, args, String.valueOf(limit > 0 ? limit : PAGE_SIZE));
        // query returns newest first; reversing gives display order.
        Collections.reverse(messages);
        return messages;
    }

    private List<ChatMessage> query(String where, String[] args, String limit) {
        ArrayList<ChatMessage> messages = new ArrayList<ChatMessage>();
        // Row ids grow with each insert (AUTOINCREMENT), so id DESC lists the latest stored
        // messages first.
        Cursor c = getReadableDatabase().query("messages", COLUMNS, where, args, null, null, "id DESC", limit);
        try {
            while (c.moveToNext()) {
                ChatMessage m = new ChatMessage();
                m.id = c.getInt(0);
                m.containerId = c.getString(1);
                m.uniqueId = c.getString(2);
                m.isVoice = c.getInt(3) != 0;
                m.deleted = c.getInt(4) != 0;
                m.text = c.getString(5);
                m.username = c.getString(6);
                m.deviceId = c.getString(7);
                m.fileKey = c.getString(8);
                m.extraKey = c.getString(9);
                // isNull is checked first because getLong on a NULL gives 0, which would become a
                // date at the epoch.
                m.readDate = c.isNull(10) ? null : new Date(c.getLong(10));
                m.sentDate = c.isNull(11) ? null : new Date(c.getLong(11));
                m.mediaType = c.getString(12);
                messages.add(m);
            }
        } finally {
            // The finally block closes the cursor even when reading a row throws.
            c.close();
        }
        return messages;
    }
}
