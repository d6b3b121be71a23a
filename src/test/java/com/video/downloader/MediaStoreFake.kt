/*
 * Stands in for MediaStore under the "media" authority that MediaStore uses, once install()
 * registers it. Insert creates an empty file and hands out a sequential id, and query, update,
 * delete and openFile resolve that id through an in-memory map. The map lives only in this
 * instance, so rows vanish with it.
 */
package com.video.downloader

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import java.io.File
import org.robolectric.Robolectric

/**
 * The device's MediaStore, which Robolectric lacks: rows are files under external storage at
 * relative_path/_display_name; renaming through _display_name moves the file, delete removes it.
 */
class MediaStoreFake : ContentProvider() {
    private val files = HashMap<Long, File>()
    /**
     * Ids start at 1 and are never reused, even after a delete.
     */
    private var nextId = 1L

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null

    /**
     * parseId throws on a URI whose last segment is not a number; that case and unknown ids give
     * null.
     */
    private fun file(uri: Uri): File? = runCatching { files[ContentUris.parseId(uri)] }.getOrNull()

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Values are required; without relative_path the file goes straight under the storage
        // root.
        val dir = File(Environment.getExternalStorageDirectory(), values!!.getAsString("relative_path") ?: "")
        val file = File(dir, values.getAsString("_display_name"))
        dir.mkdirs(); file.createNewFile()
        val id = nextId++
        files[id] = file
        return ContentUris.withAppendedId(uri, id)
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor? {
        // An unknown id gives no cursor at all rather than an empty one.
        val file = file(uri) ?: return null
        val columns = projection ?: arrayOf("_data", "_size", "_display_name")
        return MatrixCursor(columns).apply {
            addRow(columns.map { when (it) { "_data" -> file.path; "_size" -> file.length(); "_display_name" -> file.name; else -> null } })
        }
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?): Int {
        val id = runCatching { ContentUris.parseId(uri) }.getOrNull() ?: return 0
        val file = files[id] ?: return 0
        // An update with no new name changes nothing yet reports one row.
        val name = values?.getAsString("_display_name") ?: return 1
        val target = File(file.parentFile, name)
        // An existing target is never overwritten: renaming a.mp4 to b.mp4 when b.mp4 exists
        // returns 0 and the row keeps a.mp4.
        if (target.exists() || !file.renameTo(target)) return 0
        files[id] = target
        return 1
    }

    override fun delete(uri: Uri, selection: String?, args: Array<out String>?): Int {
        val id = runCatching { ContentUris.parseId(uri) }.getOrNull() ?: return 0
        // The row is dropped from the map even when the file delete fails; only a deleted file
        // counts as 1.
        return if (files.remove(id)?.delete() == true) 1 else 0
    }

    /**
     * An unknown id throws here through the !! instead of returning null.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri)!!, ParcelFileDescriptor.parseMode(mode))

    companion object {
        fun install(): MediaStoreFake = Robolectric.setupContentProvider(MediaStoreFake::class.java, "media")
    }
}
