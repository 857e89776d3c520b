package com.belladex.utils

/**
 * Download progress: progress 0-100 with an empty message, or a non-empty message when it failed.
 */
interface OnVideoProgressUpdateListener {
    fun onVideoProgressUpdate(progress: Int, url: String?, message: String)
}
