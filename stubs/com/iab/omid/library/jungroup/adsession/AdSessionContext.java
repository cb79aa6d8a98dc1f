/*
 * Stand-in for the Open Measurement library (partner build), which no registry serves: only the
 * members that the om files call, keeping the state that the calls imply. What a session measures.
 */
package com.iab.omid.library.jungroup.adsession;

import android.webkit.WebView;
import java.util.List;

public final class AdSessionContext {
    public final Partner partner;
    public final WebView webView;
    public final String omidJsScriptContent;
    public final List<VerificationScriptResource> verificationScriptResources;
    public final String customReferenceData;
    public final AdSessionContextType type;

    public AdSessionContext(Partner partner, WebView webView, String omidJsScriptContent,
            List<VerificationScriptResource> verificationScriptResources, String customReferenceData,
            AdSessionContextType type) {
        this.partner = partner;
        this.webView = webView;
        this.omidJsScriptContent = omidJsScriptContent;
        this.verificationScriptResources = verificationScriptResources;
        this.customReferenceData = customReferenceData;
        this.type = type;
    }
}
