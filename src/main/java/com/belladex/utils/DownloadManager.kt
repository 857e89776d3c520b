package com.belladex.utils

import android.content.Context
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

/**
 * Downloads a status's file off the main thread into the download folders (videos to video_path,
 * the rest to image_path), under the name getFilePath gives it, reporting progress 0-100, and files
 * it with the system's downloads; a failure is reported with its message instead.
 */
class DownloadManager {
    fun downloadFile(
        id: String, title: String, layoutType: String, type: String, category: String, url: String?,
        status_thumbnail_s: String, context: Context, onVideoProgressUpdateListener: OnVideoProgressUpdateListener
    ) {
        val file = File(if (type.equals("video", true)) video_path else image_path, title.formatFileName())
        thread {
            try {
                val connection = URL(url).openConnection() as HttpURLConnection
                if (connection.responseCode != HttpURLConnection.HTTP_OK) throw java.io.IOException("HTTP ${connection.responseCode}")
                val total = connection.contentLengthLong
                file.parentFile?.mkdirs()
                val part = File(file.path + ".part")
                var done = 0L
                var reported = -1
                connection.inputStream.use { input ->
                    part.outputStream().use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            done += n
                            val progress = if (total > 0) (done * 99 / total).toInt() else 0
                            if (progress != reported) onVideoProgressUpdateListener.onVideoProgressUpdate(progress, url, "")
                            reported = progress
                        }
                    }
                }
                if (!part.renameTo(file)) throw java.io.IOException("Cannot save $file")
                // Filed with the system's downloads under the status id, where the download-status lookup finds it.
                (context.getSystemService(Context.DOWNLOAD_SERVICE) as android.app.DownloadManager).addCompletedDownload(
                    title, id, true, connection.contentType ?: "application/octet-stream", file.path, file.length(), false
                )
                onVideoProgressUpdateListener.onVideoProgressUpdate(100, url, "")
            } catch (e: Exception) {
                onVideoProgressUpdateListener.onVideoProgressUpdate(0, url, e.toString())
            }
        }
    }
}
