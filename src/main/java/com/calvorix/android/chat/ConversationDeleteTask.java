package com.calvorix.android.chat;

/**
 * Deletes a message from a conversation and always counts it as unread when doing so.
 */
final class ConversationDeleteTask implements Runnable
{
	final ChatConversation conversation;
	final ChatMessage message;

	/**
	 * run reads message.uniqueId, so message must be non-null whenever conversation is.
	 */
	ConversationDeleteTask( ChatConversation conversation, ChatMessage message )
	{
		this.conversation = conversation;
		this.message = message;
	}

	@Override
	public void run()
	{
		// A null conversation makes this a no-op.
		if( conversation != null )
			conversation.deleteMessage( message.uniqueId, false );
	}
}
