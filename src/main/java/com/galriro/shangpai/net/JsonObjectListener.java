/*
 * Callback base that turns a server JSON envelope into an OpteratorResponseImpl and hands it to
 * the subclass. parseResponse reads the optional httpStatus, page and result members in that order
 * and deserializes each one with Gson. The result is read into the type argument T that the
 * concrete subclass fixes, which parseGenericType finds by reflection.
 */
package com.galriro.shangpai.net;

import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonObjectListener<T> {

	public abstract void OnReceive(OpteratorResponseImpl<T> response);
	
	/**
	 * For an anonymous new JsonObjectListener<List<Foo>>(){}, the generic superclass is
	 * JsonObjectListener<List<Foo>>, which gives List<Foo>. A subclass of such a subclass is
	 * checked one level higher. If neither level is parameterized, the cast throws
	 * ClassCastException.
	 */
	private Type parseGenericType() {
		Class<ParameterizedType> parameterizedClass = ParameterizedType.class;
    	Type paramClassType = getClass().getGenericSuperclass();
    	if (!parameterizedClass.isAssignableFrom(paramClassType.getClass())) {
    		paramClassType = getClass().getSuperclass().getGenericSuperclass();
    	}
    	return ((ParameterizedType) paramClassType)
                .getActualTypeArguments()[0];
	}
	
	public void OnError(String error)
	{
		
	}
	
	public void parseResponse(JSONObject jsonObject)
	{
		OpteratorResponseImpl<T> response = new OpteratorResponseImpl<T>();
        try {
            // A null object or a JSONException partway through still reaches OnReceive, with only
            // the fields set before that point.
            if ( jsonObject != null )
            {
	        	response.setHttpStatus(getHttpStatus(jsonObject));
	        	response.setPage(getPageInfo(jsonObject));
	        	response.setResult(getResult(jsonObject));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OnReceive(response);
    	return;
	}
	
	private HttpStatus getHttpStatus( JSONObject jsonObject ) throws JSONException
	{
		HttpStatus httpStatus = null;
		if ( jsonObject.has("httpStatus") ) {
			JSONObject statusObject = jsonObject.getJSONObject("httpStatus");
			Gson gson = new Gson();
			httpStatus = gson.fromJson(statusObject.toString(), HttpStatus.class);
		}
		return httpStatus;
	}
	
	private PageInfo getPageInfo( JSONObject jsonObject ) throws JSONException
	{
		PageInfo page = null;
		if ( jsonObject.has("page") ) {
			JSONObject pageObj = jsonObject.getJSONObject("page");
			Gson gson = new Gson();
			page = gson.fromJson(pageObj.toString(), PageInfo.class );
		}
		return page;	
	}
	
	private T getResult ( JSONObject jsonObject ) throws JSONException
	{
		T result = null;
		if ( jsonObject.has("result") )
		{
			Type type = parseGenericType();
			// getString returns an object or array value as its JSON text, so Gson can parse a
			// result of any shape.
			String jsonValue = jsonObject.getString("result");
			Gson gson = new Gson();
			result = gson.fromJson(jsonValue,type);
		}
		return result;
	}
}
