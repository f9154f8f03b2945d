/*
 * Shared entry point for HTTP calls. Each public request method builds a new OkHttpClient and
 * Retrofit through initBaseData and creates the ApiServics proxy. It then subscribes the caller's
 * Observer, with the network work on the io scheduler and the callbacks on the Android main
 * thread. The client logs each request and its response headers, adds a language header on the
 * network, ignores system proxies and resolves each URL against Urls.BASE_URL. The singleton's
 * fields are shared by all callers, and initBaseData resets headerParams and map on every request.
 */
package com.renvofen.vip.http;

import com.google.gson.Gson;
import com.renvofen.vip.bean.BaseBean;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.Proxy;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpManager {

    private static HttpManager httpManager;
    private Map<String, String> headerParams;
    private HashMap<String, Object> map;
    private Gson gson;

    /**
     * 创建数据请求单例Mananger
     */
    public static synchronized HttpManager getInstance() {
        if (httpManager == null) {
            synchronized (HttpManager.class) {
                if (httpManager == null) {
                    httpManager = new HttpManager();
                }
            }
        }
        return httpManager;
    }

    /**
     * Runs for every request through initBaseData and replaces both maps with new empty ones each
     * time.
     */
    public void initHeader() {
        headerParams = new HashMap<>();
        map = new HashMap<>();
        headerParams.put("content-Type", "application/json;charset=UTF-8");
    }

    /**
     * Each call empties and returns the same map, so one caller's entries are gone once anyone
     * calls getMap again; initHeader also swaps in a new map whenever a request is built.
     */
    public HashMap<String, Object> getMap() {
        if (map == null) {
            map = new HashMap<>();
        }
        map.clear();
        return map;
    }

    /**
     * 网络请求设置及基础参数
     */
    private Retrofit initBaseData(final String action) {
        initHeader();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Only the connect timeout is set; the read and write timeouts keep OkHttp's 10-second
        // defaults.
        builder.connectTimeout(30L, TimeUnit.SECONDS);  //设置连接超时为30秒

        //日志输出
        Interceptor interceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                LogUtils.i("sss", "request====1" + action);          //请求路线
                LogUtils.i("sss", "request====2" + request.headers().toString());   //请求头
                LogUtils.e("sss", "request====3" + request.toString());             //请求路径


                Response response = chain.proceed(request);
                LogUtils.i("sss", "proceed====4" + response.headers().toString());             //响应头
                return response;
            }
        };
        // As an application interceptor it runs once per call and sees the request before the
        // network interceptor below adds language, so the logged headers never include it.
        builder.addInterceptor(interceptor);

        //header头
        Interceptor interceptorHead = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request().newBuilder().addHeader("language","zh").build();
                return  chain.proceed(request);
            }
        };
        // Network interceptors run for each request sent on the wire, including redirect
        // follow-ups, so every hop carries language: zh; addHeader appends rather than replaces.
        builder.addNetworkInterceptor(interceptorHead);
        // NO_PROXY makes the client connect directly even when the device has a proxy configured.
        builder.proxy(Proxy.NO_PROXY);
        // The Gson converter turns @Body maps into JSON, while ResponseBody results pass through
        // unconverted. The RxJava2 adapter emits the body for 2xx responses and an HttpException
        // otherwise.
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())  //增加返回值为gson支持，（以实体类返回）
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());   //增加返回值为Oservable<T>的支持

        // Paths from Urls start with /, so they replace the base URL's path instead of being
        // appended to it.
        retrofitBuilder.baseUrl(Urls.BASE_URL);
        return retrofitBuilder.build();
    }

    /**
     * get请求参数param
     *
     * @param url
     * @param <T>
     */
    public <T extends BaseBean>void get(String url,
                                        Map<String, String> headers,
                                        Map<String, Object> param,
                                        Observer<ResponseBody> listener) {
        // Null maps become empty ones because Retrofit rejects a null @HeaderMap or @QueryMap.
        if (headers==null)
            headers=new HashMap<>();
        if (param == null)
            param = new HashMap<>();
        if (gson == null)
            gson = new Gson();
        //初始化网络请求框架
        Retrofit retrofit = initBaseData(url);
        //生成网络请求接口实例
        ApiServics apiStores = retrofit.create(ApiServics.class);
        //网络请求参数（转化为键值对的JSON）
        LogUtils.i("sss", "request====4" + new JSONObject(param));
        //通过对应请求接口返回的接口信息
        apiStores.getResult(url,headers, param)
                //设置线程情况（子线程）
                .subscribeOn(Schedulers.io())
                //设置数据返回线程为运行主线程，修改UI
                .observeOn(AndroidSchedulers.mainThread())
                //进行结果监听
                .subscribe(listener);

    }

    /**
     * post请求，参数以JSON作为请求体
     *
     * @param url
     * @param body
     * @param head
     * @param <T>
     */
    public  <T extends BaseBean> void postAndBody(String url,
                                                 Map<String, Object> body,
                                                 Map<String, Object> head,
                                                 Observer<ResponseBody> observer) {
        // Nulls are replaced for the same reason as in get; the body map is sent as a JSON object,
        // so an empty map posts {}.
        if (body == null)
            body = new HashMap<>();
        if (head == null)
            head = new HashMap<>();
        //初始化网络请求框架
        Retrofit retrofit = initBaseData(url);
        //生成网络请求接口实例
        ApiServics apiStores = retrofit.create(ApiServics.class);
        //通过对应请求接口返回的接口信息
        apiStores
                //直接传参（JSON），非键值对
                .postBodyResult(url, body, head)
                //设置线程情况（子线程）
                .subscribeOn(Schedulers.io())
                //设置数据返回线程为运行主线程，修改UI
                .observeOn(AndroidSchedulers.mainThread())
                //进行结果监听
                .subscribe(observer);
    }

    /**
     * 文件上传
     *
     * @param url
     * @param file
     * @param head
     * @param <T>
     */
    public <T extends BaseBean>void postUpLoadFile(String url,
                                         RequestBody file,
                                         Map<String, Object> head,
                                         Observer<ResponseBody> listener) {
        // Only head is defaulted. file goes to Retrofit as the raw body with its own content type,
        // and Retrofit rejects a null @Body when it builds the request.
        if (head == null)
            head = new HashMap<>();
        //初始化网络请求框架
        Retrofit retrofit = initBaseData(url);
        //生成网络请求接口实例
        ApiServics apiStores = retrofit.create(ApiServics.class);
        //通过对应请求接口返回的接口信息
        apiStores
                .postUpLoadFile(url, file, head)
                //设置线程情况（子线程）
                .subscribeOn(Schedulers.io())
                //设置数据返回线程为运行主线程，修改UI
                .observeOn(AndroidSchedulers.mainThread())
                //进行结果监听
                .subscribe(listener);
    }
}
