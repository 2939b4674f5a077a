/*
 * Runs one classroom session on the client side. It receives classroom events through the native
 * callbacks it registers with JNICallbackService, keeps the live board drawing, the chat log, the
 * pen, the page counters and the answer state, and forwards display work to the attached
 * RoomActivity. The newest page is built in pageDrawing as strokes, text and images arrive, while
 * older pages sit in per-page files and are read into otherPageDrawing when navigation moves to
 * them. onRefresh writes the live page to its file before starting a new one. Outbound actions
 * such as chat, flowers, hang-up, audio and screen sharing go straight to JNI. UI calls are
 * skipped while no activity is set.
 */
package com.obronix.course;

import android.graphics.Color;

import com.obronix.app.TeachOnLineApplication;
import com.obronix.file.BoardSerializer;
import com.obronix.listener.BoardVisibilityListener;
import com.obronix.listener.CourseStateListener;
import com.obronix.listener.ObjectListener;
import com.obronix.listener.PageSelectListener;
import com.obronix.listener.PenListener;
import com.obronix.listener.PlaybackListener;
import com.obronix.listener.PointerListener;
import com.obronix.listener.RefreshListener;
import com.obronix.listener.SeekListener;
import com.obronix.listener.StrokeListener;
import com.obronix.listener.SubmitListener;
import com.obronix.listener.TextListener;
import com.obronix.listener.ToggleListener;
import com.obronix.listitem.ChatLine;
import com.obronix.listitem.Classroom;
import com.obronix.listitem.ClassroomDrawing;
import com.obronix.listitem.DrawPoint;
import com.obronix.listitem.ImageAnnotation;
import com.obronix.listitem.ImageElement;
import com.obronix.listitem.PaintStyle;
import com.obronix.listitem.Stroke;
import com.obronix.net.ClassroomApi;
import com.obronix.net.ImageCache;
import com.obronix.ndk.CPoint;
import com.obronix.ndk.JNI;
import com.obronix.ndk.JNICallbackService;
import com.obronix.ui.RoomActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class TeachRoomController implements CourseStateListener,
		PageSelectListener, PlaybackListener, SeekListener,
		PointerListener, ObjectListener,
        RefreshListener, SubmitListener,
		TextListener, ToggleListener, PenListener,
		StrokeListener, BoardVisibilityListener {
	
	private Classroom roomInfo;
	
	/**
	 * Chat log in call order, holding both lines sent through sendText and lines received in
	 * onTextMessage. getChatMessages returns this same list.
	 */
	private List<ChatLine> chatMessages;
	
	/**
	 * Zero-based index of the newest page, whose content lives in pageDrawing rather than in a
	 * page file. onRecordInfo sets it and onRefresh increases it.
	 */
	int latestPage;
	
	/**
	 * Zero-based page being shown. Events give page numbers counting from one, so they set this to
	 * the number minus one.
	 */
	private int currentPage;
	
	/**
	 * File index that onRefresh saves pageDrawing to; it is kept equal to latestPage.
	 */
	private int pageIndex;
	
	private RoomActivity activity;
	
	/**
	 * Null until first needed or after onErase; the code that needs it then creates a default with
	 * copyPen(null).
	 */
	private PaintStyle pen;
	
	ClassroomDrawing pageDrawing;
	
	/**
	 * Scratch drawing reused for every older page read back from its file, so at most one such
	 * page is held at a time.
	 */
	private ClassroomDrawing otherPageDrawing;
	
	/**
	 * -1 when idle, otherwise the last reported answer state (1 or 2).
	 */
	private int answerState = -1;
	
	/**
	 * True after setAudioOpen(true), in which case endAnswer and onAskQuestion(0) leave answer
	 * audio on.
	 */
	private boolean audioOpen = false;
	
	/**
	 * PageLoadCallback replaces this list when the page list arrives, and DrawingLoadCallback
	 * reads its entries by index.
	 */
	List<DrawPoint> pageList = new ArrayList<DrawPoint>();
	/**
	 * Board size from onBoardSize; both stay zero until that event arrives.
	 */
	int width;
	int height;
	
	private TeachRoomController(Classroom roomInfo) {
		JNI.loginClassRoom("0.0.0.0", 0, roomInfo.classRoomId);
		
		this.roomInfo = roomInfo;
		this.latestPage = 0;
		this.chatMessages = new ArrayList<ChatLine>();
		this.pageDrawing = new ClassroomDrawing();
		this.otherPageDrawing = new ClassroomDrawing();
	}
	
	/******** public methods ********/
	
	public void setShareScreen(boolean agree) {
		JNI.replyShareScreen(agree);
	}
	
    /**
     * Closes answer audio only when the user did not open it, so an explicit setAudioOpen(true)
     * survives the end of an answer.
     */
    public void endAnswer() {
        JNI.answerEnd();
        if(!audioOpen) {
            JNI.openAudioAnswer(false);
        }
    }
    
    public void hangUp() {
		JNI.hungUp(roomInfo.teacherId);
    }
    
    public void setAudioOpen(boolean audioOpen) {
        this.audioOpen = audioOpen;
        JNI.openAudioAnswer(audioOpen);
    }
    
    public void sendFlower() {
        JNI.sendFlowerMessage(roomInfo.teacherId, roomInfo.classRoomId, (short) 1,
                (short) 1);
    }
    
    public void sendText(String msg) {
		JNI.sendTextMessage(1, msg);
		
		// Local time as hours, minutes and seconds, for example 14:05:09.
		String str = new SimpleDateFormat("HH:mm:ss").format(new Date(System
				.currentTimeMillis()));
		// Own messages are recorded locally, because onTextMessage only records messages that arrive
		// from the server.
		chatMessages.add(new ChatLine("我", msg, str));
    }
    
    public void leaveRoom() {
        JNI.loginOutClassRoom();
        TeachOnLineApplication.onLeaveRoom();
    }
    
    /**
     * Registers this one object for every native callback type. unregisterListeners clears each of
     * the same slots with null.
     */
    public void registerListeners() {
	    JNICallbackService.setOnLoginTeachSvrListener(this);// 登录教学服务器返回回调接口
        JNICallbackService.setOnTeachByTeacherCtrlListener(this);// 课堂指令回调函数
        JNICallbackService.setOnTeachByTeacherDataListener(this);// 课堂数据通信回调函数
        JNICallbackService.setOnDrawImageListener(this);// 显示板书回调函数
        JNICallbackService.setOnAskQuestionListener(this);// 老师提问回答回调函数
        JNICallbackService.setOnShareScreenListener(this);// 屏幕共享通知回调接口
        JNICallbackService.setOnShareFileListener(this);// 共享文件列表回调函数
        JNICallbackService.setOnClassListener(this);// 课程状态改变回调函数
        JNICallbackService.setOnBBStateListener(this);// 黑板状态回调函数
        JNICallbackService.setOnNewPageListener(this);// 增加新页回调函数
        JNICallbackService.setOnRecvTextMsgListener(this);// 文字接收
        JNICallbackService.setOnAudioListener(this);// 音频回调函数
    }
	
	public void unregisterListeners() {
        JNICallbackService.setOnLoginTeachSvrListener(null);// 登录教学服务器返回回调接口
        JNICallbackService.setOnTeachByTeacherCtrlListener(null);// 课堂指令回调函数
        JNICallbackService.setOnTeachByTeacherDataListener(null);// 课堂数据通信回调函数
        JNICallbackService.setOnDrawImageListener(null);// 显示板书回调函数
        JNICallbackService.setOnAskQuestionListener(null);// 老师提问回答回调函数
        JNICallbackService.setOnShareScreenListener(null);// 屏幕共享通知回调接口
        JNICallbackService.setOnShareFileListener(null);// 共享文件列表回调函数
        JNICallbackService.setOnClassListener(null);// 课程状态改变回调函数
        JNICallbackService.setOnBBStateListener(null);// 黑板状态回调函数
        JNICallbackService.setOnNewPageListener(null);// 增加新页回调函数
        JNICallbackService.setOnRecvTextMsgListener(null);// 文字接收
        JNICallbackService.setOnAudioListener(null);// 音频回调函数
	}
	
	/**
	 * Create a new TeachRoomController for the given room.
	 * @param roomInfo - 当前课堂信息
	 * @return a newly created TeachRoomController
	 */
	public static TeachRoomController create(final Classroom roomInfo) {
		// Null is rejected here because the constructor reads roomInfo.classRoomId before anything
		// else.
		if (roomInfo == null)
			throw new IllegalArgumentException();
		return new TeachRoomController(roomInfo);
	}
	
	/**
	 * Create a copy of {@link TeachRoomController#pen}.
	 * @param pen the object to be copied, or null for a default one. 
	 * @return a newly copied Pen object.
	 */
	private static PaintStyle copyPen(final PaintStyle pen) {
		// A new object is returned even when pen is non-null, carrying over only stroke width and
		// color. Callers can therefore change it without touching the PaintStyle that earlier
		// strokes and annotations were built with.
		final PaintStyle clone = new PaintStyle();
		if (pen != null) {
			clone.setStrokeWidth(pen.getStrokeWidth());
			clone.setColor(pen.getColor());
		}
		return clone;
	}

	/**
	 * Load the board from the existing board-file.
	 * @param page       当前页码
	 * @param cdrawing   当前页绘图
	 */
	private boolean loadDrawing(final int page, final ClassroomDrawing cdrawing) {
		// Uses the same page-to-file mapping as saveDrawing.
		File file = TeachOnLineApplication.getPageFile(page);
		FileInputStream bfis = null;
		boolean result = false;
		try {
			// The drawing is cleared before the file is opened, so a missing or unreadable file
			// leaves it empty instead of showing the previous page, and the result is false.
			if (cdrawing != null)
				cdrawing.clear();
			
			bfis = new FileInputStream(file);
			BoardSerializer.readBoard(bfis, cdrawing);
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (bfis != null)
					bfis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
	@Override
	public void onFinish() {
        if(activity != null) {
            activity.showAnswerEndToast();
        }
	}

	@Override
	public void onAskQuestion(int state) {
	    // State 0 ends questioning: answer audio is switched off unless the user opened it, and
	    // answerState goes back to -1. Any state other than 0, 1 or 2 leaves answerState unchanged
	    // but still reaches the activity.
	    if(state==0) {
	        if(!audioOpen)
                JNI.openAudioAnswer(false);
	        answerState = -1;
		}
	    else if(state==1) {
	        answerState = 1;
	    }
	    else if(state==2) {
	        answerState = 2;
	    }

        if(activity!=null) {
            activity.onQuestionStatus(state);
        }
	}


	@Override
	public void onBoardSize(int width, int height) {
		this.width = width;
		this.height = height;
        pageDrawing.setPageCount(this.height);
        pageDrawing.setCanvasHeight(this.width);
	}

	@Override
	public void onRecordInfo(int pageCount, int lineWidth, int lineColor) {
		// pageCount counts from one and page fields count from zero, so pageCount 3 makes page index
		// 2 the latest and the current page.
		latestPage = pageCount - 1;
		pageIndex = latestPage;
		
	    currentPage = latestPage;
		pageDrawing.setCanvasWidth(latestPage);
		
		if (pen == null)
			pen = copyPen(null);
		// lineColor carries red in its low byte, green in the next byte and blue in the third, and
		// alpha is forced to opaque. For example, 0x0000FF gives red 255, green 0 and blue 0,
		// which is opaque red.
		int color = Color.argb(0xFF, 0xFF & lineColor, (0xFF00 & lineColor) >> 8,
				(0xFF0000 & lineColor) >> 16);
		pen.setColor(color);
		if(activity!=null)
		    activity.showPage(currentPage, pageDrawing);
		
		// PageLoadCallback handles the fetched list and loads each listed page's drawing file.
		ClassroomApi.fetchPages(roomInfo.classRoomId, roomInfo.teacherId, new PageLoadCallback(this));
	}


    @Override
    public void onMoveImage(int id, int x, int y,
            int width, int height) {
        // An unknown id leaves the drawing unchanged, but the board is still made visible.
        ImageElement image = pageDrawing.findText(id);
        if (image != null) {
            image.setBounds(x, y, width, height);
        }
        
        onBoardVisible(true);
    }


	@Override
	public void onAddImage(int id, int x, int y, int sizeX, int sizeY, String path) {
		// The element is added only in ShapeAddCallback, after the bitmap fetch succeeds.
		ImageCache.fetchBitmap(path, new ShapeAddCallback(this, id, x, y, sizeX, sizeY, path));
	}


    @Override
    public void onStudentCount(int studentCount, int studentId, String studentName) {
        if (activity != null) {
            activity.showEnterClassroomToast(studentCount, studentId, studentName);
        }
    }


	@Override
	public void onTeachServerLogin(int tagResult, String tag) {
		if (activity != null) {
			activity.onLessonEnd(tagResult, tag);
		}
	}
	
    public void setActivity(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onText(String info) {
        if(activity!=null)
            activity.showFileShareDialog(info);
    }


    @Override
    public void onTextData(String text, int x, int y, int width, int height, int textSize) {
        if(pen==null)
            pen = copyPen(null);
        pageDrawing.addImage(new ImageAnnotation(text, x, y, width, height, textSize, pen));
        onBoardVisible(false);
    }


    @Override
    public void onTextMessage(String userName, int msgType, String msg, String time) {
        // The sender comes first and the text second, as in sendText.
        chatMessages.add(new ChatLine(userName, msg, time));
        
        if(activity!=null) {
            activity.onChatMessage(userName, msgType, msg, time);
        }
    }


    @Override
    public void onStrokes(Vector<CPoint> samples) {
        if(pen==null)
            pen = copyPen(null);
        pageDrawing.addStroke(new Stroke(pen, samples));
        onBoardVisible(false);
    }


    @Override
    public void onToggle(boolean open) {
        if(activity!=null) {
            activity.showScreenShareDialog(open);
        }
        
    }


    /**
     * 通知举手处理结果
     */
    @Override
    public void onAnswerSelected(boolean isMe, String name) {
		// Answer audio is opened only when this user was picked, the last question state was 1,
		// and the user has not already opened audio.
		if (isMe) {
			if (answerState == 1) {
				if (!audioOpen)
					JNI.openAudioAnswer(true);
			}
		} else { // does not matter whether status == 1 or 2
			
		}
        if(activity!=null)
            activity.onTeacherSelected(isMe, name);
    }


	@Override
	public void onReset() {
		// Returns the view to the latest page, shown from the live drawing.
		currentPage = latestPage;
		if (activity != null)
			activity.showPage(currentPage, pageDrawing);
	}
	
	@Override
	public void onFlowerResult(int grade) {
		if (activity != null) {
			activity.showFlowerResult(grade);
		}
	}


	@Override
	public void onAudioCall(int optType) {
		if(activity!=null)
			activity.showVoiceDialog(optType);
	}

	@Override
	public void onColor(int red, int green, int blue) {
		int color = Color.argb(0xFF, red, green, blue);
		// Copies the pen before changing it, so the PaintStyle object used by earlier strokes is
		// left unchanged.
		pen = copyPen(pen);
		pen.setColor(color);
	}


    @Override
    public void onBoardVisible(boolean visible) {
        if(activity!=null)
            activity.setBlackBoardVisible(visible);
        
    }

    @Override
    public void onRefresh() {
        // the page advances even when saving fails
        saveDrawing(pageIndex, pageDrawing);
        this.latestPage++;
        this.pageIndex = latestPage;
        this.currentPage = latestPage;
        pageDrawing.clear();
        if(this.activity!=null)
            activity.refreshPage(pageDrawing);
    }
    
	/**
	 * Save the given board to its page file, return <code>true</code> if success.
	 * @param pageIndex 
	 * @param cdrawing 
	 * @return <code>true</code> if save operation success.
	 */
    private boolean saveDrawing(final int pageIndex, final ClassroomDrawing cdrawing) {
		// FileOutputStream replaces any earlier content of this page's file, and any exception
		// during the write makes the result false.
		final File file = TeachOnLineApplication.getPageFile(pageIndex);
		FileOutputStream fos = null;
		boolean result = false;
		try {
			fos = new FileOutputStream(file);
			BoardSerializer.writeBoard(fos, cdrawing);
			fos.flush();
			result = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (fos != null)
					fos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
		return result;
	}

    @Override
    public void onPageSwitch(int page) {
        // Page 1 loads file index 0.
        currentPage = page - 1;
        loadDrawing(currentPage, otherPageDrawing);
        if(activity!=null)
            activity.showPage(currentPage, otherPageDrawing);
    }

    @Override
    public void onErase() {
        // Dropping the pen means the next stroke, text or record event starts from a default style
        // rather than the color and width set before.
        pen = null;
        pageDrawing.clear();
        onBoardVisible(false);
        
    }

    @Override
    public void onWidth(int width) {
        // Copies before changing, as in onColor, so the PaintStyle object used by earlier strokes
        // keeps its width.
        pen = copyPen(pen);
        pen.setStrokeWidth(width);
    }

    @Override
    public void onRemoveImage(int textId) {
        pageDrawing.removeText(textId);
        onBoardVisible(false);
    }

    @Override
    public void onClassState(int status) {
        if(activity!=null)
            activity.onClassStatusChanged(status);
    }


    public ClassroomDrawing previousPageDrawing() {
        // The decrement is unconditional, so the index stays at zero or above only when
        // hasPreviousPage was checked first.
        currentPage --;
        loadDrawing(currentPage, otherPageDrawing);
        return otherPageDrawing;
    }
    
    public ClassroomDrawing nextPageDrawing() {
        // On reaching latestPage the live drawing is returned instead of the file copy, because
        // the newest page's content is held in pageDrawing.
        currentPage ++;
        loadDrawing(currentPage, otherPageDrawing);
        if(currentPage == latestPage)
            return pageDrawing;
        return otherPageDrawing;
    }


    @Override
    public void onUndo() {
        // Undo acts on the live page even while an older page is being shown.
        pageDrawing.undoLast();
        onBoardVisible(false);
    }


    @Override
    public void onPageScroll(int page) {
        currentPage = page - 1;
        // As in nextPageDrawing, the latest page is shown from the live drawing and only older
        // pages are read from their files.
        if (currentPage == latestPage) {
            if (activity != null) {
                activity.showPage(currentPage, pageDrawing);
            }
        } else {
            loadDrawing(currentPage, otherPageDrawing);
            if (activity != null) {
                activity.showPage(currentPage, otherPageDrawing);
            }
        }
    }
    
    public List<ChatLine> getChatMessages() {
        return chatMessages;
    }
    
    public int getCurrentPage() {
        return currentPage;
    }
    
    public int getLatestPage() {
        return latestPage;
    }
    
    public int getAnswerState() {
        return answerState;
    }
    
    /**
     * Together with hasNextPage this bounds navigation to 0..latestPage. For example, with
     * latestPage 2 and currentPage 2, only hasPreviousPage is true.
     */
    public boolean hasPreviousPage() {
        return currentPage > 0;
    }
    
    public boolean hasNextPage() {
        return currentPage < latestPage;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

}
