package com.calvorix.android.chat;

/**
 * Stores a message as received from the other side, not as sent by the user.
 */
final class ConversationMessageTask implements Runnable
{
	final ChatConversation conversation;
	final ChatMessage message;

	ConversationMessageTask( ChatConversation conversation, ChatMessage message )
	{
		this.conversation = conversation;
		this.message = message;
	}

	@Override
	public void run()
	{
		// Passing false makes sendMessage bump the unread count.
		conversation.sendMessage( message, false );
	}
}
