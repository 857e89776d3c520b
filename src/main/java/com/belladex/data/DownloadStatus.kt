package com.belladex.data

/** The system DownloadManager's state of a status's download (8 = STATUS_SUCCESSFUL), null when never downloaded. */
class DownloadStatus(val downloadStatus: Int? = null)
