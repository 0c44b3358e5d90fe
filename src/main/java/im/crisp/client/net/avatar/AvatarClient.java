/*
 * Fetches chat avatars over HTTP and decodes them into bitmaps, or builds their URLs for callers
 * that load the images themselves. The website and operator loads share one lazily built Retrofit
 * service. Its HTTP client comes from NetworkMonitor, so a request made while offline fails before
 * reaching the network and ends in the callback's onError. The website avatar needs a current
 * session, whose fingerprint is sent as the query. The operator avatar needs no session and sends
 * the current time instead.
 */
package im.crisp.client.net.avatar;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import im.crisp.client.internal.core.ChatManager;
import im.crisp.client.internal.errors.ApiError;
import im.crisp.client.internal.errors.CrispException;
import im.crisp.client.internal.errors.SessionException;
import im.crisp.client.internal.net.model.session.Session;
import im.crisp.client.internal.utils.DisplayUtils;
import im.crisp.client.net.http.NetworkMonitor;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class AvatarClient {
    private static AvatarService service;
    private static final String TAG = "CrispImageREST";
    /**
     * Base for every avatar URL and for the Retrofit service, so it must end with a slash for the
     * relative avatar/... paths to append to it. It is read once when the class loads, so changing
     * the system property later has no effect.
     */
    private static final String BASE_URL = System.getProperty("crisp.image.url", "http://127.0.0.1:8089/");

    /**
     * Pixel size placed in every avatar path, computed once at class load from 42 dp.
     */
    private static final int AVATAR_SIZE = (int) DisplayUtils.dpToPx(42);

    /**
     * Creates the service on first use and reuses it afterwards, so every load goes through the
     * same HTTP client and connectivity interceptor.
     */
    private static AvatarService getService() {
        if (service == null) {
            service = new retrofit2.Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(NetworkMonitor.createHttpClient())
                    .build().create(AvatarService.class);
        }

        return service;
    }

    /**
     * Returns null when no session exists, when getWebsiteId throws, or when the URL is malformed.
     * Otherwise the session fingerprint forms the whole query string.
     */
    public static URL getWebsiteAvatarUrl() {
        Session session = ChatManager.getInstance().getSession();
        if (session == null) { return null; }
        try {
            return new URL(BASE_URL + "avatar/website/" + NetworkMonitor.getWebsiteId() + "/" + AVATAR_SIZE + "/?" + session.getFingerprint());
        } catch (MalformedURLException | CrispException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static URL getOperatorAvatarUrl(String userId) {
        try {
            // The millisecond timestamp in the query makes consecutive calls return different URLs
            // for the same operator.
            return new URL(BASE_URL + "avatar/operator/" + userId + "/" + AVATAR_SIZE + "/?" + new Date().getTime());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Receives the outcome of the two loaders below: a decoded bitmap, or the exception that
     * stopped the load.
     */
    public interface AvatarCallback {
        void onLoaded(Bitmap avatar);
        void onError(Throwable throwable);
    }

    public static void loadWebsiteAvatar(final AvatarCallback callback) {
        Session session = ChatManager.getInstance().getSession();
        if (session == null) {
            // Without a session, onError runs at once on the caller's thread and no request is
            // sent.
            callback.onError(new SessionException("no_session"));
        } else {
            try {
                // getWebsiteId can throw before enqueue runs, and the catch below reports that
                // through onError synchronously, with no request made.
                getService().getWebsiteAvatar(NetworkMonitor.getWebsiteId(), AVATAR_SIZE, session.getFingerprint()).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (!response.isSuccessful()) {
                            // Any non-2xx status, for example 404, becomes an ApiError carrying
                            // that status code.
                            callback.onError(new ApiError(response.code())); // Error
                        } else {
                            ResponseBody body = response.body();
                            if (body != null) {
                                // decodeStream consumes the body and yields null when the bytes
                                // are not an image format Android can decode, which leads to the
                                // decoding_image error below.
                                Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                                // The body is closed only after decoding has finished reading the
                                // stream, which releases the underlying connection.
                                body.close();
                                if (bitmap != null) {
                                    callback.onLoaded(bitmap); // Avatar loaded
                                } else {
                                    callback.onError(new ApiError("decoding_image")); // Could not decode image
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Reached when the request could not complete, including the IOException
                        // that NetworkMonitor's interceptor throws when no network is available.
                        callback.onError(new ApiError(t)); // Could not gather image data
                    }
                });
            } catch (CrispException exception) {
                callback.onError(exception);
            }
        }
    }

    public static void loadOperatorAvatar(final AvatarCallback callback, String userId) {
        // Unlike the website load, no session is checked, so this can run before a session exists.
        // The current time is passed as the query value.
        getService().getOperatorAvatar(userId, AVATAR_SIZE, new Date().getTime()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (!response.isSuccessful()) {
                    callback.onError(new ApiError(response.code())); // Error
                } else {
                    ResponseBody body = response.body();
                    if (body != null) {
                        Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                        body.close();
                        if (bitmap != null) {
                            callback.onLoaded(bitmap); // Avatar loaded
                        } else {
                            callback.onError(new ApiError("decoding_image")); // Could not decode image
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onError(new ApiError(t)); // Could not gather image data
            }
        });
    }
}
