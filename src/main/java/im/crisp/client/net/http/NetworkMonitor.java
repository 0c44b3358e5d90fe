/*
 * Tracks network connectivity for the SDK and supplies shared network helpers. Listeners live in a
 * static list. The platform network callback is registered when the first listener joins and
 * unregistered when the last one leaves, and its events reach the listeners through
 * dispatchConnected and dispatchDisconnected. createHttpClient builds clients that refuse requests
 * while isNetworkAvailable reports no usable transport. getWebsiteId reduces the configured raw id
 * to its last path segment and caches the result until the raw id changes.
 */
package im.crisp.client.net.http;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.BaseBundle;
import android.os.Build;

import im.crisp.client.Crisp;
import im.crisp.client.internal.errors.CrispException;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

final public class NetworkMonitor {
    private static ConnectivityReceiver connectivityReceiver;
    private static ConnectivityManager.NetworkCallback networkCallback;
    private static final ArrayList<ConnectivityListener> listeners = new ArrayList<>();
    private static String websiteId;
    private static String lastRawId;
    private static final String BASE_URL = System.getProperty("crisp.url", "http://127.0.0.1:8089/");

    public interface ConnectivityListener {
        void onConnected();
        void onDisconnected();
    }

    /**
     * Reads the no-connectivity flag from a connectivity broadcast. If extras exist but lack the
     * flag, getBoolean yields false and listeners hear onConnected. An intent without extras is
     * ignored.
     */
    private static class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                boolean noConnectivity = extras.getBoolean(ConnectivityManager.EXTRA_NO_CONNECTIVITY);

                if (noConnectivity) {
                    dispatchDisconnected();
                } else {
                    dispatchConnected();
                }
            }
        }
    }

    static void dispatchConnected() {
        notifyConnected();
    }
    static void dispatchDisconnected() {
        notifyDisconnected();
    }

    /**
     * Returns false and changes nothing for a listener already present, matched by equals. The
     * platform callback is registered only on the change from zero to one listener.
     */
    public static synchronized boolean addListener(ConnectivityListener listener) {
        if (listeners.contains(listener)) { return false; }

        listeners.add(listener);

        if (listeners.size() == 1) { registerCallback(); }

        return true;
    }

    /**
     * Returns false for an unknown listener. Removing the last one unregisters the platform
     * callback, and a later addListener registers it again.
     */
    public static synchronized boolean removeListener(ConnectivityListener listener) {
        if (!listeners.contains(listener)) { return false; }

        listeners.remove(listener);

        if (listeners.isEmpty()) { unregisterCallback(); }

        return true;
    }

    private static synchronized void notifyConnected() {
        // Listeners run in the order they were added while the class lock is held, so addListener
        // and removeListener on other threads wait until every listener has been notified.
        for (ConnectivityListener listener : listeners) { listener.onConnected(); }
    }

    private static synchronized void notifyDisconnected() {
        for (ConnectivityListener listener : listeners) { listener.onDisconnected(); }
    }

    /**
     * Each call builds a new client. Its interceptor checks connectivity before every request and
     * throws IOException when offline, so callers see a failed call rather than a response.
     */
    public static OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                if (!isNetworkAvailable()) { throw new IOException("No network connectivity"); }

                return chain.proceed(chain.request());
            }
        });

        return builder.build();
    }

    public static String getWebsiteId() throws CrispException {
        String rawId = Crisp.getWebsiteId();
        String[] idArray;
        // Re-parses only when nothing is cached yet or when the raw id differs from the one last
        // parsed.
        if (websiteId == null || !rawId.equals(lastRawId)) {
            try {
                URL url = new URL(BASE_URL + rawId);
                // Rebuilding from protocol, host and path drops any port, query and fragment. For
                // a raw id of abc/def?x=1, the path becomes /abc/def and the id becomes def. A raw
                // id of abc/ still yields abc, because split drops trailing empty strings.
                URI uri = new URI(url.getProtocol(), url.getHost(), url.getPath(), null);
                idArray = uri.toURL().getPath().split("/");
                websiteId = idArray[idArray.length - 1];
                lastRawId = rawId;
            } catch (MalformedURLException | URISyntaxException e) {
                throw new CrispException("Invalid WebsiteID", e);
            }
        }

        return websiteId;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Crisp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        // From Android 10 onward, the active network's capabilities decide. Older versions use
        // NetworkInfo, which also accepts a network that is still connecting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
            if (networkCapabilities != null) {
                // Only the cellular, Wi-Fi and Ethernet transports count. Any other transport
                // reports no network, as does a missing active network.
                return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET);
            }
        } else {
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        }
        return false;
    }

    private static void registerCallback() {
        Context context = Crisp.getContext();
        // The callback object is created once and reused across register and unregister cycles, so
        // unregisterCallback removes the same instance that was registered.
        if (networkCallback == null) {
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    NetworkMonitor.dispatchConnected();
                }

                @Override
                public void onLost(Network network) {
                    NetworkMonitor.dispatchDisconnected();
                }
            };
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // onAvailable and onLost fire for each network that matches the request, so switching
        // networks can deliver several connect and disconnect events in a row.
        connectivityManager.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
    }

    private static void unregisterCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) Crisp.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        connectivityManager.unregisterNetworkCallback(networkCallback);
    }
}
