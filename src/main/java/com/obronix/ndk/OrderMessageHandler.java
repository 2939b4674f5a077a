/*
 * Decodes class-control orders posted by JNICallBack.callBackOrder and forwards them to one
 * ClassCtrlListener. The message's what holds the order type and obj holds its JSON text. Each
 * case parses only the keys it needs and then calls the matching listener method. Orders 5, 8, 11,
 * 15, 19, 20, 21 and 27 parse no payload at all. A JSONException from malformed JSON or a missing
 * or mistyped key is caught and printed, so that order is skipped with no listener call. Unknown
 * types are only logged.
 */
package com.obronix.ndk;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderMessageHandler extends Handler {

    /**
     * Serializes handleMessage calls on this instance.
     */
    private Object lock = new Object();
    /**
     * Holds one listener; JNICallbackService registers itself here in onCreate. With no listener
     * set, every order is parsed and then dropped.
     */
    private ClassCtrlListener ctrlListener;

    public OrderMessageHandler() {
    }

    private void logOrder(String msg){
        Log.v("order", "msg:"+msg);
    }

    public void setCtrlListener(ClassCtrlListener ctrlListener) {
        this.ctrlListener = ctrlListener;
    }

    @Override
    public void handleMessage(Message critcalMsg) {

        synchronized (this.lock) {
            // If obj is anything other than a String or null, this cast throws ClassCastException,
            // which the catch below does not cover.
            String str = (String) critcalMsg.obj;
            System.out.println("Order Json:" + str + ",Type:" + critcalMsg.what);
            JSONObject jo;
            try {
                switch (critcalMsg.what) {
                    case 1://登录
                        // getInt accepts numeric strings and truncates fractions, so "ret":"2" and
                        // "ret":2.7 both give 2. getString throws when its key is missing.
                        jo = new JSONObject(str);
                        int ret = jo.getInt("ret");
                        String error = jo.getString("error");
                        int stuid = jo.getInt("studentId");
                        String stuName = jo.getString("userName");
                        if (null != ctrlListener) {
                            // Reaches JNICallbackService.onLogin and from there the static
                            // loginListener.
                            ctrlListener.onLogin(ret, error, stuid, stuName);
                        }
                        break;
                    case 3://登录课堂
                        // Order 3 needs both ret and error; if either is missing, the result is
                        // not delivered.
                        jo = new JSONObject(str);
                        int cw_ret = jo.getInt("ret");
                        String cw_error = jo.getString("error");
                        if (null != ctrlListener) {
                            ctrlListener.onLoginTeachSvrResult(cw_ret, cw_error);
                        }
                        break;
                    case 4:
                        jo = new JSONObject(str);
                        int start = jo.getInt("begin_class");
                        System.out.println("------------class" + start);
                        if (null != ctrlListener) {
                            ctrlListener.onClassState(start);
                        }
                        break;
                    case 16:
                        jo = new JSONObject(str);
                        int width = jo.getInt("width");
                        int height = jo.getInt("height");
                        // All five keys are read before either call, so one missing key skips both
                        // callbacks.
                        int pageNum = jo.getInt("pages");
                        int linew = jo.getInt("line_width");
                        int linec = jo.getInt("line_color");
                        logOrder("初始化数据："+str);
                        if (null != ctrlListener) {
                            // The board size goes first; the page count, line width and line color
                            // follow through onRecordInfo.
                            ctrlListener.onTeacherBlackboard(width, height);
                            ctrlListener.onRecordInfo(pageNum, linew, linec);
                        }
                        break;
                    case 5:
                        // Orders 5 and 8 never parse obj, so their payload may be anything,
                        // including null.
                        if (null != ctrlListener) {
                            ctrlListener.onClsBlackbordByTeacher();
                        }
                        break;
                    case 6:
                        jo = new JSONObject(str);
                        // Pen width for the teacher side; the int goes unchanged to
                        // teacherCtrlListener.onWidth.
                        int width1 = jo.getInt("width");
                        if (null != ctrlListener) {
                            ctrlListener.onModfiyPenWidthByTeacher(width1);
                        }
                        break;
                    case 7:
                        jo = new JSONObject(str);
                        // The three channels are passed exactly as read, with no range check here.
                        int red = jo.getInt("r");
                        int green = jo.getInt("g");
                        int blue = jo.getInt("b");
                        if (null != ctrlListener) {
                            ctrlListener.onModfiyPenColorByTeacher(red,green,blue);
                        }
                        break;
                    case 8:
                        if (null != ctrlListener) {
                            ctrlListener.undoLineByTeacher();
                        }
                        break;
                    case 9:
                        // ask_start goes unchanged to askQuestion and then to
                        // askQuestionListener.onAskQuestion in the service.
                        jo = new JSONObject(str);
                        int ask_start = jo.getInt("ask_start");
                        if (null != ctrlListener) {
                            ctrlListener.askQuestion(ask_start);
                        }
                        break;
                    case 10:
                        jo = new JSONObject(str);
                        // getBoolean also accepts the strings "true" and "false". studentId is
                        // required: if it is missing, the JSONException skips this callback.
                        boolean me = jo.getBoolean("me");
                        String name = jo.getString("stuName");
                        int id = jo.getInt("studentId");
                        if (null != ctrlListener) {
                            ctrlListener.selectAnswerQuestion(me,name);
                        }
                        break;
                    case 11:
                        // Order 11 has no payload; logOrder writes a verbose log entry before the
                        // call.
                        logOrder("创建新黑板");
                        if (null != ctrlListener) {
                            ctrlListener.newBlackboard();
                        }
                        break;
                    // Case order in the switch does not matter: 13 calls preBlackboard and 12
                    // calls nextBlackboard, each with the page value.
                    case 13:
                        jo = new JSONObject(str);
                        int page1 = jo.getInt("page");
                        logOrder("上一页："+page1);
                        if (null != ctrlListener) {
                            ctrlListener.preBlackboard(page1);
                        }
                        break;
                    case 12:
                        jo = new JSONObject(str);
                        int page2 = jo.getInt("page");
                        logOrder("下一页："+page2);
                        if (null != ctrlListener) {
                            ctrlListener.nextBlackboard(page2);
                        }
                        break;
                    case 15:
                        if (null != ctrlListener) {
                            ctrlListener.onCurrentBlackboard();
                        }
                        break;
                    case 14:
                        System.out.println("CWDTBBEND_TYPE 还未处理逻辑");
                        break;
                    case 17:
                        jo = new JSONObject(str);
                        boolean isShareScreen = jo.getBoolean("share_screen_start");
                        if (null != ctrlListener) {
                            ctrlListener.onShareScreen(isShareScreen);
                        }
                        break;
                    case 18:
                        jo = new JSONObject(str);
                        // Order 18 needs share_file_url; the string reaches
                        // shareFileListener.onText untouched.
                        String showFileUrl = jo.getString("share_file_url");
                        if (null != ctrlListener) {
                            ctrlListener.onShareFile(showFileUrl);
                        }
                        break;
                    // Orders 20 and 19 parse nothing, like 5 and 8, but call
                    // onClsBlackbordByStudent and undoLineByStudent.
                    case 20:
                        if (null != ctrlListener) {
                            ctrlListener.onClsBlackbordByStudent();
                        }
                        break;
                    case 19:
                        if (null != ctrlListener) {
                            ctrlListener.undoLineByStudent();
                        }
                        break;
                    case 21:
                        if(null != ctrlListener){
                            ctrlListener.onAnswerEnd();
                        }
                        break;
                    case 22:
                        jo = new JSONObject(str);
                        // All four keys must be present; the values pass unchanged to
                        // onRecvTextMsg and then to recvTextListener.
                        String username = jo.getString("username");
                        int msgtype = jo.getInt("msgtype");
                        String msg = jo.getString("msg");
                        String time = jo.getString("time");
                        if(null != ctrlListener){
                            ctrlListener.onRecvTextMsg(username, msgtype, msg ,time);
                        }
                        break;
                    case 23:
                        jo = new JSONObject(str);
                        // Orders 23, 24 and 25 all identify the image by imageId; only 23 carries
                        // imageUrl.
                        int image_add_item_id = jo.getInt("imageId");
                        int image_add_x = jo.getInt("x");
                        int image_add_y = jo.getInt("y");
                        int image_add_w = jo.getInt("w");
                        int image_add_h = jo.getInt("h");
                        String image_add_url = jo.getString("imageUrl");
                        if(null != ctrlListener){
                            ctrlListener.addImage(image_add_item_id, image_add_x, image_add_y, image_add_w, image_add_h, image_add_url);
                        }
                        break;
                    case 24:
                        jo = new JSONObject(str);
                        int image_zoom_item_id = jo.getInt("imageId");
                        int image_zoom_x = jo.getInt("x");
                        int image_zoom_y = jo.getInt("y");
                        int image_zoom_w = jo.getInt("w");
                        int image_zoom_h = jo.getInt("h");
                        if(null != ctrlListener){
                            ctrlListener.zoomOrMoveImage(image_zoom_item_id, image_zoom_x, image_zoom_y, image_zoom_w, image_zoom_h);
                        }
                        break;
                    case 25:
                        jo = new JSONObject(str);
                        int image_del_item_id = jo.getInt("imageId");
                        if(null != ctrlListener) {
                            ctrlListener.delImage(image_del_item_id);
                        }
                        break;
                    case 26:
                        jo = new JSONObject(str);
                        int stuCount = jo.getInt("count");
                        // The count and the student fields travel together to
                        // teachSvrListener.onStudentCount.
                        int identify = jo.getInt("studentId");
                        String identifyName = jo.getString("studentName");
                        if(null != ctrlListener){
                            ctrlListener.notifyStudentCount(stuCount, identify, identifyName);

                        }
                        break;
                    case 27:
                        if(null != ctrlListener){
                            ctrlListener.onPlayAccomplish();
                        }
                        break;
                    case 28:
                        jo = new JSONObject(str);
                        // Progress reuses the keys w and h: for {"w":3,"h":10} the listener gets
                        // curr 3 and total 10.
                        int curr = jo.getInt("w");
                        int total = jo.getInt("h");
                        if(null != ctrlListener){
                            ctrlListener.onPlayCourseBlackboard(curr, total);
                        }
                        break;
                    // Orders 29 and 30 each read one int and forward it: optType to isAudioCall
                    // and result to isSendFlower.
                    case 29:
                        jo = new JSONObject(str);
                        int opt = jo.getInt("optType");
                        if(null != ctrlListener){
                            ctrlListener.isAudioCall(opt);
                        }
                        break;
                    case 30:
                        jo = new JSONObject(str);
                        int sendFlowerResult = jo.getInt("result");
                        if(null != ctrlListener){
                            ctrlListener.isSendFlower(sendFlowerResult);
                        }
                        break;
                    default:
                        // Any type without a case, for example 2 or 31, lands here and is only
                        // printed.
                        System.out.println("未处理的命令类型");
                        break;

                }
            } catch (JSONException e) {
                // Printing the trace is the only handling. The order is lost, and later messages
                // are processed normally.
                e.printStackTrace();
            }
        }
    }
}
