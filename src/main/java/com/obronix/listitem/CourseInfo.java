package com.obronix.listitem;

import java.util.List;

/**
 * Plain teacher detail data with public fields.
 */
public class CourseInfo {

	public String coverUrl;
	public String teacherName;
	public String headImgUrl;
	public String introduction;
	public int teachLevel;
	public List<MaterialInfo> images;
	public List<Chapter> rooms;

}
