package com.obronix.listitem;

/**
 * Plain leave-message data with public fields, as MessageListHandler reads it.
 */
public class ChatMessage {

	public int id;
	public int roomId;
	public int teacherId;
	public int studentId;
	public String roomName;
	public String teacherName;
	public String studentName;
	/**
	 * A question and its answer each carry their own type and time.
	 */
	public String question;
	public int questionType;
	public String questionTime;
	public String answer;
	public int answerType;
	public String answerTime;
	public int muType;
}
