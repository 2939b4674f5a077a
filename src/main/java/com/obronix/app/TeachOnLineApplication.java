package com.obronix.app;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;

import com.obronix.listitem.FileCache;
import com.obronix.listitem.FileCacheManager;
import com.obronix.listitem.TeachFileCache;
import com.obronix.listitem.VoiceLoader;
import com.obronix.ndk.JNICallbackService;
import com.obronix.net.ImageCache;

import java.io.File;

/**
 * Starts the program: sets up the file caches, the shared voice player and the native session
 * service. Keeps the signed-in user and the page files of the room or course being shown.
 */
public class TeachOnLineApplication extends Application {

	/**
	 * A negative userId marks a demo account, which ClassroomSearchFragment lets into demo rooms
	 * only.
	 */
	public static int userId;
	public static String userName;
	/**
	 * One player for the whole program, made in onCreate; null until then.
	 */
	public static MediaPlayer mediaPlayer;

	/**
	 * Page boards of the room being shown, under "oits/teach_on_line/".
	 */
	private static FileCache teachFileCache;

	@Override
	public void onCreate() {
		super.onCreate();
		ImageCache.init(this);
		FileCacheManager.initialize(this);
		VoiceLoader.init(this);
		// teachFileCache is set only here, so getPageFile, onLeaveRoom and finishPlayback must not
		// run before onCreate.
		teachFileCache = new TeachFileCache(this);
		mediaPlayer = new MediaPlayer();
		startService(new Intent(this, JNICallbackService.class));
	}

	public static File getPageFile(int page) {
		// Page 3 reads the entry "page_3"; after initCacheDir the same name must be written again.
		return teachFileCache.getFile("page_" + page);
	}

	/**
	 * The room's page files are dropped when the student leaves it.
	 */
	public static void onLeaveRoom() {
		teachFileCache.initCacheDir();
	}

	/**
	 * A finished course replay drops its page files; the next replay writes them again.
	 */
	public static void finishPlayback() {
		teachFileCache.initCacheDir();
	}

	/**
	 * Each RefreshListView keeps its own page and starts at page one, so a closed list screen
	 * leaves no paging to set back.
	 */
	public static void resetPage() {
	}

	public static void onPageClose() {
		resetPage();
	}

	public static void removeActivity() {
		resetPage();
	}
}
