/*
 * Drives ClassroomApi's calls against a local HTTP server that is started before each test, and
 * checks the replies they hand to listeners: lists with page counts, single objects, status
 * failures and empty pages past the end. Each call gets a fresh Reply, which records the first
 * callback from either listener interface. Its await polls until that callback arrives, and its
 * list casts the first value. One test points SERVER_URL at a bare server that answers "{}" to
 * every path, and restarts the usual server in a finally block.
 */
package com.obronix.net;

import static com.obronix.AppHost.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import com.obronix.file.PageInfo;
import com.obronix.host.ApiServer;
import com.obronix.host.ShadowJNI;
import com.obronix.listener.PairResultListener;
import com.obronix.listener.ResultListener;
import com.obronix.listitem.Chapter;
import com.obronix.listitem.ChatMessage;
import com.obronix.listitem.Classroom;
import com.obronix.listitem.CourseInfo;
import com.obronix.listitem.CourseItem;
import com.obronix.listitem.DrawPoint;
import com.obronix.listitem.FileCacheManager;
import com.obronix.listitem.RecordInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;

/**
 * ClassroomApi against the web API stand-in: each parser kind's success, non-zero status and
 * paging past the last page.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassroomApiTest {

    /**
     * The student id is looked up once for the whole class from ShadowJNI for a seeded account,
     * and every test uses it as the signed-in student.
     */
    private static final int STUDENT = ShadowJNI.studentId("student@example.com");

    @Before
    public void startServer() {
        // The API server is started before each test. The bare-server test calls this again in its
        // finally block so that later calls reach it again.
        ApiServer.start();
    }

    @Test
    public void classroomListsPageFilterSearchAndApply() {
        Reply page1 = new Reply();
        // The arguments are the student, category 1, two rooms a page and page 1. The pair's
        // second value carries the page count, which is checked as 2 below.
        ClassroomApi.getClassrooms(STUDENT, 1, 2, 1, page1);
        List<Classroom> rooms = page1.await().list();
        assertEquals(2, rooms.size());
        assertEquals(2, page1.second); // pages of category 1 at two a page
        assertEquals(0, rooms.get(0).classType); // the demo room
        assertEquals(1, rooms.get(0).isAttend);
        assertEquals("王老师", rooms.get(1).teacherName);

        Reply past = new Reply();
        // Page 3 of a two-page category is still a success, with an empty list rather than a
        // failure.
        ClassroomApi.getClassrooms(STUDENT, 1, 2, 3, past);
        assertTrue(past.await().ok);
        assertTrue(past.list().isEmpty());

        Reply badPage = new Reply();
        // A negative first argument makes the server refuse the call, which is reported as ok
        // false.
        ClassroomApi.loadClassrooms(-1, 0, 10, badPage);
        assertFalse(badPage.await().ok);

        Reply search = new Reply();
        ClassroomApi.searchClassrooms(STUDENT, 10, 1, "英语", search);
        List<Classroom> found = search.await().list();
        assertEquals(2, found.size());
        assertTrue(found.get(0).classRoomName.contains("英语"));

        // This fresh id starts with no rooms, so the single joined room found below can only come
        // from the apply call.
        int newcomer = ShadowJNI.studentId("api-test-newcomer");
        Reply apply = new Reply();
        ClassroomApi.applyClassroom(newcomer, 5, 103, apply);
        assertTrue(apply.await().ok);
        Reply unknownRoom = new Reply();
        // Room 99 does not exist, and the failure reply carries the server's error text in first.
        ClassroomApi.applyJoin(newcomer, 99, 103, unknownRoom);
        assertFalse(unknownRoom.await().ok);
        assertEquals("教室不存在", unknownRoom.first);
        Reply mine = new Reply();
        ClassroomApi.getMyClassrooms(newcomer, 10, 1, mine);
        List<Classroom> joined = mine.await().list();
        assertEquals(1, joined.size());
        assertEquals(5, joined.get(0).classRoomId);
        assertEquals(1, joined.get(0).isAttend);
    }

    @Test
    public void messagesSendUploadAndPage() throws Exception {
        Reply mine = new Reply();
        ClassroomApi.getMyLeaveMessages(STUDENT, 1, 3, mine);
        List<ChatMessage> messages = mine.await().list();
        assertEquals(3, messages.size());
        // The second value of the pair is a page count boxed as Integer. At three messages a page,
        // the seeded messages fill at least two pages.
        assertTrue((Integer) mine.second >= 2);

        int sender = ShadowJNI.studentId("api-test-sender");
        // The upload reads a real file, so the seed picture is first copied into the app's cache
        // directory.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(seedPicture());
        }
        Reply upload = new Reply();
        ClassroomApi.uploadMessageFile(picture, 1, sender, upload);
        // The upload's first value is the stored file's URL. It is sent below as a message of type
        // 1 and comes back as that message's question text.
        String url = (String) upload.await().first;
        Reply sent = new Reply();
        ClassroomApi.sendMessage(RuntimeEnvironment.getApplication(), sender, 2, 1, url, sent);
        assertTrue(sent.await().ok);
        Reply refused = new Reply();
        // Room 99 refuses the message, so sending fails and room 2 still holds only the one
        // message.
        ClassroomApi.sendMessage(RuntimeEnvironment.getApplication(), sender, 99, 0, "hello", refused);
        assertFalse(refused.await().ok);

        Reply room = new Reply();
        ClassroomApi.fetchMessages(sender, 2, 1, 10, room);
        List<ChatMessage> roomMessages = room.await().list();
        assertEquals(1, roomMessages.size());
        assertEquals(url, roomMessages.get(0).question);
        assertEquals(1, roomMessages.get(0).questionType);
        assertEquals("初中数学提高班", roomMessages.get(0).roomName);
        Reply image = new Reply();
        ImageCache.fetchBitmap(url, image);
        // The seeded picture decodes to a bitmap 16 pixels wide.
        assertEquals(16, ((Bitmap) image.await().first).getWidth());
        assertNotNull(ImageCache.decodeCached(url));
        // The test counts open descriptors before twenty cached fetches and decodes. Growth of
        // under 10 shows that the cached reads do not keep a file open per call.
        int open = openFiles();
        for (int i = 0; i < 20; i++) {
            ImageCache.fetchBitmap(url, new Reply()); // a cache hit
            ImageCache.decodeCached(url);
        }
        assertTrue(openFiles() < open + 10); // each decode closes the files it read
        // After clear, decodeCached finds nothing and answers null.
        ImageCache.clear();
        assertNull(ImageCache.decodeCached(url));

        Reply past = new Reply();
        // At ten messages a page, page 2 is past the single message in room 2, so the list is
        // empty.
        ClassroomApi.fetchMessages(sender, 2, 2, 10, past);
        assertTrue(past.await().list().isEmpty());
        Reply badPage = new Reply();
        // Page 0 is refused, like the negative page above.
        ClassroomApi.getMyLeaveMessages(sender, 1, 0, badPage);
        assertFalse(badPage.await().ok);
    }

    @Test
    public void detailCoursesAndStatusReplies() {
        Reply categories = new Reply();
        ClassroomApi.getCategories(categories);
        // Categories come back as PageInfo tabs, three in the seed.
        List<PageInfo> tabs = categories.await().list();
        assertEquals(3, tabs.size());
        assertEquals("数学", tabs.get(0).getTitle());

        Reply detail = new Reply();
        ClassroomApi.loadTeacherDetail(101, detail);
        CourseInfo info = (CourseInfo) detail.await().first;
        assertEquals("王老师", info.teacherName);
        assertEquals(2, info.images.size());
        Reply noTeacher = new Reply();
        // An unknown teacher id fails, while teacher 101 lists the demo room first.
        ClassroomApi.loadTeacherRooms(999, noTeacher);
        assertFalse(noTeacher.await().ok);
        Reply teacherRooms = new Reply();
        ClassroomApi.loadTeacherRooms(101, teacherRooms);
        assertEquals("演示教室", teacherRooms.await().<Chapter>list().get(0).name);
        Reply records = new Reply();
        ClassroomApi.loadCourseList(2, records);
        // Course records keep their server order, so the third record has sortOrder 3.
        assertEquals(3, records.await().<RecordInfo>list().get(2).sortOrder);

        Reply courses = new Reply();
        // The arguments are room 2, teacher 101 and the student. The first item's fileType 4 and
        // the priced second item come from the seed.
        ClassroomApi.getCourses(2, 101, STUDENT, courses);
        List<CourseItem> items = courses.await().list();
        assertEquals(3, items.size());
        assertEquals(4, items.get(0).fileType);
        assertTrue(items.get(1).price > 0);
        Reply noRoom = new Reply();
        ClassroomApi.getCourses(99, 101, STUDENT, noRoom);
        assertFalse(noRoom.await().ok);

        Reply reset = new Reply();
        ClassroomApi.resetPassword("student@example.com", reset);
        assertTrue(reset.await().ok);
        Reply unknownUser = new Reply();
        ClassroomApi.resetPassword("nobody@example.com", unknownUser);
        assertFalse(unknownUser.await().ok);
    }

    @Test
    public void pageFilesListAndDownload() throws Exception {
        Reply pages = new Reply();
        ClassroomApi.fetchPages(1, 101, pages);
        List<DrawPoint> files = pages.await().list();
        assertEquals(2, files.size());
        assertEquals(2, files.get(1).pageNum);
        Reply file = new Reply();
        // Loading the first page entry's fileUrl through FileCacheManager yields a FileInputStream
        // on the cached file.
        FileCacheManager.load(files.get(0).fileUrl, file);
        FileInputStream in = (FileInputStream) file.await().first;
        // The first two bytes form a little-endian short: the low byte comes first, then the high
        // byte shifted left by 8, giving 4.
        assertEquals(4, in.read() | in.read() << 8); // first record: the pen width
        in.close();

        Reply noRoom = new Reply();
        ClassroomApi.fetchPages(99, 101, noRoom);
        assertFalse(noRoom.await().ok);
        // On failure, this call leaves first null rather than an empty list.
        assertNull(noRoom.first);
    }

    @Test
    public void repliesWithoutTheirKeysAnswerFailure() throws Exception {
        // Port 0 lets the system pick a free port, which is read back through getAddress to build
        // SERVER_URL.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", exchange -> {
            // The length 2 matches the two bytes of "{}", so every path answers an empty JSON
            // object with status 200.
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        bare.start();
        ClassroomApi.SERVER_URL = "http://127.0.0.1:" + bare.getAddress().getPort();
        Reply rooms = new Reply(), courses = new Reply(), pages = new Reply(), apply = new Reply(),
                reset = new Reply(), messages = new Reply(), categories = new Reply(), teacher = new Reply(),
                records = new Reply(), teacherRooms = new Reply();
        try {
            ClassroomApi.getClassrooms(STUDENT, 1, 10, 1, rooms);
            ClassroomApi.getCourses(2, 101, STUDENT, courses);
            ClassroomApi.fetchPages(1, 101, pages);
            ClassroomApi.applyJoin(STUDENT, 2, 101, apply);
            ClassroomApi.resetPassword("student@example.com", reset);
            ClassroomApi.fetchMessages(STUDENT, 2, 1, 10, messages);
            ClassroomApi.getCategories(categories);
            ClassroomApi.loadTeacherDetail(101, teacher);
            ClassroomApi.loadCourseList(2, records);
            ClassroomApi.loadTeacherRooms(101, teacherRooms);
            // Every parser kind has to turn a status-200 reply that lacks its keys into ok false
            // instead of a result.
            for (Reply reply : List.of(rooms, courses, pages, apply, reset, messages, categories, teacher,
                    records, teacherRooms)) {
                assertFalse(reply.await().ok);
            }
        } finally {
            // Stops the bare server at once and starts the usual one, whether or not an assertion
            // failed.
            bare.stop(0);
            ApiServer.start();
        }
    }

    /** Collects one reply of either listener kind, waiting for loopj's answer on the main looper. */
    static class Reply implements ResultListener, PairResultListener {
        /**
         * The callback sets done and await polls it. ok, first and second copy the callback's
         * arguments.
         */
        boolean done;
        boolean ok;
        Object first;
        Object second;

        @Override
        public void onResult(boolean z, Object obj) {
            // A single-value result is stored as a pair with second null, so tests read both
            // listener kinds the same way.
            onResultPair(z, obj, null);
        }

        @Override
        public void onResultPair(boolean z, Object obj, Object obj2) {
            done = true;
            ok = z;
            first = obj;
            second = obj2;
        }

        Reply await() {
            // Blocks through AppHost.waitFor until a callback has set done. Returning this lets
            // calls chain, as in reply.await().first.
            waitFor(() -> done);
            return this;
        }

        @SuppressWarnings("unchecked")
        <T> List<T> list() {
            // A null first fails the test here rather than at the caller's first use of the list.
            assertNotNull(first);
            return (List<T>) first;
        }
    }

    private static int openFiles() {
        // Counts the entries of /proc/self/fd, one for each descriptor the test process holds
        // open.
        return new File("/proc/self/fd").list().length;
    }

    /** The seed's message picture, as a device file to upload. */
    private static byte[] seedPicture() throws Exception {
        try (InputStream in = ClassroomApiTest.class.getClassLoader()
                .getResourceAsStream("stubdata/files/img/msg1.png")) {
            return in.readAllBytes();
        }
    }
}
