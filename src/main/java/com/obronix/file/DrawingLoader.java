/*
 * Replays a binary stream of drawing records into a ClassroomDrawing, then saves that page through
 * BoardSerializer. loadDrawing reads a two-byte record type, then that record's payload, and
 * dispatches on the type. Records add strokes, image elements and annotations, move or remove
 * images, replace the pen width or color, undo the last item, or clear everything. A current pen
 * persists across records, so width and color records affect only items read after them. The byte
 * helpers turn signed Java values into unsigned ones.
 */
package com.obronix.file;

import android.graphics.Color;
import android.graphics.Paint;

import com.data.bytes.ByteUtils;
import com.obronix.app.TeachOnLineApplication;
import com.obronix.listitem.ClassroomDrawing;
import com.obronix.listitem.ImageAnnotation;
import com.obronix.listitem.ImageElement;
import com.obronix.listitem.ImageItem;
import com.obronix.listitem.PaintStyle;
import com.obronix.listitem.Stroke;
import com.obronix.net.ImageCache;
import com.obronix.ndk.CPoint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

public class DrawingLoader {
    /**
     * Negative bytes get 256 added to undo sign extension. Example: {0x34, (byte) 0xF2} gives 242
     * * 256 + 52 = 62004.
     */
    public static int readUnsignedShort(byte[] value) {
        int result = 0;
        // value[1] is the high byte, value[0] the low byte
        if (value[1] >= 0) {
            result += value[1];
        } else {
            result += value[1] + 256;
        }
        result *= 256;
        if (value[0] >= 0) {
            result += value[0];
        } else {
            result += value[0] + 256;
        }
        return result;
    }

    /**
     * Writes the drawing to the file for pageIndex; failures are only printed. The stream is
     * closed here because writeBoard leaves it open.
     */
    public static void saveToFile(ClassroomDrawing drawing, int pageIndex) {
        File f = TeachOnLineApplication.getPageFile(pageIndex);

        FileOutputStream outStream = null;
        try {
            outStream = new FileOutputStream(f);
            BoardSerializer.writeBoard(outStream, drawing);
            outStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outStream != null)
                    outStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Clearing runs after the finally block, so the caller's drawing is emptied even when the
        // save failed.
        drawing.clear();
    }

