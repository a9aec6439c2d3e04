/*
 * Checks the JSON push form of a chat message and the duplicate check. toJson writes the sender's
 * username under "u" and the device id under "de", and adds the read, delete and file keys only
 * when the Message has them set. toXmppMessage rebuilds a Smack Message from that JSON, and
 * toChatMessage maps it onto ChatMessage fields. hasDisplayableContent decides which received
 * messages are shown. isDuplicate reports a text message seen a second time, but lets through one
 * that carries a read date.
 */
package com.calvorix.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Date;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The push wire form of a chat message (JSON in and out) and the duplicate check that
 * consumeMessage applies to every pushed message.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageUtilsTest {

    /**
     * Builds a message the way the sending side fills it: the id property "i", the sender's
     * username and the body. Every call uses the same id "id-1", so tests that read uniqueId
     * expect that value.
     */
    private static Message outgoing(String body) {
        Message m = new Message();
        m.setProperty("i", "id-1");
        m.setProperty("username", "alice");
        m.setBody(body);
        return m;
    }

    @Test
    public void textMessageSurvivesTheWireForm() throws Exception {
        // toJson takes the body text and the device id as arguments besides the Message; the
        // device id "1001" comes back under "de".
        JSONObject json = MessageUtils.toJson(outgoing("hello :)"), "hello :)", "1001");
        assertEquals("alice", json.getString("u"));
        assertEquals("1001", json.getString("de"));
        // A plain text message must carry none of the delete, read or file keys, so nothing marks
        // it as a control or media message.
        assertFalse(json.has("d") || json.has("r") || json.has("vc"));

        // Going through toString and a fresh JSONObject reproduces the string a push delivers, so
        // the round trip cannot rely on the same JSON object being reused.
        Message in = MessageUtils.toXmppMessage(new JSONObject(json.toString()));
        assertTrue(MessageUtils.hasDisplayableContent(in));
        ChatMessage msg = MessageUtils.toChatMessage(in);
        assertEquals("alice", msg.username);
        assertEquals("id-1", msg.uniqueId);
        assertEquals("hello :)", msg.text);
        assertEquals("1001", msg.deviceId);
        assertFalse(msg.deleted || msg.isVoice);
        assertNull(msg.readDate);
    }

    @Test
    public void controlAndPhotoMarkersSurviveTheWireForm() throws Exception {
        Message read = outgoing("r");
        // The "r" property holds epoch milliseconds as a string; toChatMessage parses it into
        // readDate, so the same long value must come back as a Date.
        read.setProperty("r", "1700000000000");
        ChatMessage r = MessageUtils.toChatMessage(MessageUtils.toXmppMessage(MessageUtils.toJson(read, "r", "1001")));
        assertEquals(new Date(1700000000000L), r.readDate);

        Message delete = outgoing("d");
        // The delete marker is a boolean property, unlike the string-valued read marker.
        delete.setProperty("d", true);
        assertTrue(MessageUtils.toChatMessage(MessageUtils.toXmppMessage(MessageUtils.toJson(delete, "d", "1001"))).deleted);

        Message photo = outgoing("          ");
        photo.setProperty("vc", "p_1001_x.jpg");
        Message received = MessageUtils.toXmppMessage(MessageUtils.toJson(photo, "          ", "1001"));
        // the senders' ten spaces count as content; only an empty body has nothing to show
        assertTrue(MessageUtils.hasDisplayableContent(received));
        // The file key sent under "vc" lands in fileKey, yet isVoice stays false, because voice is
        // flagged separately by "v".
        ChatMessage p = MessageUtils.toChatMessage(received);
        assertEquals("p_1001_x.jpg", p.fileKey);
        assertFalse(p.isVoice);

        // a live voice message: Base64 audio flagged "v", exempt from the duplicate check
        Message voice = outgoing("AAAA");
        voice.setProperty("v", "v");
        assertTrue(MessageUtils.toChatMessage(MessageUtils.toXmppMessage(MessageUtils.toJson(voice, "AAAA", "1001"))).isVoice);

        // An empty body is passed both in the Message and as the body text argument; that is the
        // case hasDisplayableContent rejects.
        Message empty = MessageUtils.toXmppMessage(MessageUtils.toJson(outgoing(""), "", "1001"));
        assertFalse(MessageUtils.hasDisplayableContent(empty));
        Message noUser = outgoing("hello");
        // Without a username property the message is not shown either, even though its body is not
        // empty.
        noUser.deleteProperty("username");
        assertFalse(MessageUtils.hasDisplayableContent(noUser));
    }

    @Test
    public void onlyRepeatedTextMessagesAreDuplicates() {
        Context context = RuntimeEnvironment.getApplication();
        ChatMessage msg = new ChatMessage();
        msg.deviceId = "2002";
        // A nanoTime suffix makes the id new on every run, so an id remembered by an earlier test
        // in the same process cannot make the first call report a duplicate.
        msg.uniqueId = "dup-" + System.nanoTime();
        msg.text = "hi";
        assertFalse(MessageUtils.isDuplicate(context, msg));
        assertTrue(MessageUtils.isDuplicate(context, msg));

        // With readDate set, the same id passes the check, so read receipts for a message whose id
        // was already seen are never dropped.
        msg.readDate = new Date();
        assertFalse(MessageUtils.isDuplicate(context, msg));
    }
}
