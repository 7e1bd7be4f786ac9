// Replacement backend written for this project (test use only): the HTTPS certificate and the truststore that trusts it.
package com.sysavel.android.server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.management.ManagementFactory;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Made once per JVM: a self-signed key pair from the JDK's keytool, whose certificate names every
 * host of the app, and a truststore holding only that certificate, for javax.net.ssl.trustStore
 * (the same certificate as backend.pem beside it, for curl --cacert).
 */
final class Tls {
    static final List<String> HOSTS = Arrays.asList("api.example", "app.example", "api-one.example",
            "api-two.example", "pay-api.example", "channels-api.example", "api.cityrun.example",
            "moments-api.example", "mall-api.example", "lsapp.example", "legacy.example", "share-page.example",
            "files.example", "goods-api.example", "upload.example");
    static final String PASSWORD = "backend";

    private static Tls instance;

    final SSLContext context;
    final File truststore;

    private Tls(SSLContext context, File truststore) {
        this.context = context;
        this.truststore = truststore;
    }

    static synchronized Tls get() throws IOException, GeneralSecurityException {
        if (instance == null)
            instance = make();
        return instance;
    }

    private static Tls make() throws IOException, GeneralSecurityException {
        // One folder per JVM, so that every class loader (Robolectric makes one per sandbox) reuses the
        // key pair that the JVM's default SSLContext was first made to trust.
        File dir = new File(System.getProperty("java.io.tmpdir"),
                "test-backend-" + ManagementFactory.getRuntimeMXBean().getName().replaceAll("\\W", "_"));
        File keystore = new File(dir, "backend.p12");
        if (!keystore.exists())
            generate(dir, keystore);
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(keystore)) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyStore trust = KeyStore.getInstance("PKCS12");
        trust.load(null, null);
        trust.setCertificateEntry("backend", keys.getCertificate("backend"));
        File truststore = new File(dir, "truststore.p12");
        truststore.deleteOnExit();
        File pem = new File(dir, "backend.pem");
        pem.deleteOnExit();
        try (OutputStream out = new FileOutputStream(pem)) {
            out.write(("-----BEGIN CERTIFICATE-----\n"
                    + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(keys.getCertificate("backend").getEncoded())
                    + "\n-----END CERTIFICATE-----\n").getBytes(StandardCharsets.US_ASCII));
        }
        try (OutputStream out = new FileOutputStream(truststore)) {
            trust.store(out, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(kmf.getKeyManagers(), null, null);
        return new Tls(context, truststore);
    }

    private static void generate(File dir, File keystore) throws IOException {
        dir.mkdirs();
        dir.deleteOnExit();
        keystore.deleteOnExit();
        StringBuilder san = new StringBuilder("SAN=");
        for (String host : HOSTS)
            san.append(san.length() > 4 ? "," : "").append("dns:").append(host);
        String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
        Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "backend", "-keyalg", "RSA",
                "-keysize", "2048", "-validity", "3650", "-dname", "CN=api.example", "-ext", san.toString(),
                "-storetype", "PKCS12", "-keystore", keystore.getPath(), "-storepass", PASSWORD,
                "-keypass", PASSWORD).redirectErrorStream(true).start();
        byte[] output = readAll(p.getInputStream());
        try {
            if (p.waitFor() != 0)
                throw new IOException("keytool failed: " + new String(output));
        } catch (InterruptedException e) {
            throw new IOException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
