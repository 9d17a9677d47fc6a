/*
 * Replaces Robolectric's WebView posting so tests can check where a page was posted and the form
 * body it sent. Each postUrl call overwrites both fields, so only the latest post is kept. The
 * getters return null until a post happens.
 */
package com.solnovan.android;

import android.webkit.WebView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

/**
 * Robolectric's WebView draws no page and drops postUrl; this one keeps the last URL and form a
 * page was posted with. Use with {@code @Config(shadows = ...)}.
 */
@Implements(WebView.class)
public class ShadowPostingWebView extends ShadowWebView {

    private String postedUrl;
    private String postedData;

    @Implementation
    protected void postUrl(String url, byte[] postData) {
        postedUrl = url;
        // The body is kept as UTF-8 text so tests can compare it with an expected form string;
        // postData must not be null.
        postedData = new String(postData, StandardCharsets.UTF_8);
    }

    public String getPostedUrl() {
        return postedUrl;
    }

    public String getPostedData() {
        return postedData;
    }
}
