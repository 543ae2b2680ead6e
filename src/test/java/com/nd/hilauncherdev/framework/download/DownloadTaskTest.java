/*
 * Exercises the download package without a device network. QueuedDownloadTask is run against
 * DownloadQueue, the static registry of running tasks keyed by the task's encoded address, so
 * tests must remove what they add. A local HttpServer serves a ten-byte file honouring Range
 * requests, to check that a ".temp" file is resumed and renamed. StringResponseHandler is fed
 * hand-built responses, and HttpRetryHandler is asked directly whether to retry for various
 * exceptions, counts and methods.
 */
package com.nd.hilauncherdev.framework.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import org.apache.http.HttpVersion;
import org.apache.http.NoHttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.ExecutionContext;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLHandshakeException;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class DownloadTaskTest {

    @Test
    public void aQueuedDownloadRunsOncePerAddressAndLeavesTheQueueWhenItEnds() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "downloads");
        // the address is kept encoded
        QueuedDownloadTask done = new QueuedDownloadTask("http://files.example/主题 1.apt", dir.getPath(), "theme.apt", null);
        // Each Chinese character becomes the percent-escaped bytes of its UTF-8 form, and the
        // space becomes %20. The queue is keyed by this encoded form.
        assertEquals("http://files.example/%E4%B8%BB%E9%A2%98%201.apt", done.url);
        // A ten-byte file with the target name is in place before the task starts.
        try (FileOutputStream out = new FileOutputStream(new File(dir, "theme.apt"))) {
            out.write(new byte[10]);
        }
        // a second task for an address in the queue does not start
        QueuedDownloadTask twin = new QueuedDownloadTask("http://files.example/主题 1.apt", dir.getPath(), "theme.apt", null);
        // The twin is registered under the same encoded address, so the queue already holds that
        // key when DONE starts.
        DownloadQueue.addTask(twin.url, twin);
        done.start();
        // Checked right after start: the task has already ended, and the queue still holds the
        // twin rather than DONE.
        assertFalse(done.isAlive());
        assertSame(twin, DownloadQueue.getTask(done.url));
        // The queue is cleared so the next start finds the address free.
        DownloadQueue.removeTask(twin.url);

        // a file already there finishes the download at once
        done.start();
        // join waits for the run to end before the queue is inspected.
        done.join();
        assertFalse(DownloadQueue.containsTask(done.url));

        // a task that cannot download ends with an error and leaves the queue as well
        QueuedDownloadTask failed = new QueuedDownloadTask("http://files.example/other.apt", dir.getPath(), "other.apt", null);
        failed.start();
        failed.join();
        assertFalse(DownloadQueue.containsTask(failed.url));
        // No file is left under the final name when the download fails.
        assertFalse(new File(dir, "other.apt").exists());
    }

    @Test
    public void aHalfDoneDownloadWithoutInfoIsResumedAndCompleted() throws Exception {
        final byte[] file = "0123456789".getBytes("UTF-8");
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/half.apk", exchange -> {
            String range = exchange.getRequestHeaders().getFirst("Range");
            // For a header of "bytes=5-", substring(6) skips "bytes=" and the length minus one
            // drops the trailing "-", which leaves 5. No header means the whole file from 0.
            int from = range == null ? 0 : Integer.parseInt(range.substring(6, range.length() - 1));
            // The status is 200 for the whole body or 206 for a part, and the length is what
            // remains: for example 10 - 5 = 5 bytes.
            exchange.sendResponseHeaders(from == 0 ? 200 : 206, file.length - from);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file, from, file.length - from);
            }
        });
        server.start();
        try {
            File dir = new File(Environment.getExternalStorageDirectory(), "downloads");
            // Port 0 at creation let the system choose a free port, which is read back here.
            QueuedDownloadTask task = new QueuedDownloadTask("http://127.0.0.1:" + server.getAddress().getPort() + "/half.apk",
                    dir.getPath(), "half.apk", null);
            // the first half is already saved, so the rest is as long as what is there
            try (FileOutputStream out = new FileOutputStream(new File(dir, "half.apk.temp"))) {
                // "01234" is already on disk in the temp file, so the task must ask for the rest
                // from byte 5.
                out.write(file, 0, 5);
            }
            task.start();
            task.join();
            // The resumed part is appended and the temp file ends under the final name holding all
            // ten bytes.
            assertEquals("0123456789", new String(Files.readAllBytes(new File(dir, "half.apk").toPath()), "UTF-8"));
        } finally {
            // Stopped in finally, with no delay, so the server's thread ends even when an
            // assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void answersAreReadPlainOrGzippedAndOtherStatusesGiveTheirCode() throws Exception {
        StringResponseHandler handler = new StringResponseHandler("UTF-8");
        // A plain body is decoded with the charset given to the handler.
        assertEquals("{\"主题\":1}", handler.handleResponse(response(200, "{\"主题\":1}".getBytes("UTF-8"))));
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
            gzip.write("压缩的应答".getBytes("UTF-8"));
        }
        // response() sets no Content-Encoding header, so the handler must recognise the gzip body
        // from its bytes alone.
        assertEquals("压缩的应答", handler.handleResponse(response(200, zipped.toByteArray())));
        // Any status other than 200 gives its code as text, and the body is ignored.
        assertEquals("404", handler.handleResponse(response(404, "missing".getBytes("UTF-8"))));
    }

    @Test
    public void requestsAreRetriedTwiceWhenSafe() {
        HttpRetryHandler retry = new HttpRetryHandler();
        BasicHttpContext get = new BasicHttpContext();
        get.setAttribute(ExecutionContext.HTTP_REQUEST, new HttpGet("http://api.example/"));
        BasicHttpContext post = new BasicHttpContext();
        post.setAttribute(ExecutionContext.HTTP_REQUEST, new HttpPost("http://api.example/"));
        // The second argument is the execution count: a GET may run up to count 2 but not 3.
        assertTrue(retry.retryRequest(new IOException(), 2, get));
        assertFalse(retry.retryRequest(new IOException(), 3, get));
        // A POST is not retried on a plain IOException, but it is retried when no response came at
        // all.
        assertFalse(retry.retryRequest(new IOException(), 1, post));
        assertTrue(retry.retryRequest(new NoHttpResponseException("none"), 1, post));
        // A failed TLS handshake is never retried, even for a GET.
        assertFalse(retry.retryRequest(new SSLHandshakeException("bad"), 1, get));
    }

    /**
     * Builds a response with an empty reason phrase and no headers, so only the status and the
     * body reach the handler.
     */
    private static BasicHttpResponse response(int status, byte[] body) {
        BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "");
        response.setEntity(new ByteArrayEntity(body));
        return response;
    }
}
