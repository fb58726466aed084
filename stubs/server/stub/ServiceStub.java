/*
 * Stand-in for the service at www.service.example, which cannot be had here: an HTTP server on the
 * loopback address that answers the app's /apis requests from stubs/server/service.json and what
 * each request carries. Question dates there are days relative to the "today" it is given. Tests
 * and the README's start run it; it is not part of the app.
 */
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

public class ServiceStub {
    private static final String EXPIRED = "登陆用户授权已经失效";

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final LocalDate today;
    private final Data data;
    private final HttpServer server;

    public ServiceStub(LocalDate today) throws IOException {
        this.today = today;
        try (Reader reader = Files.newBufferedReader(Paths.get("stubs/server/service.json"))) {
            data = gson.fromJson(reader, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/apis/", this::handle);
        server.start();
    }

    /** The address to give the app as the system property service.url. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The code drawn into the captcha image of this uuid, as a person reads it off the image. */
    public String code(String uuid) {
        return captchas.get(uuid);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/apis/".length());
        Object reply = answer(path, query(exchange.getRequestURI().getRawQuery()), exchange);
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        exchange.sendResponseHeaders(reply == null ? 404 : 200, reply == null ? -1 : body.length);
        exchange.getResponseBody().write(reply == null ? new byte[0] : body);
        exchange.close();
    }

    private Object answer(String path, Map<String, String> query, HttpExchange exchange) throws IOException {
        if (path.equals("captchaImage")) {
            return captcha();
        }
        if (path.equals("login")) {
            return login(gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), User.class));
        }
        User user = tokens.get(String.valueOf(exchange.getRequestHeaders().getFirst("authorization")));
        if (user == null) {
            return reply(500, EXPIRED);
        }
        Dept root = org(user.orgname).dept;
        Dept dept = find(root, query.get("deptId"));
        List<Question> all = questions(dept, q -> true);
        List<Question> cycle = questions(dept, inCycle(query.get("cycle")));
        Map<String, Object> reply = reply(200, "操作成功");
        switch (path) {
            case "system/user/profile/detail":
                reply.put("data", counts("userName", user.username, "nickName", user.nickName, "deptName", user.deptName));
                break;
            case "wtsj/cosquestion/condition_dept_all":
                reply.put("data", root);
                break;
            case "wtsj/stat/sign_deal":
                reply.put("data", counts("toSignCount", count(all, q -> q.status.equals("N")),
                        "dealingCount", count(all, q -> q.status.equals("F")),
                        "toOverCount", count(all, q -> q.open() && q.deadline >= 0 && q.deadline <= 1),
                        "overIndealCount", count(all, q -> q.open() && q.deadline < 0)));
                break;
            case "wtsj/stat/overdue_stat":
                reply.put("data", counts("overRespondCount", count(cycle, q -> q.overRespond),
                        "overDealCount", count(cycle, q -> q.overDeal)));
                break;
            case "wtsj/stat/overview":
                List<Map<String, Object>> rows = new ArrayList<>();
                List<Dept> parts = dept == null || dept.children == null ? Collections.singletonList(dept) : dept.children;
                for (Dept part : cycle.isEmpty() ? new ArrayList<Dept>() : parts) {
                    List<Question> of = questions(part, inCycle(query.get("cycle")));
                    Map<String, Object> row = counts("totalCount", of.size(),
                            "signedCount", count(of, q -> !q.status.equals("N")),
                            "dealedCount", count(of, q -> q.status.equals("D")));
                    row.put("lable", part.text);
                    rows.add(row);
                }
                reply.put("data", rows);
                break;
            case "wtsj/stat/satisview":
                int dimension = Integer.parseInt(query.get("dimension")) - 1;
                Map<Integer, Integer> grades = new TreeMap<>();
                for (Question q : cycle) {
                    if (q.grades != null) {
                        grades.merge(q.grades[dimension], 1, Integer::sum);
                    }
                }
                List<Map<String, Object>> satis = new ArrayList<>();
                for (Map.Entry<Integer, Integer> grade : grades.entrySet()) {
                    Map<String, Object> row = counts("satis", grade.getValue());
                    row.put("grade", String.valueOf(grade.getKey()));
                    satis.add(row);
                }
                reply.put("data", satis);
                break;
            default:
                return null;
        }
        return reply;
    }

