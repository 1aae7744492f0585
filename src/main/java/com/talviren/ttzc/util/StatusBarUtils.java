/*
 * Reads the status bar height in pixels by finding the framework's status_bar_height dimension
 * resource id through reflection, then resolving that id with the context's resources.
 */
package com.talviren.ttzc.util;

import android.content.Context;

public class StatusBarUtils {
    /**
     * ------------------------------状态栏---------------------------------
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;
        Object obj = null;
        java.lang.reflect.Field field = null;
        int resourceId = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            resourceId = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }
}
