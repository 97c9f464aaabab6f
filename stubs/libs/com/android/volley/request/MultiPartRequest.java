/*
 * Stand-in for the MultiPartRequest of the Volley fork the app was written against (not served):
 * a served com.android.volley.Request whose body is a multipart/form-data message built from the
 * files and string fields added to it.
 */
package com.android.volley.request;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public abstract class MultiPartRequest<T> extends Request<T> {

    private static final String CRLF = "\r\n";

    private final Response.Listener<T> mListener;
    private final String mBoundary = "----MultiPart" + UUID.randomUUID().toString().replace("-", "");
    private final Map<String, String> mFiles = new LinkedHashMap<String, String>();
    private final Map<String, String> mStringParams = new LinkedHashMap<String, String>();

    public MultiPartRequest(int method, String url, Response.Listener<T> listener,
            Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        mListener = listener;
    }

    /** Adds the file at filePath as the part called name. */
    public void addFile(String name, String filePath) {
        mFiles.put(name, filePath);
    }

    public void addStringParam(String name, String value) {
        mStringParams.put(name, value);
    }

    @Override
    protected void deliverResponse(T response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data; boundary=" + mBoundary;
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            for (Map.Entry<String, String> param : mStringParams.entrySet()) {
                write(out, "--" + mBoundary + CRLF
                        + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + CRLF
                        + "Content-Type: text/plain; charset=utf-8" + CRLF + CRLF
                        + param.getValue() + CRLF);
            }
            for (Map.Entry<String, String> file : mFiles.entrySet()) {
                File f = new File(file.getValue());
                String type = URLConnection.guessContentTypeFromName(f.getName());
                write(out, "--" + mBoundary + CRLF
                        + "Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\"" + f.getName() + "\"" + CRLF
                        + "Content-Type: " + (type != null ? type : "application/octet-stream") + CRLF + CRLF);
                out.write(Files.readAllBytes(f.toPath()));
                write(out, CRLF);
            }
            write(out, "--" + mBoundary + "--" + CRLF);
        } catch (IOException e) {
            // Volley's dispatcher turns this into a VolleyError for the error listener.
            throw new IllegalStateException("cannot build multipart body: " + e.getMessage(), e);
        }
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) throws IOException {
        out.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
