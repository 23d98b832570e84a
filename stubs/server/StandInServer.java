/*
 * Stand-in server: one local HTTP server that replaces every backend host the app and its SDK parts call
 * (their hosts are placeholders such as test.api-host.example). The code's hosts stay as written; start()
 * sets the JVM's proxy properties so that every request (OkHttp's and HttpURLConnection's) comes here, and each
 * request is handed to the Host that serves its host name. Built on okhttp's mockwebserver: one server for http,
 * a second one on the same dispatcher for https (tunnelled through CONNECT), whose certificate for HTTPS_HOSTS,
 * made at class load by okhttp-tls, start() makes the JVM trust (see trust()).
 */
package server;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.mockwebserver.SocketPolicy;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

public final class StandInServer {

    /** One backend role: answers the requests sent to the hosts it serves. */
    public interface Host {
        boolean serves(String host);

        MockResponse answer(HttpUrl url, RecordedRequest request) throws Exception;
    }

    /** The backends, one class each; each area adds its own here. */
    private static final List<Host> HOSTS = new ArrayList<>();

    /** The https hosts the code calls; the https server's certificate names each. */
    private static final String[] HTTPS_HOSTS = {"api.sdk-api.example", "test.sdk-api.example", "adconfig.example",
            "dldir1.qq.com"};

    private static MockWebServer server;
    private static MockWebServer tlsServer;
    /** The root that signs the https server's certificate, made once per class load. */
    private static final HeldCertificate ROOT = new HeldCertificate.Builder().certificateAuthority(0)
            .commonName("stand-in root").build();
    private static File trustStore;

    static {
        // one line per backend class, e.g. HOSTS.add(new ApiHost());
        HOSTS.add(new TzHost());
        HOSTS.add(new NewsHost());
        HOSTS.add(new DownloadHost());
        HOSTS.add(new ApiHost());
        HOSTS.add(new CpdHost());
        HOSTS.add(new VideoHost());
        HOSTS.add(0, new AdConfigHost(HOSTS));
    }

    private StandInServer() {
    }

    /** Starts the server (once) on the port of the system property standin.port, or a free one. */
    public static synchronized int start() throws IOException {
        if (server == null) {
            Dispatcher dispatcher = new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    // an https client's CONNECT opens the tunnel; TLS for the named host follows
                    return "CONNECT".equals(request.getMethod())
                            ? new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END) : route(request);
                }

                @Override
                public MockResponse peek() {
                    // read by the https server before a CONNECT; no effect on plain http
                    return new MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END);
                }
            };
            MockWebServer s = new MockWebServer();
            s.setDispatcher(dispatcher);
            s.start(Integer.getInteger("standin.port", 0));
            MockWebServer t = new MockWebServer();
            t.setDispatcher(dispatcher);
            HeldCertificate.Builder named = new HeldCertificate.Builder().signedBy(ROOT);
            for (String host : HTTPS_HOSTS) {
                named.addSubjectAlternativeName(host);
            }
            t.useHttps(new HandshakeCertificates.Builder().heldCertificate(named.build(), ROOT.certificate()).build()
                    .sslSocketFactory(), true);
            t.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
            t.start();
            server = s;
            tlsServer = t;
        }
        trust();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(tlsServer.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return server.getPort();
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.shutdown();
            tlsServer.shutdown();
            server = null;
            tlsServer = null;
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    /**
     * Makes the JVM trust ROOT: a trust store file holding it becomes javax.net.ssl.trustStore, which OkHttp's
     * platform trust manager (read when a client is built) and the JVM's default SSL context (made at the first
     * TLS use) load; HttpsURLConnection's default socket factory, fixed at that first use, is set to trust it too.
     */
    private static void trust() throws IOException {
        if (trustStore == null) {
            File file = File.createTempFile("standin-trust", ".p12");
            file.deleteOnExit();
            try (OutputStream out = new FileOutputStream(file)) {
                KeyStore store = KeyStore.getInstance("PKCS12");
                store.load(null, null);
                store.setCertificateEntry("stand-in root", ROOT.certificate());
                store.store(out, "standin".toCharArray());
            } catch (GeneralSecurityException e) {
                throw new IOException("stand-in trust store", e);
            }
            trustStore = file;
        }
        System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "standin");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        HttpsURLConnection.setDefaultSSLSocketFactory(new HandshakeCertificates.Builder()
                .addTrustedCertificate(ROOT.certificate()).build().sslSocketFactory());
    }

    /** A JSON data file that ships beside the hosts in stubs/server/ (read from the project folder). */
    static com.google.gson.JsonObject data(String file) {
        try {
            byte[] bytes = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs", "server", file));
            return com.google.gson.JsonParser.parseString(new String(bytes, java.nio.charset.StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("stand-in data " + file, e);
        }
    }

    /** The absolute URL of a proxied request (its request line carries it), else the Host header's. */
    static HttpUrl urlOf(RecordedRequest request) {
        String[] line = request.getRequestLine().split(" ");
        HttpUrl url = line.length > 1 ? HttpUrl.parse(line[1]) : null;
        if (url == null) {
            String host = request.getHeader("Host");
            url = HttpUrl.parse((request.getHandshake() != null ? "https://" : "http://")
                    + (host == null ? "localhost" : host) + (line.length > 1 ? line[1] : "/"));
        }
        return url;
    }

    private static MockResponse route(RecordedRequest request) {
        HttpUrl url = urlOf(request);
        // HOSTS is filled once in the static block; no lock here, since stop() holds the class lock
        // while it waits for requests in flight to be answered
        for (Host host : HOSTS) {
            if (host.serves(url.host())) {
                try {
                    return host.answer(url, request);
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(500).setBody(String.valueOf(e));
                }
            }
        }
        return new MockResponse().setResponseCode(404).setBody("no stand-in for " + url.host());
    }
}
