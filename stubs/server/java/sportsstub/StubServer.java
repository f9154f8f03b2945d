// Stand-in for the app's server and its live-score push server (details in the class comment).
package sportsstub;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.handler.codec.http.DefaultFullHttpResponse;
import io.netty.handler.codec.http.FullHttpRequest;
import io.netty.handler.codec.http.FullHttpResponse;
import io.netty.handler.codec.http.HttpResponseStatus;
import io.netty.handler.codec.http.HttpVersion;
import io.netty.handler.codec.http.QueryStringDecoder;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

/**
 * Stand-in for the app's server (REST under /api/v2/..., the app switch /sys/admin/switch) and for its
 * live-score push server (Socket.IO under path /socketIo/, events "matchLive" and "matchLiveStatusChange").
 * <p>
 * One port on 127.0.0.1 serves both: netty-socketio owns the port and a handler put into its pipeline answers
 * every request outside /socketIo/. The app reads the base URL from the system property {@code sports.server}
 * (e.g. -Dsports.server=http://127.0.0.1:PORT/, set before the app's Urls class loads): REST, switch and socket.
 * <p>
 * Content comes from data.json ("{base}" there becomes {@link #baseUrl()}); users, codes and tokens live in memory.
 * Tests may change {@link #data} while it runs. The score feed it stands in for: POST /feed/score
 * {matchID, statusID, homeScores, awayScores} and POST /feed/anchor {anchorUserID, liveStatus}, or
 * {@link #pushScore} / {@link #pushAnchorState}; each updates the data and pushes its event.
 * Run alone: java -cp ... sportsstub.StubServer [port]
 */
public class StubServer {
    private static final int PAGE_SIZE = 6;
    private final int port;
    private final SocketIOServer io;
    public final JsonObject data;
    private final Map<String, JsonObject> users = new HashMap<>();   // phone -> user
    private final Map<String, JsonObject> tokens = new HashMap<>();  // token -> user
    private final Map<String, String> codes = new HashMap<>();       // codeType + phone -> code
    private final Random random = new Random();

