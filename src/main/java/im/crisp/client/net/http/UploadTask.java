/*
 * Uploads the content behind a content URI to a URL with one HTTP PUT on a background thread, then
 * reports the outcome to a listener on the main thread. doInBackground streams the bytes and
 * returns either the server's status code or one of the local codes below, and onPostExecute maps
 * the result to the listener. The context and listener are held weakly. A context collected before
 * the upload starts ends the task with STATUS_CONTEXT_LOST, and a collected listener means the
 * result is dropped.
 */
package im.crisp.client.net.http;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import im.crisp.client.internal.utils.DisplayUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.HttpURLConnection;
import java.net.URL;

public class UploadTask extends AsyncTask<Void, Void, Integer> {
    private final WeakReference<Context> contextRef;
    private final Uri contentUri;
    private final URL endpointUrl;
    private final String contentType;
    private final int contentLength;
    private final WeakReference<UploadListener> listenerRef;

    public static final int STATUS_OK = 200;
    public static final int STATUS_NOT_FOUND = 404;
    /**
     * 452 and 512 are codes chosen locally and are delivered through onFailure just like server
     * status codes.
     */
    public static final int STATUS_CONTEXT_LOST = 452;
    public static final int STATUS_NETWORK_ERROR = 512;

    public interface UploadListener {
        void onSuccess();
        void onFailure(int statusCode);
    }

    public UploadTask(Context context, Uri contentUri, URL endpointUrl, String contentType, int contentLength, UploadListener listener) {
        this.contextRef = new WeakReference<>(context);
        this.contentUri = contentUri;
        this.endpointUrl = endpointUrl;
        this.contentType = contentType;
        this.contentLength = contentLength;
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected Integer doInBackground(Void... nothing) {
        Context context = contextRef.get();
        if (context == null) { return STATUS_CONTEXT_LOST; } // Return status code 452 if the context is no longer valid (Context Lost)

        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(contentUri);
            if (in == null) {
                return STATUS_NOT_FOUND; // Return status code 404 if the stream can't be found (Not Found)
            }

            connection = (HttpURLConnection) endpointUrl.openConnection();

            // setDoOutput has to be set before getOutputStream, because HttpURLConnection refuses
            // to open a request body without it.
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setRequestMethod("PUT");

            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Disposition", "attachment");
            // The header uses the length given to the constructor, while the body written is
            // whatever the stream yields.
            connection.setRequestProperty("Content-Length", Integer.toString(contentLength));
            connection.setRequestProperty("Content-Type", contentType);
            connection.setRequestProperty("User-Agent", DisplayUtils.getUserAgent());

            out = connection.getOutputStream();

            // available() may be 0 before the stream ends, so the buffer never drops below 8 KiB.
            int bufferSize = Math.max(Math.min(in.available(), 1024 * 1024), 8192);
            byte[] buffer = new byte[bufferSize];

            // Read and write bytes until the stream ends
            int bytesRead = in.read(buffer, 0, bufferSize);
            while (bytesRead != -1) {
                out.write(buffer, 0, bytesRead);
                // Each pass resizes the buffer from available(). For example, 100 ready bytes give
                // 8192 and 5,000,000 give 1,048,576, so one read never asks for more than 1 MiB.
                bufferSize = Math.max(Math.min(in.available(), 1024 * 1024), 8192);
                buffer = new byte[bufferSize]; // Instantiate a new buffer for buffer size change
                bytesRead = in.read(buffer, 0, bufferSize);
            }

            out.flush();

            // getResponseCode waits for the server's reply after the body is sent. Any status,
            // such as 201 or 500, is returned unchanged.
            return connection.getResponseCode(); // Return the server's response code
        } catch (FileNotFoundException e) {
            return STATUS_NOT_FOUND; // Return status code 404 if the content could not be found (Not Found)
        } catch (IOException | IllegalStateException e) {
            return STATUS_NETWORK_ERROR; // Return status code 512 if there was a network error (Network Error)
        } finally {
            // Each resource closes in its own try, so a failure closing the input still lets the
            // output close and the connection disconnect.
            try {
                if (in != null) { in.close(); }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (out != null) { out.close(); }
            } catch (IOException e) {
                e.printStackTrace();
            }

            if (connection != null) { connection.disconnect(); }
        }
    }

    @Override
    protected void onPostExecute(Integer statusCode) {
        UploadListener listener = listenerRef != null ? listenerRef.get() : null;
        if (listener != null) {
            // Only exactly 200 counts as success, so a server answering 201 or 204 reaches
            // onFailure with that code.
            if (statusCode == STATUS_OK) {
                listener.onSuccess();
            } else {
                listener.onFailure(statusCode);
            }
        }
    }
}
