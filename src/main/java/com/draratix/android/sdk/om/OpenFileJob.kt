package com.draratix.android.sdk.om

import android.content.Context
import java.io.File

/**
 * A job that opens an open measurement js file given the
 * filename and returns a file object representation
 *
 * @param context - The android context
 * @param fileName - The filename to open
 */
internal class OpenFileJob(private val context: Context, private val fileName: String) {
    /**
     * Only builds the path; the file may not exist, so callers must check exists() before reading.
     */
    fun run(): File {
        return File("${context.cacheDir.absolutePath}/draratix_omsdk/$fileName")
    }
}
