// Replacement backend written for this project (test use only): the HTTP proxy front on loopback.
package com.sysavel.android.server;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.ExecutorService;

/**
 * What the JVM's proxy settings point at. "CONNECT host:port" for one of the app's hosts is
 * answered 200 and the bytes are tunnelled to the in-process HTTPS server; any other request (an
 * absolute URI, as clients send to a proxy) is passed on whole to the in-process HTTP server.
 */
final class Front implements Closeable {
    private final ServerSocket socket;
    private final int httpPort;
    private final int httpsPort;
    private final ExecutorService pool;

    Front(int httpPort, int httpsPort, ExecutorService pool, int port) throws IOException {
        this.httpPort = httpPort;
        this.httpsPort = httpsPort;
        this.pool = pool;
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        pool.execute(this::accept);
    }

    int port() {
        return socket.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private void accept() {
        while (!socket.isClosed()) {
            try {
                Socket client = socket.accept();
                pool.execute(() -> serve(client));
            } catch (IOException e) {
                // Closed: the loop ends.
            }
        }
    }

    private void serve(Socket client) {
        try {
            InputStream in = client.getInputStream();
            String line = readLine(in);
            if (line == null) {
                client.close();
                return;
            }
            if (line.toUpperCase(Locale.ROOT).startsWith("CONNECT ")) {
                String target = line.split(" ")[1];
                String host = target.contains(":") ? target.substring(0, target.lastIndexOf(':')) : target;
                String header;
                do {
                    // The proxy request's headers are not needed.
                    header = readLine(in);
                } while (header != null && !header.isEmpty());
                OutputStream out = client.getOutputStream();
                if (!Tls.HOSTS.contains(host.toLowerCase(Locale.ROOT))) {
                    out.write("HTTP/1.1 403 Forbidden\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                            .getBytes(StandardCharsets.ISO_8859_1));
                    client.close();
                    return;
                }
                Socket upstream = new Socket(InetAddress.getLoopbackAddress(), httpsPort);
                out.write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                pipe(client, upstream, new byte[0]);
            } else {
                Socket upstream = new Socket(InetAddress.getLoopbackAddress(), httpPort);
                pipe(client, upstream, (line + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
            }
        } catch (IOException e) {
            closeQuietly(client);
        }
    }

    /**
     * Copies both ways until either side ends, then closes both.
     */
    private void pipe(Socket client, Socket upstream, byte[] first) throws IOException {
        upstream.getOutputStream().write(first);
        pool.execute(() -> {
            copy(client, upstream);
            closeQuietly(upstream);
            closeQuietly(client);
        });
        copy(upstream, client);
        closeQuietly(upstream);
        closeQuietly(client);
    }

    private static void copy(Socket from, Socket to) {
        byte[] buffer = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                out.flush();
            }
        } catch (IOException e) {
            // One side closed.
        }
    }

    /**
     * One header line, read byte by byte so nothing after it is consumed; null at the end.
     */
    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n')
            if (b != '\r')
                line.write(b);
        if (b == -1 && line.size() == 0)
            return null;
        return new String(line.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void closeQuietly(Closeable c) {
        try {
            c.close();
        } catch (IOException e) {
            // Already closed.
        }
    }
}
