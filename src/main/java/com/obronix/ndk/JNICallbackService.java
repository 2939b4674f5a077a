/*
 * Android service that starts the native classroom library and fans its callbacks out to
 * listeners. In onCreate it initializes JNI with the LBS_IP, LBS_PORT and isOpenGlEs20 statics. It
 * then registers itself with JNICallBack as both the board-data listener and the class-control
 * listener. Each native event therefore travels from JNICallBack to a Handler, then to one of this
 * service's interface methods, then to a static listener slot. Each slot holds at most one
 * listener, set through a static setter, and an empty slot makes the matching event a no-op. Login
 * results go by default to LoginOrderDispatcher, which consults the sorted orderLoginListeners
 * list.
 */
package com.obronix.ndk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.obronix.listener.DataListener;
import com.obronix.listener.NotifyListener;
import com.obronix.listener.ObjectListener;
import com.obronix.listener.CourseStateListener;
import com.obronix.listener.PageEntry;
import com.obronix.listener.Matcher;
import com.obronix.listener.Stage;
import com.obronix.listener.ProgressListener;
import com.obronix.listener.SubmitListener;
import com.obronix.listener.TextListener;
import com.obronix.listener.ToggleListener;
import com.obronix.listener.SelectionListener;
import com.obronix.listener.PointsListener;
import com.obronix.listener.PenListener;
import com.obronix.listener.StrokeListener;
import com.obronix.listener.PointerListener;
import com.obronix.listener.PlaybackListener;
import com.obronix.listener.SeekListener;
import com.obronix.listener.RefreshListener;
import com.obronix.listener.PageSelectListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Vector;

public class JNICallbackService extends Service implements BoardDataListener, ClassCtrlListener {

    /**
     * Every listener slot is static, so the setters work before the service exists and the slots
     * outlive any one service instance. Setting a slot replaces its previous listener, and setting
     * null clears it.
     */
    private static CourseStateListener askQuestionListener = null;

    private static PlaybackListener bbStateListener = null;

    private static SeekListener classListener = null;

    private static RefreshListener newPageListener = null;

    private static ToggleListener shareScreenListener = null;

    private static PenListener teacherCtrlListener = null;

    private static StrokeListener teacherDataListener = null;



    private static SelectionListener studentCtrlListener = null;

    private static PointsListener studentDataListener = null;

    private static PageSelectListener audioListener = null;

    private static SubmitListener recvTextListener = null;

    private static ObjectListener teachSvrListener = null;

    private static TextListener shareFileListener = null;

    private static DataListener videoInListener = null;

    private static PointerListener drawImageListener = null;

    private static ProgressListener playCourseListener = null;


    /**
     * These are read only in onCreate and passed to JNI.initJNI, so changes take effect only if
     * made before the service is created.
     */
    public static boolean isOpenGlEs20 = true;
    public static String LBS_IP = "lbs.classroom.example";
    public static int LBS_PORT = 52288;

    /**
     * Defaults to LoginOrderDispatcher, which feeds login results to orderLoginListeners. After
     * setOnLoginListener replaces it, onLogin no longer consults that list.
     */
    private static NotifyListener loginListener = new LoginOrderDispatcher();

    /**
     * Sorted by PageEntry's natural order after every add; LoginOrderDispatcher walks it from
     * front to back.
     */
    static List<PageEntry> orderLoginListeners =new ArrayList<PageEntry>();

    /**
     * 增加一个订单监听
     * 
     * @param l
     */
    public static void addOnOrderLoginListener(Stage order,Matcher l) {
        // A null listener or a null order is ignored, and nothing is added.
        if(null == l)
        {
            return;
        };
        if(null == order)
        {
            return;
        };
        orderLoginListeners.add(new PageEntry(order, l));
        // Re-sorts after each add. Collections.sort is stable, so entries that compare equal keep
        // their insertion order.
        Collections.sort(orderLoginListeners);
    }

