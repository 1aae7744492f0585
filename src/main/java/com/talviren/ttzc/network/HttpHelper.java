package com.talviren.ttzc.network;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talviren.ttzc.base.AppApplication;
import com.talviren.ttzc.util.NetworkUtils;

import d.aa;
import d.ac;
import d.d_2;
import d.e_2;
import d.f_2;
import d.q;
import d.u;
import d.x;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

/**
 * Static helpers for GET and form POST calls. Results always reach the callback through
 * mainHandler, so callbacks run on the main thread.
 */
public class HttpHelper {

    private static Handler mainHandler;

    static {
        // Bound to the main looper so deliverSuccess and deliverFailure post to the UI thread,
        // whatever thread the call completes on.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Only one dialog is held. Each showLoading replaces the reference, so dismissLoading closes
     * only the most recent dialog.
     */
    static com.talviren.ttzc.network.LoadingDialog loadingDialog = null;

    private static void showLoading(Context context) {
        loadingDialog = new com.talviren.ttzc.network.LoadingDialog(context, true);
        loadingDialog.show();
    }

    /**
     * Does nothing if showLoading never ran. It is called on every delivery, including deliveries
     * from get and postForm, which show no dialog.
     */
    private static void dismissLoading(){
        if(loadingDialog != null) loadingDialog.dismiss();
    }

    private static x httpClient = null;

    /**
     * Double-checked creation: the outer check avoids locking once the client exists, and the
     * inner check stops two threads from both creating one. The context argument is not used.
     */
    public static x getClient(Context context) {
        if (httpClient == null) {
            synchronized (HttpHelper.class) {
                if (httpClient == null) {
                    httpClient = new x();
                }
            }
        }
        return httpClient;
    }

    /**
     * Each call derives a new client from the shared one. It adds CacheInterceptor, a cache in the
     * app cache directory with 24 * 60 * 60 = 86,400 as its second argument, and two 20-second
     * settings.
     */
    public static x buildClient(Context context) {
        return getClient(context).z().b(new CacheInterceptor())
                .a(new d.c_2(AppApplication.getInstance().getCacheDir(), 24 * 60 * 60))
                .a(20, TimeUnit.SECONDS)
                .b(20, TimeUnit.SECONDS)
                .a();
    }

    public static <T> e_2 getWithLoading(Context context, String url, final HttpCallback<T> callback) {
        // The dialog is shown on the caller's thread before the request is built. It closes when
        // either delivery method runs.
        showLoading(context);
        aa request;
        // d_2.a is added only when the network is available. Offline, the request carries the URL
        // alone.
        if (NetworkUtils.isNetworkAvailable(AppApplication.getInstance())){
            request = new aa.a_2().a(url).a(d_2.a).a();
        }else {
            request = new aa.a_2().a(url).a();
        }
        e_2 call = buildClient(context)
                .a(request);
        call.a(new f_2() {
            @Override
            public void a(e_2 call, IOException e) {
                System.out.println("失败了。。。。。。。。。。。。");
                deliverFailure(e.getMessage(), callback);
            }

            @Override
            public void a(e_2 call, ac response) {
                // When d() is false, the callback gets a fixed message instead of the body.
                if (response.d()) {
                    System.out.println("成功了。。。。。。。。。。。。");
                    String ma = response.h().d();
                    System.out.println(".........as..........." + ma);
                    // The body is passed as a String whatever T is.
                    deliverSuccess((T) ma, callback);
                } else {
                    deliverFailure("服务器错误或者没联网", callback);
                }
            }
        });
        return call;
    }

    /**
     * Same flow as getWithLoading, but no dialog is shown.
     */
    public static <T> e_2 get(Context context, String url, final HttpCallback<T> callback) {
        aa request;
        if (NetworkUtils.isNetworkAvailable(AppApplication.getInstance())){
            request = new aa.a_2().a(url).a(d_2.a).a();
        }else {
            request = new aa.a_2().a(url).a();
        }
        e_2 call = buildClient(context)
                .a(request);
        call.a(new f_2() {
            @Override
            public void a(e_2 call, IOException e) {
                System.out.println("失败了。。。。。。。。。。。。");
                deliverFailure(e.getMessage(), callback);
            }

            @Override
            public void a(e_2 call, ac response) {
                if (response.d()) {
                    System.out.println("成功了。。。。。。。。。。。。");
                    String ma = response.h().d();
                    System.out.println(".........as..........." + ma);
                    deliverSuccess((T) ma, callback);
                } else {
                    deliverFailure("服务器错误或者没联网", callback);
                }
            }
        });
        return call;
    }

    /**
     * Every entry of params becomes a form field, so a null map throws before any request exists.
     * This method uses getClient, so neither CacheInterceptor nor the buildClient settings apply.
     */
    public static <T> e_2 postForm(Context context, String url, Map<String, String> params, final HttpCallback callback) {
        q.a_2 formBuilder = new q.a_2();
        for (String key : params.keySet()) {
            formBuilder.a(key, params.get(key));
        }
        aa request;
        if (NetworkUtils.isNetworkAvailable(AppApplication.getInstance())){
            request = new aa.a_2().a(url).a(formBuilder.a()).a(d_2.a).a();
        }else {
            request = new aa.a_2().a(url).a(formBuilder.a()).a();
        }
        e_2 call = getClient(context)
                .a(request);
        call.a(new f_2() {
            @Override
            public void a(e_2 call, IOException e) {
                deliverFailure(e.getMessage(), callback);
            }

            @Override
            public void a(e_2 call, ac response) {
                if (response.d()) {
                    System.out.println("成功了。。。。。。。。。。。。");
                    System.out.println("...................." + response.h().toString());
                    deliverSuccess(response.h().d(), callback);
                } else {
                    deliverFailure("服务器错误或者没联网", callback);
                }

            }
        });
        return call;
    }

    /**
     * dismissLoading runs only when callback is non-null. A JSONException from onSuccess is
     * printed and not passed on.
     */
    private static <T> void deliverSuccess(final T entity, final HttpCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    try {
                        dismissLoading();
                        callback.onSuccess(entity);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Unlike deliverSuccess, this dismisses the dialog even when callback is null.
     */
    private static <T> void deliverFailure(final String message, final HttpCallback<T> callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                if (callback != null) callback.onFailure(message);
            }
        });
    }

    // Replaces the server's cache headers so responses are cached for 30 days
    public static class CacheInterceptor implements u {
        /**
         * max-age here is 60 * 60 * 24 * 30 = 2,592,000 seconds.
         */
        @Override
        public ac a(a_2 chain) throws IOException {
            aa request = chain.a();
            ac originResponse = chain.a(request);
            return originResponse.i()
                    .b("Pragma")
                    .b("Cache-Control")
                    .a("Cache-Control", "max-age=" + 60 * 60 * 24 * 30)
                    .a();
        }
    }

}
