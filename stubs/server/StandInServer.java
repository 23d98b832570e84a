/*
 * Stand-in server: one local HTTP server that replaces every backend host the app and its SDK parts call
 * (their hosts are placeholders such as test.api-host.example). The code's hosts stay as written; start()
 * sets the JVM's proxy properties so that every plain-http request (OkHttp's and HttpURLConnection's) comes
 * here, and each request is handed to the Host that serves its host name. Built on okhttp's mockwebserver.
 */
package server;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public final class StandInServer {

    /** One backend role: answers the requests sent to the hosts it serves. */
    public interface Host {
        boolean serves(String host);

        MockResponse answer(HttpUrl url, RecordedRequest request) throws Exception;
    }

    /** The backends, one class each; each area adds its own here. */
    private static final List<Host> HOSTS = new ArrayList<>();

    private static MockWebServer server;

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
            MockWebServer s = new MockWebServer();
            s.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return route(request);
                }
            });
            s.start(Integer.getInteger("standin.port", 0));
            server = s;
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("http.nonProxyHosts", "");
        return server.getPort();
    }

    public static synchronized void stop() throws IOException {
        if (server != null) {
            server.shutdown();
            server = null;
        }
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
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
            url = HttpUrl.parse("http://" + (host == null ? "localhost" : host) + (line.length > 1 ? line[1] : "/"));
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