    /**
     * Handles records until reading the next type returns -1, then saves the page, which also
     * empties the drawing. A missing length or value after a type throws an IOException naming the
     * record.
     */
    public static void loadDrawing(FileInputStream inStream, ClassroomDrawing drawing, int pageIndex) throws IOException {
        List<ImageItem> listItems = new LinkedList<ImageItem>();

        byte[] bytebuffer = new byte[2];
        byte[] intbuffer = new byte[4];

        // The initial pen takes a default Paint's color and width, so strokes before any width or
        // color record use those.
        PaintStyle currentPaintStyle = new PaintStyle();
        Paint paint = new Paint();
        currentPaintStyle.setColor(paint.getColor());
        currentPaintStyle.setStrokeWidth((int) paint.getStrokeWidth());

        // Types not matched below have no payload consumed, so the next two bytes are read as a
        // new type.
        while (inStream.read(bytebuffer) != -1) {
            // A fresh vector per record, so each stroke keeps its own points.
            Vector<CPoint> pointVector = new Vector<CPoint>();
            int drawingType = ByteUtils.readShort(bytebuffer);
            switch (drawingType) {
                // Stroke: an unsigned 16-bit byte count, then 8 bytes per point, x then y.
                // Example: a count of 24 yields three points.
                case 1:            //划线信息
                {
                    int readlen = inStream.read(bytebuffer);
                    if (readlen == -1)
                        throw new IOException("CWDT_LINE ");
                    int datalen = readUnsignedShort(bytebuffer);
                    byte[] bytes = new byte[datalen];

                    inStream.read(bytes);

                    // A count that is not a multiple of 8 aborts with a RuntimeException rather
                    // than an IOException.
                    if (bytes.length % 8 != 0) {
                        throw new RuntimeException("data.length%8 != 0");
                    }
                    for (int i = 0; i < bytes.length; ) {
                        // readUnsignedInt(intToBytes(...)) reverses the byte order of what
                        // ByteUtils.readInt returned. intToBytes puts the low byte first, and
                        // readUnsignedInt treats the first byte as the highest. Example:
                        // 0x01020304 becomes 0x04030201.
                        int x = readUnsignedInt(intToBytes(ByteUtils.readInt(bytes, i)));
                        i += 4;
                        int y = readUnsignedInt(intToBytes(ByteUtils.readInt(bytes, i)));
                        i += 4;
                        pointVector.add(new CPoint(x, y));
                    }
                    drawing.addStroke(new Stroke(currentPaintStyle, pointVector));
                    break;
                }
                // Image elements: each entry is a 4-byte id, four 2-byte bounds, a 1-byte path
                // length and that many UTF-8 bytes. An entry with a 10-byte path takes 23 bytes.
                case 13:                     //图片附加信息
                {
                    int readlen = inStream.read(bytebuffer);
                    if (readlen == -1)
                        throw new IOException("CWDT_ADD_IMG ");
                    int datalen = readUnsignedShort(bytebuffer);
                    byte[] bytes = new byte[datalen];
                    inStream.read(bytes);

                    int i = 0;
                    String urlPath;
                    ImageItem item = null;
                    while (i < bytes.length) {
                        int imageid = readUnsignedInt(intToBytes(ByteUtils.readInt(bytes, i)));
                        i += 4;
                        // The short round trip keeps byte order, because shortToBytes and
                        // readUnsignedShort both treat index 0 as the low byte. It only turns a
                        // negative short into its unsigned value, e.g. -1 into 65535.
                        int left = readUnsignedShort(shortToBytes(ByteUtils.readShort(bytes, i)));
                        i += 2;
                        int top = readUnsignedShort(shortToBytes(ByteUtils.readShort(bytes, i)));
                        i += 2;
                        int right = readUnsignedShort(shortToBytes(ByteUtils.readShort(bytes, i)));
                        i += 2;
                        int bottom = readUnsignedShort(shortToBytes(ByteUtils.readShort(bytes, i)));
                        i += 2;
                        // Masking with 0xff keeps lengths from 128 to 255 from going negative.
                        int stringlen = bytes[i] & 0xff;
                        i++;
                        byte[] pathbuf = new byte[stringlen];
                        System.arraycopy(bytes, i, pathbuf, 0, stringlen);
                        i += stringlen;
                        urlPath = new String(pathbuf, "utf-8");

                        drawing.addText(new ImageElement(imageid, left, top, right, bottom, urlPath));

                        // Each path's bitmap is requested now, with a callback that ignores the
                        // result.
                        ImageCache.fetchBitmap(urlPath, new EmptyResultCallback());
                    }
                    item = new ImageItem(null);
                    listItems.add(item);
                    break;
                }
                // Image resize: 12-byte entries of id and four bounds; ids with no matching
                // element are skipped.
                case 14:
                {
                    int readlen = inStream.read(bytebuffer);
                    if (readlen == -1)
                        throw new IOException("CWDT_ZOOM_IMG ");
                    int datalen = readUnsignedShort(bytebuffer);
                    byte[] bytes = new byte[datalen];
                    inStream.read(bytes);

                    int i = 0;
                    while (i < bytes.length) {
                        int imageid = readUnsignedInt(intToBytes(ByteUtils.readInt(bytes, i)));
                        i += 4;
                        int left = readUnsignedShort(shortToBytes(ByteUtils.readShort(bytes, i)));
                        i += 2;
                        int top = readUnsignedShort(shortToBytes(ByteUtils.readShort(bytes, i)));
                        i += 2;
                        int right = readUnsignedShort(shortToBytes(ByteUtils.readShort(bytes, i)));
                        i += 2;
                        int bottom = readUnsignedShort(shortToBytes(ByteUtils.readShort(bytes, i)));
                        i += 2;
                        ImageElement element = drawing.findText(imageid);
                        if (element != null) {
                            element.setBounds(left, top, right, bottom);
                        }
                    }
                    break;
                }
                // Image removal: a single 4-byte id with no length prefix.
                case 15:
                {
                    int readlen = inStream.read(intbuffer);
                    if (readlen == -1)
                        throw new IOException("CWDT_DEL_IMG ");
                    drawing.removeText(readUnsignedInt(intToBytes(ByteUtils.readInt(intbuffer))));
                    break;
                }
                // Line width: one 4-byte value, byte-reversed like the point coordinates.
                case 4:
                {
                    int readlen = inStream.read(intbuffer);
                    if (readlen == -1)
                        throw new IOException("CWDT_LINEWIDTH ");
                    int linewidth = readUnsignedInt(intToBytes(ByteUtils.readInt(intbuffer)));
                    // a new pen, so the strokes and texts already read keep theirs
                    PaintStyle widthPen = new PaintStyle();
                    widthPen.setColor(currentPaintStyle.getColor());
                    currentPaintStyle = widthPen;
                    currentPaintStyle.setStrokeWidth(linewidth);
                    break;
                }
                case 5:
                {
                    int readlen = inStream.read(intbuffer);
                    if (readlen == -1)
                        throw new IOException("CWDT_LINECOLOR ");
                    int color = readUnsignedInt(intToBytes(ByteUtils.readInt(intbuffer)));
                    // Replaces the pen instead of changing it, and carries over the current width.
                    PaintStyle colorPen = new PaintStyle();
                    colorPen.setStrokeWidth(currentPaintStyle.getStrokeWidth());
                    currentPaintStyle = colorPen;
                    // The byte-reversed value holds red in its lowest byte, green next and blue
                    // third; alpha is always 255. Example: 0x00336699 gives red 0x99, green 0x66,
                    // blue 0x33.
                    currentPaintStyle.setColor(Color.argb(255, color & 0x0000ff, (color & 0x00ff00) >> 8, (color & 0xff0000) >> 16));
                    break;
                }
                // Undo and clear carry no payload.
                case 6:
                {
                    drawing.undoLast();
                    break;
                }
                case 7:
                {
                    drawing.clear();
                    break;
                }
                // Image annotation: each entry is a 4-byte id, left, top and right, then a 2-byte
                // type and a 2-byte length, then the path in GB2312. An entry with an 8-byte path
                // takes 28 bytes.
                case 16:
                {
                    int readlen = inStream.read(bytebuffer);
                    if (readlen == -1)
                        throw new IOException("CWDT_ADD_IMG ");
                    int datalen = readUnsignedShort(bytebuffer);
                    byte[] bytes = new byte[datalen];
                    inStream.read(bytes);

                    int i = 0;
                    ImageAnnotation imageAnnotation = null;
                    while (i < bytes.length) {
                        // These fields are used exactly as ByteUtils returns them, without the
                        // byte reversal the other records apply.
                        int imageid = ByteUtils.readInt(bytes, i);
                        i += 4;
                        int left = ByteUtils.readInt(bytes, i);
                        i += 4;
                        int top = ByteUtils.readInt(bytes, i);
                        i += 4;
                        int right = ByteUtils.readInt(bytes, i);
                        i += 4;
                        short type = ByteUtils.readShort(bytes, i);
                        i += 2;
                        short stringLen = ByteUtils.readShort(bytes, i);
                        i += 2;
                        byte[] pathbuf = new byte[stringLen];
                        System.arraycopy(bytes, i, pathbuf, 0, stringLen);
                        i += stringLen;
                        String urlPath = new String(pathbuf, "gb2312");

                        imageAnnotation = new ImageAnnotation(urlPath, imageid, left, top, right, type, currentPaintStyle);
                        drawing.addImage(imageAnnotation);
                    }
                    break;
                }
            }
        }
        // Saving also empties the drawing, so after loading, the page's content is held in its
        // file.
        saveToFile(drawing, pageIndex);
    }


