/*
 * Checks HttpHelper against an ApiStandIn server that is started before each test and stopped
 * after it. Each request gets a Result callback, which records the body or failure text and the
 * looper that delivered it. TestSupport.waitUntil runs the main looper until Result.done() reports
 * that delivery has happened. The tests cover GET and form POST delivery on the main thread,
 * failure for an unknown path or an unreachable server, and the separate loading dialog that
 * getWithLoading opens for each request.
 */
package com.talviren.ttzc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.talviren.ttzc.network.HttpCallback;
import com.talviren.ttzc.network.HttpHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Collections;

import standin.api.ApiStandIn;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {

    private static final String API = "http://www.market.example/mobile/";
    private ApiStandIn server;
    private final Context context = RuntimeEnvironment.getApplication();

    /** Records what the helper delivers, and on which thread. */
    private static class Result implements HttpCallback<Object> {
        /**
         * Volatile so that a write from whichever thread runs the callback is seen by the polling
         * in done().
         */
        volatile String body;
        volatile String failure;
        volatile Looper looper;

        @Override
        public void onSuccess(Object result) {
            // Kept so the tests can use assertSame to check that delivery ran on the main looper;
            // Looper.myLooper() gives null on a thread without a looper.
            looper = Looper.myLooper();
            body = result.toString();
        }

        @Override
        public void onFailure(String msg) {
            looper = Looper.myLooper();
            // A null message becomes the empty string, so failure is still non-null and done()
            // still sees the delivery.
            failure = msg == null ? "" : msg;
        }

        /**
         * Both fields start null, so a request with neither callback run yet counts as pending.
         */
        boolean done() {
            return body != null || failure != null;
        }
    }

    @Before
    public void startServer() throws Exception {
        // A fresh server for each test, because aServerErrorOrNoServerGivesFailure stops its
        // server partway through.
        server = ApiStandIn.start();
    }

    @After
    public void stopServer() {
        // Runs after every test, including the one that has already stopped the server itself.
        server.stop();
    }

    @Test
    public void getAndPostDeliverTheBodyOnTheMainThread() throws Exception {
        Result get = new Result();
        HttpHelper.get(context, API + "index_api.php?action=index", get);
        // waitUntil idles the main looper in 10 ms steps, so a callback posted there runs during
        // the wait; it throws after five seconds.
        TestSupport.waitUntil(get::done);
        assertTrue(get.body.contains("\"shop\""));
        assertSame(Looper.getMainLooper(), get.looper);

        Result post = new Result();
        HttpHelper.postForm(context, API + "category_api.php?action=getcat&modid=5",
                Collections.singletonMap("key", "value"), post);
        TestSupport.waitUntil(post::done);
        assertTrue(post.body.contains("\"sub_cangku\""));
        assertSame(Looper.getMainLooper(), post.looper);
        // Log entries are the method, a space and the full URL, so this shows the form went out as
        // a POST to that exact URL.
        assertTrue(server.requests().contains("POST " + API + "category_api.php?action=getcat&modid=5"));
        // Every GET goes through the one cache on the app's cache directory.
        assertSame(HttpHelper.buildClient(context).cache(), HttpHelper.buildClient(context).cache());
    }

    @Test
    public void aServerErrorOrNoServerGivesFailure() throws Exception {
        Result notFound = new Result();
        HttpHelper.get(context, API + "missing.php", notFound);
        TestSupport.waitUntil(notFound::done);
        // An unknown path yields the helper's own fixed failure text instead of the server's body.
        assertEquals("服务器错误或者没联网", notFound.failure);

        // With the server stopped, this request cannot connect; only the arrival of some failure
        // is checked, not its text.
        server.stop();
        Result unreachable = new Result();
        HttpHelper.get(context, API + "index_api.php?action=index", unreachable);
        TestSupport.waitUntil(unreachable::done);
        assertNotNull(unreachable.failure);
    }

    @Test
    public void getWithLoadingShowsEachRequestsDialogUntilItsDelivery() throws Exception {
        // setup() takes the activity to resumed, so the dialogs have a live Activity to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Result result = new Result();
        HttpHelper.getWithLoading(activity, API + "article_api.php?action=list&page=1&catid=51", result);
        // Read straight after each call, before the looper runs, so each variable holds the dialog
        // that its own call opened.
        Dialog dialog = ShadowDialog.getLatestDialog();
        Result other = new Result();
        HttpHelper.getWithLoading(activity, API + "index_api.php?action=index", other);
        Dialog otherDialog = ShadowDialog.getLatestDialog();
        // Both dialogs show at once, so each request owns its dialog instead of sharing one.
        assertTrue(dialog.isShowing() && otherDialog.isShowing());
        TestSupport.waitUntil(() -> result.done() && other.done());
        assertTrue(result.body.contains("\"linkurl\""));
        // Each dialog is closed once its own request has been delivered.
        assertFalse(dialog.isShowing());
        assertFalse(otherDialog.isShowing());
    }
}
