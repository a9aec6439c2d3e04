package com.calvorix.android.chat;

/**
 * Records the read date that a read receipt carries for its message.
 */
final class ConversationReadDateTask implements Runnable
{
	final ChatConversation conversation;
	final ChatMessage message;

	/**
	 * run reads message.uniqueId and message.readDate, so message must be non-null whenever
	 * conversation is.
	 */
	ConversationReadDateTask( ChatConversation conversation, ChatMessage message )
	{
		this.conversation = conversation;
		this.message = message;
	}

	@Override
	public void run()
	{
		// A null conversation makes this a no-op.
		if( conversation != null )
			conversation.saveLastActivity( message.uniqueId, message.readDate );
	}
}
