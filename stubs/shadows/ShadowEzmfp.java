// Stand-in for libezmfp, the native local video server behind com.jd100.Ezmfp, which cannot load
// on this host: a Robolectric shadow of Ezmfp's native methods (registered in
// src/test/resources/robolectric.properties), so Ezmfp's Java stays as written. startServer runs a
// small HTTP server on 127.0.0.1:port; putSectionInf registers a section and returns its handle
// "pc"; GET /etvxSource?pc=..&lp=.. streams the local file lp (with Range) when it exists, else
// redirects to the section's media URL (the referer slot).
package shadows;

import android.content.Context;
import android.net.Uri;

import com.jd100.Ezmfp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * This shadow downloads nothing itself, so the rate limit and the log settings do nothing. The
 * cid, secid, ua and cookie arguments of putSectionInf are also ignored.
 */
@Implements(value = Ezmfp.class, isInAndroidSdk = false)
public class ShadowEzmfp {
    private static final Map<Integer, String> sources = new ConcurrentHashMap<>();
    private static final AtomicInteger nextHandle = new AtomicInteger(1);
    private static ServerSocket server;
    private static String cacheDir;
    private static String tempDir;

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static void initSetting(String cache, String temp) {
        cacheDir = cache;
        tempDir = temp;
    }

    @Implementation
    protected static synchronized int startServer(int port, Context context) {
        stopServer(); // one server per process: a new start replaces it
        try {
            server = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            return -1;
        }
        final ServerSocket socket = server;
        Thread accept = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    new Thread(() -> serve(client), "ezmfp-client").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "ezmfp-server");
        accept.setDaemon(true);
        accept.start();
        return 1;
    }

    @Implementation
    @Resetter
    public static synchronized int stopServer() {
        if (server == null) return 0;
        try {
            server.close();
        } catch (IOException ignored) {
        }
        server = null;
        return 0;
    }

    @Implementation
    protected static int putSectionInf(String cid, String secid, String ua, String cookie, String referer) {
        int handle = nextHandle.getAndIncrement();
        sources.put(handle, referer == null ? "" : referer);
        return handle;
    }

    @Implementation
    protected static int setDownloadRateLimKB(int limit) {
        return 0;
    }

    @Implementation
    protected static void setLogEnabled(int file, int stdout, int level) {
    }

    private static void serve(Socket client) {
        try (Socket s = client) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String request = in.readLine();
            if (request == null) return;
            String range = null;
            for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                if (line.toLowerCase().startsWith("range:")) range = line.substring(6).trim();
            }
            String[] parts = request.split(" ");
            Uri uri = Uri.parse("http://127.0.0.1" + (parts.length > 1 ? parts[1] : "/"));
            OutputStream out = s.getOutputStream();
            String pc = uri.getQueryParameter("pc");
            String source = pc == null ? null : sources.get(Integer.parseInt(pc));
            if (!"/etvxSource".equals(uri.getPath()) || source == null) {
                head(out, "404 Not Found", "Content-Length: 0\r\n");
                return;
            }
            String lp = uri.getQueryParameter("lp");
            File file = lp == null || lp.isEmpty() ? new File(source) : new File(lp);
            if (file.isFile()) {
                sendFile(out, file, range);
            } else {
                head(out, "302 Found", "Location: " + source + "\r\nContent-Length: 0\r\n");
            }
        } catch (IOException | NumberFormatException ignored) {
        }
    }

    private static void sendFile(OutputStream out, File file, String range) throws IOException {
        long length = file.length();
        long start = 0;
        long end = length - 1;
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            String[] r = range.substring(6).split("-", 2);
            if (!r[0].isEmpty()) start = Long.parseLong(r[0]);
            if (r.length > 1 && !r[1].isEmpty()) end = Math.min(Long.parseLong(r[1]), length - 1);
        }
        String headers = "Content-Type: video/mp4\r\nAccept-Ranges: bytes\r\nContent-Length: " + (end - start + 1) + "\r\n"
                + (partial ? "Content-Range: bytes " + start + "-" + end + "/" + length + "\r\n" : "");
        head(out, partial ? "206 Partial Content" : "200 OK", headers);
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(start);
            byte[] buffer = new byte[8192];
            long left = end - start + 1;
            while (left > 0) {
                int n = raf.read(buffer, 0, (int) Math.min(buffer.length, left));
                if (n < 0) break;
                out.write(buffer, 0, n);
                left -= n;
            }
        }
        out.flush();
    }

    private static void head(OutputStream out, String status, String headers) throws IOException {
        out.write(("HTTP/1.1 " + status + "\r\n" + headers + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.flush();
    }
}
