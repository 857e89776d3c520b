package com.example.status.Util;

import android.content.Context;

/** The older version's ad helper. Its callers only construct it; no ad is loaded in this build. */
public class AdManager {
    public AdManager(Context context) {}
}
