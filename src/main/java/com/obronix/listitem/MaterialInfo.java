package com.obronix.listitem;

 /**
  * Plain data of one of a teacher's images (its url and title), with public fields.
  */
 public class MaterialInfo {
		public String url;
		public String title;
    	public String mimeType;
    	public int duration;
	}
