/*
 * Stand-in for the JsonRequest of the Volley fork the app was written against (not served):
 * the served com.android.volley.toolbox.JsonRequest (string body sent as
 * "application/json; charset=utf-8") under the package name the app imports.
 */
package com.android.volley.request;

import com.android.volley.Response;

public abstract class JsonRequest<T> extends com.android.volley.toolbox.JsonRequest<T> {

    public JsonRequest(int method, String url, String requestBody, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, requestBody, listener, errorListener);
    }
}