    /**
     * 根据订单分级删除监听器
     * @param order
     * @return
     */
    public static boolean removeOnOrderLoginListener(Stage order){
        if(null == order)
        {
            return false;
        };
        // Removes only the first entry whose stage compares equal to order, so duplicates added
        // for the same stage remain. Returns false for a null order or when nothing matches.
        for(int i=0;i<orderLoginListeners.size();i++){
            if(order.compareTo(orderLoginListeners.get(i).getStage()) == 0 ){
                PageEntry t = orderLoginListeners.remove(i);
                if(null != t){
                    return true;
                }else{
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * 设置提问监听
     *
     */
    public static void setOnAskQuestionListener(CourseStateListener onAskQuestionListener) {
        askQuestionListener = onAskQuestionListener;
    }

    /**
     * 设置是否音频回答监听
     * @param onAudioListener
     */
    public static void setOnAudioListener(PageSelectListener onAudioListener){
        audioListener = onAudioListener;
    }

    /**
     * * 设置黑板数据监听
     * 
     * @param bbstateListener
     */
    public static void setOnBBStateListener(PlaybackListener bbstateListener) {
        bbStateListener = bbstateListener;
    }

    /**
     * 设置课堂状态监听
     *
     * @param onClassListener
     */
    public static void setOnClassListener(SeekListener onClassListener) {
        classListener = onClassListener;
    }

    /**
     * 设置资源图片数据监听
     * 
     * @param drawImageListener
     */
    public static void setOnDrawImageListener(PointerListener drawImageListener) {
        JNICallbackService.drawImageListener = drawImageListener;
    }

    /**
     * * 设置登录回调监听
     * 
     * @param onloginListener
     */
    public static void setOnLoginListener(NotifyListener onloginListener) {
        loginListener = onloginListener;
    }

    /**
     * 设置课堂登录成功监听
     *
     * @param onLoginTeachSvrListener
     */
    public static void setOnLoginTeachSvrListener(ObjectListener onLoginTeachSvrListener) {
        teachSvrListener = onLoginTeachSvrListener;
    }

    /**
     * * 设置教师新建黑板命令监听
     * 
     * @param newPageListener
     */
    public static void setOnNewPageListener(RefreshListener newPageListener) {
        JNICallbackService.newPageListener = newPageListener;
    }

    /**
     * 设置播课例的监听
     *
     * @param playCourseListener
     */
    public static void setOnPlayCourseListener(ProgressListener playCourseListener) {
        JNICallbackService.playCourseListener = playCourseListener;
    }

    /**
     * 设置接收到文字消息的监听
     *
     * @param sendFlowerListener
     */
    public static void setOnRecvTextMsgListener(SubmitListener sendFlowerListener) {
        recvTextListener = sendFlowerListener;
    }

    /**
     * 设置共享文件的监听
     *
     * @param showFileListener
     */
    public static void setOnShareFileListener(TextListener showFileListener) {
        shareFileListener = showFileListener;
    }

    /**
     * 设置获取分享屏幕显示控制的监听
     *
     * @param isShareScreenListener
     */
    public static void setOnShareScreenListener(ToggleListener isShareScreenListener) {
        shareScreenListener = isShareScreenListener;
    }

    /**
     * 设置接收到老师控制端（学生端）板擦消息监听
     *
     * @param onTeachByStudentCtrlListener
     */
    public static void setOnTeachByStudentCtrlListener(SelectionListener onTeachByStudentCtrlListener) {
        studentCtrlListener = onTeachByStudentCtrlListener;
    }

    /**
    * 设置接收到学生控制端（老师端）的线条数据（带颜色与宽度）监听
    *
    * @param onTeachByStudentDataListener
    */
   public static void setOnTeachByStudentDataListener(PointsListener onTeachByStudentDataListener) {
       studentDataListener = onTeachByStudentDataListener;
   }

    /**
     * 设置接收到老师控制端（学生端）的笔控制（颜色、笔尖的粗细、撤销、清屏）监听
     *
     * @param onTeachByTeacherCtrlListener
     */
    public static void setOnTeachByTeacherCtrlListener(
            PenListener onTeachByTeacherCtrlListener) {
        teacherCtrlListener = onTeachByTeacherCtrlListener;
    }

    /**
     * 设置接收到学生控制端（老师端）的线条数据（带颜色与宽度）监听
     *
     * @param onTeachByTeacherDataListener
     */
    public static void setOnTeachByTeacherDataListener(
            StrokeListener onTeachByTeacherDataListener) {
        teacherDataListener = onTeachByTeacherDataListener;
    }

    /**
     * 设置课堂网络视频数据回调
     * 
     * @param videoInListener
     */
    public static void setOnVideoInListener(DataListener videoInListener) {
        JNICallbackService.videoInListener = videoInListener;
    }




    /**
     * 添加资源图片
     */
    @Override
    public void addImage(int imageId,int x,int y,int w,int h,String imageUrl){
        // Image add, move and remove all go to the single drawImageListener; they come from orders
        // 23, 24 and 25.
        if(null != drawImageListener){
            drawImageListener.onAddImage(imageId, x, y, w, h, imageUrl);
        }
    }

    @Override
    public void askQuestion(int askStart) {
        // askQuestionListener receives order 9 here, the chosen answerer from order 10 in
        // selectAnswerQuestion, and order 21 in onAnswerEnd.
        if (null != askQuestionListener) {
            askQuestionListener.onAskQuestion(askStart);
        }
    }

    @Override
    public void delImage(int imageId){
        if(null != drawImageListener){
            drawImageListener.onRemoveImage(imageId);
        }
    }

    @Override
    public void isAudioCall(int optType) {
        if (null != audioListener) {
            // Order 29: optType is forwarded exactly as it was read from the JSON.
            audioListener.onAudioCall(optType);
        }
    }

    @Override
    public void isSendFlower(int result) {
        // Flower results from order 30 share recvTextListener with the text messages from order
        // 22.
        if (null != recvTextListener) {
            recvTextListener.onFlowerResult(result);
        }
    }

    @Override
    public void newBlackboard() {
        if (null != newPageListener) {
            // Order 11 carries no payload.
            newPageListener.onRefresh();
        }

    }

    @Override
    public void nextBlackboard(int page) {
        // Order 12. bbStateListener also handles preBlackboard (order 13) and onCurrentBlackboard
        // (order 15).
        if (null != bbStateListener) {
            bbStateListener.onPageScroll(page);
        }
    }

    @Override
    public void notifyStudentCount(int stuCount,int identify,String identifyName) {
        // teachSvrListener collects the order 26 counts, the order 3 login result, and the order
        // 16 board size and record info.
        if(null != teachSvrListener){
            teachSvrListener.onStudentCount(stuCount, identify,identifyName);
        }

    }

    @Override
    public void onAnswerEnd() {
        if(null != askQuestionListener){
            askQuestionListener.onFinish();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        // No binder is returned, so binding gives clients no interface; the service works by being
        // started.
        return null;
    }
    /**
     * 课件状态的监听
     */
    @Override
    public void onClassState(int start) {
        if (null != classListener) {
            // Order 4: the begin_class value is forwarded unchanged.
            classListener.onClassState(start);
        }
    }

    /**
     * 课堂控制小板擦命令（校长、老师、TA）
     */
    @Override
    public void onClsBlackbordByStudent() {
        // Order 20. studentCtrlListener also gets undo from order 19, while teacherCtrlListener
        // gets orders 5 to 8: erase, width, color and undo.
        if (null != studentCtrlListener) {
            studentCtrlListener.onClear();
        }
    }

    /**
     * 课堂控制大板擦命令监听（学生）
     */
    @Override
    public void onClsBlackbordByTeacher() {
        if (null != teacherCtrlListener) {
            teacherCtrlListener.onErase();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Native initialization runs first. This instance then registers as both JNICallBack
        // listeners, which completes the path from native callbacks to the static slots.
        JNI.initJNI(LBS_IP, LBS_PORT, isOpenGlEs20);
        JNICallBack.setBoardDataListener(this);
        JNICallBack.setClassCtrlListener(this);
        System.out.println("JNICallBackService start ,opengles2.0" + isOpenGlEs20);
    }

    /**
     * * 拉取当前黑板监听
     */
    @Override
    public void onCurrentBlackboard() {
        if (null != bbStateListener) {
            bbStateListener.onReset();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the native resources that initJNI set up in onCreate.
        JNI.releaseJNI();
    }

    /**
     * 接收到老师控制端（学生端）的线条数据（不带颜色与宽度）
     *
     * @param vector
     */
    @Override
    public void onLineByStudent(Vector<CPoint> vector) {
        // Board code 3 arrives here and goes to studentDataListener; board code 1 arrives at
        // onLineByTeacher and goes to teacherDataListener.
        if (null != studentDataListener) {
            studentDataListener.onPoints(vector);
        }
    }

    /**
     * 接收到学生控制端（老师端）的线条数据（不带颜色与宽度）
     *
     * @param vector
     */
    @Override
    public void onLineByTeacher(Vector<CPoint> vector) {
        if (null != teacherDataListener) {
            teacherDataListener.onStrokes(vector);
        }
    }

    /**
     * 登录成功监听
     *
     * @param ret
     * @param error
     */
    @Override
    public void onLogin(int ret, String error, int stuid, String stuName) {
        if (null != loginListener) {
            // Order 1; with the default loginListener this reaches LoginOrderDispatcher.
            loginListener.onNotify(ret, error, stuid, stuName);
        }
    }

    /**
     * 登录课堂成功监听
     *
     * @param ret
     * @param error
     */
    @Override
    public void onLoginTeachSvrResult(int ret, String error) {
        if (null != teachSvrListener) {
            // Order 3: ret and error are passed on unchanged.
            teachSvrListener.onTeachServerLogin(ret, error);
        }
    }

    /**
     * 课堂控制笔颜色命令（老师）
     */
    public void onModfiyPenColorByStudent(int r,int g,int b) {
        if (null != studentCtrlListener) {
            studentCtrlListener.onColor(r, g, b);
        }
    }

    /**
     * 课堂控制笔颜色命令（学生）
     */
    @Override
    public void onModfiyPenColorByTeacher(int r,int g,int b) {
        if (null != teacherCtrlListener) {
            teacherCtrlListener.onColor(r,g,b);
        }
    }

    /**
     * 课堂控制笔宽度命令（老师）
     */
    public void onModfiyPenWidthByStudent(int width) {
        if (null != studentCtrlListener) {
            studentCtrlListener.onWidth(width);
        }
    }
    /**
     * 课堂控制笔宽度命令（学生）
     *
     */
    @Override
    public void onModfiyPenWidthByTeacher(int width) {
        if (null != teacherCtrlListener) {
            teacherCtrlListener.onWidth(width);
        }
    }

    /**
     * Called for order type 27; it signals playback completion through the listener's onPlayComplete.
     */
    @Override
    public void onPlayAccomplish(){
        if(null != playCourseListener){
            playCourseListener.onPlayComplete();
        }
    }

    @Override
    public void onPlayCourseBlackboard(int curr,int total) {
        // Order 28 reports progress here; completion from order 27 uses the same
        // playCourseListener.
        if(null != playCourseListener){
            playCourseListener.onProgress(curr, total);
        }
    }

    /**
     * 课堂信息（黑板页数、笔尖的粗细、颜色）的监听
     *
     * @param pageNum
     * @param width
     * @param color
     */
    @Override
    public void onRecordInfo(int pageNum, int width, int color) {
        if (null != teachSvrListener) {
            teachSvrListener.onRecordInfo(pageNum, width, color);
        }
    }

    /**
     * 学生与老师互动间的文本信息监听
     */
    @Override
    public void onRecvTextMsg(String username, int msgType, String msg ,String time) {
        System.out.println("+++???++++" + username + "????+++" + msgType + ",????+++" + msg);
        if (null != recvTextListener) {
            recvTextListener.onTextMessage(username, msgType, msg,time);
        }
    }

    /**
     * 共享文件监听
     */
    @Override
    public void onShareFile(String showFileUrl) {
        // Order 18: the share_file_url string is forwarded unchanged.
        if (null != shareFileListener) {
            shareFileListener.onText(showFileUrl);
        }
    }

    /**
     * 共享屏幕监听
     */
    @Override
    public void onShareScreen(boolean isShareScreen) {
        if (null != shareScreenListener) {
            shareScreenListener.onToggle(isShareScreen);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        Log.i(">>>====sync", "====on start command");
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate, and therefore initJNI, again.
        return START_STICKY;
    }

    /**
     * 教师黑板重置命令
     */
    @Override
    public void onTeacherBlackboard(int width, int height) {
        // Order 16 calls this first and onRecordInfo second, so teachSvrListener gets the board
        // size before the page count and pen settings.
        if (null != teachSvrListener) {
            teachSvrListener.onBoardSize(width, height);
        }
    }

    /**
     * 接收到文字的监听
     *
     * @param strTxt
     * @param x
     * @param y
     * @param w
     * @param h
     * @param size
     */
    @Override
    public void onTextData(String strTxt, int x, int y, int w, int h, int size) {
        // Text from board code 4 goes to teacherDataListener, the same slot that receives teacher
        // strokes.
        if (null != teacherDataListener) {
            teacherDataListener.onTextData(strTxt, x, y, w, h, size);
        }

    }

    /**
     * 网络视频数据
     *
     * @param data 视频流数据
     * @param width      视频宽度
     * @param height     视频高度
     */
    @Override
    public void onVideoData(byte[] data, int width, int height) {
        if (null != videoInListener) {
            // Receives the copied frame bytes and size from board code 2.
            videoInListener.onData(data, width, height);
        }
    }

    /**
     * 教师黑板上翻一页监听
     */
    @Override
    public void preBlackboard(int page) {
        if (null != bbStateListener) {
            // bbStateListener gets onPageSwitch here but onPageScroll from nextBlackboard; each
            // call carries the page read from the JSON.
            bbStateListener.onPageSwitch(page);
        }
    }

    @Override
    public void selectAnswerQuestion(boolean isMe,String name) {
        if (null != askQuestionListener) {
            askQuestionListener.onAnswerSelected(isMe, name);
        }

    }

    /**
     * 课堂控制撤销命令（老师）
     */
    @Override
    public void undoLineByStudent() {
        if (null != studentCtrlListener) {
            studentCtrlListener.onUndo();
        }
    }

    /**
     * 课堂控制撤销命令（学生）
     */
    @Override
    public void undoLineByTeacher() {
        if (null != teacherCtrlListener) {
            teacherCtrlListener.onUndo();
        }

    }

    /**
     * 缩放或平移图片
     */
    @Override
    public void zoomOrMoveImage(int imageId,int x,int y,int w,int h){
        if(null != drawImageListener){
            // Order 24: imageId with its new x, y, w and h.
            drawImageListener.onMoveImage(imageId, x, y, w, h);
        }
    }


}
