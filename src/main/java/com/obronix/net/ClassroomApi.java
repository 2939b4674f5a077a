/*
 * Sends each classroom API call as an HTTP request through one shared asynchronous client and
 * hands the reply to a parser chosen for that call, which passes its result on to the caller's
 * listener. Each method builds its query or form fields, joins SERVER_URL with an endpoint path at
 * call time, and returns at once; the parser calls the listener later, when the reply has been
 * handled. The client is made once, when the class is first used, by newClient, which gives every
 * request a fresh HTTP context.
 */
package com.obronix.net;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;
import com.obronix.listener.PairResultListener;
import com.obronix.listener.ResultListener;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * The classroom web API. Every request goes through one client and its reply is read by the
 * parser in this package that fits it; the listener gets the parser's result.
 */
public class ClassroomApi {

	/**
	 * The API's address; RegisterActivity builds its register address from it too.
	 */
	public static String SERVER_URL = "http://api.service.example:8088";

	/**
	 * Built once for the class and shared by every method here; each request still gets its own
	 * context from newClient.
	 */
	private static AsyncHttpClient client = newClient();

	/**
	 * A client whose requests each run with a context of their own: loopj's shared one breaks
	 * requests that run at once (a screen that loads several), failing one with "Connection has
	 * been shut down". The image and page caches take theirs from here too.
	 */
	public static AsyncHttpClient newClient() {
		return new AsyncHttpClient() {
			@Override
			protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient,
					HttpContext httpContext, HttpUriRequest uriRequest, String contentType,
					ResponseHandlerInterface responseHandler, Context context) {
				// Only the context is replaced; every other argument passes unchanged to loopj's
				// own request builder.
				return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(), uriRequest,
						contentType, responseHandler, context);
			}
		};
	}

	public static void getCategories(ResultListener listener) {
		// The listener gets a list of PageInfo categories, each page holding the category id.
		client.get(SERVER_URL + "/ClassRoom/GetCategoryList", new CategoryListHandler(listener));
	}

	/**
	 * A category of -1 lists the classrooms of every category.
	 */
	public static void getClassrooms(int userId, int categoryId, int pageSize, int pageNum,
			PairResultListener listener) {
		// The arguments come as pageSize then pageNum, the reverse of loadClassrooms, so callers
		// must keep this order; pageNum picks which page of pageSize rooms comes back.
		RequestParams params = new RequestParams();
		params.put("UserID", userId);
		params.put("CategoryID", categoryId);
		params.put("PageSize", pageSize);
		params.put("PageNum", pageNum);
		client.get(SERVER_URL + "/ClassRoom/GetClassRoomList", params, new ClassRoomListHandler(listener));
	}

	public static void loadClassrooms(int categoryId, int pageNum, int pageSize,
			PairResultListener listener) {
		// Same endpoint and parser as getClassrooms but without UserID, and here pageNum comes
		// before pageSize in the arguments.
		RequestParams params = new RequestParams();
		params.put("CategoryID", categoryId);
		params.put("PageSize", pageSize);
		params.put("PageNum", pageNum);
		client.get(SERVER_URL + "/ClassRoom/GetClassRoomList", params, new ClassRoomListHandler(listener));
	}

	public static void getMyClassrooms(int userId, int pageSize, int pageNum,
			PairResultListener listener) {
		// Lists only the given user's rooms, paged the same way as getClassrooms.
		RequestParams params = new RequestParams();
		params.put("UserID", userId);
		params.put("PageSize", pageSize);
		params.put("PageNum", pageNum);
		client.get(SERVER_URL + "/ClassRoom/GetMyClassRoomList", params, new ClassRoomListHandler(listener));
	}

	public static void searchClassrooms(int userId, int pageSize, int pageNum, String key,
			PairResultListener listener) {
		// Key is the search text; loopj encodes GET parameters into the query string, so the
		// caller need not escape spaces or non-ASCII text.
		RequestParams params = new RequestParams();
		params.put("UserID", userId);
		params.put("PageSize", pageSize);
		params.put("PageNum", pageNum);
		params.put("Key", key);
		client.get(SERVER_URL + "/ClassRoom/SearchClassRoom", params, new ClassRoomListHandler(listener));
	}

	public static void resetPassword(String userName, ResultListener listener) {
		RequestParams params = new RequestParams();
		params.put("UserName", userName);
		// This reply goes to StatusHandler, not to the HeadStatusHandler that applyJoin and
		// sendMessage use.
		client.get(SERVER_URL + "/User/ResetPassword", params, new StatusHandler(listener));
	}

	public static void applyJoin(int userId, int classRoomId, int teacherId, ResultListener listener) {
		RequestParams params = new RequestParams();
		params.put("UserID", userId);
		params.put("ClassRoomID", classRoomId);
		params.put("TeacherID", teacherId);
		client.get(SERVER_URL + "/ClassRoom/ApplyClassRoom", params, new HeadStatusHandler(listener));
	}

	public static void applyClassroom(int userId, int classRoomId, int teacherId, ResultListener listener) {
		// Another name for applyJoin, sending the same request with the same arguments.
		applyJoin(userId, classRoomId, teacherId, listener);
	}

	public static void loadTeacherDetail(int teacherId, ResultListener listener) {
		RequestParams params = new RequestParams();
		params.put("TeacherID", teacherId);
		// The listener gets a single CourseInfo, not a list.
		client.get(SERVER_URL + "/Teacher/GetTeacherDetail", params, new TeacherDetailHandler(listener));
	}

	public static void loadCourseList(int classRoomId, ResultListener listener) {
		RequestParams params = new RequestParams();
		params.put("ClassRoomID", classRoomId);
		// Records reach the listener in the order the server sends them.
		client.get(SERVER_URL + "/ClassRoom/GetCourseRecordList", params, new CourseRecordHandler(listener));
	}

	public static void loadTeacherRooms(int teacherId, ResultListener listener) {
		RequestParams params = new RequestParams();
		params.put("TeacherID", teacherId);
		// Rooms come back as Chapters holding id, name and image address.
		client.get(SERVER_URL + "/Teacher/GetTeacherClassRoomList", params, new TeacherRoomListHandler(listener));
	}

	public static void getCourses(int classRoomId, int teacherId, int userId, ResultListener listener) {
		RequestParams params = new RequestParams();
		params.put("ClassRoomID", classRoomId);
		params.put("TeacherID", teacherId);
		params.put("UserID", userId);
		client.get(SERVER_URL + "/Course/GetCourseList", params, new CourseListHandler(listener));
	}

	public static void getMyLeaveMessages(int userId, int pageNum, int pageSize,
			PairResultListener listener) {
		// Paged over all of the user's rooms; here pageNum comes before pageSize in the arguments.
		RequestParams params = new RequestParams();
		params.put("UserID", userId);
		params.put("PageNum", pageNum);
		params.put("PageSize", pageSize);
		client.get(SERVER_URL + "/Message/GetMyMessageList", params, new MessageListHandler(listener));
	}

	public static void fetchMessages(int userId, int classRoomId, int pageNum, int pageSize,
			PairResultListener listener) {
		RequestParams params = new RequestParams();
		params.put("UserID", userId);
		params.put("ClassRoomID", classRoomId);
		params.put("PageNum", pageNum);
		params.put("PageSize", pageSize);
		client.get(SERVER_URL + "/Message/GetRoomMessageList", params, new MessageListHandler(listener));
	}

	/**
	 * type 0 is a text; 1 and 2 send the address of an uploaded image or voice clip.
	 */
	public static void sendMessage(Context context, int userId, int classRoomId, int type,
			String content, ResultListener listener) {
		// Content is the text itself for type 0, or for types 1 and 2 the address that
		// uploadMessageFile passed to its listener.
		RequestParams params = new RequestParams();
		params.put("UserID", userId);
		params.put("ClassRoomID", classRoomId);
		params.put("Type", type);
		params.put("Content", content);
		// Posted as a form and tied to the context, so loopj can cancel it together with that
		// context's other requests.
		client.post(context, SERVER_URL + "/Message/SendMessage", params, new HeadStatusHandler(listener));
	}

	/**
	 * The listener gets the address of the stored file.
	 */
	public static void uploadMessageFile(File file, int type, int userId, ResultListener listener) {
		// Type travels beside the file as it does in sendMessage; adding a File makes loopj post
		// the form as multipart.
		RequestParams params = new RequestParams();
		params.put("UserID", userId);
		params.put("Type", type);
		try {
			// RequestParams throws here when the file can't be opened; the method then returns
			// before any request, so the listener is never called.
			params.put("File", file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		}
		client.post(SERVER_URL + "/Message/UploadFile", params, new UploadHandler(listener));
	}

	public static void fetchPages(int classRoomId, int teacherId, ResultListener listener) {
		RequestParams params = new RequestParams();
		params.put("ClassRoomID", classRoomId);
		params.put("TeacherID", teacherId);
		// The page files are asked for by both the room and the teacher id.
		client.get(SERVER_URL + "/ClassRoom/GetPageFileList", params, new FileListHandler(listener));
	}
}
