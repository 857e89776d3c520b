/*
 * Draws one dot per item of the attached pager's adapter, the current page's dark gray and the
 * rest light gray. attachTo must run first: it stores the pager, redraws on page change and
 * re-measures on adapter change. Before it the count is zero.
 */
package com.belladex.ui.dots_indicator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * One dot per page of the attached ViewPager2; the dot of the current page is drawn filled.
 */
class DotsIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val dotSize = 8 * resources.displayMetrics.density
    private var pager: ViewPager2? = null
    val dotCount get() = pager?.adapter?.itemCount ?: 0

    fun attachTo(viewPager: ViewPager2) {
        pager = viewPager
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = invalidate()
        })
        viewPager.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = requestLayout()
        })
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Each dot owns a square cell of 2 × dotSize. At density 2, dotSize is 16 px, so five dots
        // measure 160 × 32 px.
        setMeasuredDimension((dotCount * dotSize * 2).toInt(), (dotSize * 2).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until dotCount) {
            paint.color = if (i == pager?.currentItem) Color.DKGRAY else Color.LTGRAY
            // Centres sit mid-cell (16, 48, 80… px at density 2), with radius dotSize / 2.
            canvas.drawCircle(dotSize * (2 * i + 1), dotSize, dotSize / 2, paint)
        }
    }
}
