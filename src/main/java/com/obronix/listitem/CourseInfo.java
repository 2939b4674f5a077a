package com.obronix.listitem;

import java.util.List;

/**
 * Plain course data with public fields.
 */
public class CourseInfo {

	public String coverUrl;
	public String courseCode;
	public String description;
	public String courseName;
	public int lessonCount;
	public List<MaterialInfo> materials;
	public List<Chapter> chapters;

}
