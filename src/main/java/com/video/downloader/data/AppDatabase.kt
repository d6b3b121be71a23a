/*
 * Room database exposing the download DAO, plus a shared instance slot and lock.
 */
package com.video.downloader.data

import unnamed.DownloadDao
import androidx.room.RoomDatabase as ri2

abstract class AppDatabase : ri2() {
    companion object {
        /**
         * Volatile, so a write is visible to other threads.
         */
        @Volatile
        @JvmField
        var instance: AppDatabase? = null

        @JvmField
        val lock = Any()
    }

    abstract fun getDownloadDao(): DownloadDao
}
