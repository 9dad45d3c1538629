/*
 * Performs one HTTP call on an AsyncTask worker, using only the request object given to the
 * constructor. Both branches open the connection through open, which applies the method, headers
 * and body. They then read the status and stream the body through copy. Disconnect happens in
 * finally and the activity callback follows it, so each run ends in one completion call whether or
 * not something threw. Exceptions are only logged, and the callback then carries whatever status
 * and error values were set before the failure.
 */
package com.ea.game.pvzfree_row;

import android.os.AsyncTask;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Iterator;

/**
 * Runs one request from native with HttpURLConnection and reports straight from the background
 * thread to the activity's synchronized callbacks. With a download path the body is saved to a file;
 * without one it is handed on as text. A request that never gets a status reports code -1.
 */
public class NARCNetworkCommand extends AsyncTask<String, Void, Void> {

    /**
     * Read buffer size. With progress on, each read of at most this many bytes yields one update,
     * so a 20000 byte body gives at least three.
     */
    private static final int CHUNK_SIZE = 8192;
    private static final int ERROR_HTTP_STATUS = 1;
    /**
     * Default errorCode of a download, kept when any exception ends it before success sets 0.
     */
    private static final int ERROR_TRANSFER = 2;

    private final PvZActivity mActivity;
    private final NetworkRequestObject mRequest;

    public NARCNetworkCommand(PvZActivity activity, NetworkRequestObject request) {
        mActivity = activity;
        mRequest = request;
    }

    @Override
    protected Void doInBackground(String... params) {
        if (mRequest.getDownloadPath() != null) {
            download();
        } else {
            request();
        }
        return null;
    }

    private void request() {
        // These start as -1 and an empty body, so a failure before the status is read still
        // reports something. A failure while reading the body keeps the real status but an empty
        // response.
        int responseCode = -1;
        String response = "";
        HttpURLConnection connection = null;
        try {
            connection = open();
            responseCode = connection.getResponseCode();
            // From 400 up getInputStream throws, so the error stream is read instead; it may be
            // null when there is no body, hence the check. A 404 whose body is gone reports gone
            // and 404.
            InputStream in = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                copy(in, body, false, 0);
                response = body.toString(StandardCharsets.UTF_8.name());
            }
        } catch (Exception e) {
            PvZActivity.DebugLog("NARC::Java::request failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        mActivity.onNetworkRequestComplete(mRequest.getAddressOfNetworkListener(), response, responseCode);
    }

    private void download() {
        File file = new File(mRequest.getDownloadPath(), mRequest.getOutFileName());
        int responseCode = -1;
        int errorCode = ERROR_TRANSFER;
        boolean written = false;
        HttpURLConnection connection = null;
        try {
            connection = open();
            responseCode = connection.getResponseCode();
            // Integer division keeps 200 to 299 as success. 304 gives 3 and 404 gives 4, both
            // ERROR_HTTP_STATUS, and no file is opened then.
            if (responseCode / 100 != 2) {
                errorCode = ERROR_HTTP_STATUS;
            } else {
                file.getParentFile().mkdirs();
                // Set before the stream is opened, so a file that was created and then cut short
                // by a failed copy is deleted below.
                written = true;
                try (OutputStream out = new FileOutputStream(file)) {
                    copy(connection.getInputStream(), out, true, connection.getContentLength());
                }
                errorCode = 0;
            }
        } catch (Exception e) {
            PvZActivity.DebugLog("NARC::Java::download failed: " + e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        // A refused connection throws before the status is read, so written stays false, nothing
        // is deleted and native gets -1 with errorCode 2.
        if (errorCode != 0 && written) {
            file.delete();
        }
        mActivity.onNetworkFileRequestComplete(mRequest.getAddressOfNetworkListener(), responseCode, file.getPath(), errorCode, mRequest.getUniqueAdditionalInfo());
    }

    /** Sets the method, the headers (a JSON object of names to values) and sends the JSON body. */
    private HttpURLConnection open() throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(mRequest.getUrl()).openConnection();
        String method = mRequest.getRequestType();
        connection.setRequestMethod(method);
        String headers = mRequest.getRequestHeaders();
        if (headers != null && !headers.isEmpty()) {
            JSONObject json = new JSONObject(headers);
            for (Iterator<String> names = json.keys(); names.hasNext(); ) {
                String name = names.next();
                // Headers must be set before getOutputStream below, because setting a property on
                // a connected HttpURLConnection throws.
                connection.setRequestProperty(name, json.getString(name));
            }
        }
        String body = mRequest.getJsonBody();
        // HttpURLConnection turns a GET with a body into a POST, so a GET sends none.
        if (body != null && !body.isEmpty() && !"GET".equals(method)) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        return connection;
    }

    /** Copies in to out; with progress set, reports the bytes so far after each chunk. */
    private void copy(InputStream in, OutputStream out, boolean progress, int total) throws Exception {
        // Closes in but leaves out open for its caller. total is passed through unchanged: a 20000
        // byte body sent with that length ends with an update of 20000 of 20000, while a missing
        // length reaches native as -1.
        try (InputStream input = in) {
            byte[] buffer = new byte[CHUNK_SIZE];
            int soFar = 0;
            for (int n; (n = input.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                soFar += n;
                if (progress) {
                    mActivity.onNetworkFileRequestUpdated(mRequest.getAddressOfNetworkListener(), soFar, total, mRequest.getUniqueAdditionalInfo());
                }
            }
        }
    }
}