    private StubServer(int port) throws IOException {
        if (port == 0) {
            try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
                port = s.getLocalPort();
            }
        }
        this.port = port;
        String text = new String(StubServer.class.getResourceAsStream("data.json").readAllBytes(), StandardCharsets.UTF_8);
        data = JsonParser.parseString(text.replace("{base}", baseUrl())).getAsJsonObject();
        for (JsonElement u : data.getAsJsonArray("users")) {
            users.put(u.getAsJsonObject().get("phone").getAsString(), u.getAsJsonObject());
        }
        Configuration config = new Configuration();
        config.setHostname("127.0.0.1");
        config.setPort(port);
        config.setContext("/socketIo");
        io = new SocketIOServer(config);
        io.setPipelineFactory(new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                pipeline.addAfter(HTTP_ENCODER, "rest", new Rest());
            }
        });
        io.start();
    }

    /** port 0 takes a free loopback port. */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port + "/";
    }

    public void stop() {
        io.stop();
    }

    public static void main(String[] args) {
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).baseUrl());
    }

    /** Sets the match's status and scores ("2,1,0") and pushes "matchLive". */
    public synchronized void pushScore(int matchID, int statusID, String homeScores, String awayScores) {
        JsonObject m = need(find("matches", "matchID", matchID), "比赛不存在");
        m.addProperty("statusID", statusID);
        m.addProperty("homeScores", homeScores);
        m.addProperty("awayScores", awayScores);
        int sportsType = m.get("sportsType").getAsInt();
        // football: id,status,[home],[away]; others carry the game clock (not kept here: 0) before the scores
        String scoreStr = matchID + "," + statusID + (sportsType == 1 ? "" : ",0")
                + ",[" + homeScores.replace(',', ' ') + "],[" + awayScores.replace(',', ' ') + "]";
        JsonObject entry = new JsonObject();
        entry.addProperty("scoreStr", scoreStr);
        entry.addProperty("sportsType", sportsType);
        JsonObject bean = new JsonObject();
        bean.add("data", new JsonArray());
        bean.getAsJsonArray("data").add(entry);
        io.getBroadcastOperations().sendEvent("matchLive", bean.toString());
    }

    /** Sets the anchor's live state (1 not live, 2 live) and pushes "matchLiveStatusChange". */
    public synchronized void pushAnchorState(int anchorUserID, int liveStatus) {
        need(find("anchors", "id", anchorUserID), "主播不存在").addProperty("isLive", liveStatus);
        JsonObject state = new JsonObject();
        state.addProperty("anchorUserID", anchorUserID);
        state.addProperty("liveStatus", liveStatus);
        JsonObject bean = new JsonObject();
        bean.add("data", state);
        io.getBroadcastOperations().sendEvent("matchLiveStatusChange", bean.toString());
    }

    private class Rest extends SimpleChannelInboundHandler<FullHttpRequest> {
        Rest() {
            super(false);
        }

        @Override
        protected void channelRead0(ChannelHandlerContext ctx, FullHttpRequest req) {
            QueryStringDecoder q = new QueryStringDecoder(req.uri());
            if (q.path().startsWith("/socketIo/")) {
                ctx.fireChannelRead(req);
                return;
            }
            Map<String, String> p = new HashMap<>();
            q.parameters().forEach((k, v) -> p.put(k, v.get(0)));
            String reply;
            try {
                String body = req.content().toString(StandardCharsets.UTF_8);
                if (!body.isEmpty()) {
                    JsonParser.parseString(body).getAsJsonObject().entrySet()
                            .forEach(e -> p.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
                }
                reply = handle(q.path(), p, req.headers().get("apiToken"));
            } finally {
                req.release();
            }
            FullHttpResponse res = new DefaultFullHttpResponse(HttpVersion.HTTP_1_1,
                    reply == null ? HttpResponseStatus.NOT_FOUND : HttpResponseStatus.OK,
                    Unpooled.copiedBuffer(reply == null ? "" : reply, StandardCharsets.UTF_8));
            res.headers().set("Content-Type", "application/json;charset=UTF-8")
                    .set("Content-Length", res.content().readableBytes());
            ctx.writeAndFlush(res);
        }
    }

    /** The JSON reply, or null for an unknown path. */
    synchronized String handle(String path, Map<String, String> p, String token) {
        JsonObject reply = new JsonObject();
        try {
            reply.add("data", route(path, p, token));
            reply.addProperty("code", 200);
            reply.addProperty("msg", "success");
        } catch (NoSuchElementException e) {
            return null;
        } catch (RuntimeException e) {
            reply.add("data", JsonNull.INSTANCE);
            reply.addProperty("code", 500);
            reply.addProperty("msg", e.getMessage());
        }
        return reply.toString();
    }

    private JsonElement route(String path, Map<String, String> p, String token) {
        JsonObject user = token == null ? null : tokens.get(token);
        switch (path) {
            case "/sys/admin/switch":
                return data.get("switch");
            case "/api/v2/appAdvertisement/list":
                return need(data.get("ads"), "暂无广告");
            case "/api/v2/appVersion/info":
                return need(data.getAsJsonObject("version").get(String.valueOf(p.get("deviceType"))), "不支持的设备类型");
            case "/api/v2/user/smsCode": {
                String code = String.valueOf(100000 + random.nextInt(900000));
                codes.put(p.get("codeType") + need(p.get("phone"), "请输入手机号"), code);
                return new JsonPrimitive(code);
            }
            case "/api/v2/user/register": {
                String phone = need(p.get("phone"), "请输入手机号");
                check(Objects.equals(p.get("code"), codes.get("Register" + phone)), "验证码错误");
                check(need(p.get("password"), "请输入密码").equals(p.get("confirmPassword")), "两次输入的密码不一致");
                check(!users.containsKey(phone), "该手机号已注册");
                codes.remove("Register" + phone);
                JsonObject u = new JsonObject();
                u.addProperty("phone", phone);
                u.addProperty("password", p.get("password"));
                u.addProperty("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                u.add("follows", new JsonArray());
                users.put(phone, u);
                return JsonNull.INSTANCE;
            }
            case "/api/v2/user/login": {
                String phone = p.get("username");
                JsonObject u = need(users.get(phone), "用户不存在");
                if (p.containsKey("code")) {
                    check(Objects.equals(p.get("code"), codes.get("Login" + phone)), "验证码错误");
                    codes.remove("Login" + phone);
                } else {
                    check(u.get("password").getAsString().equals(p.get("password")), "密码错误");
                }
                String newToken = UUID.randomUUID().toString().replace("-", "");
                tokens.put(newToken, u);
                JsonObject d = new JsonObject();
                d.add("nickname", u.get("nickname"));
                d.add("phone", u.get("phone"));
                d.addProperty("token", newToken);
                return d;
            }
            case "/api/v2/user/logout":
                need(user, "请先登录");
                tokens.remove(token);
                return JsonNull.INSTANCE;
            case "/api/v2/user/update":
                need(user, "请先登录");
                check(need(p.get("password"), "请输入密码").equals(p.get("confirmPassword")), "两次输入的密码不一致");
                user.addProperty("password", p.get("password"));
                return JsonNull.INSTANCE;
            case "/api/v2/user/updatePhone": {
                need(user, "请先登录");
                String phone = need(p.get("phone"), "请输入手机号");
                check(Objects.equals(p.get("code"), codes.get("Login" + phone)), "验证码错误");
                check(!users.containsKey(phone), "该手机号已注册");
                codes.remove("Login" + phone);
                users.remove(user.get("phone").getAsString());
                user.addProperty("phone", phone);
                users.put(phone, user);
                return JsonNull.INSTANCE;
            }
            case "/api/v2/hotCompetition/list":
                return data.get("competitions");
            case "/api/v2/match/list":
                // type 0: every match; otherwise the matches of competitionID
                return page(matches(m -> "0".equals(p.get("type")) || is(m, "competitionID", p.get("competitionID"))), p);
            case "/api/v2/recommendMatch/list": {
                List<JsonObject> list = matches(m -> m.get("recommend").getAsBoolean());
                JsonObject d = new JsonObject();
                d.addProperty("date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                d.addProperty("count", list.size());
                d.add("list", toArray(list));
                return d;
            }
            case "/api/v2/hotMatch/list": {
                List<JsonObject> list = matches(m -> true);
                list.sort((a, b) -> b.get("onlineNum").getAsInt() - a.get("onlineNum").getAsInt());
                return page(list, p);
            }
            case "/api/v2/match/search": {
                String keyword = need(p.get("keyword"), "请输入关键词");
                return page(matches(m -> (m.get("homeTeamName").getAsString() + " " + m.get("awayTeamName").getAsString()
                        + " " + m.get("competitionName").getAsString()).contains(keyword)), p);
            }
            case "/api/v2/match/anchorLive":
                return page(matches(m -> is(m, "sportsType", p.get("sportsType"))
                        && (p.get("competitionID") == null || is(m, "competitionID", p.get("competitionID")))), p);
            case "/api/v2/userAttention/list": {
                List<JsonObject> anchors = new ArrayList<>();
                for (JsonElement a : data.getAsJsonArray("anchors")) {
                    JsonObject anchor = a.getAsJsonObject();
                    if (user == null ? anchor.get("recommend").getAsBoolean() : user.getAsJsonArray("follows").contains(anchor.get("id"))) {
                        anchors.add(anchor);
                    }
                }
                JsonObject d = new JsonObject();
                d.addProperty("listType", user == null ? 1 : 0);
                d.add("list", page(anchors, p));
                return d;
            }
            case "/api/v2/anchor/liveList": {
                String anchorUserID = need(p.get("anchorUserID"), "缺少主播ID");
                return toArray(matches(m -> is(m, "anchorUserID", anchorUserID)));
            }
            case "/feed/score":
                pushScore(Integer.parseInt(p.get("matchID")), Integer.parseInt(p.get("statusID")), p.get("homeScores"), p.get("awayScores"));
                return JsonNull.INSTANCE;
            case "/feed/anchor":
                pushAnchorState(Integer.parseInt(p.get("anchorUserID")), Integer.parseInt(p.get("liveStatus")));
                return JsonNull.INSTANCE;
            default:
                throw new NoSuchElementException(path);
        }
    }

    private List<JsonObject> matches(Predicate<JsonObject> filter) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement m : data.getAsJsonArray("matches")) {
            if (filter.test(m.getAsJsonObject())) {
                list.add(m.getAsJsonObject());
            }
        }
        return list;
    }

    private JsonObject find(String array, String key, int id) {
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get(key).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean is(JsonObject o, String key, String value) {
        return o.get(key).getAsString().equals(value);
    }

    /** Page p.page (from 1) of PAGE_SIZE entries; null past the last page, and for an empty list. */
    private static JsonElement page(List<JsonObject> all, Map<String, String> p) {
        int from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * PAGE_SIZE;
        if (from >= all.size()) {
            return JsonNull.INSTANCE;
        }
        return toArray(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray array = new JsonArray();
        list.forEach(array::add);
        return array;
    }

    private static <T> T need(T value, String msg) {
        if (value == null || value instanceof JsonNull || "".equals(value)) {
            throw new IllegalStateException(msg);
        }
        return value;
    }

    private static void check(boolean ok, String msg) {
        if (!ok) {
            throw new IllegalStateException(msg);
        }
    }
}
