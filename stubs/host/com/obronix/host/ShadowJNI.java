/*
 * Stand-in for the native classroom layer behind com.obronix.ndk.JNI: the libraries AacDecoder,
 * AacEncoder, UnsH264Decoder and JNI, and the sign-in and classroom servers they talk to. A Robolectric
 * shadow of JNI (registered in src/test/resources/robolectric.properties): it skips loading the
 * libraries and answers the student's own actions as the servers would, through JNICallBack's static
 * callBack* methods (the native side's only way into Java), with the orders OrderMessageHandler reads.
 * What the student sends is kept in `sent`, in order, for a test to read. What the teacher does is not
 * invented here: a test or a run plays the teacher by calling JNICallBack's callBack* methods.
 */
package com.obronix.host;

import com.data.bytes.ByteUtils;
import com.obronix.file.DrawingLoader;
import com.obronix.ndk.CPoint;
import com.obronix.ndk.JNI;
import com.obronix.ndk.JNICallBack;
import com.obronix.ndk.NativeLineData;
import com.obronix.ndk.NativeOrder;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

@Implements(JNI.class)
public class ShadowJNI {

    /** The classroom board's size, page count, pen width and pen colour (0x00BBGGRR) as the server greets. */
    public static final int BOARD_WIDTH = 1024;
    public static final int BOARD_HEIGHT = 768;
    public static final int LINE_WIDTH = 2;
    public static final int LINE_COLOR = 0x000000;
    /** Class state sent on entering a room: 0 class over, 1 in class, 2 about to begin. */
    public static int classState = 1;
    /** Page count sent on entering a room: the room's saved pages and the live one. */
    public static int pages = 1;
    /** Whether an answer is open; a test that plays the teacher's question sets it, answerEnd closes it. */
    public static boolean questionOpen;
    /** The student's actions in the order sent, e.g. "sendTextMessage 1 hello", "undoLine". */
    public static final List<String> sent = Collections.synchronizedList(new ArrayList<String>());
    /** Record type in a course file that starts a new page (the type of order 11); it has no payload. */
    public static final int RECORD_NEW_PAGE = 11;
    /** Pause between replayed records, as a recorded course plays at its own pace. */
    public static long replayDelayMillis = 20;

    private static volatile Thread replay;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static boolean initJNI(String lbsCfgUrl, int classRoomCfgPort, boolean isClientRender) {
        return true;
    }

    @Implementation
    protected static void releaseJNI() {
        replay = null;
    }

    /** A stable positive student id for a user name: the sign-in service gives each user one id. */
    public static int studentId(String user) {
        return (user.hashCode() & 0x7fffffff) % 1000000 + 1;
    }

    @Implementation
    protected static void login(String user, String pwd) {
        order(1, json("ret", 0, "error", "", "studentId", studentId(user), "userName", user));
    }

    @Implementation
    protected static void loginDemo() {
        order(1, json("ret", 0, "error", "", "studentId", -1, "userName", "demo"));
    }

    @Implementation
    protected static void loginClassRoom(String svrAddr, int port, int roomID) {
        sent.add("loginClassRoom " + roomID);
        order(3, json("ret", 0, "error", ""));
        order(16, json("width", BOARD_WIDTH, "height", BOARD_HEIGHT, "pages", pages,
                "line_width", LINE_WIDTH, "line_color", LINE_COLOR));
        order(4, json("begin_class", classState));
    }

    @Implementation
    protected static void loginOutClassRoom() {
        sent.add("loginOutClassRoom");
        questionOpen = false;
    }

    @Implementation
    protected static boolean isQuestionEnd() {
        return questionOpen;
    }

    @Implementation
    protected static void sendFlowerMessage(int teacherID, int classRoomID, short cnt, short type) {
        sent.add("sendFlowerMessage " + teacherID + " " + classRoomID + " " + cnt + " " + type);
        order(30, json("result", 0));
    }

    @Implementation
    protected static void answerEnd() {
        questionOpen = false;
        order(21, "{}");
    }

    @Implementation
    protected static void sendTextMessage(int sid, String msg) {
        sent.add("sendTextMessage " + sid + " " + msg);
    }

    @Implementation
    protected static void sendLine(Vector<CPoint> list) {
        StringBuilder text = new StringBuilder("sendLine");
        for (CPoint point : list) {
            text.append(' ').append(point.x).append(',').append(point.y);
        }
        sent.add(text.toString());
    }

    @Implementation
    protected static void undoLine() {
        sent.add("undoLine");
    }

    @Implementation
    protected static void clsScreen() {
        sent.add("clsScreen");
    }

    @Implementation
    protected static void hungUp(int id) {
        sent.add("hungUp " + id);
    }

    @Implementation
    protected static void openAudioAnswer(boolean isOpen) {
        sent.add("openAudioAnswer " + isOpen);
    }

    @Implementation
    protected static void replyShareScreen(boolean isAccept) {
        sent.add("replyShareScreen " + isAccept);
    }

