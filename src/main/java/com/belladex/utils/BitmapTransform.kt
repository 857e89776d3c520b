package com.belladex.utils

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.security.MessageDigest

/** Scales the image down to fit reqWidth x reqHeight, so large pictures are not decoded at full size. */
class BitmapTransform(private val reqWidth: Int, private val reqHeight: Int) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap =
        TransformationUtils.fitCenter(pool, toTransform, reqWidth.coerceAtLeast(1), reqHeight.coerceAtLeast(1))

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update("BitmapTransform($reqWidth,$reqHeight)".toByteArray())
    }
}
