package com.draratix.android.sdk.extensions

import java.io.InputStream

/**
     * Reads the text of an input stream.
     * @return A [String] with the text of the input stream.
     */
    internal fun InputStream.readText() =
        bufferedReader(Charsets.UTF_8).use { it.readText() }
