package com.obronix.listitem;

import java.util.List;

/**
 * Plain teacher detail data with public fields.
 */
public class TeacherDetail {

	public String coverUrl;
	public String teacherName;
	public String headImgUrl;
	public String introduction;
	public int teachLevel;
	public List<TeacherImage> images;
	public List<TeacherRoom> rooms;

}
