package com.obronix.listitem;

/**
 * One line of the classroom chat: who sent it, what was said and when.
 */
public class ChatLine {

	private String senderName;
	private String content;
	private String time;

	/**
	 * No setters, so a line stays as made; any field may be null.
	 */
	public ChatLine(String senderName, String content, String time) {
		this.senderName = senderName;
		this.content = content;
		this.time = time;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getContent() {
		return content;
	}

	public String getTime() {
		return time;
	}
}
