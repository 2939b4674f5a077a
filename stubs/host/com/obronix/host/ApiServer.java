/*
 * Stand-in for the classroom web API server behind com.obronix.net.ClassroomApi and RegisterActivity's
 * register request (the product's own server, which can't be had here). A JDK HTTP server on 127.0.0.1
 * and a free port; start() points ClassroomApi.SERVER_URL at it. It answers every request in the format
 * that the parsers in com.obronix.net read ("head"/"body" with st 0 for success, or "Status" with
 * ErrCode 0; the register reply counts ErrCode 1 as success), from the seed data on the classpath under
 * stubdata/ (seed.json and the files it names: images, page files, a course file, a voice clip) and
 * from what earlier requests stored: registered users, applications to join, messages and uploads.
 * User ids are the sign-in stand-in's (ShadowJNI.studentId). Priced courses answer unpaid (isPay 0);
 * only a test's own markPaid call changes that.
 */
package com.obronix.host;

import com.obronix.net.ClassroomApi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ApiServer {

    private static HttpServer server;
    private static String base;
    private static JSONObject seed;
    /** User name -> {UserName, UserID, Password, RealName, ...} as seeded or registered. */
    private static final Map<String, JSONObject> users = new HashMap<String, JSONObject>();
    /** User id -> the classrooms the user joined or applied for. */
    private static final Map<Integer, Set<Integer>> joined = new HashMap<Integer, Set<Integer>>();
    private static final List<JSONObject> messages = new ArrayList<JSONObject>();
    /** Uploaded files by path under /files/. */
    private static final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private static final Set<Integer> paidCourses = new HashSet<Integer>();

    /** Starts the server once; returns its base URL, which ClassroomApi.SERVER_URL is set to. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                base = "http://127.0.0.1:" + server.getAddress().getPort();
                loadSeed();
                server.createContext("/", ApiServer::handle);
                server.start();
            } catch (IOException | JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        ClassroomApi.SERVER_URL = base;
        return base;
    }

    /** Marks a priced course paid: only a test calls this. */
    public static synchronized void markPaid(int courseId) {
        paidCourses.add(courseId);
    }

    private static void loadSeed() throws IOException, JSONException {
        seed = new JSONObject(new String(resource("seed.json"), StandardCharsets.UTF_8).replace("{base}", base));
        JSONArray seedUsers = seed.getJSONArray("users");
        for (int i = 0; i < seedUsers.length(); i++) {
            JSONObject user = seedUsers.getJSONObject(i);
            addUser(user);
            JSONArray rooms = user.getJSONArray("Joined");
            for (int j = 0; j < rooms.length(); j++) {
                joinedBy(user.getInt("UserID")).add(rooms.getInt(j));
            }
        }
        JSONArray seedMessages = seed.getJSONArray("messages");
        for (int i = 0; i < seedMessages.length(); i++) {
            JSONObject message = seedMessages.getJSONObject(i);
            JSONObject user = users.get(message.getString("user"));
            messages.add(message(message.getInt("id"), room(message.getInt("roomID")), user.getInt("UserID"),
                    user.getString("RealName"),
                    message.getString("question"), message.getInt("qtype"), message.getString("qtime"))
                    .put("answer", message.getString("answer")).put("atype", message.getInt("atype"))
                    .put("atime", message.getString("atime")));
        }
    }

    private static byte[] resource(String name) throws IOException {
        InputStream in = ApiServer.class.getClassLoader().getResourceAsStream("stubdata/" + name);
        return in == null ? null : readAll(in);
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            byte[] body = readAll(exchange.getRequestBody());
            if (path.startsWith("/files/")) {
                serveFile(exchange, path.substring("/files/".length()));
                return;
            }
            Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            Map<String, byte[]> files = new HashMap<String, byte[]>();
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                multipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, files);
            } else if (contentType != null && contentType.startsWith("application/x-www-form-urlencoded")) {
                params.putAll(parse(new String(body, StandardCharsets.UTF_8)));
            }
            JSONObject reply;
            synchronized (ApiServer.class) {
                reply = answer(path, params, files, body, exchange.getRequestHeaders().getFirst("Content-Encoding"));
            }
            if (reply == null) {
                send(exchange, 404, "text/plain", new byte[0]);
            } else {
                send(exchange, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static JSONObject answer(String path, Map<String, String> params, Map<String, byte[]> files,
            byte[] body, String bodyCharset) throws JSONException {
        int userId = number(params, "UserID", 0);
        switch (path) {
            case "/User/UserRegister": {
                Charset charset = bodyCharset != null && Charset.isSupported(bodyCharset)
                        ? Charset.forName(bodyCharset) : StandardCharsets.UTF_8;
                JSONObject form = new JSONObject(new String(body, charset));
                String name = form.optString("UserName");
                if (name.isEmpty() || users.containsKey(name)) {
                    return status(2, "用户名已存在");
                }
                addUser(form);
                return status(1, "");
            }
            case "/User/ResetPassword":
                return users.containsKey(params.get("UserName")) ? status(0, "") : status(1, "用户不存在");
            case "/ClassRoom/GetCategoryList":
                return head(1, 0, "").put("body", seed.getJSONArray("categories"));
            case "/ClassRoom/GetClassRoomList":
            case "/ClassRoom/GetMyClassRoomList":
            case "/ClassRoom/SearchClassRoom": {
                int category = number(params, "CategoryID", -1);
                String key = params.containsKey("Key") ? params.get("Key").toLowerCase() : "";
                JSONArray rooms = seed.getJSONArray("classrooms");
                List<Object> found = new ArrayList<Object>();
                for (int i = 0; i < rooms.length(); i++) {
                    JSONObject room = rooms.getJSONObject(i);
                    boolean attends = joinedBy(userId).contains(room.getInt("ClassRoomID"));
                    boolean listed = path.endsWith("MyClassRoomList") ? attends
                            : path.endsWith("SearchClassRoom") ? text(room).toLowerCase().contains(key)
                            : category == -1 || room.getInt("CategoryID") == category;
                    if (listed) {
                        JSONObject teacher = teacher(room.getInt("TeacherID"));
                        found.add(new JSONObject(room.toString()).put("IsAttend", attends ? 1 : 0)
                                .put("TeacherName", teacher.getString("TeacherName"))
                                .put("HeadImgUrl", teacher.getString("HeadImgUrl"))
                                .put("TeachLevel", teacher.getInt("TeachLevel")));
                    }
                }
                return page(found, params, "body", "pageNum", 2);
            }
            case "/ClassRoom/ApplyClassRoom": {
                if (room(number(params, "ClassRoomID", 0)) == null) {
                    return head(3, 1, "教室不存在");
                }
                joinedBy(userId).add(number(params, "ClassRoomID", 0));
                return head(3, 0, "");
            }
            case "/ClassRoom/GetCourseRecordList":
                return listOf("records", "ClassRoomID", number(params, "ClassRoomID", 0), 4);
            case "/ClassRoom/GetPageFileList": {
                if (room(number(params, "ClassRoomID", 0)) == null) {
                    return status(1, "教室不存在");
                }
                return status(0, "").put("Files", listOf("pages", "ClassRoomID", number(params, "ClassRoomID", 0), 0)
                        .getJSONArray("body"));
            }
            case "/Teacher/GetTeacherDetail": {
                JSONObject teacher = teacher(number(params, "TeacherID", 0));
                return teacher == null ? head(5, 1, "教师不存在") : head(5, 0, "").put("body", teacher);
            }
            case "/Teacher/GetTeacherClassRoomList": {
                int teacherId = number(params, "TeacherID", 0);
                if (teacher(teacherId) == null) {
                    return head(6, 1, "教师不存在");
                }
                return listOf("classrooms", "TeacherID", teacherId, 6);
            }
            case "/Course/GetCourseList": {
                JSONObject room = room(number(params, "ClassRoomID", 0));
                if (room == null) {
                    return head(7, 1, "教室不存在");
                }
                JSONArray courses = listOf("courses", "ClassRoomID", room.getInt("ClassRoomID"), 7).getJSONArray("body");
                for (int i = 0; i < courses.length(); i++) {
                    JSONObject course = courses.getJSONObject(i);
                    course.put("TeacherName", teacher(room.getInt("TeacherID")).getString("TeacherName"))
                            .put("ClassRoomName", room.getString("ClassRoomName"))
                            .put("isPay", course.getDouble("price") > 0 && paidCourses.contains(course.getInt("ID")) ? 1 : 0);
                }
                return head(7, 0, "").put("body", courses);
            }
            case "/Message/GetMyMessageList":
            case "/Message/GetRoomMessageList": {
                int roomId = number(params, "ClassRoomID", -1);
                List<Object> found = new ArrayList<Object>();
                for (int i = messages.size() - 1; i >= 0; i--) {
                    JSONObject message = messages.get(i);
                    if (message.getInt("studentID") == userId
                            && (path.equals("/Message/GetMyMessageList") || message.getInt("roomID") == roomId)) {
                        found.add(message);
                    }
                }
                return page(found, params, "MessageList", "PageCount", 8);
            }
            case "/Message/SendMessage": {
                JSONObject room = room(number(params, "ClassRoomID", 0));
                String content = params.get("Content");
                if (room == null || content == null || content.isEmpty()) {
                    return head(9, 1, "留言失败");
                }
                String name = "";
                for (JSONObject known : users.values()) {
                    if (known.getInt("UserID") == userId) {
                        name = known.optString("RealName");
                    }
                }
                messages.add(message(messages.size() + 1, room, userId, name, content, number(params, "Type", 0),
                        new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date())));
                return head(9, 0, "");
            }
            case "/Message/UploadFile": {
                if (!files.containsKey("File")) {
                    return status(1, "没有文件");
                }
                String original = params.get("File.name");
                String name = "upload/" + (uploads.size() + 1) + original.substring(Math.max(0, original.lastIndexOf('.')));
                uploads.put(name, files.get("File"));
                return status(0, "").put("FileUrl", base + "/files/" + name);
            }
            default:
                return null;
        }
    }

    private static void addUser(JSONObject user) throws JSONException {
        String name = user.getString("UserName");
        user.put("UserID", user.optInt("UserID", ShadowJNI.studentId(name)));
        users.put(name, user);
    }

    private static Set<Integer> joinedBy(int userId) {
        if (!joined.containsKey(userId)) {
            joined.put(userId, new HashSet<Integer>());
        }
        return joined.get(userId);
    }

    private static JSONObject message(int id, JSONObject room, int studentId, String studentName, String question, int type,
            String time) throws JSONException {
        return new JSONObject().put("id", id).put("roomID", room.getInt("ClassRoomID"))
                .put("teacherID", room.getInt("TeacherID")).put("studentID", studentId)
                .put("roomName", room.getString("ClassRoomName"))
                .put("teacherName", teacher(room.getInt("TeacherID")).getString("TeacherName"))
                .put("studentName", studentName)
                .put("question", question).put("qtype", type).put("qtime", time)
                .put("answer", "").put("atype", 0).put("atime", "").put("mutype", 0);
    }

    private static String text(JSONObject room) throws JSONException {
        return room.getString("ClassRoomName") + " " + room.getString("ClassTopics") + " "
                + teacher(room.getInt("TeacherID")).getString("TeacherName");
    }

    private static JSONObject room(int id) throws JSONException {
        return find("classrooms", "ClassRoomID", id);
    }

    private static JSONObject teacher(int id) throws JSONException {
        return find("teachers", "TeacherID", id);
    }

    private static JSONObject find(String table, String key, int id) throws JSONException {
        JSONArray rows = seed.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getInt(key) == id) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    /** The rows of a seed table whose key is id, as a "head"/"body" reply (copies). */
    private static JSONObject listOf(String table, String key, int id, int cmd) throws JSONException {
        JSONArray rows = seed.getJSONArray(table);
        JSONArray found = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (rows.getJSONObject(i).getInt(key) == id) {
                found.put(new JSONObject(rows.getJSONObject(i).toString()));
            }
        }
        return head(cmd, 0, "").put("body", found);
    }

    /** One page (PageNum from 1, PageSize rows) with the number of pages; bad paging answers st 1. */
    private static JSONObject page(List<Object> rows, Map<String, String> params, String listKey, String pagesKey,
            int cmd) throws JSONException {
        int size = number(params, "PageSize", 0);
        int pageNum = number(params, "PageNum", 0);
        if (size < 1 || pageNum < 1) {
            return head(cmd, 1, "分页参数错误");
        }
        JSONArray page = new JSONArray();
        for (int i = (pageNum - 1) * size; i < Math.min(rows.size(), pageNum * size); i++) {
            page.put(rows.get(i));
        }
        return head(cmd, 0, "").put(listKey, page).put(pagesKey, (rows.size() + size - 1) / size);
    }

    private static JSONObject head(int cmd, int st, String msg) throws JSONException {
        return new JSONObject().put("head", new JSONObject().put("cmd", cmd).put("st", st).put("msg", msg));
    }

    private static JSONObject status(int errCode, String errMsg) throws JSONException {
        return new JSONObject().put("Status", new JSONObject().put("ErrCode", errCode).put("ErrMsg", errMsg));
    }

    private static int number(Map<String, String> params, String key, int otherwise) {
        try {
            return Integer.parseInt(params.get(key));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static void serveFile(HttpExchange exchange, String name) throws IOException {
        byte[] data;
        synchronized (ApiServer.class) {
            data = uploads.get(name);
        }
        if (data == null && !name.contains("..")) {
            data = resource("files/" + name);
        }
        if (data == null) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        String lower = name.toLowerCase();
        String type = lower.endsWith(".png") ? "image/png"
                : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                : lower.endsWith(".wav") ? "audio/wav" : "application/octet-stream";
        send(exchange, 200, type, data);
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(data);
        }
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> params = new HashMap<String, String>();
        if (query != null) {
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
                            URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return params;
    }

    /** Splits a multipart/form-data body into fields (params) and files (their names as "field.name"). */
    private static void multipart(byte[] body, String boundary, Map<String, String> params,
            Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary.replace("\"", ""))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            String field = between(headers, "name=\"");
            String fileName = between(headers, "filename=\"");
            if (fileName != null) {
                files.put(field, value.getBytes(StandardCharsets.ISO_8859_1));
                params.put(field + ".name", new String(fileName.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else if (field != null) {
                params.put(field, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static String between(String text, String start) {
        int from = text.indexOf(start);
        return from < 0 ? null : text.substring(from + start.length(), text.indexOf('"', from + start.length()));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
