package com.draratix.android.sdk.om

import android.content.Context
import com.draratix.android.sdk.utility.DraraTixLog
import java.io.File

/**
 * A job that puts contents into a file on the disk
 *
 * @param context - The android context
 * @param fileName - The filename to open
 * @param content - the contents to write to the file
 */
internal class PutFileToDiskJob(private val context: Context, private val fileName: String, private val content: String) {
    fun run() {
        // Wiping the whole directory first leaves at most one cached library, so an older script
        // is dropped when the URL's file name changes.
        File("${context.cacheDir.absolutePath}/draratix_omsdk/").also {
            if (it.exists()) {
                val successfulCleanup = it.deleteRecursively()
                DraraTixLog.d("Cleaning cache directory successful = $successfulCleanup")
            }
            it.mkdir()
        }

        // If mkdir failed above, writeText throws and the caller's catch handles it.
        val file = File(File("${context.cacheDir.absolutePath}/draratix_omsdk/"), fileName)
        file.writeText(content)
    }
}
