/*
 * Holds a classroom drawing: strokes, text elements, images, canvas size and page count. Each
 * added stroke or image is also logged in operationTypes, 0 for a stroke and 1 for an image, so
 * undoLast can remove the most recent one. Texts are not logged and take no part in undo.
 */
package com.obronix.listitem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassroomDrawing implements Serializable {


	private int canvasWidth;
	private int canvasHeight;
	private int pageCount;

	private List<Stroke> strokes;
	private List<ImageElement> texts;
	private List<ImageAnnotation> images;
	
	private List<Integer> operationTypes;//操作的类型（用于撤销）
	
	public ClassroomDrawing() {
		this.strokes = new ArrayList<Stroke>();
		this.texts = new ArrayList<ImageElement>();
		this.images = new ArrayList<ImageAnnotation>();
		operationTypes = new ArrayList<Integer>();
	}

	public List<Stroke> getStrokes() {
		return strokes;
	}
	
	public void setCanvasWidth(int width) {
		this.canvasWidth = width;
	}

	public void addText(ImageElement text) {
		if (text != null) {
			this.texts.add(text);
		}
	}

	public void addImage(ImageAnnotation image) {
		if (image != null) {
			this.images.add(image);
			
			operationTypes.add(1);//操作的类型（用于撤销）
		}
	}
	
	public void addStroke(Stroke stroke) {
		if (stroke != null) {
			this.strokes.add(stroke);
			
			operationTypes.add(0);
		}
	}

	/**
	 * Appends the other drawing's strokes, texts and images and takes over its canvas size and
	 * page count, but adds no entries to operationTypes. Returns false only for null.
	 */
	public boolean mergeFrom(ClassroomDrawing drawing) {
		if (drawing == null) {
			return false;
		}
		this.strokes.addAll(drawing.strokes);
		this.texts.addAll(drawing.texts);
		this.images.addAll(drawing.images);
		this.canvasWidth = drawing.canvasWidth;
		this.pageCount = drawing.pageCount;
		this.canvasHeight = drawing.canvasHeight;
		return true;
	}

	public List<ImageAnnotation> getImages() {
		return images;
	}

	public void setCanvasHeight(int height) {
		this.canvasHeight = height;
	}

	public List<ImageElement> getTexts() {
		return texts;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}
	
	public int getCanvasHeight() {
		return canvasHeight;
	}
	
	public ImageElement findText(int id) {
		for (int i = 0; i < texts.size(); i++) {
			ImageElement text = texts.get(i);
			if (id == text.id) {
				return text;
			}
		}
		return null;
	}
	
	public int getPageCount() {
		return pageCount;
	}
	
	/**
	 * Removes and returns the first text with this id, or returns null if none matches.
	 */
	public ImageElement removeText(int id) {
		for (int i = 0; i < texts.size(); i++) {
			int currentId = texts.get(i).id;
			if (id == currentId) {
				return this.texts.remove(i);
			}
		}
		return null;
	}
	
	//清空ClassroomDrawing
	public void clear(){
		strokes.clear();
		texts.clear();
		images.clear();
		
		operationTypes.clear();
	}
	
	//撤销上一个操作
	public void undoLast(){
		if (operationTypes.isEmpty()) {
			return;
		}
		// Worked case: after addStroke, addImage and addStroke the types are 0,1,0, so the first
		// undo removes the last stroke and the second removes the image.
		int type=operationTypes.get(operationTypes.size()-1);//操作的类型
		System.out.println("type"+type);
		if (type==0) {
			// If the matching list is already empty, the type entry stays, so later calls keep
			// stopping here.
			if (strokes.size()<=0) {
				return;
			}
			strokes.remove(strokes.size()-1);
		} else if (type==1) {
			if (images.size()<=0) {
				return;
			}
			images.remove(images.size()-1);
		}
		operationTypes.remove(operationTypes.size()-1);
	}
}
