/*
 * Supplies Room with the database implementation. createOpenHelper wraps a delegate in a
 * RoomOpenHelper and passes it to the configured open-helper factory. The delegate creates or
 * drops the single media_info table and starts invalidation tracking each time the database opens.
 * The DAO is built once, lazily, and is given this database. The tracker and clearAllTables also
 * name only media_info, so a new table must be added in all three places.
 */
package com.video.downloader.data

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import unnamed.DownloadDao
import unnamed.DownloadDaoImpl

/**
 * Hand-written form of what Room's compiler generates for [AppDatabase] (database app_info_db,
 * one table media_info). Room.databaseBuilder finds it by this name.
 */
class AppDatabase_Impl : AppDatabase() {
    /**
     * Built on the first getDownloadDao call; after that, every caller gets the same
     * DownloadDaoImpl.
     */
    private val dao by lazy { DownloadDaoImpl(this) }

    override fun getDownloadDao(): DownloadDao = dao

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
        val delegate = object : RoomOpenHelper.Delegate(VERSION) {
            override fun createAllTables(db: SupportSQLiteDatabase) {
                db.execSQL(DownloadDaoImpl.CREATE_TABLE)
            }

            override fun dropAllTables(db: SupportSQLiteDatabase) {
                db.execSQL("DROP TABLE IF EXISTS `media_info`")
            }

            override fun onCreate(db: SupportSQLiteDatabase) {}

            override fun onOpen(db: SupportSQLiteDatabase) {
                // Links the invalidation tracker to the opened database so that observers of
                // media_info hear about writes.
                internalInitInvalidationTracker(db)
            }
        }
        // The same hash is given as both identity hash and legacy hash. A stored hash that matches
        // neither makes RoomOpenHelper treat the schema as changed.
        val callback = RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH)
        val helperConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(callback)
            .build()
        return config.sqliteOpenHelperFactory!!.create(helperConfig)
    }

    override fun createInvalidationTracker() = InvalidationTracker(this, "media_info")

    override fun clearAllTables() = performClear(false, "media_info")

    private companion object {
        const val VERSION = 1
        // Stored by RoomOpenHelper and compared on open; changes whenever the schema does.
        const val IDENTITY_HASH = "media_info_v1"
    }
}
