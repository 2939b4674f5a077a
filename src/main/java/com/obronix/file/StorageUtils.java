/*
 * Path helpers that extract a file name and choose a storage root: external storage when mounted,
 * otherwise the data directory.
 */
package com.obronix.file;

import android.os.Environment;

public class StorageUtils {
    public static String getFileName(String path) {
        if (path == null) {
            return null;
        }
        // With no slash, lastIndexOf gives -1 and the whole path comes back; a trailing slash
        // gives an empty string. Example: "a/b/c.png" gives "c.png".
        return path.substring(path.lastIndexOf("/") + 1);
    }

    /**
     * 判断SDCard是否可用
     *
     * @return true: SDCard可用 false: SDCard不可用
     */
    public static boolean isSdCardMounted() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);// 判断sd卡是否存在
        return sdCardExist;
    }

    public static String getStorageRoot() {
        // Both roots end with a slash, so callers can append names directly.
        return isSdCardMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() + "/" :
                Environment.getDataDirectory().getAbsolutePath() + "/data/";
    }
}
