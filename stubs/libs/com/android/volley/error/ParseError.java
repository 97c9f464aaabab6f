/*
 * Stand-in for the ParseError of the Volley fork the app was written against (not served):
 * the served com.android.volley.ParseError under the package name the app imports.
 */
package com.android.volley.error;

public class ParseError extends com.android.volley.ParseError {

    public ParseError(Throwable cause) {
        super(cause);
    }
}
