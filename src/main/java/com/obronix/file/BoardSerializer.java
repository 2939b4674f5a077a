/*
 * Saves and restores a whole board using Java serialization behind a one-byte marker, and computes
 * how a display-sized image fits onto a background. writeBoard and readBoard are two halves of one
 * format: the marker value 16, then a serialized ClassroomDrawing. Both leave the stream open for
 * the caller to close.
 */
package com.obronix.file;

import com.obronix.listitem.ViewTransform;
import com.obronix.listitem.ClassroomDrawing;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class BoardSerializer {
    /**
     * Picks the scale of the constraining side and centers along the other side. Example: display
     * 100x50 (ratio 2) on 300x100 (ratio 3) gives scale 100/50 = 2 and left (300 - 100*2)/2 = 50.
     * Display 100x100 on 200x400 gives scale 2 and top (400 - 200)/2 = 100.
     */
    public static ViewTransform computeFitTransform(int displaywidth, int displayheight, int width, int height) {
        float imagerate = displaywidth / (float) displayheight;
        float bgrate = width / (float) height;
        float scale = 1;
        float left = 0;
        float top = 0;
        if (imagerate < bgrate) {
            scale = height / (float) displayheight;
            left = (float) ((width - height * imagerate) / 2.0);
        } else {
            scale = width / (float) displaywidth;
            top = (float) ((height - width / imagerate) / 2.0);
        }
        return new ViewTransform(left, top, scale);
    }

    public static boolean readBoard(FileInputStream input, ClassroomDrawing board) {
        boolean success = false;
        if (input == null || board == null) {
            return false;
        }
        try {
            // leading marker byte of a serialized board
            int boardType = input.read();
            // Any other first byte rejects the stream before deserialization starts.
            if (boardType != 16) {
                return false;
            }
            ObjectInputStream objectInputStream = new ObjectInputStream(input);
            Object object = objectInputStream.readObject();

            // An object of another type is ignored yet still reported as success; a matching one
            // is merged into the caller's board rather than replacing it.
            if (object instanceof ClassroomDrawing) {
                board.mergeFrom((ClassroomDrawing) object);
            }
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        return success;
    }

    public static boolean writeBoard(FileOutputStream output, ClassroomDrawing drawing) {
        boolean success = false;
        if (drawing == null || output == null) {
            return false;
        }
        try {
            // The marker is written before the ObjectOutputStream exists, so it comes ahead of the
            // serialization header, as readBoard expects.
            output.write(16);
            output.flush();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(output);
            objectOutputStream.writeObject(drawing);
            success = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return success;
    }
}
