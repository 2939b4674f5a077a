/*
 * Shows details for a Classroom passed as a serializable extra. A list view header holds the
 * teacher and room fields, a request button, an image pager and course rows. onCreate sets up the
 * title bar and share content and builds the header. It then starts three ClassroomApi loads
 * (teacher detail, course list, the teacher's rooms), each with a callback given this activity.
 * addCourseItems and setupViewPager add loaded data to the header. onActivityResult passes sign-on
 * results to the share service's matching handler.
 */
package com.obronix.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oitor.phone.R;
import com.obronix.file.ShareHelper;
import com.obronix.listitem.Chapter;
import com.obronix.listitem.Classroom;
import com.obronix.listitem.CourseInfo;
import com.obronix.listitem.ImagePagerAdapter;
import com.obronix.listitem.MaterialInfo;
import com.obronix.listitem.RecordInfo;
import com.obronix.listitem.ShareContent;
import com.obronix.net.ClassroomApi;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class TeacherDetailActivity extends BaseTitleActivity {
    ImageView teacherImage; // 教师头像
    TextView teacherName; // 教师名称
    TextView classroomName; // 教室名称
    TextView teacherDescribe; // 教师介绍
    TextView roomDescribe; // 教室介绍
    RatingBar ratingBar; // 教室评分
    Button reqButton;// 进入教室或者预约教室的状态
    private LinearLayout courseContainer; // 课程列表
    Classroom classroom;
    CourseInfo courseInfo = new CourseInfo();
    ListView listView;
    private ViewPager viewPager;
    private View pageView;
    private List<View> pageViews;
    TextView pageText;
    private LayoutInflater inflater;
    private ShareHelper shareHelper;
    private List<Chapter> chapters = new ArrayList<Chapter>();

    /**
     * 分享操作的核心组件
     */
    private UMSocialService socialService = UMServiceFactory
            .getUMSocialService("com.umeng.share");

    Handler handler = new Handler();

    /**
     * 课程列表项
     */
    void addCourseItems(List<RecordInfo> mc) {
        // Appends one row per record to courseContainer without clearing it, so a second call adds
        // the rows again. initHeader must have run first so courseContainer is set.
        for (int i = 0; i < mc.size(); i++) {
            View item = inflater
                    .inflate(R.layout.fragment_coursedetail_item, null);
            TextView classHour = (TextView) item.findViewById(R.id.classHour);
            TextView classTopics = (TextView) item
                    .findViewById(R.id.classTopics);
            TextView classTime = (TextView) item.findViewById(R.id.classTime);
            TextView duration = (TextView) item.findViewById(R.id.duration);
            RecordInfo cr = mc.get(i);
            // Label built from sortOrder; sortOrder 3 gives 第3课.
            classHour.setText("第" + cr.sortOrder + "课");
            classTopics.setText(cr.title);
            classTime.setText(cr.subtitle);
            // The duration is shown in minutes.
            duration.setText(cr.duration + "分钟");
            courseContainer.addView(item);
        }
    }

    /**
     * 设置图片指示器
     */
    void setupViewPager(List<MaterialInfo> images) {
        // Each page view's tags store its image view and its image URL; no image is loaded here.
        viewPager = (ViewPager) findViewById(R.id.viewpage);
        RelativeLayout vpLayout = (RelativeLayout) findViewById(R.id.vp_layout);
        // With no images the whole pager layout is hidden and no adapter is set.
        if (images.size() != 0) {
            viewPager.setFocusable(true);
            viewPager.requestFocus();
            viewPager.setFocusableInTouchMode(true);
            pageViews = new ArrayList<View>();
            for (int i = 0; i < images.size(); i++) {
                pageView = inflater.inflate(R.layout.view_page_item, null);
                pageView.setTag(R.id.key_view, pageView.findViewById(R.id.image));
                pageView.setTag(R.id.key_data, images.get(i).url);
                pageViews.add(pageView);
            }
            pageText = (TextView) findViewById(R.id.page_text);
            // The indicator starts on the first page, for example 1/4 for four images;
            // PageIndicatorListener receives the list to track later pages.
            pageText.setText("1/" + images.size());
            ImagePagerAdapter adapter = new ImagePagerAdapter(pageViews);
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new PageIndicatorListener(this,
                    images));
        } else {
            vpLayout.setVisibility(View.GONE);
        }
    }

    private void initHeader() {
        // The header's fields are looked up inside the header view, not the activity, so they
        // exist only after this runs.
        listView = (ListView) findViewById(R.id.classroom_teach);
        View header = inflater
                .inflate(R.layout.activity_teacher_detail_header, null);
        // 添加封装在动态XML文件中的视图文件到ListView对象中
        listView.addHeaderView(header);

        teacherImage = (ImageView) header.findViewById(R.id.teacher_image);
        courseContainer = (LinearLayout) header.findViewById(R.id.layout);
        teacherName = (TextView) header.findViewById(R.id.teacher_name);
        classroomName = (TextView) header.findViewById(R.id.classroom_name);
        teacherDescribe = (TextView) header.findViewById(R.id.teacher_discrible);
        roomDescribe = (TextView) header.findViewById(R.id.room_discrible);
        ratingBar = (RatingBar) header.findViewById(R.id.ratingbar);
        reqButton = (Button) header.findViewById(R.id.req_btn);
        // 修改状态
        if (classroom.roomStatus == 1) {
            reqButton.setText("进入教室");
        }

        // findViewById on the button returns the button itself, since a view matches its own id.
        reqButton.findViewById(R.id.req_btn).setOnClickListener(
                new EnterRoomClickListener(TeacherDetailActivity.this));
        // 打开课件列表
        header.findViewById(R.id.courseware_bt).setOnClickListener(
                new OpenCourseListListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 根据requestCode获取对应的SsoHandler
        UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_detail);
        setTitleIcon(R.drawable.back);
        setTitle("教室详情");
        setRightIcon(R.drawable.send_iv_select_bg, 2);
        setShareIcon(R.drawable.select_tecah_shar);
        inflater = LayoutInflater.from(this);
        // 教室信息
        classroom = (Classroom) getIntent()
                .getSerializableExtra("teacherId");
        if (classroom.teacherId == -1) {
            finish();
        } else {
            // 分享内容
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon_iv);
            String typeTeaching = "好好学习";
            shareHelper = new ShareHelper(this, socialService, bitmap);
            // The same ShareHelper is handed to the title bar here, then configured after
            // initHeader and before the share content is set.
            setListener(shareHelper);

            setClassroomId(classroom.classRoomId);
            initHeader();

            shareHelper.configurePlatforms();
            // The share title is the fixed phrase followed by the classroom name.
            shareHelper.shareContent(new ShareContent(typeTeaching
                    + classroom.classRoomName, classroom.classTopics, classroom.roomDescription,
                    "http://www.teachapp.example"));

            // The three requests are started back to back, and nothing here orders their replies.
            ClassroomApi.loadTeacherDetail(classroom.teacherId,
                    new TeacherDetailCallback(this));
            // 获取课程列表
            ClassroomApi.loadCourseList(classroom.classRoomId,
                    new CourseListCallback(this));
            // 取得教师的教室列表
            ClassroomApi.loadTeacherRooms(classroom.teacherId,
                    new TeacherRoomListCallback(this));
        }
    }
}
