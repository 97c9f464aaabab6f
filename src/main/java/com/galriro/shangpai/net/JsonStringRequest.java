/*
 * Volley request that sends a string body through JsonRequest and parses the reply into a
 * JSONObject. Decoding failures and malformed JSON both become a ParseError response instead of
 * being thrown. A success carries the cache entry built from the response headers.
 */
package com.galriro.shangpai.net;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.error.ParseError;
import com.android.volley.request.JsonRequest;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonStringRequest extends JsonRequest<JSONObject>
{

	public JsonStringRequest(int method, String url, String requestBody, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		super(method, url, requestBody, listener,
				errorListener);
	}
	
	private static final String PROTOCOL_CHARSET = "utf-8";
	
	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
    	Response<JSONObject> parsed;
        try {
            // Decodes with the charset named in the Content-Type header, or with utf-8 when the
            // header names none.
            String jsonString = new String(response.data,
                    HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET));
            parsed = Response.success(new JSONObject(jsonString),HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            parsed = Response.error(new ParseError(e));
        } catch (JSONException je) {
            parsed = Response.error(new ParseError(je));
        }         
        return parsed; 
    }
    
}
