/*
 * Each test gets a JDK HttpServer on a free loopback port and a started activity, then calls
 * PvZActivity.SetNARCNetworkParameters or DownLoadFileFromURL. The reply reaches native on a
 * worker thread, so every test waits with awaitNativeCall before checking the logged call. The
 * server keeps the last request in seen.
 */
package com.ea.game.pvzfree_row;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Requests from native against a local HTTP server. */
public class NetworkTest extends AppTest {

    private HttpServer server;
    private String base;
    /**
     * Method, X-Session header and body of the last request, joined by spaces. It is written on
     * the server's thread and read after the native call arrives.
     */
    private String seen;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port; a backlog of 0 means its default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            seen = exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("X-Session") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // /file sends 20000 bytes, /api a JSON answer and anything else gone. The status is
            // 404 for /missing and 200 otherwise.
            byte[] body = path.equals("/file") ? payload() : path.equals("/api") ? "{\"ok\":true}".getBytes() : "gone".getBytes();
            // The exact length is sent, so a download sees 20000 as its total.
            exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private static byte[] payload() {
        byte[] bytes = new byte[20000];
        Arrays.fill(bytes, (byte) 'p');
        return bytes;
    }

    @Test
    public void postWithHeaderAndBodyHandsTheAnswerToNative() throws Exception {
        // Arguments are listener 42, the URL, the method, the header JSON and the body; the server
        // should see POST, s1 and the body.
        PvZActivity.SetNARCNetworkParameters(42L, base + "/api", "POST", "{\"X-Session\":\"s1\"}", "{\"level\":3}");
        awaitNativeCall("OnNetworkRequestComplete");
        assertEquals("POST s1 {\"level\":3}", seen);
        assertTrue(nativeCalls().contains("OnNetworkRequestComplete(42, {\"ok\":true}, 200)"));
    }

    @Test
    public void errorStatusHandsItsBodyToNative() throws Exception {
        // A GET with no headers or body; the 404's body still reaches native.
        PvZActivity.SetNARCNetworkParameters(7L, base + "/missing", "GET", null, null);
        awaitNativeCall("OnNetworkRequestComplete");
        assertTrue(nativeCalls().contains("OnNetworkRequestComplete(7, gone, 404)"));
    }

    @Test
    public void downloadSavesTheFileAndReportsProgress() throws Exception {
        File dir = new File(activity.getFilesDir(), "dl");
        // The dl folder doesn't exist yet, so the download has to create it.
        PvZActivity.DownLoadFileFromURL(9L, base + "/file", dir.getPath(), "pack.bin", "pack");
        awaitNativeCall("OnNetworkFileRequestComplete");
        File saved = new File(dir, "pack.bin");
        assertArrayEquals(payload(), Files.readAllBytes(saved.toPath()));
        assertTrue(nativeCalls().contains("OnNetworkFileRequestUpdated(9, 20000, 20000, pack)"));
        assertTrue(nativeCalls().contains("OnNetworkFileRequestComplete(9, 200, " + saved.getPath() + ", 0, pack)"));
    }

    @Test
    public void downloadFromAClosedPortFailsWithoutAFile() throws Exception {
        int port;
        // Binding port 0 and closing the socket leaves a port with nothing listening, so the
        // connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        File dir = activity.getFilesDir();
        PvZActivity.DownLoadFileFromURL(5L, "http://127.0.0.1:" + port + "/file", dir.getPath(), "none.bin", "x");
        awaitNativeCall("OnNetworkFileRequestComplete");
        String done = nativeCalls().get(nativeCalls().size() - 1);
        // The code is -1 since no status was received, and the error code is not the success value
        // 0.
        assertTrue(done, done.startsWith("OnNetworkFileRequestComplete(5, -1, "));
        assertFalse(done, done.endsWith(", 0, x)"));
        assertFalse(new File(dir, "none.bin").exists());
    }
}