    /**
     * Replays the recorded course in the file on a thread of its own: the board (order 28), then each
     * record as DrawingLoader reads it (strokes, pen width and colour, undo, clear, images, texts), a
     * RECORD_NEW_PAGE record as order 11, and order 27 at the end unless stopped.
     */
    @Implementation
    protected static void playCourseFile(final String dirName) {
        replay = new Thread("course replay") {
            @Override
            public void run() {
                order(28, json("w", BOARD_WIDTH, "h", BOARD_HEIGHT));
                try (InputStream in = new FileInputStream(dirName)) {
                    while (replay == this && replayRecord(in)) {
                        Thread.sleep(replayDelayMillis);
                    }
                } catch (IOException | InterruptedException e) {
                    e.printStackTrace();
                }
                if (replay == this) {
                    order(27, "{}");
                }
            }
        };
        replay.start();
    }

    @Implementation
    protected static void stopCourseFile() {
        replay = null;
    }

    /** Replays one record; false at the end of the file. */
    private static boolean replayRecord(InputStream in) throws IOException {
        byte[] type = new byte[2];
        if (in.read(type) != 2) {
            return false;
        }
        switch (ByteUtils.readShort(type)) {
            case 1: {
                byte[] bytes = read(in, unsignedShort(read(in, 2), 0));
                NativeLineData line = new NativeLineData();
                for (int i = 0; i < bytes.length; i += 8) {
                    line.dataVector.add(new CPoint(unsignedInt(bytes, i), unsignedInt(bytes, i + 4)));
                }
                JNICallBack.callBackLineData(line);
                break;
            }
            case 4:
                order(6, json("width", unsignedInt(read(in, 4), 0)));
                break;
            case 5: {
                int color = unsignedInt(read(in, 4), 0);
                order(7, json("r", color & 0xff, "g", (color >> 8) & 0xff, "b", (color >> 16) & 0xff));
                break;
            }
            case 6:
                order(8, "{}");
                break;
            case 7:
                order(5, "{}");
                break;
            case RECORD_NEW_PAGE:
                order(11, "{}");
                break;
            case 13: {
                byte[] bytes = read(in, unsignedShort(read(in, 2), 0));
                for (int i = 0; i < bytes.length; ) {
                    int length = bytes[i + 12] & 0xff;
                    order(23, json("imageId", unsignedInt(bytes, i), "x", unsignedShort(bytes, i + 4),
                            "y", unsignedShort(bytes, i + 6), "w", unsignedShort(bytes, i + 8),
                            "h", unsignedShort(bytes, i + 10),
                            "imageUrl", new String(bytes, i + 13, length, "utf-8")));
                    i += 13 + length;
                }
                break;
            }
            case 14: {
                byte[] bytes = read(in, unsignedShort(read(in, 2), 0));
                for (int i = 0; i + 12 <= bytes.length; i += 12) {
                    order(24, json("imageId", unsignedInt(bytes, i), "x", unsignedShort(bytes, i + 4),
                            "y", unsignedShort(bytes, i + 6), "w", unsignedShort(bytes, i + 8),
                            "h", unsignedShort(bytes, i + 10)));
                }
                break;
            }
            case 15:
                order(25, json("imageId", unsignedInt(read(in, 4), 0)));
                break;
            case 16: {
                byte[] bytes = read(in, unsignedShort(read(in, 2), 0));
                for (int i = 0; i < bytes.length; ) {
                    int length = ByteUtils.readShort(bytes, i + 18);
                    JNICallBack.callBackTextData(new String(bytes, i + 20, length, "gb2312"),
                            ByteUtils.readInt(bytes, i), ByteUtils.readInt(bytes, i + 4),
                            ByteUtils.readInt(bytes, i + 8), ByteUtils.readInt(bytes, i + 12),
                            ByteUtils.readShort(bytes, i + 16));
                    i += 20 + length;
                }
                break;
            }
            default:
                break;
        }
        return true;
    }

    private static byte[] read(InputStream in, int length) throws IOException {
        byte[] bytes = new byte[length];
        int done = 0;
        while (done < length) {
            int count = in.read(bytes, done, length - done);
            if (count == -1) {
                throw new IOException("course file ends inside a record");
            }
            done += count;
        }
        return bytes;
    }

    /** Numbers are decoded exactly as DrawingLoader decodes them. */
    private static int unsignedInt(byte[] bytes, int offset) {
        return DrawingLoader.readUnsignedInt(DrawingLoader.intToBytes(ByteUtils.readInt(bytes, offset)));
    }

    private static int unsignedShort(byte[] bytes, int offset) {
        return DrawingLoader.readUnsignedShort(DrawingLoader.shortToBytes(ByteUtils.readShort(bytes, offset)));
    }

    private static void order(int type, String json) {
        NativeOrder order = new NativeOrder();
        order.type = type;
        order.json = json;
        JNICallBack.callBackOrder(order);
    }

    private static String json(Object... keysAndValues) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                object.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return object.toString();
    }
}
