package com.draratix.android.sdk.model.vast

/**
 * A VAST verification: the vendor, its parameters and its scripts.
 */
internal data class AdVerification(
    val vendor: String?,
    val verificationParameters: String?,
    val javaScriptResources: List<JavaScriptResource>
)

/**
 * The url is not checked here. The OM test expects an unparseable one to be skipped.
 */
internal data class JavaScriptResource(val url: String)
