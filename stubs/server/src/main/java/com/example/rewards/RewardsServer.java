package com.example.rewards;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the rewards server (the real one can't be had): a small HTTP server on 127.0.0.1
 * that answers every endpoint the SDK calls under /luckycat/open/v1/ and /v2/ with
 * {"err_no", "err_tips", "data"}, computing each answer from the request and an in-memory state:
 * gold and rmb balances (rmb in fen), the profit records of task rewards, consumptions and
 * withdrawals, request ids, withdrawals, invite codes and the friends who used them, the big red
 * packet, pop-ups, profit reminds and settings. Users are told apart by the common params the
 * host appends: user_id when logged in, else device_id.
 */
public final class RewardsServer {
    static final int NO_USER = 10001, BAD_ID = 10003, USED_ID = 10004, BAD_PARAM = 10005,
            DONE = 10006, NO_TASK = 10007, NO_MONEY = 10008, LIMIT = 10009,
            RED_PACKET_RECEIVED = 10012, BAD_CODE = 10020, NOT_FOUND = 10404;
    static final int RED_PACKET = 3200, RED_PACKET_INVITED = 5000;
    static final int INVITEE_GOLD = 1000, MENTOR_RMB = 100;
    /** What gold is worth in cash (10000 gold a yuan), for a remind that shows a gold bonus as yuan. */
    static final int GOLD_PER_FEN = 100;
    static final int READ_DURATION = 30, EGG_CIRCLE = 4;
    /** task/done/{key}: reward type, amount, times a day. */
    static final Object[][] DONE_TASKS = {{"ad", "gold", 300, 10}, {"read", "gold", 30, 10},
            {"sign_in", "gold", 100, 1}};
    /** take_cash/page_data: task key, category, cash amount in fen. */
    static final Object[][] CASH_TASKS = {{"take_cash_daily_30", "daily", 30},
            {"take_cash_newbie_100", "newbie", 100}, {"take_cash_2000", "normal", 2000}};
    /** Pages of the pop-ups and profit reminds, opened through the SDK's polaris schema. */
    static final String PAGE_BASE = "https://ib.service.example/luckycat/open_fission/page/";
    /** The pop-up image (a 1x1 PNG) served at IMAGE_PATH, announced as 600x800. */
    static final String IMAGE_PATH = "/luckycat/static/pop_up.png";
    static final byte[] IMAGE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");
    /** widget/kvs values, each served as {"value": ...}. */
    static final String[][] SETTINGS = {{"next_req_interval", "600"},
            {"req_frequency_control_switch", "1"}, {"next_refresh", "0"},
            {"max_get_inv_code_t", "3"}, {"inv_code_patterns", "[\"LC\\\\d{6}\"]"}};

    private static RewardsServer running;

    private final HttpServer http;
    private final Map<String, User> users = new HashMap<>();
    private final Map<String, User> inviteCodes = new HashMap<>();
    private final Map<String, JSONObject> withdrawals = new HashMap<>();
    private final Set<String> redPacketDevices = new HashSet<>();
    private final Map<String, Integer> requests = new HashMap<>();
    private int serial;
    /** "http://host:port" of the request being answered. */
    private String origin;

    static final class User {
        final String key;
        final Map<String, Integer> balance = new HashMap<>();
        final List<JSONObject> records = new ArrayList<>();
        final List<JSONObject> withdrawals = new ArrayList<>();
        final List<JSONObject> friends = new ArrayList<>();
        final Set<String> issuedIds = new HashSet<>();
        final Set<String> usedIds = new HashSet<>();
        final Set<String> done = new HashSet<>();
        final Map<String, Integer> doneTimes = new HashMap<>();
        final Deque<JSONObject> popups = new ArrayDeque<>();
        String inviteCode;
        User mentor;
        int friendProfit, notifiedFriends;
        boolean redPacketReceived, inviteBonusNotified = true;

        User(String key) {
            this.key = key;
        }

        int balance(String type) {
            Integer amount = balance.get(type);
            return amount == null ? 0 : amount;
        }
    }

    private RewardsServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a fresh server (empty state) on 127.0.0.1; port 0 takes a free port. */
    public static synchronized int start(int port) throws IOException {
        stop();
        running = new RewardsServer(port);
        return running.http.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.http.stop(0);
            running = null;
        }
    }

    /** How many requests the running server got with this method at this path (as after /luckycat/open/vN/). */
    public static synchronized int requests(String method, String path) {
        synchronized (running) {
            return running.requests.getOrDefault(method + " " + path, 0);
        }
    }

    public static void main(String[] args) throws IOException {
        String port = args.length > 0 ? args[0] : System.getProperty("luckycat.server.port", "0");
        System.out.println("rewards server stand-in: http://127.0.0.1:" + start(Integer.parseInt(port)));
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (IMAGE_PATH.equals(exchange.getRequestURI().getPath())) {
            exchange.getResponseHeaders().set("Content-Type", "image/png");
            exchange.sendResponseHeaders(200, IMAGE.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(IMAGE);
            }
            return;
        }
        int status = 200;
        JSONObject answer;
        try {
            Map<String, String> params = new HashMap<>();
            parseForm(exchange.getRequestURI().getRawQuery(), params);
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (body.startsWith("{")) {
                JSONObject json = new JSONObject(body);
                for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                    String k = it.next();
                    params.put(k, json.get(k).toString());
                }
            } else {
                parseForm(body, params);
            }
            String path = exchange.getRequestURI().getPath().replaceFirst("^/luckycat/open/v\\d+/", "");
            synchronized (this) {
                origin = "http://" + exchange.getRequestHeaders().getFirst("Host");
                requests.merge(exchange.getRequestMethod() + " " + path, 1, Integer::sum);
                answer = route(exchange.getRequestMethod(), path, params);
            }
            if (answer == null) {
                status = 404;
                answer = error(NOT_FOUND, "no such api: " + exchange.getRequestURI().getPath());
            }
        } catch (Exception e) {
            status = 500;
            answer = error(-1, e.toString());
        }
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Returns the whole answer, or null for a path the server does not know. */
    private JSONObject route(String method, String path, Map<String, String> params) throws JSONException {
        String userId = params.get("user_id"), deviceId = params.get("device_id");
        String key = !isEmpty(userId) ? "user:" + userId : !isEmpty(deviceId) ? "device:" + deviceId : null;
        if (key == null) {
            return error(NO_USER, "no user_id or device_id");
        }
        User user = users.get(key);
        if (user == null) {
            user = new User(key);
            user.popups.add(popup("newbie_guide", "新手任务", "task_page"));
            users.put(key, user);
        }
        boolean post = "POST".equals(method);
        switch (path) {
            case "wallet/info":
                JSONArray list = new JSONArray();
                for (String type : params.getOrDefault("reward_type_list", "rmb,gold").split(",")) {
                    list.put(obj("reward_type", type, "reward_amount", user.balance(type)));
                }
                return ok(obj("reward_data_list", list));
            case "wallet/record_list":
                int incomeType = toInt(params.get("income_type"));
                List<JSONObject> records = new ArrayList<>();
                for (JSONObject r : user.records) {
                    String type = r.getString("reward_type");
                    if (incomeType == 1 ? type.equals("rmb") : incomeType == 2 ? type.equals("gold") : true) {
                        records.add(r);
                    }
                }
                return ok(page(records, params, "record_list"));
            case "user/info":
                JSONArray income = new JSONArray();
                income.put(obj("key", "gold", "amount", user.balance("gold"), "text", "金币"));
                income.put(obj("key", "rmb", "amount", user.balance("rmb"), "text", "现金"));
                return ok(obj("invite_code", inviteCode(user), "income_info_list", income));
            case "idgen/get_id":
                if (!post) break;
                String id = "rid" + (++serial);
                user.issuedIds.add(id);
                return ok(obj("id", id));
            case "task/ack/common_task":
            case "task/ack/consume_task":
                return post ? ackTask(user, params, path.endsWith("consume_task")) : null;
            case "task/strategy_task_info":
                return post ? strategy(user, params) : null;
            case "task/list":
                JSONArray tasks = new JSONArray();
                for (Object[] t : DONE_TASKS) {
                    int times = doneToday(user, (String) t[0]);
                    tasks.put(obj("task_key", t[0], "reward_type", t[1], "reward_amount", t[2],
                            "daily_limit", t[3], "done_times", times, "status", times >= (int) t[3] ? 1 : 0));
                }
                return ok(obj("polaris_page", params.getOrDefault("polaris_page", ""), "task_list", tasks));
            case "task/luck_draw":
                boolean canPop = !user.redPacketReceived && !redPacketDevices.contains(deviceId);
                return ok(obj("is_pop", canPop, "amount", redPacketAmount(user), "task_status", canPop ? 0 : 1));
            case "take_cash/page_data":
                JSONArray cashTasks = new JSONArray();
                for (Object[] t : CASH_TASKS) {
                    int check = checkCash(user, t, (int) t[2]);
                    cashTasks.put(obj("task_key", t[0], "task_category", t[1], "cash_amount", t[2],
                            "pre_check_err_no", check));
                }
                return ok(obj("take_cash_tasks", cashTasks));
            case "take_cash/take_cash":
                return post ? takeCash(user, params) : null;
            case "take_cash/record_list":
                return ok(page(user.withdrawals, params, "record_list"));
            case "take_cash/record":
                JSONObject record = withdrawals.get(params.get("take_cash_record_id"));
                return record == null || !user.withdrawals.contains(record)
                        ? error(NOT_FOUND, "no such take cash record") : ok(record);
            case "relation/get_invite_code":
                return ok(obj("invite_code", inviteCode(user)));
            case "relation/post_invite_code":
                return post ? postInviteCode(user, params.get("invite_code")) : null;
            case "relation/friend_page":
                JSONObject friends = page(user.friends, params, "apprentice_list");
                friends.put("apprentice_num", user.friends.size());
                friends.put("total_profit", user.friendProfit);
                return ok(friends);
            case "popup/get":
                JSONObject popup = user.popups.poll();
                return ok(popup != null ? popup.put("image_info", obj("url", origin + IMAGE_PATH, "width", 600, "height", 800))
                        : obj("pop_up", false));
            case "popup/mentor_notify":
                return ok(mentorNotify(user));
            case "widget/kvs":
                JSONObject settings = new JSONObject();
                Set<String> keys = new HashSet<>(List.of(params.getOrDefault("keys", "").split(",")));
                for (String[] s : SETTINGS) {
                    if (keys.contains(s[0])) {
                        settings.put(s[0], obj("value", s[1]));
                    }
                }
                return ok(settings);
            case "server_time":
                return ok(obj("server_time", System.currentTimeMillis()));
            case "widget/entry":
                int unread = user.popups.size() + user.friends.size() - user.notifiedFriends;
                return ok(obj("key", "luckycat", "red_dot", obj("show", unread > 0, "count", unread)));
            case "widget/process_bar":
                return ok(obj("read_task_duration", READ_DURATION,
                        "read_completed", doneToday(user, "read") >= (int) DONE_TASKS[1][3],
                        "profit_page_url", pageUrl("page/profits"), "article_notify_duration", 15, "video_notify_duration", 10));
            default:
                if (path.startsWith("task/done/") && post) {
                    return taskDone(user, path.substring("task/done/".length()), params, deviceId);
                }
        }
        return null;
    }

    /** A task reward (common_task) or consumption (consume_task) the host reports with its amount. */
    private JSONObject ackTask(User user, Map<String, String> params, boolean consume) throws JSONException {
        String id = params.get("id"), taskKey = params.get("task_key"), type = params.get("reward_type");
        int amount = toInt(params.get("reward_amount"));
        if (!isEmpty(id) && !user.issuedIds.contains(id)) {
            return error(BAD_ID, "unknown request id");
        }
        if (!isEmpty(id) && user.usedIds.contains(id)) {
            return error(USED_ID, "request id already used");
        }
        if (isEmpty(taskKey) || amount <= 0 || !("gold".equals(type) || "rmb".equals(type))) {
            return error(BAD_PARAM, "task_key, reward_amount and reward_type are required");
        }
        String doneKey = doneKey(params.get("task_category"), (consume ? "consume:" : "reward:") + taskKey);
        if (doneKey != null && user.done.contains(doneKey)) {
            return error(DONE, "task already done");
        }
        if (consume && user.balance(type) < amount) {
            return error(NO_MONEY, "balance not enough");
        }
        if (isEmpty(id)) {
            id = "rid" + (++serial);
        }
        user.usedIds.add(id);
        if (doneKey != null) {
            user.done.add(doneKey);
        }
        credit(user, type, consume ? -amount : amount, params.get("profit_desc"), taskKey);
        return ok(obj("id", id, "reward_amount", amount, "reward_type", type));
    }

    /** The reward a task would give under a strategy, capped by reward_amount_max. */
    private JSONObject strategy(User user, Map<String, String> params) throws JSONException {
        int amount = toInt(params.get("reward_amount")), max = toInt(params.get("reward_amount_max"));
        String type = params.get("reward_type"), strategy = params.getOrDefault("strategy", "");
        if (amount <= 0 || !("gold".equals(type) || "rmb".equals(type))) {
            return error(BAD_PARAM, "reward_amount and reward_type are required");
        }
        String doneKey = doneKey(params.get("task_category"), "reward:" + params.get("task_key"));
        if (doneKey != null && user.done.contains(doneKey)) {
            return error(DONE, "task already done");
        }
        int reward = "double".equals(strategy) ? amount * 2 : "triple".equals(strategy) ? amount * 3
                : "max".equals(strategy) && max > 0 ? max : amount;
        String id = "rid" + (++serial);
        user.issuedIds.add(id);
        return ok(obj("id", id, "reward_amount", max > 0 ? Math.min(reward, max) : reward, "reward_type", type));
    }

    /** task/done/{key}: rewards the server sets itself (ad, read, sign_in, the big red packet). */
    private JSONObject taskDone(User user, String task, Map<String, String> params, String deviceId) throws JSONException {
        if ("redpack".equals(task)) {
            if (user.redPacketReceived || redPacketDevices.contains(deviceId)) {
                return error(RED_PACKET_RECEIVED, "red packet already received", obj("is_pop", false));
            }
            int amount = redPacketAmount(user);
            user.redPacketReceived = true;
            if (!isEmpty(deviceId)) {
                redPacketDevices.add(deviceId);
            }
            credit(user, "rmb", amount, "新人红包", "redpack");
            return ok(obj("reward_amount", amount, "reward_type", "rmb", "content", "红包已存入钱包"));
        }
        for (Object[] t : DONE_TASKS) {
            if (t[0].equals(task)) {
                int times = doneToday(user, task), limit = (int) t[3], amount = (int) t[2];
                if (times >= limit) {
                    return error(LIMIT, "今日任务已完成");
                }
                user.doneTimes.put(LocalDate.now() + "/" + task, ++times);
                credit(user, (String) t[1], amount, task, params.getOrDefault("task_key", task));
                // has_completed_times counts the rounds before this one (the pendant's egg cycle).
                return ok(obj("reward_amount", amount, "reward_type", t[1], "content", "恭喜获得" + amount + "金币",
                        "score_amount", amount, "cash_amount", 0, "has_completed_times", times - 1,
                        "show_egg_circle_count", EGG_CIRCLE, "today_completed", times >= limit,
                        "show_newbie", user.done.add("newbie:done:" + task),
                        "can_pop_up_toast", times >= limit, "toast_info", times >= limit ? "今日任务已完成" : ""));
            }
        }
        return error(NO_TASK, "no such task: " + task);
    }

    private JSONObject takeCash(User user, Map<String, String> params) throws JSONException {
        Object[] task = null;
        for (Object[] t : CASH_TASKS) {
            if (t[0].equals(params.get("task_key"))) {
                task = t;
            }
        }
        if (task == null) {
            return error(NO_TASK, "no such take cash task");
        }
        int amount = toInt(params.get("cash_amount"));
        if (amount != (int) task[2]) {
            return error(BAD_PARAM, "cash_amount must be " + task[2]);
        }
        int check = checkCash(user, task, amount);
        if (check != 0) {
            return error(check, check == NO_MONEY ? "balance not enough" : "task already done");
        }
        String doneKey = doneKey((String) task[1], "cash:" + task[0]);
        if (doneKey != null) {
            user.done.add(doneKey);
        }
        long now = System.currentTimeMillis() / 1000;
        String id = "tc" + (++serial);
        JSONObject record = obj("id", id, "cash_amount", amount, "reason", "", "create_time", now,
                "modify_time", now, "status", 1, "take_cash_type", toInt(params.get("take_cash_type")),
                "task_key", task[0], "account", params.getOrDefault("account", ""));
        withdrawals.put(id, record);
        user.withdrawals.add(0, record);
        credit(user, "rmb", -amount, "提现", (String) task[0]);
        user.popups.add(popup("take_cash_" + id, "提现成功", "withdraw_page"));
        return ok(obj("take_cash_record_id", id));
    }

    private int checkCash(User user, Object[] task, int amount) {
        String doneKey = doneKey((String) task[1], "cash:" + task[0]);
        return doneKey != null && user.done.contains(doneKey) ? DONE
                : user.balance("rmb") < amount ? NO_MONEY : 0;
    }

    private JSONObject postInviteCode(User user, String code) throws JSONException {
        User mentor = code == null ? null : inviteCodes.get(code.trim().toUpperCase());
        if (mentor == null || mentor == user) {
            return error(BAD_CODE, mentor == null ? "invite code not found" : "own invite code");
        }
        if (user.mentor != null) {
            return error(DONE, "invite code already used");
        }
        user.mentor = mentor;
        user.inviteBonusNotified = false;
        credit(user, "gold", INVITEE_GOLD, "填写邀请码", "post_invite_code");
        mentor.friends.add(0, obj("user_id", user.key.substring(user.key.indexOf(':') + 1),
                "invite_time", System.currentTimeMillis() / 1000, "profit", MENTOR_RMB));
        mentor.friendProfit += MENTOR_RMB;
        credit(mentor, "rmb", MENTOR_RMB, "邀请好友", "invite_friend");
        mentor.popups.add(popup("new_friend", "好友已加入", "invite_page"));
        return ok(obj("reward_amount", INVITEE_GOLD, "reward_type", "gold"));
    }

    /** New friends of the mentor come first; then the bonus of the invited user. */
    private JSONObject mentorNotify(User user) throws JSONException {
        long next = System.currentTimeMillis() / 1000 + 60;
        int newFriends = user.friends.size() - user.notifiedFriends;
        if (newFriends > 0) {
            user.notifiedFriends = user.friends.size();
            return obj("should_pop_up", true, "key", "pop_up_apprentice", "first_line",
                    newFriends + "位好友已加入", "second_line", "邀请奖励" + newFriends * MENTOR_RMB / 100 + "元已到账",
                    "cash", newFriends * MENTOR_RMB, "button_text", "查看好友", "friend_url", pageSchema("invite_page"),
                    "next_ts", next);
        }
        if (!user.inviteBonusNotified) {
            user.inviteBonusNotified = true;
            return obj("should_pop_up", true, "key", "pop_up_invite_bonus", "first_line", "邀请码已生效",
                    "second_line", INVITEE_GOLD + "金币已到账", "cash", INVITEE_GOLD / GOLD_PER_FEN, "button_text", "去赚钱",
                    "friend_url", pageSchema("task_page"), "next_ts", next);
        }
        return obj("should_pop_up", false, "next_ts", next);
    }

    /** A pop-up of the my_tab slot; popup/get adds its image, which leads to the destination page. */
    private static JSONObject popup(String key, String title, String destination) {
        return obj("pop_up", true, "pop_key", key, "title", title, "destination", destination,
                "action_url", pageSchema(destination));
    }

    private static String pageSchema(String page) {
        return "sslocal://polaris/page?url=" + URLEncoder.encode(PAGE_BASE + page + "/", StandardCharsets.UTF_8);
    }

    private String inviteCode(User user) {
        if (user.inviteCode == null) {
            user.inviteCode = String.format("LC%06d", 100000 + inviteCodes.size() + 1);
            inviteCodes.put(user.inviteCode, user);
        }
        return user.inviteCode;
    }

    /** A user who used someone's invite code gets the bigger red packet. */
    private static int redPacketAmount(User user) {
        return user.mentor != null ? RED_PACKET_INVITED : RED_PACKET;
    }

    private static int doneToday(User user, String task) {
        Integer times = user.doneTimes.get(LocalDate.now() + "/" + task);
        return times == null ? 0 : times;
    }

    /** "daily" tasks are done once a day, "newbie" ones once ever, others any number of times. */
    private static String doneKey(String category, String task) {
        return "daily".equals(category) ? LocalDate.now() + "/" + task
                : "newbie".equals(category) ? "newbie:" + task : null;
    }

    private void credit(User user, String type, int amount, String desc, String taskKey) {
        user.balance.put(type, user.balance(type) + amount);
        user.records.add(0, obj("income_record_id", "ir" + (++serial), "reward_amount", amount,
                "reward_type", type, "desc", desc == null ? "" : desc,
                "time", System.currentTimeMillis() / 1000, "task_key", taskKey));
    }

    /** One page of a newest-first list: offset is the index the page starts at. */
    private static JSONObject page(List<JSONObject> all, Map<String, String> params, String name) {
        int num = toInt(params.get("num")), offset = Math.max(0, toInt(params.get("offset")));
        if (num <= 0) {
            num = 20;
        }
        JSONArray list = new JSONArray();
        for (int i = offset; i < Math.min(all.size(), offset + num); i++) {
            list.put(all.get(i));
        }
        int next = Math.min(all.size(), offset + num);
        return obj(name, list, "has_more", next < all.size(), "offset", String.valueOf(next));
    }

    /** A page of the SDK's web pages on this server (the host's page prefix luckycat/open_fission). */
    private String pageUrl(String path) {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/luckycat/open_fission/" + path;
    }

    private static JSONObject ok(JSONObject data) {
        return obj("err_no", 0, "err_tips", "success", "data", data);
    }

    private static JSONObject error(int errNo, String tips) {
        return obj("err_no", errNo, "err_tips", tips);
    }

    private static JSONObject error(int errNo, String tips, JSONObject data) {
        return obj("err_no", errNo, "err_tips", tips, "data", data);
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject json = new JSONObject();
        try {
            for (int i = 0; i < keysAndValues.length; i += 2) {
                json.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return json;
    }

    private static int toInt(String s) {
        try {
            return s == null ? 0 : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
