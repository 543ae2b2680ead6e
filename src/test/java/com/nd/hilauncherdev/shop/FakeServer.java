/*
 * Replaces the app's HTTP access in Robolectric tests with canned answers. Tests register URL
 * fragments and bodies with answer(). Every shadowed entry point goes through find(), which logs
 * the URL in requests and returns the first matching body or null. The shadows turn a body into a
 * string result, an HttpEntity or an in-memory HttpURLConnection, and turn null into the app's
 * offline case. Call reset() before each test, because the map and the log are static.
 */
package com.nd.hilauncherdev.shop;

import com.nd.hilauncherdev.framework.download.HttpClientHelper;
import com.nd.hilauncherdev.framework.download.HttpRequest2;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test helper: stands for the app's servers, which do not answer here. The app's two HTTP entry
 * points answer with the body given for the first key that the URL contains, and with no answer
 * (as offline) for every other URL; the shop's file downloads and the download manager's
 * connections fetch the same answers, so no test reaches the network. Use with
 * {@code @Config(shadows = {FakeServer.class, FakeServer.Request.class, FakeServer.Files.class,
 * FakeServer.Downloads.class},
 * instrumentedPackages = {FakeServer.PACKAGE, FakeServer.FILES})}.
 */
@Implements(HttpClientHelper.class)
public class FakeServer {

    /**
     * This name and FILES go into instrumentedPackages so that Robolectric can apply these shadows
     * to those classes.
     */
    public static final String PACKAGE = "com.nd.hilauncherdev.framework.download";

    public static final String FILES = "com.nd.hilauncherdev.shop.ShopUtils";

    /**
     * Kept in insertion order, so the earliest registered key that the URL contains wins;
     * registering a key again changes its body but keeps its place.
     */
    private static final Map<String, String> answers = new LinkedHashMap<String, String>();

    /**
     * Holds every URL asked for, answered or not, in call order; tests search it to see what the
     * app sent.
     */
    public static final List<String> requests = new ArrayList<String>();

    public static synchronized void answer(String urlPart, String body) {
        answers.put(urlPart, body);
    }

    public static synchronized void reset() {
        answers.clear();
        requests.clear();
    }

    static synchronized String find(String url) {
        requests.add(url);
        for (Map.Entry<String, String> e : answers.entrySet())
            if (url.contains(e.getKey()))
                return e.getValue();
        return null;
    }

    @Implementation
    protected static String httpGet(String url, String charset, HashMap map) {
        // charset and map are ignored; the answer depends on the URL alone.
        return find(url);
    }

    @Implements(HttpRequest2.class)
    public static class Request {
        @RealObject
        HttpRequest2 real;

        @Implementation
        protected HttpEntity getResponseEntity(Map headers) throws Exception {
            // The URL is read from the real request's "url" field by reflection, so this relies on
            // that field name.
            String body = find((String) ReflectionHelpers.getField(real, "url"));
            // With no answer the result is a null entity rather than an exception.
            return body == null ? null : new StringEntity(body, "UTF-8");
        }
    }

    /** A connection that answers with the body given for the URL and fails as offline without one. */
    static HttpURLConnection connection(String url) throws IOException {
        // The lookup happens when the connection is created, so an answer registered after this
        // call never reaches it.
        String body = find(url);
        final byte[] data = body == null ? null : body.getBytes("UTF-8");
        return new HttpURLConnection(new URL(url)) {
            public void connect() throws IOException {
                if (data == null)
                    throw new UnknownHostException(getURL().getHost());
            }

            public int getResponseCode() throws IOException {
                // The response code and the stream both go through connect(), so without a body
                // they throw UnknownHostException, as an unreachable host would.
                connect();
                return HTTP_OK;
            }

            public int getContentLength() {
                return data.length;
            }

            public InputStream getInputStream() throws IOException {
                connect();
                return new ByteArrayInputStream(data);
            }

            public void disconnect() {
            }

            public boolean usingProxy() {
                return false;
            }
        };
    }

    @Implements(ShopUtils.class)
    public static class Files {
        @Implementation
        protected static HttpURLConnection openConnection(String url) throws IOException {
            return connection(url);
        }
    }

    @Implements(com.nd.hilauncherdev.framework.download.DownloadTask.class)
    public static class Downloads {
        @Implementation
        protected HttpURLConnection openConnection(String url) throws IOException {
            return connection(url);
        }
    }
}
