/*
 * Robolectric tests for the shared helpers: DataUtils time formatting, MyObserver's mapping of
 * failures to codes and messages, HttpManager requests, and ActivityManager launches, extras and
 * finishing. A static block calls Host.server() once before any test runs. Recorder, a MyObserver
 * subclass, keeps either the reply body or the mapped error. Network tests wait for one of them
 * with Host.pumpUntil, because replies arrive asynchronously.
 */
package com.renvofen.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.renvofen.vip.base.BaseActivity;
import com.renvofen.vip.http.HttpManager;
import com.renvofen.vip.http.MyObserver;
import com.renvofen.vip.http.ResultException;
import com.renvofen.vip.http.Urls;
import com.renvofen.vip.ui.gamelist.PlayActivity;
import com.renvofen.vip.ui.live.LiveOtherFragment;
import com.renvofen.vip.utils.ActivityManager;
import com.renvofen.vip.utils.DataUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ConnectException;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.Okio;
import okio.Source;
import okio.Timeout;
import retrofit2.HttpException;
import retrofit2.Response;

/** The helpers the screens rest on, through their own rules. */
@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    static {
        // Runs once when the class is loaded, ahead of every test in it.
        Host.server();
    }

    /** Records what MyObserver hands on: the reply, or the mapped code and message. */
    private static class Recorder extends MyObserver {
        /**
         * Set by success, and stays null until a reply arrives.
         */
        String reply;
        /**
         * Set by onError to the code and message joined by a space, such as "7 余额不足".
         */
        String error;

        Recorder() {
            // Uses the application context, so error handling that needs a context has one.
            super((Context) RuntimeEnvironment.getApplication());
        }

        @Override
        public void success(String result) {
            reply = result;
        }

        @Override
        protected void onError(int code, String msg) {
            error = code + " " + msg;
        }

        /**
         * Waits up to 10000 for either field to be set, fails if an error arrived, and parses the
         * reply as a JSON object for the assertions.
         */
        JsonObject await() {
            assertTrue(Host.pumpUntil(() -> reply != null || error != null, 10000));
            assertEquals(null, error);
            return JsonParser.parseString(reply).getAsJsonObject();
        }
    }

    /**
     * Passes the throwable straight to MyObserver's onError(Throwable), which the tests expect to
     * map it and call onError(int, String).
     */
    private static String mapped(Throwable e) {
        Recorder r = new Recorder();
        r.onError(e);
        return r.error;
    }

    @Test
    public void dataUtilsFormatsSecondTimestampsOnly() {
        // Formatting in UTC keeps the expected text the same whatever the machine's time zone is.
        SimpleDateFormat utc = new SimpleDateFormat("MM月dd日 HH:mm");
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals("11月14日 22:13", DataUtils.getSimpleDateTime("1700000000", utc));
        // Only the ten-digit second timestamp is expected to be formatted. A thirteen-digit
        // millisecond value, "0" and a value with letters come back unchanged, and both the empty
        // string and null come back as "".
        assertEquals("1700000000000", DataUtils.getSimpleDateTime("1700000000000", utc));
        assertEquals("0", DataUtils.getSimpleDateTime("0", utc));
        assertEquals("17000000ab", DataUtils.getSimpleDateTime("17000000ab", utc));
        assertEquals("", DataUtils.getSimpleDateTime("", utc));
        assertEquals("", DataUtils.getSimpleDateTime(null, utc));

        // The input is seconds: 125 is 2 minutes 5 seconds, "02:05". 3600 giving "00:00" means the
        // test expects the minutes to wrap at 60.
        assertEquals("00:45", DataUtils.formatNumberToMinuteSecond(45));
        assertEquals("02:05", DataUtils.formatNumberToMinuteSecond(125));
        assertEquals("00:00", DataUtils.formatNumberToMinuteSecond(0));
        assertEquals("00:00", DataUtils.formatNumberToMinuteSecond(3600));

        // 90061 seconds is 1 day, 1 hour, 1 minute and 1 second in the past, so the test expects a
        // start time already passed to give all zeros.
        assertEquals("00天00时00分00秒", DataUtils.getStartTime(System.currentTimeMillis() / 1000 - 90061));
    }

    @Test
    public void myObserverMapsErrorsToTheirMessages() throws Exception {
        // Three kinds of parse failure share code -1 and the parse-error message. An HTTP error
        // status, a refused connection and a timeout each get their own message.
        assertEquals("-1 数据解析错误", mapped(new JsonSyntaxException("x")));
        assertEquals("-1 数据解析错误", mapped(new NumberFormatException("x")));
        assertEquals("-1 数据解析错误", mapped(new IllegalStateException("x")));
        assertEquals("-1 网络请求出错", mapped(new HttpException(Response.error(500, ResponseBody.create(null, "")))));
        assertEquals("-1 无法连接服务器，请检查网络", mapped(new ConnectException()));
        assertEquals("-1 请求超时，请稍后重试", mapped(new SocketTimeoutException()));
        // A ResultException keeps its own code and message, and any other exception gets the
        // generic failure text.
        assertEquals("7 余额不足", mapped(new ResultException(7, "余额不足")));
        assertEquals("-1 请求失败，请稍后重试", mapped(new RuntimeException("x")));
        // An empty body handed to onNext counts as a parse error, not a success.
        Recorder empty = new Recorder();
        empty.onNext(ResponseBody.create(null, ""));
        assertEquals("-1 数据解析错误", empty.error);
        // a body that breaks off while it is read is a failed request
        Recorder broken = new Recorder();
        // The declared length of 10 makes the body look non-empty while every read throws, so the
        // failure comes from reading rather than parsing.
        broken.onNext(ResponseBody.create(null, 10, Okio.buffer(new Source() {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                throw new IOException("connection reset");
            }

            @Override
            public Timeout timeout() {
                return Timeout.NONE;
            }

            @Override
            public void close() {
            }
        })));
        assertEquals("-1 请求失败，请稍后重试", broken.error);
        // built from a fragment that has no context: no message to read, and no crash
        MyObserver detached = new MyObserver(new LiveOtherFragment()) {
            @Override
            public void success(String result) {
            }
        };
        detached.onError(new ConnectException());
        detached.onNext(ResponseBody.create(null, ""));

        // through HttpManager: an unknown path is an HTTP error, a closed port a connect error
        // shown by the default onError as a toast
        Recorder notFound = new Recorder();
        // The test expects this unrouted path to fail with an HTTP status, which maps to the
        // network-request error message.
        HttpManager.getInstance().get("/api/v2/none", null, null, notFound);
        assertTrue(Host.pumpUntil(() -> notFound.error != null, 10000));
        assertEquals("-1 网络请求出错", notFound.error);
        int port;
        // Binding port 0 gets a free port from the system, and closing the socket leaves nothing
        // listening there, so the request cannot connect.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        // This observer does not override onError(int, String), so the default is expected to show
        // the message as a toast, read back through ShadowToast.
        HttpManager.getInstance().get("http://127.0.0.1:" + port + "/x", null, null, new MyObserver(
                (Context) RuntimeEnvironment.getApplication()) {
            @Override
            public void success(String result) {
            }
        });
        assertTrue(Host.pumpUntil(() -> ShadowToast.getTextOfLatestToast() != null, 10000));
        assertEquals("无法连接服务器，请检查网络", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void httpManagerSendsQueryJsonBodyHeadersAndRawBody() {
        Map<String, Object> query = new HashMap<>();
        query.put("deviceType", 1);
        Recorder version = new Recorder();
        // The query map is expected to arrive as query parameters, and the reply's data object
        // must contain appUrl.
        HttpManager.getInstance().get(Urls.UPDATE_VERSION_URL, null, query, version);
        assertTrue(version.await().getAsJsonObject("data").has("appUrl"));

        Map<String, Object> login = new HashMap<>();
        login.put("username", "13800000000");
        login.put("password", "123456");
        Recorder in = new Recorder();
        // postAndBody sends the map as the request body. The data.token from the reply is then
        // sent as the apiToken header to log out.
        HttpManager.getInstance().postAndBody(Urls.LOGIN_URL, login, null, in);
        String token = in.await().getAsJsonObject("data").get("token").getAsString();
        Map<String, Object> head = new HashMap<>();
        head.put("apiToken", token);
        Recorder out = new Recorder();
        HttpManager.getInstance().postAndBody(Urls.EXIT_LOGIN_URL, null, head, out);
        // The test expects the first logout to return code 200 and the second, with the same
        // token, to be refused with "请先登录".
        assertEquals(200, out.await().get("code").getAsInt());
        Recorder again = new Recorder();
        HttpManager.getInstance().postAndBody(Urls.EXIT_LOGIN_URL, null, head, again);
        assertEquals("请先登录", again.await().get("msg").getAsString());

        Recorder code = new Recorder();
        // postUpLoadFile sends a prebuilt RequestBody, here JSON asking for a login code, and the
        // test expects the code in data to be six characters long.
        HttpManager.getInstance().postUpLoadFile(Urls.GET_CODE_URL, RequestBody.create(
                MediaType.parse("application/json"), "{\"phone\":\"13900000021\",\"codeType\":\"Login\"}"), null, code);
        assertEquals(6, code.await().get("data").getAsString().length());
    }

    /**
     * A plain AppCompatActivity that the test adds to ActivityManager itself.
     */
    public static class Tracked extends AppCompatActivity {
    }

    /**
     * A BaseActivity with empty setup. The test expects instances to be tracked by ActivityManager
     * through their lifecycle, without any explicit addActivity call.
     */
    public static class Screen extends BaseActivity {
        @Override
        protected int getContentView() {
            return R.layout.activity_notification;
        }

        @Override
        protected void initView() {
        }

        @Override
        protected void initData() {
        }
    }

    @Test
    public void activityManagerLaunchesWithExtrasAndFinishes() {
        // A plain Activity run through Robolectric acts as the caller, so the intents it starts
        // can be read back with shadowOf.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        HashMap<String, Object> extras = new HashMap<>();
        extras.put("s", "a");
        extras.put("b", true);
        extras.put("i", 3);
        extras.put("f", 1.5f);
        extras.put("d", 2.5);
        extras.put("l", 9L); // not a type it copies
        // The test expects String, Boolean, Integer, Float and Double values to be copied into
        // extras under their keys, and the caller to be finished.
        ActivityManager.startActivity(from, PlayActivity.class, extras);
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("a", next.getStringExtra("s"));
        assertTrue(next.getBooleanExtra("b", false));
        assertEquals(3, next.getIntExtra("i", 0));
        assertEquals(1.5f, next.getFloatExtra("f", 0), 0);
        assertEquals(2.5, next.getDoubleExtra("d", 0), 0);
        assertFalse(next.hasExtra("l"));
        assertTrue(from.isFinishing());

        Activity stays = Robolectric.buildActivity(Activity.class).setup().get();
        // Copies the same extras but leaves the caller running.
        ActivityManager.startActivityNoFinish(stays, PlayActivity.class, extras);
        assertEquals(3, shadowOf(stays).getNextStartedActivity().getIntExtra("i", 0));
        assertFalse(stays.isFinishing());

        Tracked tracked = Robolectric.buildActivity(Tracked.class).setup().get();
        ActivityManager.addActivity(tracked);
        ActivityController<Screen> top = Robolectric.buildActivity(Screen.class).setup();
        // Finishing by class must reach only the tracked activity of that class, while the Screen
        // on top stays open.
        ActivityManager.finishActivity(Tracked.class);
        assertTrue(tracked.isFinishing());
        assertFalse(top.get().isFinishing());
        // a destroyed screen leaves the stack, so finishing by class reaches the one still open
        top.pause().stop().destroy();
        Screen open = Robolectric.buildActivity(Screen.class).setup().get();
        ActivityManager.finishActivity(Screen.class);
        assertTrue(open.isFinishing());
    }
}
