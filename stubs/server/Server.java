// Stand-in backend: a small working replacement of the app's server, run in-process, on made-up data.
// Started once per JVM by Server.start(): http on 127.0.0.1:<-Dserver.httpPort, default 18080> (the JVM's
// http proxy points here, so absolute-URI requests for any host arrive too) and https on 127.0.0.1:443 with
// the keystore of -Dserver.keystore (JKS, password "changeit"). Requests are routed by path only, whatever
// the host; the API answers a host name over https only. Each area adds its endpoints in its own class with
// a static register(Server).
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Server {

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static final char[] KEYSTORE_PASSWORD = "changeit".toCharArray();

    private static Server instance;

    private final State state;
    private final int httpPort;
    private final Map<String, Route> exact = new HashMap<String, Route>();
    private final List<String[]> patterns = new ArrayList<String[]>();
    private final List<Route> patternRoutes = new ArrayList<Route>();

    private Server(State state, int httpPort) {
        this.state = state;
        this.httpPort = httpPort;
    }

    /** Starts the servers the first time; later calls return the running one. */
    public static synchronized Server start() throws Exception {
        if (instance != null) {
            return instance;
        }
        File data = new File(System.getProperty("server.data", "stubs/server"));
        final Server server = new Server(new State(data), Integer.getInteger("server.httpPort", 18080));
        CommonRoutes.register(server);
        HomeRoutes.register(server);
        HouseRoutes.register(server);
        BillRoutes.register(server);
        LockRoutes.register(server);
        CameraRoutes.register(server);
        // each area's routes: AccountRoutes.register(server); ShopRoutes.register(server); ...
        ShopRoutes.register(server);
        AccountRoutes.register(server);
        CircleRoutes.register(server);
        RepairRoutes.register(server);
        OrderRoutes.register(server);

        // the JDK's server threads take their daemon flag from the thread that starts them:
        // start them from a daemon thread so that they never keep the JVM alive
        final Exception[] failure = new Exception[1];
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    server.listen();
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        }, "server-start");
        starter.setDaemon(true);
        starter.start();
        starter.join();
        if (failure[0] != null) {
            throw failure[0];
        }
        instance = server;
        return server;
    }

    /** The running server's data; tests read and change it (or reset() it) here. */
    public static State state() {
        return instance.state;
    }

    /** The running server's http port. */
    public static int httpPort() {
        return instance.httpPort;
    }

    /** Routes one exact path (doubled slashes folded), for any method and host. */
    public synchronized void on(String path, Route route) {
        exact.put(path, route);
    }

    /** Routes every path that starts with prefix and ends with suffix (either may be ""), in registration order. */
    public synchronized void on(String prefix, String suffix, Route route) {
        patterns.add(new String[]{prefix, suffix});
        patternRoutes.add(route);
    }

    /** The app's envelope {httpCode, msg, data, timestamp}. */
    public static JsonObject envelope(int httpCode, String msg, Object data) {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("httpCode", httpCode);
        envelope.addProperty("msg", msg);
        envelope.add("data", GSON.toJsonTree(data));
        envelope.addProperty("timestamp", System.currentTimeMillis());
        return envelope;
    }

    private synchronized Route find(String path) {
        Route route = exact.get(path);
        for (int i = 0; route == null && i < patterns.size(); i++) {
            String[] pattern = patterns.get(i);
            if (path.startsWith(pattern[0]) && path.endsWith(pattern[1])) {
                route = patternRoutes.get(i);
            }
        }
        return route;
    }

    private void listen() throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        HttpHandler handler = new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                dispatch(exchange);
            }
        };
        ExecutorService executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = new Thread(runnable, "server-request");
                thread.setDaemon(true);
                return thread;
            }
        });

        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", handler);
        http.setExecutor(executor);
        http.start();
        System.err.println("[server] http on 127.0.0.1:" + httpPort);

        String keystore = System.getProperty("server.keystore");
        if (keystore == null) {
            System.err.println("[server] no -Dserver.keystore: https not started");
            return;
        }
        KeyStore keys = KeyStore.getInstance("JKS");
        InputStream in = new FileInputStream(keystore);
        try {
            keys.load(in, KEYSTORE_PASSWORD);
        } finally {
            in.close();
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, KEYSTORE_PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(ssl));
        https.createContext("/", handler);
        https.setExecutor(executor);
        https.start();
        System.err.println("[server] https on 127.0.0.1:443");
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Call call = null;
        try {
            call = new Call(exchange);
            Route route = find(call.path());
            synchronized (state) {
                if (plainApiCall(exchange, call)) {
                    call.json(403, envelope(403, "https only: " + call.path(), null));
                } else if (route != null) {
                    route.handle(call);
                } else {
                    call.json(404, envelope(404, "no such endpoint: " + call.path(), null));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (call != null && call.status() == 0) {
                call.json(500, envelope(500, "server error: " + e, null));
            }
        } finally {
            System.err.println("[server] " + exchange.getRequestMethod() + " " + (call != null ? call.host() : "")
                    + exchange.getRequestURI().getPath() + " -> " + (call != null ? call.status() : 0));
            exchange.close();
        }
    }

    /** The app's API (paths /app…, not the files under /apps/) is served by name over https only; a bare IP may use http. */
    private static boolean plainApiCall(HttpExchange exchange, Call call) {
        return !(exchange instanceof HttpsExchange) && call.path().startsWith("/app") && !call.path().startsWith("/apps/")
                && !String.valueOf(call.host()).matches("[0-9.:]+");
    }
}
