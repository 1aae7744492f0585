package com.talviren.ttzc.util;

/**
 * Both values stay 0 until some other code assigns them, so treat 0 as not yet measured.
 */
public class Dimens {
    public static int screenWidth = 0;
    public static int screenHeight = 0;
}