    /**
     * Splits an int into four bytes, lowest first; e.g. 0x11223344 gives {0x44, 0x33, 0x22, 0x11}.
     */
    public static byte[] intToBytes(int value) {
        byte[] data = new byte[4];
        data[0] = (byte) (value & 0xff);
        data[1] = (byte) ((value >> 8) & 0xff);
        data[2] = (byte) ((value >> 16) & 0xff);
        data[3] = (byte) ((value >> 24) & 0xff);
        return data;
    }

    /**
     * Splits a short into two bytes, lowest first.
     */
    public static byte[] shortToBytes(short value) {
        byte[] data = new byte[2];
        data[0] = (byte) (value & 0xff);
        data[1] = (byte) ((value >> 8) & 0xff);
        return data;
    }

    /**
     * Reads four bytes with value[0] as the most significant. Each of the first three is added and
     * then shifted up one byte, and the last is added unshifted. Because the result is an int, a
     * first byte of 0x80 or more gives a negative number.
     */
    public static int readUnsignedInt(byte[] value) {
        int result = 0;
        int i = 0;
        for (; i < 3; ++i) {
            if (value[i] >= 0) {
                result += value[i];
            } else {
                result += value[i] + 256;
            }
            result *= 256;
        }
        if (value[i] >= 0) {
            result += value[i];
        } else {
            result += value[i] + 256;
        }
        return result;
    }
}
