// Replacement backend written for this project (test use only): starts the server and points the JVM at it.
package com.sysavel.android.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.GeneralSecurityException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's backend on loopback. {@link #start()} runs it on a free port and sets the JVM's
 * proxy properties (http and https) to it, so the app's own addresses (api.example, ...) reach it:
 * plain requests directly, https ones through CONNECT to an in-process HTTPS server whose
 * certificate the JVM trusts through javax.net.ssl.trustStore. Start it before the app's first
 * HTTP client is built (clients fix their trust settings when they are made). Data is seeded
 * from seed.json on the class path and lives in memory until {@link #stop()}.
 */
public final class TestBackend {
    private final Store store;
    private final ExecutorService pool;
    private final HttpServer http;
    private final HttpsServer https;
    private final Front front;

    private TestBackend(int port) throws IOException, GeneralSecurityException {
        try (InputStream seed = TestBackend.class.getResourceAsStream("/seed.json")) {
            if (seed == null)
                throw new IOException("seed.json is not on the class path");
            store = new Store(seed);
        }
        Router router = new Router(store);
        new AccountApi(store, router);
        new ContentApi(store, router);
        new MeApi(store, router);
        new FileApi(store, router);
        new PayApi(store, router);
        new SportApi(store, router);
        new DiscoverApi(store, router);
        new ClubApi(store, router);
        new MomentsApi(store, router);
        new MatchApi(store, router);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "test-backend");
            t.setDaemon(true);
            return t;
        });
        InetAddress loopback = InetAddress.getLoopbackAddress();
        http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
        http.createContext("/", router);
        http.setExecutor(pool);
        https = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(Tls.get().context));
        https.createContext("/", router);
        https.setExecutor(pool);
        http.start();
        https.start();
        front = new Front(http.getAddress().getPort(), https.getAddress().getPort(), pool, port);
    }

    /**
     * Starts a backend on a free loopback port and points the JVM's proxies and trust at it.
     */
    public static TestBackend start() throws IOException {
        return start(0);
    }

    public static TestBackend start(int port) throws IOException {
        TestBackend backend;
        try {
            backend = new TestBackend(port);
            System.setProperty("javax.net.ssl.trustStore", Tls.get().truststore.getPath());
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        System.setProperty("javax.net.ssl.trustStorePassword", Tls.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        String p = Integer.toString(backend.port());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", p);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", p);
        System.setProperty("http.nonProxyHosts", "");
        return backend;
    }

    /** The proxy port (loopback). */
    public int port() {
        return front.port();
    }

    /** The last SMS code sent to the mobile (used or not), or null. */
    public String lastCode(String mobile) {
        synchronized (store) {
            return store.lastCodes.get(mobile);
        }
    }

    /** The key (jpushalias) of the account with this mobile, or null. */
    public String keyOf(String mobile) {
        synchronized (store) {
            JsonObject u = store.userByMobile(mobile);
            return u == null ? null : Json.str(u, "jpushalias");
        }
    }

    /**
     * Runs the action while requests wait: their answers come only after it returns (e.g. a screen
     * laid out before the answer it asked for in onCreate, as on a device).
     */
    public void holdingAnswers(Runnable action) {
        synchronized (store) {
            action.run();
        }
    }

    /**
     * Stops the servers; the proxy properties are cleared if they still point here.
     */
    public void stop() {
        String p = Integer.toString(port());
        try {
            front.close();
        } catch (IOException e) {
            // Already closed.
        }
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
        if (p.equals(System.getProperty("http.proxyPort"))) {
            for (String name : new String[]{"http.proxyHost", "http.proxyPort", "https.proxyHost", "https.proxyPort"})
                System.clearProperty(name);
        }
    }

    /**
     * Runs the backend until killed: [port] (default: a free one). Prints the proxy port and the
     * truststore; curl reaches it with -x http://127.0.0.1:PORT (and --cacert backend.pem).
     */
    public static void main(String[] args) throws Exception {
        TestBackend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("backend proxy on 127.0.0.1:" + backend.port());
        System.out.println("truststore " + System.getProperty("javax.net.ssl.trustStore") + " password " + Tls.PASSWORD
                + " (backend.pem beside it)");
        Thread.currentThread().join();
    }
}
