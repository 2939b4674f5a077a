package com.obronix.listitem;

import java.io.Serializable;

/**
 * Plain course data with public fields, as CourseListHandler reads it; travels in Intents.
 */
public class CourseItem implements Serializable {

	/**
	 * Fixed, so a CourseItem put in an Intent reads back as the same class.
	 */
	private static final long serialVersionUID = 1L;

	public int id;
	public String teacherName;
	public String classRoomName;
	public String courseTopics;
	public String uploadDate;
	public String url;
	public int fileType;
	public String thumbImgUrl;
	public double price;
	public int isPay;
}
