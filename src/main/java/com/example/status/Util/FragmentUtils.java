package com.example.status.Util;

import android.content.Context;

/** Called by the home screen once its category grid starts loading; nothing needs preparing here. */
public class FragmentUtils {
    public static void prepare(Context context) {}
}
