package com.video.downloader.data

import unnamed.DownloadDao
import unnamed.ri2

abstract class AppDatabase : ri2() {
    companion object {
        @Volatile
        @JvmField
        var instance: AppDatabase? = null
    }

    abstract fun getDownloadDao(): DownloadDao
}
