/*
 * Stand-in for the app's own server (ycx/api), which can't be had here: a small working HTTP
 * server on this machine, run by the tests and the start command. Users, SMS codes (printed,
 * never sent), tokens, course progress, wrong answers, collections, comments, scores, feedback and
 * profiles live in memory; courses, chapters and questions come from bank.json beside this file.
 * Codes: 0 ok, 102 profile to fill after a first third-party login, 103 wrong SMS code, 110 phone
 * registered, 111 id card registered, 112 user not registered, 801 daily SMS limit, 802 SMS asked
 * again within 60 s; HTTP 401 for a token it does not know. The pictures and pages that it sends
 * are full addresses on its own base: every picture is picture.png beside this file, every other
 * page a plain HTML page.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class AppServer {

    static class User {
        String userId, phoneNum, nickname, gender, idcardNum, lastLoginDay;
        final List<String> passed = new ArrayList<>();
        final List<String> finished = new ArrayList<>();
        final Map<String, String> wrong = new LinkedHashMap<>();         // questionId -> date
        final Map<String, String[]> collections = new LinkedHashMap<>(); // id -> {questionId, date}
        final JsonArray history = new JsonArray();
    }

    private static AppServer running;
    private final Gson gson = new Gson();
    private final JsonObject bank;
    private final HttpServer http;
    private final String base;
    private final Random random = new Random();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, User> users = new HashMap<>();          // phone or third id -> user
    private final Map<String, List<Long>> smsTimes = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, int[]> chapterCounts = new HashMap<>(); // chapterId -> {study, praise}
    private final List<JsonObject> comments = new ArrayList<>();
    public final List<String> feedback = new ArrayList<>();

    /** Starts one server per JVM on a free port and points the app at it. */
    public static synchronized AppServer start() throws IOException {
        if (running == null) {
            running = new AppServer(0);
            System.setProperty("obveza.server", running.base);
            System.setProperty("obveza.mall", running.base);
        }
        return running;
    }

    public static void main(String[] args) throws IOException {
        AppServer server = new AppServer(args.length > 0 ? Integer.parseInt(args[0]) : 8081);
        System.out.println("server on port " + server.http.getAddress().getPort());
    }

    AppServer(int port) throws IOException {
        bank = gson.fromJson(new String(Files.readAllBytes(Paths.get("stubs/server/bank.json")),
                StandardCharsets.UTF_8), JsonObject.class);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The last SMS code made for a phone number, as a phone would show it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
        String body = read(ex.getRequestBody());
        boolean post = "POST".equals(ex.getRequestMethod());
        String name = path.startsWith("/ycx/api/") ? path.substring(9) : "";
        JsonObject req = post && body.trim().startsWith("{") ? gson.fromJson(body, JsonObject.class) : new JsonObject();
        try {
            if (path.endsWith(".png")) {
                send(ex, 200, "image/png", Files.readAllBytes(Paths.get("stubs/server/picture.png")));
                return;
            }
            if (!post && !name.endsWith("Version.do") && !isData(name)) {
                send(ex, 200, "text/html", "<html><body><h1>" + path + "</h1></body></html>");
                return;
            }
            switch (name) {
                case "smsCode.do": case "loginSmsCode.do": {
                    Map<String, String> f = parse(body);
                    reply(ex, sms(f.get("phoneNum"), name.startsWith("login")));
                    return;
                }
                case "login.do": {
                    String phone = str(req, "phoneNum");
                    User u = users.get(phone);
                    if (u == null) reply(ex, result(112, null));
                    else if (!str(req, "smsCode").equals(smsCodes.get(phone))) reply(ex, result(103, null));
                    else reply(ex, result(0, session(u)));
                    return;
                }
                case "loginSkip.do":
                    reply(ex, result(0, session(new User())));
                    return;
                case "thirdLogin.do": {
                    String key = str(req, "platform") + ":" + str(req, "thirdId");
                    User u = users.get(key);
                    int code = u == null ? 102 : 0;
                    if (u == null) users.put(key, u = newUser(null, null, null));
                    reply(ex, result(code, session(u)));
                    return;
                }
                case "register.do": {
                    String phone = str(req, "phoneNum"), idcard = str(req, "idcardNum");
                    if (!str(req, "smsCode").equals(smsCodes.get(phone))) reply(ex, result(103, null));
                    else if (users.containsKey(phone)) reply(ex, result(110, null));
                    else if (!idcard.isEmpty() && users.containsKey("id:" + idcard)) reply(ex, result(111, null));
                    else {
                        User u = newUser(phone, str(req, "userName"), idcard);
                        users.put(phone, u);
                        if (!idcard.isEmpty()) users.put("id:" + idcard, u);
                        reply(ex, result(0, session(u)));
                    }
                    return;
                }
            }
            User u = tokens.get(ex.getRequestHeaders().getFirst("token"));
            if (u == null) {
                send(ex, 401, "text/plain", "token refused");
                return;
            }
            reply(ex, result(0, user(u, name, q, req, body)));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e));
        }
    }

    private boolean isData(String name) {
        return name.matches("(personInfo|search|chapterList|chapterDetail|chapterGroup|wrongQuestions|courseExercises"
                + "|collectionList|exercises|comments|collectQuestions|collectChapters|score)\\.do");
    }

    private JsonElement user(User u, String name, Map<String, String> q, JsonObject req, String body) {
        JsonObject data = new JsonObject();
        switch (name) {
            case "home.do": {
                JsonArray labels = new JsonArray();
                for (JsonElement l : bank.getAsJsonArray("labels")) {
                    JsonObject label = new JsonObject();
                    label.addProperty("labelName", str(l.getAsJsonObject(), "labelName"));
                    JsonArray courses = new JsonArray();
                    boolean unlocked = true;
                    int order = 0;
                    for (JsonElement c : l.getAsJsonObject().getAsJsonArray("courses")) {
                        JsonObject course = c.getAsJsonObject(), out = new JsonObject();
                        String id = str(course, "courseId");
                        out.addProperty("courseId", id);
                        out.addProperty("courseName", str(course, "courseName"));
                        out.addProperty("imageUrl", base + "static/" + id + ".png");
                        out.addProperty("orderId", ++order);
                        int count = 0, done = 0, study = 0, praise = 0;
                        for (JsonObject ch : chapters(id, false)) {
                            count++;
                            if (u.finished.contains(str(ch, "chapterId")) || u.passed.contains(id)) done++;
                            study += counts(str(ch, "chapterId"))[0];
                            praise += counts(str(ch, "chapterId"))[1];
                        }
                        out.addProperty("chapterCount", count);
                        out.addProperty("chapterFinishCount", done);
                        out.addProperty("studyCount", String.valueOf(study));
                        out.addProperty("praiseCount", String.valueOf(praise));
                        out.addProperty("lockStatus", unlocked ? 1 : 0);
                        unlocked = u.passed.contains(id);
                        courses.add(out);
                    }
                    label.add("courseList", courses);
                    JsonArray banners = bank.getAsJsonArray("banners").deepCopy();
                    for (JsonElement b : banners) addresses(b.getAsJsonObject(), "imageUrl", "linkUrl");
                    label.add("imageList", banners);
                    labels.add(label);
                }
                data.add("labelList", labels);
                return data;
            }
            case "checkVersion.do": {
                JsonObject v = new JsonObject();
                v.addProperty("version", str(bank, "version"));
                data.add("versionInfo", v);
                return data;
            }
            case "personInfo.do": {
                JsonObject info = profile(u);
                JsonArray labels = bank.getAsJsonArray("labels");
                String[] keys = {"courseOne", "courseThree"};
                for (int i = 0; i < keys.length && i < labels.size(); i++) {
                    JsonArray courses = labels.get(i).getAsJsonObject().getAsJsonArray("courses");
                    int progress = 0;
                    for (JsonElement c : courses) if (u.passed.contains(str(c.getAsJsonObject(), "courseId"))) progress++;
                    info.addProperty(keys[i] + "Progress", progress);
                    info.addProperty(keys[i] + "Total", courses.size());
                }
                return info;
            }
            case "search.do": {
                JsonArray result = new JsonArray();
                String keyword = q.getOrDefault("keyword", "");
                for (JsonObject ch : allChapters())
                    if (!keyword.isEmpty() && str(ch, "chapterName").contains(keyword)) result.add(chapter(u, ch));
                data.add("result", result);
                return data;
            }
            case "chapterList.do":
                data.add("chapterList", list(u, chapters(q.get("courseId"), false)));
                return data;
            case "chapterGroup.do":
                data.add("chapterList", list(u, chapters(q.get("courseId"), false)));
                data.add("optionalList", list(u, chapters(q.get("courseId"), true)));
                data.addProperty("testStatus", testStatus(u, q.get("courseId")));
                return data;
            case "chapterDetail.do": {
                for (JsonObject ch : allChapters()) {
                    if (!str(ch, "chapterId").equals(q.get("chapterId"))) continue;
                    JsonObject out = chapter(u, ch);
                    List<JsonObject> same = chapters(str(ch, "courseId"), ch.has("optional"));
                    int i = same.indexOf(ch);
                    out.addProperty("preChapterId", i > 0 ? str(same.get(i - 1), "chapterId") : "");
                    out.addProperty("nextChapterId", i < same.size() - 1 ? str(same.get(i + 1), "chapterId") : "");
                    return out;
                }
                return null;
            }
            case "courseExercises.do":
                return questions(u, "courseId", q.get("courseId"), null);
            case "exercises.do":
                return questions(u, "chapterId", q.get("chapterId"), null);
            case "wrongQuestions.do": {
                JsonObject w = questions(u, "courseId", q.get("courseId"), u.wrong.keySet());
                w.addProperty("questionsCount", w.getAsJsonArray("questions").size());
                return w;
            }
            case "collectionList.do":
                return questions(u, "courseId", q.get("courseId"), collected(u));
            case "collectQuestions.do":
                return questions(u, null, null, collected(u));
            case "collectChapters.do": {
                // The chapters that hold a collected question, dated by its newest collection.
                Map<String, String> dates = new LinkedHashMap<>();
                for (String[] c : u.collections.values()) dates.put(str(question(c[0]), "chapterId"), c[1]);
                JsonArray out = new JsonArray();
                for (JsonObject ch : allChapters()) {
                    if (!dates.containsKey(str(ch, "chapterId"))) continue;
                    JsonObject o = chapter(u, ch);
                    o.addProperty("createDate", dates.get(str(ch, "chapterId")));
                    out.add(o);
                }
                data.add("chapters", out);
                return data;
            }
            case "reportRecord.do": {
                String chapterId = str(req, "chapterId");
                if (req.has("type") && req.get("type").getAsInt() == 1) {
                    if (!u.finished.contains(chapterId)) u.finished.add(chapterId);
                } else {
                    counts(chapterId)[0]++;
                }
                return data;
            }
            case "courseTestComplete.do": {
                JsonArray wrong = req.getAsJsonArray("questionIds");
                String courseId = str(req, "courseId");
                if (wrong == null || wrong.size() == 0) {
                    if (!u.passed.contains(courseId)) {
                        u.passed.add(courseId);
                        score(u, bank.get("scorePass").getAsInt(), "通过一课的测试");
                    }
                } else {
                    for (JsonElement id : wrong) u.wrong.put(id.getAsString(), now());
                }
                int total = questions(u, "courseId", courseId, null).getAsJsonArray("questions").size();
                data.addProperty("score", total == 0 ? 0 : 100 * (total - (wrong == null ? 0 : wrong.size())) / total);
                data.addProperty("testStatus", testStatus(u, courseId));
                return data;
            }
            case "addError.do":
                for (JsonElement id : req.getAsJsonArray("questionIds")) u.wrong.put(id.getAsString(), now());
                return data;
            case "deleteError.do":
                for (JsonElement id : req.getAsJsonArray("questionIds")) u.wrong.remove(id.getAsString());
                return data;
            case "addCollection.do": case "collection.do": {
                String id = UUID.randomUUID().toString();
                u.collections.put(id, new String[]{str(req, "questionId"), now()});
                data.addProperty("collectionId", id);
                return data;
            }
            case "deleteCollection.do":
                u.collections.remove(str(req, "collectionId"));
                return data;
            case "exerciseStatus.do":
                return data;
            case "comments.do": {
                JsonArray list = new JsonArray();
                for (JsonObject c : comments)
                    if (str(c, "relatedId").equals(q.get("relatedId")) && str(c, "commentType").equals(q.get("commentType"))) list.add(c);
                data.add("commentList", list);
                return data;
            }
            case "writeComment.do": {
                JsonObject c = new JsonObject();
                c.addProperty("commentId", "m" + (comments.size() + 1));
                c.addProperty("userId", u.userId);
                c.addProperty("nickname", u.nickname);
                c.addProperty("gender", u.gender);
                c.addProperty("content", str(req, "comment"));
                c.addProperty("praiseCount", "0");
                c.addProperty("createDate", now());
                c.addProperty("commentType", str(req, "commentType"));
                c.addProperty("relatedId", str(req, "relatedId"));
                comments.add(c);
                return data;
            }
            case "praiseComment.do":
                for (JsonObject c : comments) {
                    if (!str(c, "commentId").equals(str(req, "commentId"))) continue;
                    int n = Integer.parseInt(str(c, "praiseCount")) + (req.get("action").getAsInt() == 1 ? 1 : -1);
                    c.addProperty("praiseCount", String.valueOf(Math.max(n, 0)));
                }
                return data;
            case "score.do": {
                int add = 0, sub = 0;
                for (JsonElement h : u.history) {
                    int s = h.getAsJsonObject().get("score").getAsInt();
                    if (s >= 0) add += s; else sub -= s;
                }
                data.addProperty("scoreTotal", String.valueOf(add - sub));
                data.addProperty("scoreAdd", String.valueOf(add));
                data.addProperty("scoreSub", String.valueOf(sub));
                data.add("history", u.history);
                return data;
            }
            case "feedback.do":
                feedback.add(str(req, "others"));
                return data;
            case "modifyProfile.do": {
                int start = body.indexOf('{'), end = body.lastIndexOf('}');
                JsonObject p = gson.fromJson(body.substring(start, end + 1), JsonObject.class);
                u.nickname = str(p, "nickname");
                u.gender = str(p, "gender");
                return data;
            }
            default:
                throw new IllegalArgumentException("no such call: " + name);
        }
    }

    private JsonObject sms(String phone, boolean forLogin) {
        JsonObject data = new JsonObject();
        if (forLogin && !users.containsKey(phone)) return result(112, data);
        long now = System.currentTimeMillis();
        List<Long> times = smsTimes.computeIfAbsent(phone, k -> new ArrayList<>());
        times.removeIf(t -> now - t > 24L * 3600 * 1000);
        if (!times.isEmpty() && now - times.get(times.size() - 1) < 60_000) {
            data.addProperty("msg", "请求过于频繁,请60秒后再试");
            return result(802, data);
        }
        if (times.size() >= 5) {
            data.addProperty("msg", "今日验证码次数已用完");
            return result(801, data);
        }
        times.add(now);
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.out.println("SMS code for " + phone + ": " + code);
        return result(0, data);
    }

    private User newUser(String phone, String nickname, String idcard) {
        User u = new User();
        u.userId = "u" + (users.size() + 1);
        u.phoneNum = phone;
        u.nickname = nickname;
        u.idcardNum = idcard;
        return u;
    }

    private JsonObject session(User u) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, u);
        String day = new SimpleDateFormat("yyyyMMdd").format(new Date());
        if (u.userId != null && !day.equals(u.lastLoginDay)) {
            u.lastLoginDay = day;
            score(u, bank.get("scoreLogin").getAsInt(), "每天首次登录");
        }
        JsonObject data = new JsonObject();
        data.addProperty("token", token);
        if (u.userId != null) data.add("basicUserInfo", profile(u));
        return data;
    }

    private JsonObject profile(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", u.userId);
        o.addProperty("phoneNum", u.phoneNum);
        o.addProperty("nickname", u.nickname);
        o.addProperty("gender", u.gender);
        o.addProperty("idcardNum", u.idcardNum);
        return o;
    }

    private void score(User u, int score, String remark) {
        JsonObject h = new JsonObject();
        h.addProperty("createDate", now());
        h.addProperty("remark", remark);
        h.addProperty("score", score);
        u.history.add(h);
    }

    private int testStatus(User u, String courseId) {
        if (u.passed.contains(courseId)) return 2;
        for (String id : u.wrong.keySet()) if (courseId.equals(str(question(id), "courseId"))) return 1;
        return 0;
    }

    private List<String> collected(User u) {
        List<String> ids = new ArrayList<>();
        for (String[] c : u.collections.values()) ids.add(c[0]);
        return ids;
    }

    private JsonObject questions(User u, String key, String value, java.util.Collection<String> only) {
        JsonArray out = new JsonArray();
        for (JsonObject q : allQuestions()) {
            if (key != null && !str(q, key).equals(value)) continue;
            if (only != null && !only.contains(str(q, "questionId"))) continue;
            JsonObject o = q.deepCopy();
            o.remove("courseId");
            addresses(o, "imageUrl");
            for (JsonElement option : o.getAsJsonArray("options")) addresses(option.getAsJsonObject(), "imageUrl");
            o.addProperty("commentCount", 0);
            o.addProperty("collectionId", "0"); // "0": not collected
            for (JsonObject c : comments) if (str(c, "relatedId").equals(str(q, "questionId"))) o.addProperty("commentCount", o.get("commentCount").getAsInt() + 1);
            for (Map.Entry<String, String[]> c : u.collections.entrySet()) {
                if (!c.getValue()[0].equals(str(q, "questionId"))) continue;
                o.addProperty("collectionId", c.getKey());
                o.addProperty("isCollected", true);
                o.addProperty("createDate", c.getValue()[1]);
            }
            if (u.wrong.containsKey(str(q, "questionId"))) o.addProperty("errorTime", u.wrong.get(str(q, "questionId")));
            out.add(o);
        }
        JsonObject data = new JsonObject();
        data.add("questions", out);
        return data;
    }

    private JsonObject question(String id) {
        for (JsonObject q : allQuestions()) if (str(q, "questionId").equals(id)) return q;
        return new JsonObject();
    }

    private List<JsonObject> allQuestions() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject course : courses())
            for (JsonElement q : course.getAsJsonArray("questions")) {
                q.getAsJsonObject().addProperty("courseId", str(course, "courseId"));
                out.add(q.getAsJsonObject());
            }
        return out;
    }

    private List<JsonObject> courses() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement l : bank.getAsJsonArray("labels"))
            for (JsonElement c : l.getAsJsonObject().getAsJsonArray("courses")) out.add(c.getAsJsonObject());
        return out;
    }

    private List<JsonObject> allChapters() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject course : courses())
            for (JsonElement ch : course.getAsJsonArray("chapters")) {
                ch.getAsJsonObject().addProperty("courseId", str(course, "courseId"));
                out.add(ch.getAsJsonObject());
            }
        return out;
    }

    private List<JsonObject> chapters(String courseId, boolean optional) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject ch : allChapters())
            if (str(ch, "courseId").equals(courseId) && ch.has("optional") == optional) out.add(ch);
        return out;
    }

    private JsonArray list(User u, List<JsonObject> chapters) {
        JsonArray out = new JsonArray();
        for (JsonObject ch : chapters) out.add(chapter(u, ch));
        return out;
    }

    private JsonObject chapter(User u, JsonObject ch) {
        String id = str(ch, "chapterId");
        List<JsonObject> same = chapters(str(ch, "courseId"), ch.has("optional"));
        int questions = 0, commentCount = 0;
        for (JsonObject q : allQuestions()) if (str(q, "chapterId").equals(id)) questions++;
        for (JsonObject c : comments) if (str(c, "relatedId").equals(id)) commentCount++;
        JsonObject o = new JsonObject();
        o.addProperty("chapterId", id);
        o.addProperty("chapterName", str(ch, "chapterName"));
        o.addProperty("courseId", str(ch, "courseId"));
        o.addProperty("orderId", same.indexOf(ch) + 1);
        o.addProperty("questionCount", String.valueOf(questions));
        o.addProperty("studyCount", String.valueOf(counts(id)[0]));
        o.addProperty("praiseCount", String.valueOf(counts(id)[1]));
        o.addProperty("commentCount", String.valueOf(commentCount));
        o.addProperty("linkUrl", "chapter/" + id + ".html");
        boolean finished = u.finished.contains(id) || u.passed.contains(str(ch, "courseId"));
        o.addProperty("finished", finished);
        o.addProperty("isStudyFinished", finished);
        return o;
    }

    /** Makes the given relative addresses of an object full ones on this server. */
    private void addresses(JsonObject o, String... keys) {
        for (String key : keys) if (o.has(key)) o.addProperty(key, base + str(o, key));
    }

    private int[] counts(String chapterId) {
        return chapterCounts.computeIfAbsent(chapterId, k -> new int[2]);
    }

    private static String now() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject result(int code, JsonElement data) {
        JsonObject r = new JsonObject();
        r.addProperty("code", code);
        r.add("data", data);
        return r;
    }

    private void reply(HttpExchange ex, JsonObject result) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", gson.toJson(result));
    }

    private static void send(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> parse(String query) throws IOException {
        Map<String, String> out = new HashMap<>();
        if (query == null || query.isEmpty() || query.trim().startsWith("{")) return out;
        for (String pair : query.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) out.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return out;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
}