    private Map<String, Object> captcha() throws IOException {
        String uuid = UUID.randomUUID().toString();
        String code = String.format("%04d", random.nextInt(10000));
        captchas.put(uuid, code);
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D graphics = image.createGraphics();
        graphics.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        graphics.drawString(code, 12, 30);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Map<String, Object> reply = reply(200, "操作成功");
        reply.put("img", Base64.getEncoder().encodeToString(png.toByteArray()));
        reply.put("uuid", uuid);
        return reply;
    }

    private Map<String, Object> login(User form) {
        String code = captchas.remove(String.valueOf(form.uuid));
        if (code == null || !code.equals(form.code)) {
            return reply(500, "验证码错误");
        }
        for (User user : data.users) {
            if (user.username.equals(form.username) && user.orgname.equals(form.orgname)) {
                if (!user.password.equals(form.password)) {
                    break;
                }
                // One token per user: a new login ends the older one.
                tokens.values().remove(user);
                String token = UUID.randomUUID().toString();
                tokens.put(token, user);
                Map<String, Object> reply = reply(200, "操作成功");
                reply.put("token", token);
                reply.put("orgid", org(user.orgname).orgid);
                reply.put("loginKey", UUID.randomUUID().toString());
                return reply;
            }
        }
        return reply(500, "用户名或密码错误");
    }

    private Org org(String orgname) {
        for (Org org : data.orgs) {
            if (org.orgname.equals(orgname)) {
                return org;
            }
        }
        return null;
    }

    private static Dept find(Dept dept, String deptId) {
        if (dept == null || dept.deptId.equals(deptId)) {
            return dept;
        }
        for (Dept child : dept.children == null ? new ArrayList<Dept>() : dept.children) {
            Dept found = find(child, deptId);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void ids(Dept dept, Set<String> into) {
        into.add(dept.deptId);
        for (Dept child : dept.children == null ? new ArrayList<Dept>() : dept.children) {
            ids(child, into);
        }
    }

    /** The questions of the department and those below it that pass the filter. */
    private List<Question> questions(Dept dept, Predicate<Question> filter) {
        Set<String> ids = new HashSet<>();
        if (dept != null) {
            ids(dept, ids);
        }
        List<Question> found = new ArrayList<>();
        for (Question q : data.questions) {
            if (ids.contains(q.dept) && filter.test(q)) {
                found.add(q);
            }
        }
        return found;
    }

    /** Raised in the current week (W), month (M) or year (Y). */
    private Predicate<Question> inCycle(String cycle) {
        LocalDate start = "W".equals(cycle) ? today.with(DayOfWeek.MONDAY)
                : "M".equals(cycle) ? today.withDayOfMonth(1) : today.withDayOfYear(1);
        return q -> !today.plusDays(q.raised).isBefore(start);
    }

    private static int count(List<Question> questions, Predicate<Question> filter) {
        int n = 0;
        for (Question q : questions) {
            n += filter.test(q) ? 1 : 0;
        }
        return n;
    }

    private static Map<String, Object> counts(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> reply(int code, String msg) {
        return counts("code", code, "msg", msg);
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
        }
        return query;
    }

    static class Data {
        List<Org> orgs;
        List<User> users;
        List<Question> questions;
    }

    static class Org {
        String orgid;
        String orgname;
        Dept dept;
    }

    static class Dept {
        String deptId;
        String text;
        List<Dept> children;
    }

    /** A user of service.json; a login form reads into it too. */
    static class User {
        String username;
        String password;
        String orgname;
        String nickName;
        String deptName;
        String code;
        String uuid;
    }

    static class Question {
        String dept;
        String status;
        int raised;
        int deadline;
        boolean overRespond;
        boolean overDeal;
        int[] grades;

        boolean open() {
            return !status.equals("D");
        }
    }
}
