package com.draratix.android.sdk.utility

import org.json.JSONObject

/**
 * The string under [key], or null when the key is absent or null.
 */
internal fun getStringOrNull(key: String, json: JSONObject): String? =
    if (json.isNull(key)) null else json.getString(key)
