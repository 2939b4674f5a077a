package com.obronix.listitem;

import java.io.Serializable;

/**
 * Plain classroom data with public fields, as ClassRoomListHandler reads it; travels in Intents.
 * classType 0 marks the demo room.
 */
public class Classroom implements Serializable {

	/**
	 * Fixed, so a Classroom put in an Intent reads back as the same class.
	 */
	private static final long serialVersionUID = 1L;

	public int classRoomId;
	public int teacherId;
	public String classRoomName;
	public String teacherName;
	public String roomDescription;
	public String roomImgUrl;
	public String headImgUrl;
	public int totalPeriod;
	public String classTopics;
	public int usedPeriod;
	public int roomStatus;
	public int teachLevel;
	/**
	 * Only 1 lets a signed-in user enter; 0 shows the apply icon.
	 */
	public int isAttend;
	public String classTime;
	public int classType;
}
