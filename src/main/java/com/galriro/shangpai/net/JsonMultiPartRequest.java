/*
 * Volley multipart request whose reply body is decoded to text and parsed into a JSONObject.
 * parseNetworkResponse runs first and turns the raw bytes into either a success that carries cache
 * headers or a ParseError. A success reaches deliverResponse, which forwards the object to the
 * listener held in mlistener.
 */
package com.galriro.shangpai.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.error.ParseError;
import com.android.volley.request.MultiPartRequest;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonMultiPartRequest extends MultiPartRequest<JSONObject>{

	/**
	 * The success listener is kept here because the overridden deliverResponse calls it directly.
	 */
	Response.Listener<JSONObject> mlistener;
	
	public JsonMultiPartRequest(int method, String url,
			Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) { 
		super(method, url, listener, errorListener);
		 mlistener = listener;
	}
	
	@Override
    protected void deliverResponse(JSONObject response) {
        // A null listener makes delivery do nothing instead of throwing.
        if (mlistener != null) {
        	mlistener.onResponse(response);
        }
    }

	private static final String PROTOCOL_CHARSET = "utf-8";
	
	@Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
    	Response<JSONObject> parsed;
        try {
            // The charset comes from the Content-Type header and falls back to utf-8, so a header
            // saying charset=GBK decodes the bytes as GBK.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            parsed = Response.success(new JSONObject(jsonString),HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failure kinds are returned as a ParseError response rather than thrown, so
            // Volley routes them to the error listener.
            parsed = Response.error(new ParseError(e));
        } catch (JSONException je) {
            parsed = Response.error(new ParseError(je));
        }         
        return parsed; 
    }
    
}
