/*
 * Exercises the message store singleton on a Robolectric runtime. It saves 25 messages in one
 * container and one in another, then checks paged loading, loading older messages by id, read-date
 * updates and single deletion. It then re-fetches the singleton and checks clearing one container
 * and deleting everything. The steps must run in this order, because later assertions rely on the
 * rows and ids saved earlier in the same method.
 */
package com.calvorix.android.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvorix.android.chat.ChatMessage;

import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageStoreTest {

    /**
     * Builds an unsaved message whose text is derived from its unique id, so a loaded row can be
     * matched to its source; uniqueId a24 gives text "text a24".
     */
    private static ChatMessage message(String containerId, String uniqueId) {
        ChatMessage m = new ChatMessage();
        m.containerId = containerId;
        m.uniqueId = uniqueId;
        m.text = "text " + uniqueId;
        m.username = "ann";
        m.sentDate = new Date();
        return m;
    }

    @Test
    public void keepsLoadsPagesAndDeletesMessages() {
        MessageStore.clear(); // a singleton of an earlier test holds that test's closed database
        MessageStore store = MessageStore.getInstance();
        for (int i = 0; i < 25; i++) {
            store.saveMessage(message("me_a", "a" + i));
        }
        ChatMessage other = message("me_b", "b0");
        other.fileKey = "vc_1.3gp";
        store.saveMessage(other);
        // Saving writes the new row id back onto the passed object, which is why its id is
        // positive afterwards.
        assertTrue(other.id > 0);

        // newest page first, oldest of it on top; then the older rest
        List<ChatMessage> page = store.loadMessages("me_a", 0);
        // With limit 0 the first page holds 20 of the 25 rows: the newest twenty, a5 through a24,
        // ordered oldest first, which leaves a0 to a4 for the next page.
        assertEquals(20, page.size());
        assertEquals("a5", page.get(0).uniqueId);
        assertEquals("text a24", page.get(19).text);
        // Paging backwards takes the id of the oldest shown row as an exclusive bound, so the five
        // rows a0 to a4 come back, and asking before a0 yields nothing.
        List<ChatMessage> older = store.loadMessagesBefore("me_a", page.get(0).id);
        assertEquals(5, older.size());
        assertEquals("a0", older.get(0).uniqueId);
        assertEquals(0, store.loadMessagesBefore("me_a", older.get(0).id).size());
        // A positive limit caps the page size, here to 3 rows.
        assertEquals(3, store.loadMessages("me_a", 3).size());

        Date read = new Date(1234567L);
        store.saveReadDate("a24", read);
        assertEquals(read, store.getMessage("a24").readDate);
        store.deleteMessage("a24");
        assertNull(store.getMessage("a24"));

        // Clearing and re-getting the singleton makes the following checks go through a fresh
        // instance over the stored data rather than earlier in-memory state.
        MessageStore.clear();
        store = MessageStore.getInstance();
        store.clearMessages("me_a");
        assertEquals(0, store.loadMessages("me_a", 0).size());
        // Clearing one container leaves the other container's message in place, file key included.
        assertEquals("vc_1.3gp", store.getMessage("b0").fileKey);
        store.deleteAllMessages();
        assertNull(store.getMessage("b0"));
    }
}
