/*
 * Stand-in for the hosts that serve app packages and the speed-test file (apps.download.example and the CDN
 * the optimise screen's speed test reads): GET of a path ending in .apk or .exe gives a generated file
 * (bytes from the path: 64 KB for an .apk; the speed test's .exe is 256 KB, sent at 256 KB/s as over a real
 * line, so that the test samples a speed); any other path is 404.
 */
package server;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class DownloadHost implements StandInServer.Host {

    static final int SIZE = 64 * 1024;

    @Override
    public boolean serves(String host) {
        return host.endsWith("download.example") || host.equals("dldir1.qq.com");
    }

    @Override
    public MockResponse answer(HttpUrl url, RecordedRequest request) {
        String path = url.encodedPath();
        if (!"GET".equals(request.getMethod()) || !(path.endsWith(".apk") || path.endsWith(".exe"))) {
            return new MockResponse().setResponseCode(404).setBody("no file " + path);
        }
        boolean exe = path.endsWith(".exe");
        byte[] bytes = new byte[exe ? 4 * SIZE : SIZE];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) path.charAt(i % path.length());
        }
        MockResponse file = new MockResponse().setHeader("Content-Type", "application/vnd.android.package-archive")
                .setBody(new Buffer().write(bytes));
        return exe ? file.throttleBody(SIZE, 250, TimeUnit.MILLISECONDS) : file;
    }
}
