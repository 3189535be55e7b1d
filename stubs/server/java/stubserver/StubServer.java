// Stand-in for the app's REST server and Google's web APIs: one HTTPS server on the loopback address that the
// app's host names are pointed at (-Djdk.net.hosts.file=stubs/server/hosts). App endpoints are routed
// by the path's last segment to Store; /maps/api/... goes to GoogleApis; thumbnails and profile icons
// get a placeholder PNG; claims' bills are served as they were uploaded.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StubServer {

    static final String SEED = "stubs/server/seed.json";
    static final String HOSTS = "stubs/server/hosts";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpsServer server;
    private final ExecutorService pool;
    private volatile Store store;

    private StubServer(HttpsServer server, ExecutorService pool) throws IOException {
        this.server = server;
        this.pool = pool;
        this.store = new Store(Paths.get(SEED));
    }

    /**
     * Starts serving HTTPS on port of the loopback address that the hosts file points the app's
     * host names at (127.0.0.1), with the PKCS12 key store at keystorePath.
     */
    public static StubServer start(int port, String keystorePath, String password) throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystorePath)) {
            keyStore.load(in, password.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(new InetSocketAddress(hostsAddress(), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        ExecutorService pool = Executors.newFixedThreadPool(4);
        https.setExecutor(pool);
        StubServer stub = new StubServer(https, pool);
        https.createContext("/", stub::serve);
        https.start();
        return stub;
    }

    /** The address that the first line of the hosts file gives the app's host names. */
    static String hostsAddress() throws IOException {
        return Files.readAllLines(Paths.get(HOSTS)).get(0).trim().split("\\s+")[0];
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** Forgets everything posted so far: a fresh store from the seed. */
    public void reset() throws IOException {
        store = new Store(Paths.get(SEED));
    }

    private void serve(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        String host = exchange.getRequestHeaders().getFirst("Host");
        byte[] request;
        try (InputStream in = exchange.getRequestBody()) {
            request = in.readAllBytes();
        }
        int status = 200;
        String contentType = "application/json; charset=utf-8";
        byte[] response;
        try {
            Store current = store;
            if (path.startsWith("/maps/api/geocode/json")) {
                response = json(GoogleApis.geocode(form(uri.getRawQuery()), current.places()));
            } else if (path.startsWith("/maps/api/directions/json")) {
                response = json(GoogleApis.directions(form(uri.getRawQuery())));
            } else if (path.startsWith("/vi/")
                    || (path.contains("/images/ProfileIcon/") && current.isProfileIcon(lastSegment(path)))) {
                contentType = "image/png";
                response = GoogleApis.placeholderPng();
            } else if (path.startsWith("/app/images/Claims/") && current.bill(lastSegment(path)) != null) {
                contentType = "image/jpeg";
                response = current.bill(lastSegment(path));
            } else {
                Map<String, String> params = form(uri.getRawQuery());
                String text = new String(request, StandardCharsets.UTF_8);
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                type = type == null ? "" : type.toLowerCase(Locale.ROOT);
                JsonElement body = null;
                if (type.contains("json")) {
                    body = text.isBlank() ? null : JsonParser.parseString(text);
                    if (body != null && body.isJsonObject()) {
                        for (Map.Entry<String, JsonElement> e : body.getAsJsonObject().entrySet()) {
                            if (e.getValue().isJsonPrimitive()) {
                                params.put(e.getKey(), e.getValue().getAsString());
                            }
                        }
                    }
                } else {
                    params.putAll(form(text));
                }
                JsonElement answer = current.handle(lastSegment(path), params, body);
                if (answer == null) {
                    status = 404;
                    answer = failure("Unknown endpoint " + path);
                }
                response = json(answer);
            }
        } catch (JsonParseException | IllegalArgumentException e) {
            status = 400;
            response = json(failure("Malformed request: " + e.getMessage()));
        } catch (Exception e) {
            status = 500;
            response = json(failure("Server error: " + e));
        }
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, response.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response);
        }
        System.out.println("stub-server " + method + " " + host + path + " -> " + status);
    }

    /** Fields of a query string or a form-encoded body. */
    private static Map<String, String> form(String encoded) {
        Map<String, String> fields = new LinkedHashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return fields;
        }
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            fields.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return fields;
    }

    private static String lastSegment(String path) {
        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        return trimmed.substring(trimmed.lastIndexOf('/') + 1);
    }

    private static JsonObject failure(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", 0);
        o.addProperty("Msg", msg);
        return o;
    }

    private static byte[] json(JsonElement element) {
        return GSON.toJson(element).getBytes(StandardCharsets.UTF_8);
    }

    /** Usage: StubServer [port (443)] [key store (target/stub-server.p12)]; runs until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
        String keystore = args.length > 1 ? args[1] : "target/stub-server.p12";
        StubServer stub = start(port, keystore, "changeit");
        System.out.println("stub-server: https://" + hostsAddress() + ":" + stub.port() + " (key store " + keystore + ", seed " + SEED + ")");
        System.out.println("stub-server: hosts " + new String(Files.readAllBytes(Paths.get(HOSTS)), StandardCharsets.UTF_8).trim());
        System.out.println("stub-server: app endpoints (any host, by the path's last segment) " + stub.store.endpoints());
        System.out.println("stub-server: /maps/api/geocode/json, /maps/api/directions/json, /vi/<id>/0.jpg, /app/images/ProfileIcon/<file>, /app/images/Claims/<file>");
        Thread.currentThread().join();
    }
}
