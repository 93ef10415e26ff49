package com.alvilor.handydelivery.common.utils

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import java.io.File

object FileUtil {

    /**
     * The path of a picked file: a file Uri's own path, or that of a copy of a content Uri's bytes
     * in the cache; null when there is nothing to read.
     */
    fun getFilePath(context: Context, uri: Uri?): String? {
        if (uri == null) return null
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path
        // A null stream is treated as nothing to read.
        val input = context.contentResolver.openInputStream(uri) ?: return null
        // Every content Uri gets a new cache file with a .jpg suffix, whatever its content is.
        val copy = File.createTempFile("picked", ".jpg", context.cacheDir)
        // Both streams close even when the copy throws.
        input.use { source -> copy.outputStream().use { source.copyTo(it) } }
        return copy.path
    }
}
