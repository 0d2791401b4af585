// Stand-in for the app's remote HTTPS API server (R.string.api_url): serves the draws and road tables from JSON files in stubs/apiserver/data.
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A small HTTPS server answering the paths the app's loaders request (see {@code R.string.api_url}):
 * <ul>
 *   <li>{@code GetNumbers}, {@code GetNumbersLotto}, {@code GetNumbersPower}, {@code GetNumbersT539}:
 *       the game's draws, ordered by {@code number_rank} ascending;</li>
 *   <li>the same names with {@code Last}: the draw with the highest {@code number_rank};</li>
 *   <li>{@code GetLocNumbersByRank}, {@code GetUnlocNumbersByRank}, {@code GetTailNumbersByRank},
 *       {@code GetTwoNumbers}, {@code GetThreeNumbers} with {@code tag} = {@code ""} (six),
 *       {@code _lotto}, {@code _power} or {@code _t539}: that game's table (the ByRank ones ordered
 *       by {@code guess_rank});</li>
 *   <li>{@code CheckAction}: {@link #actionStatus} as a bare integer.</li>
 * </ul>
 * Every request must carry {@code Authorization: Basic <auth>} (else 401); an unknown path or tag
 * is a 404. The data files are read on each request from the folder named by the system property
 * {@code apiserver.data}, or {@code stubs/apiserver/data} under the working directory.
 */
public class ApiServer {

    /** The answer of {@code CheckAction}; 1 makes the road screens close. */
    public static volatile int actionStatus = 0;

    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final List<String> TAGS = Arrays.asList("", "_lotto", "_power", "_t539");
    /** Draw paths -> data file base name (the GlobalVariable field the app fills). */
    private static final Map<String, String> DRAWS = new HashMap<String, String>();
    /** Table paths -> data file base name; the game's tag is appended to it. */
    private static final Map<String, String> TABLES = new HashMap<String, String>();

    static {
        DRAWS.put("GetNumbers", "numbers");
        DRAWS.put("GetNumbersLotto", "number_lottos");
        DRAWS.put("GetNumbersPower", "number_powers");
        DRAWS.put("GetNumbersT539", "number_t539s");
        TABLES.put("GetLocNumbersByRank", "loc_numbers");
        TABLES.put("GetUnlocNumbersByRank", "unloc_numbers");
        TABLES.put("GetTailNumbersByRank", "tail_numbers");
        TABLES.put("GetTwoNumbers", "two_numbers");
        TABLES.put("GetThreeNumbers", "three_numbers");
    }

    private final HttpsServer server;
    private final ExecutorService executor;
    private final String prefix;
    private final String expectedAuth;

    private ApiServer(HttpsServer server, ExecutorService executor, String prefix, String auth) {
        this.server = server;
        this.executor = executor;
        this.prefix = prefix;
        this.expectedAuth = "Basic " + auth;
    }

    /**
     * Starts the server on 127.0.0.1 at the port of {@code apiUrl} (e.g.
     * {@code https://localhost:18443/api/}), answering under its path. TLS uses the PKCS12 store
     * named by {@code javax.net.ssl.trustStore} / {@code javax.net.ssl.trustStorePassword} as the
     * server key. {@code auth} is the credential expected after {@code Basic }.
     */
    public static ApiServer start(String apiUrl, String auth) throws Exception {
        URL url = new URL(apiUrl);
        int port = url.getPort() == -1 ? url.getDefaultPort() : url.getPort();
        String prefix = url.getPath();
        if (prefix == null || prefix.isEmpty()) prefix = "/";
        if (!prefix.endsWith("/")) prefix = prefix + "/";

        String storePath = System.getProperty("javax.net.ssl.trustStore");
        String storePass = System.getProperty("javax.net.ssl.trustStorePassword", "");
        String storeType = System.getProperty("javax.net.ssl.trustStoreType", "PKCS12");
        if (storePath == null) {
            throw new IllegalStateException("system property javax.net.ssl.trustStore is not set");
        }
        KeyStore keyStore = KeyStore.getInstance(storeType);
        InputStream in = new FileInputStream(storePath);
        try {
            keyStore.load(in, storePass.toCharArray());
        } finally {
            in.close();
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, storePass.toCharArray());
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(kmf.getKeyManagers(), null, null);

        HttpsServer https = HttpsServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext));
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "apiserver");
                t.setDaemon(true);
                return t;
            }
        });
        https.setExecutor(executor);
        final ApiServer api = new ApiServer(https, executor, prefix, auth);
        https.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                api.handle(exchange);
            }
        });
        https.start();
        return api;
    }

    /** Stops the server at once and ends its threads. */
    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String authHeader = exchange.getRequestHeaders().getFirst("Authorization");
            if (authHeader == null || !expectedAuth.equals(authHeader.trim())) {
                send(exchange, 401, "{\"error\":\"unauthorized\"}");
                return;
            }
            URI uri = exchange.getRequestURI();
            String path = uri.getPath();
            if (path == null || !path.startsWith(prefix)) {
                notFound(exchange);
                return;
            }
            String name = path.substring(prefix.length());

            if ("CheckAction".equals(name)) {
                send(exchange, 200, String.valueOf(actionStatus));
                return;
            }
            if (DRAWS.containsKey(name)) {
                List<String> draws = sortedBy(readArray(DRAWS.get(name)), "number_rank");
                send(exchange, 200, toArray(draws));
                return;
            }
            if (name.endsWith("Last") && DRAWS.containsKey(name.substring(0, name.length() - 4))) {
                List<String> draws = sortedBy(readArray(DRAWS.get(name.substring(0, name.length() - 4))), "number_rank");
                if (draws.isEmpty()) {
                    notFound(exchange);
                } else {
                    send(exchange, 200, draws.get(draws.size() - 1));
                }
                return;
            }
            if (TABLES.containsKey(name)) {
                String tag = queryParam(uri.getRawQuery(), "tag");
                if (tag == null || !TAGS.contains(tag)) {
                    notFound(exchange);
                    return;
                }
                List<String> rows = readArray(TABLES.get(name) + tag);
                if (name.endsWith("ByRank")) rows = sortedBy(rows, "guess_rank");
                send(exchange, 200, toArray(rows));
                return;
            }
            notFound(exchange);
        } finally {
            exchange.close();
        }
    }

    private static void notFound(HttpExchange exchange) throws IOException {
        send(exchange, 404, "{\"error\":\"not found\"}");
    }

    private static void send(HttpExchange exchange, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(UTF8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** The decoded value of {@code key} in a raw query, or null when absent. */
    private static String queryParam(String rawQuery, String key) throws UnsupportedEncodingException {
        if (rawQuery == null) return null;
        for (String part : rawQuery.split("&")) {
            int eq = part.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), "UTF-8");
            if (k.equals(key)) {
                return eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    private static File dataDir() {
        String dir = System.getProperty("apiserver.data");
        return new File(dir != null && !dir.isEmpty() ? dir : "stubs/apiserver/data");
    }

    /** Reads data file {@code <base>.json} (a JSON array of flat objects) as one string per object. */
    private static List<String> readArray(String base) throws IOException {
        File file = new File(dataDir(), base + ".json");
        InputStream in = new FileInputStream(file);
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        try {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) buf.write(chunk, 0, n);
        } finally {
            in.close();
        }
        return splitObjects(new String(buf.toByteArray(), UTF8));
    }

    /** Splits a JSON array into the texts of its top-level objects. */
    private static List<String> splitObjects(String json) {
        List<String> objects = new ArrayList<String>();
        int depth = 0;
        int start = -1;
        boolean inString = false;
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (inString) {
                if (c == '\\') i++;
                else if (c == '"') inString = false;
                continue;
            }
            if (c == '"') {
                inString = true;
            } else if (c == '{') {
                if (depth == 0) start = i;
                depth++;
            } else if (c == '}') {
                depth--;
                if (depth == 0 && start >= 0) {
                    objects.add(json.substring(start, i + 1));
                    start = -1;
                }
            }
        }
        return objects;
    }

    /** A stable sort of the objects by the integer field {@code key} (missing counts as 0). */
    private static List<String> sortedBy(List<String> objects, String key) {
        final Pattern p = Pattern.compile("\"" + Pattern.quote(key) + "\"\\s*:\\s*(-?\\d+)");
        List<String> sorted = new ArrayList<String>(objects);
        Collections.sort(sorted, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                long x = intField(p, a);
                long y = intField(p, b);
                return x < y ? -1 : (x == y ? 0 : 1);
            }
        });
        return sorted;
    }

    private static long intField(Pattern p, String object) {
        Matcher m = p.matcher(object);
        return m.find() ? Long.parseLong(m.group(1)) : 0L;
    }

    private static String toArray(List<String> objects) {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < objects.size(); i++) {
            if (i > 0) sb.append(",\n");
            sb.append(objects.get(i));
        }
        return sb.append("]").toString();
    }
}
