/*
 * Wraps a single Volley RequestQueue. get and post build a URL-encoded query or form body from a
 * map or from an object's fields. send hands a JsonStringRequest to the queue, and each response
 * or error goes to the caller's JsonObjectListener as parseResponse or OnError. The constructor
 * installs a process-wide CookieManager and registers on the default EventBus, and a logout event
 * empties that manager's cookie store. An ImageLoader on the same queue keeps decoded bitmaps in a
 * memory cache.
 */
package com.galriro.shangpai.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.galriro.shangpai.appevent.UserLoginStateChagedEvent;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 网络请求：所有请求共用一个cookie会话，登录后的会话标识后续请求的用户
 */
public class HttpClient {

    /**
     * Sent only with form posts built from maps and objects; GET requests and list posts keep the
     * request's own content type.
     */
    private static final String FORM_CONTENT_TYPE = "application/x-www-form-urlencoded; charset=utf-8";
    /**
     * 10 * 1024 * 1024 = 10,485,760. The cache's sizeOf counts bitmap bytes, so this is a byte
     * budget, not an entry count.
     */
    private static final int IMAGE_CACHE_BYTES = 10 * 1024 * 1024;

    private RequestQueue requestQueue;
    private ImageLoader imageLoader;
    /**
     * A null store makes CookieManager use its in-memory store, so the session cookie does not
     * outlive the process.
     */
    private final CookieManager cookieManager = new CookieManager(null, CookiePolicy.ACCEPT_ALL);

    public HttpClient(Context context) {
        // Volley's HttpURLConnection stack sends and stores cookies through the default handler.
        CookieHandler.setDefault(cookieManager);
        // onLoginStateChanged is found through its @Subscriber annotation once this object is
        // registered.
        EventBus.getDefault().register(this);
        // The application context keeps the queue from holding a reference to an activity.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            private final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(IMAGE_CACHE_BYTES) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    // Counts the bitmap's pixel memory; for example, a 100x100 ARGB_8888 bitmap
                    // takes 40,000 bytes of the budget.
                    return bitmap.getByteCount();
                }
            };

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /** Logging out ends the session: its cookie goes, so the next request is anonymous. */
    @Subscriber
    void onLoginStateChanged(UserLoginStateChagedEvent event) {
        // Login events leave the cookie store unchanged.
        if (!event.isLogin()) {
            cookieManager.getCookieStore().removeAll();
        }
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void get(String url, JsonObjectListener<?> listener) {
        send(Request.Method.GET, url, null, null, listener);
    }

    public void get(String url, Map<String, String> params, JsonObjectListener<?> listener) {
        // encodeParams drops null values, and an empty result leaves the URL unchanged.
        String query = encodeParams(params);
        if (query.length() > 0) {
            // Example: url "a?x=1" with {y: "2 3"} becomes "a?x=1&y=2+3"; a URL without '?' gets
            // the query after a '?'.
            url += (url.contains("?") ? "&" : "?") + query;
        }
        get(url, listener);
    }

    /**
     * Fields become query parameters through objectToMap, so null fields are left out.
     */
    public void get(String url, Object params, JsonObjectListener<?> listener) {
        get(url, objectToMap(params), listener);
    }

    public void post(String url, Map<String, String> params, JsonObjectListener<?> listener) {
        // The encoded map is the request body; an empty map sends an empty body.
        send(Request.Method.POST, url, encodeParams(params), FORM_CONTENT_TYPE, listener);
    }

    public void post(String url, Object params, JsonObjectListener<?> listener) {
        post(url, objectToMap(params), listener);
    }

    /**
     * A list goes out as a JSON array body.
     */
    public void post(String url, List params, JsonObjectListener<?> listener) {
        // Serialized with Gson; contentType is null, so the request keeps its default content
        // type.
        send(Request.Method.POST, url, new Gson().toJson(params), null, listener);
    }

    public void postFile(String url, String filePath, JsonObjectListener<?> listener) {
        JsonMultiPartRequest request = new JsonMultiPartRequest(Request.Method.POST, url,
                responseListener(listener), errorListener(listener));
        // The file is sent under the part name "file", and responses go through the same listener
        // adapters as send.
        request.addFile("file", filePath);
        requestQueue.add(request);
    }

    /**
     * The object's non-null fields, its superclasses' included, as text; static and transient
     * fields are left out.
     */
    public Map<String, String> objectToMap(Object object) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            // Walks from the object's own class up to, but not including, Object, so subclass
            // fields are read first.
            for (Class<?> c = object.getClass(); c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers())) {
                        continue;
                    }
                    // Needed to read private fields.
                    field.setAccessible(true);
                    Object value = field.get(object);
                    // Because of the containsKey check, a subclass field hides a superclass field
                    // of the same name.
                    if (value != null && !map.containsKey(field.getName())) {
                        // String.valueOf gives "5" for an Integer 5 and "true" for a Boolean; any
                        // other object uses its toString.
                        map.put(field.getName(), String.valueOf(value));
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // Wrapped as unchecked so callers need no throws clause.
            throw new IllegalStateException(e);
        }
        return map;
    }

    private void send(int method, String url, String body, final String contentType, JsonObjectListener<?> listener) {
        requestQueue.add(new JsonStringRequest(method, url, body, responseListener(listener), errorListener(listener)) {
            @Override
            public String getBodyContentType() {
                // Falls back to the request's own content type when none was given.
                return contentType != null ? contentType : super.getBodyContentType();
            }
        });
    }

    private static Response.Listener<JSONObject> responseListener(final JsonObjectListener<?> listener) {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Volley delivers responses on the main thread by default, so listeners may update
                // views.
                listener.parseResponse(response);
            }
        };
    }

    private static Response.ErrorListener errorListener(final JsonObjectListener<?> listener) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the error's toString reaches the listener; the status code and response
                // body are not passed on.
                listener.OnError(error.toString());
            }
        };
    }

    private static String encodeParams(Map<String, String> params) {
        StringBuilder builder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A null value is skipped rather than sent as the text "null".
                if (entry.getValue() == null) {
                    continue;
                }
                // Puts a separator only between pairs, never before the first one.
                if (builder.length() > 0) {
                    builder.append('&');
                }
                // Keys and values are both encoded as UTF-8; for example, key "q" with value "a&b"
                // gives "q=a%26b".
                builder.append(URLEncoder.encode(entry.getKey(), "utf-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue(), "utf-8"));
            }
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this only rethrows the checked exception
            // unchecked.
            throw new IllegalStateException(e);
        }
        return builder.toString();
    }
}
