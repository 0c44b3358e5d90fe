/*
 * Sends one HTTPS GET request. The constructor takes the base URL and the parameters, and
 * addHeader collects headers in a chain. execute URL-encodes the parameters into the query, logs
 * the full URL, and opens the connection with 10-second timeouts. It then sends the headers, reads
 * the body as UTF-8 and returns the status code and body as an HttpResponse. The base must be an
 * https URL, because the opened connection is cast to HttpsURLConnection.
 */
package http;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import logging.LogWriter;

public class HttpGetRequest {
    private final String url;
    private final Map<String, String> params;
    private final Map<String, String> headers;

    public HttpGetRequest(String base, Map<String, String> params) {
        this.url = base;
        this.params = params;
        this.headers = new HashMap<>();
    }

    /**
     * Joins the entries as key=value pairs separated by "&", in the map's iteration order, with
     * keys and values URL-encoded as UTF-8. An empty map yields "".
     */
    private String buildQuery(Map<String, String> params) throws IOException {
        StringBuilder query = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
        if (!iter.hasNext()) {
            return "";
        }

        Map.Entry<String, String> param = iter.next();

        StringBuilder pair = new StringBuilder();
        pair.append(URLEncoder.encode(param.getKey(), "UTF-8"));
        pair.append("=");

        String value = param.getValue();
        // A null value is sent as an empty one, so {"q": null} gives "q=". URLEncoder uses form
        // encoding, so {"a b": "x&y"} gives "a+b=x%26y".
        if (value == null) {
            value = "";
        }

        query.append(pair
                .append(URLEncoder.encode(value, "UTF-8")) );

        while (iter.hasNext()) {
            param = iter.next();
            pair = new StringBuilder();
            pair.append("&");
            pair.append(URLEncoder.encode(param.getKey(), "UTF-8"));
            pair.append("=");

            value = param.getValue();
            if (value == null) {
                value = "";
            }
            query.append(pair
                    .append(URLEncoder.encode(value, "UTF-8")));
        }
        return query.toString();
    }

    /**
     * A query is joined with "?" when the base has none. It is joined with "&" when the base
     * already has a query, for example "/p?x=1" becomes "/p?x=1&a=2". A base that already ends in
     * "&" gets the query appended directly, and an empty query returns the base unchanged.
     */
    private String appendQuery(String base, Map<String, String> params) throws IOException {
        String query = buildQuery(params);
        if (query.isEmpty()) {
            return base;
        }
        if (base.contains("?")) {
            if (!base.endsWith("&")) {
                query = "&" + query;
            }
        } else {
            query = "?" + query;
        }
        return base + query;
    }

    private String readStream(InputStream inputStream)
            throws IOException {
        Reader reader = new BufferedReader(
                new InputStreamReader(inputStream, "UTF-8"));
        // Reads in chunks of 8192 characters until read returns -1 at the end of the stream.
        char[] rawBuffer = new char[8192];
        StringBuilder result = new StringBuilder();
        int readCount = 0;
        while ((readCount = reader.read(rawBuffer)) != -1) {
            result.append(rawBuffer, 0, readCount);
        }
        return result.toString();
    }

    public HttpResponse execute() throws IOException {
        HttpsURLConnection connection = null;
        InputStream inputStream = null;
        try {
            String urlWithParams = appendQuery(url, params);
            LogWriter.getInstance().log("GET Request URL: " + urlWithParams);
            connection = (HttpsURLConnection) new URL(urlWithParams).openConnection();

            connection.setReadTimeout(10000 /* milliseconds */);
            connection.setConnectTimeout(10000 /* milliseconds */);
            connection.setRequestMethod("GET");

            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.addRequestProperty(header.getKey(), header.getValue());
            }

            // Starts the query
            connection.connect();

            // For an error status, HttpURLConnection throws an IOException from getInputStream, so
            // execute fails instead of returning that status.
            int responseCode= connection.getResponseCode();
            inputStream = connection.getInputStream();

            String content = null;
            if (inputStream != null) {
                content = readStream(inputStream);
            }
            return new HttpResponse(responseCode, content);
        } finally {
            // The finally block closes the stream and disconnects whether reading succeeded or
            // threw.
            if (inputStream != null) {
                inputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Returns this so that calls can be chained. Adding the same name twice keeps only the last
     * value, and headers have to be added before execute to be sent.
     */
    public HttpGetRequest addHeader(String name, String value)
    {
        headers.put(name, value);
        return this;
    }
}
