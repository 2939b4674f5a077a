/*
 * Deletes a file or a whole directory tree, children first, since File.delete fails on a non-empty
 * directory. Returns false for a null or missing path; otherwise it returns the result of deleting
 * the top path.
 */
package com.obronix.file;

import java.io.File;

public class FileRemover {
    public static boolean deleteRecursive(String path) {
        if (path == null) {
            return false;
        }
        File f = new File(path);
        if (f == null || !f.exists()) {
            return false;
        }

        if (f.isDirectory()) {
            File[] fs = f.listFiles();
            for (int i = 0; fs != null && i < fs.length; ++i) {
                if (fs[i].isDirectory()) {
                    deleteRecursive(fs[i].getAbsolutePath());
                } else {
                    fs[i].delete();
                }
            }
        }
        return f.delete();
    }
}
