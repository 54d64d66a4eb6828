package com.valronex.hybrid;

import android.net.Uri;

public interface UrlHandler {

    /**
     * Scheme for tel: URIs.
     */
    String TEL = "tel";

    /**
     * Scheme for smsto: URIs.
     */
    String SMSTO = "smsto";

    /**
     * Scheme for mailto: URIs.
     */
    String MAILTO = "mailto";

    /**
     * Scheme for http URIs.
     */
    String HTTP = "http";

    /**
     * Scheme for https URIs.
     */
    String HTTPS = "https";

    /**
     * Hybrid framework's JS scheme.
     */
    String HYBRID_SCHEME = "hybrid";

    /**
     * Checks if a {@link UrlHandler} can handle an Uri.
     *
     * @param url the {@link Uri} be used to perform the check.
     * @return true if a {@link UrlHandler} can handle a specific Uri.
     */
    boolean handleUrl(Uri url);

    /**
     * Gets the host name of the Uri this {@link UrlHandler} can deal with.
     *
     * @return the host from any uri that it can handle.
     */
    String getHandledUrlHost();

}
