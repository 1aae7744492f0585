/*
 * Base screen for activities that share a custom title bar. onCreate hides the action bar,
 * installs a common layout, pushes its title row below the status bar and inflates the subclass's
 * layout into the container under it. Subclasses supply the title text and layout id, and set
 * themselves up in initData and then initEvents, both called at the end of onCreate once every
 * view exists. The left button closes the screen, and the right icon shares the app's own
 * installed package file through a send intent. The status-bar offset is applied again on each
 * window focus change.
 */
package com.talviren.ttzc.base;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talviren.ttzc.R;
import com.talviren.ttzc.util.StatusBarUtils;

import java.io.File;

public abstract class BaseActivity extends AppCompatActivity {

    private LinearLayout titleRoot;
    /**
     * Package-private, unlike the other views, so classes in this package can reach the two
     * tappable areas.
     */
    RelativeLayout leftButton;
    RelativeLayout rightButton;
    private TextView titleView;
    private ImageView leftIcon;
    private ImageView rightIcon;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        // The shared layout becomes the content view and the subclass layout is only added inside
        // it further down, so getLayoutId never replaces the title bar.
        setContentView(R.layout.base_myapp_title);
        LayoutInflater inflater = LayoutInflater.from(this);
        titleRoot = findViewById(R.id.ll_title_root);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleRoot.getLayoutParams();
        // The status bar is made translucent below, so content starts under it; the title row's
        // top margin is set to the status bar height to keep the row visible.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        titleRoot.setLayoutParams(layoutParams);
        LinearLayout parent = findViewById(R.id.ll_parent);
        leftButton = findViewById(R.id.rl_left);
        rightButton = findViewById(R.id.rl_right);
        leftIcon = findViewById(R.id.iv_left);
        rightIcon = findViewById(R.id.iv_right);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String apkName = "";
        String apkPath = "";
        try {
            // sourceDir is the path of the installed package file. If the lookup throws, apkPath
            // keeps its initial value and the share action below builds its File from that value.
            apkPath = getPackageManager().getApplicationInfo(getPackageName(), 0).sourceDir;
            System.out.println("sourceDir---" + apkPath);
            if (apkPath.contains("/")) {
                // Keeps only the last path segment, so a path like a/b/base.apk gives base.apk.
                String[] split = apkPath.split("/");
                apkName = split[split.length - 1];
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The anonymous listener can only capture an effectively final local, hence the copy.
        final String finalApkPath = apkPath;
        // Share the installed APK file
        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                File file = new File(finalApkPath);
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // A wildcard type lets any app that accepts a stream offer itself as the target.
                intent.setType("*/*");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    // A file Uri may not leave the app from Android 7 on, so the APK goes out as a
                    // content Uri of the manifest's FileProvider, readable through the flag above.
                    intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(BaseActivity.this, getPackageName() + ".fileprovider", file));
                } else {
                    System.out.println(Uri.fromFile(file));
                    // Below Android 7 a plain file Uri is still allowed, so no permission flag is
                    // added.
                    intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
                }
                startActivity(intent);
            }
        });
        titleView = findViewById(R.id.tv_basetitle);
        // getTitleText runs before the subclass layout is inflated, so it cannot rely on the
        // subclass's views.
        titleView.setText(getTitleText());
        // The layout is inflated without a parent, so the layout_ attributes on its XML root are
        // not applied, and addView gives it the container's default params.
        View view = inflater.inflate(getLayoutId(), null);
        parent.addView(view);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // initData comes before initEvents, and both run after the subclass views are attached, so
        // either can look up its views.
        initData();
        initEvents();
    }

    public abstract String getTitleText();


    public abstract int getLayoutId();

    public abstract void initData();

    public abstract void initEvents();

    public void setTitleText(String title) {
        titleView.setText(title);
    }

    /**
     * GONE also frees the icon's space in the title row instead of leaving a blank gap.
     */
    public void setLeftVisible(boolean visible) {
        if (visible) {
            leftIcon.setVisibility(View.VISIBLE);
        } else {
            leftIcon.setVisibility(View.GONE);
        }
    }

    public void setRightVisible(boolean visible) {
        if (visible) {
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            rightIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Repeats the top margin from onCreate on every focus change, so the title row keeps
        // following the current status bar height.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) titleRoot.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        titleRoot.setLayoutParams(layoutParams);
    }
}
