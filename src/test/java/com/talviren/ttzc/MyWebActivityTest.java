/*
 * Opens MyWebActivity with title and url extras, then drives its WebViewClient callbacks by hand
 * through Robolectric's shadow WebView. The tests check the title bar, the first load with a
 * showing dialog, and that a finished page hides the dialog and that other URLs are taken over by
 * the client. They also check that an error followed by onPageFinished swaps the WebView for
 * R.id.ll_empty, whose tap reloads the first URL.
 */
package com.talviren.ttzc;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talviren.ttzc.activity.MyWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MyWebActivityTest {
    static final String URL = "http://www.market.example/item/7";
    MyWebActivity activity;
    WebView web;
    View empty;

    @Before
    public void open() {
        // The activity reads these two extras for the title bar and the page to load.
        Intent intent = new Intent().putExtra("title", "Item 7").putExtra("url", URL);
        activity = Robolectric.buildActivity(MyWebActivity.class, intent).setup().get();
        web = activity.findViewById(R.id.wb_webview);
        empty = activity.findViewById(R.id.ll_empty);
    }

    @Test
    public void showsTitleAndLoadsUrlWhileLoading() {
        assertEquals("Item 7", ((TextView) activity.findViewById(R.id.tv_basetitle)).getText().toString());
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        // A loading dialog is showing from the first load onward.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void finishedPageShowsErrorSwapsToRetryWhichReloads() {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Started and then finished, in the order a WebView reports them.
        client.onPageStarted(web, URL, null);
        client.onPageFinished(web, URL);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Returning true means the client handles the link itself, and the check below shows it
        // loads the link in the same WebView.
        assertTrue(client.shouldOverrideUrlLoading(web, "http://elsewhere.example/"));
        assertNotEquals(URL, shadowOf(web).getLastLoadedUrl());

        // Null request and error arguments still count as an error for the client.
        client.onReceivedError(web, null, null);
        client.onPageFinished(web, URL); // a failed load still finishes
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, empty.getVisibility());
        empty.performClick();
        // The tap reloads the URL from the intent, not the last URL that was loaded.
        assertEquals(URL, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, empty.getVisibility());
        // The reload shows the loading dialog again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
