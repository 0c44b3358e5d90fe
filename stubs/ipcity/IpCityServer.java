// Stand-in for the IP-to-city lookup service that AddGuestAddressActivity asks (outside host, not reachable here): answers {"location":{"city":...}} for the caller's address from data/ipcity.json.
package ipcity;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public final class IpCityServer {
    private static HttpServer server;

    private IpCityServer() {
    }

    // Serves on 127.0.0.1:port; the app finds it through the system property "ipcity.url" (default http://127.0.0.1:8090/).
    public static synchronized void start(int port) throws IOException {
        if (server != null) return;
        JsonObject cities;
        try (Reader reader = new InputStreamReader(IpCityServer.class.getClassLoader()
                .getResourceAsStream("data/ipcity.json"), StandardCharsets.UTF_8)) {
            cities = JsonParser.parseReader(reader).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            JsonObject location = new JsonObject();
            String caller = exchange.getRemoteAddress().getAddress().getHostAddress();
            if (cities.has(caller)) location.add("city", cities.get(caller));
            JsonObject answer = new JsonObject();
            answer.add("location", location);
            byte[] body = answer.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    public static synchronized void stop() {
        if (server == null) return;
        server.stop(0);
        server = null;
    }
}
