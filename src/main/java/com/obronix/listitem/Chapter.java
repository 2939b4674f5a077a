package com.obronix.listitem;

/**
 * Plain data of one of a teacher's classrooms with public fields.
 */
public class Chapter {

	/**
	 * Filled from ClassRoomID, ClassRoomName and RoomImgUrl by TeacherRoomListHandler.
	 */
	public int id;
	public String name;
	public String imageUrl;
}
