// Stand-in for the ConsecutiveScrollerLayout library (com.donkingliang.consecutivescroller; not served from Maven Central):
// the category screen's scroll container. Nothing calls its members, so a vertical LinearLayout does its work.
package com.donkingliang.consecutivescroller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ConsecutiveScrollerLayout extends LinearLayout {
    public ConsecutiveScrollerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}
