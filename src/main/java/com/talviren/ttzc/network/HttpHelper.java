/*
 * Sends asynchronous HTTP requests with OkHttp and hands each result to an HttpCallback on the
 * main thread through one shared Handler. getWithLoading and get send GET requests through
 * buildClient, which adds the response cache and CacheInterceptor. postForm sends a form POST
 * through the plain shared client. A 2xx body is read as a String and passed to onSuccess, and any
 * other status or an IOException goes to onFailure with a message. getWithLoading also shows a
 * LoadingDialog before the request and closes it during delivery.
 */
package com.talviren.ttzc.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talviren.ttzc.base.AppApplication;
import com.talviren.ttzc.util.NetworkUtils;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class HttpHelper {

    private static Handler mainHandler;

    static {
        // Because the Handler is bound to the main looper, deliverSuccess and deliverFailure run
        // callbacks on the UI thread, whichever OkHttp worker thread received the response.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Each request that shows a dialog holds its own, so overlapping requests each close theirs.
     */
    private static LoadingDialog showLoading(Context context) {
        LoadingDialog loadingDialog = new LoadingDialog(context, true);
        loadingDialog.show();
        return loadingDialog;
    }

    /**
     * Does nothing without a dialog. It is called on every delivery, including deliveries from get
     * and postForm, which show no dialog and pass null.
     */
    private static void dismissLoading(LoadingDialog loadingDialog){
        if(loadingDialog != null) loadingDialog.dismiss();
    }

    private static OkHttpClient httpClient = null;

    /**
     * Creates one OkHttpClient with default settings on first use and returns that instance on
     * later calls. buildClient derives from it, while postForm uses it directly.
     */
    public static OkHttpClient getClient(Context context) {
        if (httpClient == null) {
            synchronized (HttpHelper.class) {
                if (httpClient == null) {
                    httpClient = new OkHttpClient();
                }
            }
        }
        return httpClient;
    }

    /**
     * One cache serves every request, since two caches on one directory corrupt its journal.
     */
    private static Cache cache = null;

    /**
     * Each call derives a new client from the shared one. It adds CacheInterceptor, the cache in
     * the app cache directory, made on the first call with 24 * 60 * 60 = 86,400 as its second
     * argument, and two 20-second settings.
     */
    public static OkHttpClient buildClient(Context context) {
        if (cache == null) {
            cache = new Cache(AppApplication.getInstance().getCacheDir(), 24 * 60 * 60);
        }
        return getClient(context).newBuilder().addNetworkInterceptor(new CacheInterceptor())
                .cache(cache)
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
    }

    /**
     * showLoading runs on the calling thread before the request is built, so the dialog is already
     * showing while the call is queued.
     */
    public static <T> Call getWithLoading(Context context, String url, final HttpCallback<T> callback) {
        final LoadingDialog loadingDialog = showLoading(context);
        Request request;
        // FORCE_NETWORK is added only when the network is available. Offline, the request carries the URL
        // alone.
        if (NetworkUtils.isNetworkAvailable(AppApplication.getInstance())){
            request = new Request.Builder().url(url).cacheControl(CacheControl.FORCE_NETWORK).build();
        }else {
            // Without FORCE_NETWORK, OkHttp may answer from the cache when the stored response is
            // still fresh under the max-age that CacheInterceptor wrote.
            request = new Request.Builder().url(url).build();
        }
        Call call = buildClient(context)
                .newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("失败了。。。。。。。。。。。。");
                deliverFailure(e.getMessage(), callback, loadingDialog);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // When isSuccessful() is false, the callback gets a fixed message instead of the body.
                if (response.isSuccessful()) {
                    System.out.println("成功了。。。。。。。。。。。。");
                    // string() reads the whole body into memory. The cast to T is unchecked, so
                    // the value handed to onSuccess is the body String, whatever T is.
                    String body = response.body().string();
                    System.out.println(".........as..........." + body);
                    deliverSuccess((T) body, callback, loadingDialog);
                } else {
                    // The unread body still holds the connection until it is closed.
                    response.close();
                    deliverFailure("服务器错误或者没联网", callback, loadingDialog);
                }
            }
        });
        return call;
    }

    /**
     * Builds and delivers the request the same way as getWithLoading, but shows no dialog and
     * passes null where the dialog would go.
     */
    public static <T> Call get(Context context, String url, final HttpCallback<T> callback) {
        Request request;
        if (NetworkUtils.isNetworkAvailable(AppApplication.getInstance())){
            request = new Request.Builder().url(url).cacheControl(CacheControl.FORCE_NETWORK).build();
        }else {
            request = new Request.Builder().url(url).build();
        }
        Call call = buildClient(context)
                .newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("失败了。。。。。。。。。。。。");
                deliverFailure(e.getMessage(), callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    System.out.println("成功了。。。。。。。。。。。。");
                    String body = response.body().string();
                    System.out.println(".........as..........." + body);
                    deliverSuccess((T) body, callback, null);
                } else {
                    response.close();
                    deliverFailure("服务器错误或者没联网", callback, null);
                }
            }
        });
        return call;
    }

    /**
     * Each map entry becomes one form field, in the map's iteration order. A null params map
     * throws before any request is made.
     */
    public static <T> Call postForm(Context context, String url, Map<String, String> params, final HttpCallback callback) {
        FormBody.Builder formBuilder = new FormBody.Builder();
        for (String key : params.keySet()) {
            formBuilder.add(key, params.get(key));
        }
        Request request;
        if (NetworkUtils.isNetworkAvailable(AppApplication.getInstance())){
            request = new Request.Builder().url(url).post(formBuilder.build()).cacheControl(CacheControl.FORCE_NETWORK).build();
        }else {
            request = new Request.Builder().url(url).post(formBuilder.build()).build();
        }
        // getClient is used here rather than buildClient, so this POST goes without
        // CacheInterceptor, the cache and the 20-second timeouts.
        Call call = getClient(context)
                .newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(e.getMessage(), callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    System.out.println("成功了。。。。。。。。。。。。");
                    System.out.println("...................." + response.body().toString());
                    // Printing the body object above does not read it, so string() can still
                    // consume the body here, and only once.
                    deliverSuccess(response.body().string(), callback, null);
                } else {
                    response.close();
                    deliverFailure("服务器错误或者没联网", callback, null);
                }

            }
        });
        return call;
    }

    /**
     * The dialog is dismissed just before onSuccess runs. A JSONException thrown by onSuccess is
     * caught and printed, so it does not propagate into the main Looper.
     */
    private static <T> void deliverSuccess(final T entity, final HttpCallback<T> callback, final LoadingDialog loadingDialog) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    try {
                        dismissLoading(loadingDialog);
                        callback.onSuccess(entity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Unlike deliverSuccess, this dismisses the dialog before the callback is checked, and
     * onFailure is not wrapped in a try.
     */
    private static <T> void deliverFailure(final String message, final HttpCallback<T> callback, final LoadingDialog loadingDialog) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading(loadingDialog);
                if (callback != null) callback.onFailure(message);
            }
        });
    }

    // Replaces the server's cache headers so responses are cached for 30 days
    public static class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            Response originResponse = chain.proceed(request);
            // buildClient registers this as a network interceptor, so it rewrites responses coming
            // from the network before the cache stores them. The max-age is 60 * 60 * 24 * 30 =
            // 2,592,000 seconds.
            return originResponse.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "max-age=" + 60 * 60 * 24 * 30)
                    .build();
        }
    }

}
