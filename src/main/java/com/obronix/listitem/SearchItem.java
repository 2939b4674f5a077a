/*
 * Holds one history entry's text; setText returns this so creating and setting chain.
 */
package com.obronix.listitem;

/**
 * Autocomplete item
 * 
 */
public class SearchItem {
	private String unused="";
	private String text = "";
	

	public SearchItem setText(String text)
	{
		this.text=text;
		return this;
	}
	public String getText() {
		return text;
	}
	}
