package com.obronix.listitem;

 /**
  * Plain material data with public fields.
  */
 public class MaterialInfo {
		public String url;
		public String title;
    	public String mimeType;
    	public int duration;
	}
