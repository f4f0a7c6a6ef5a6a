/*
 * Runs a throwaway HTTP server around each test. before starts it and points the proxy settings at
 * it, answer registers canned responses, and after clears the settings and stops the server. Test
 * threads write the shared answers map while server threads read it.
 */
package com.evrarel.emf;

import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPOutputStream;

/**
 * A test rule: an HTTP server on 127.0.0.1 for each test, which the JVM's proxy settings point at,
 * so the app's requests to its schedule host come here. Each path gives the answer set for it, and
 * 404 until one is; a "Content-Encoding: gzip" header gzips the body.
 */
public final class LocalServer extends ExternalResource {

    private HttpServer server;
    private final Map<String, Object[]> answers = new ConcurrentHashMap<>();

    @Override
    protected void before() throws IOException {
        // Port 0 lets the OS pick a free port; uri and the proxy settings read the chosen port
        // back.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // try-with-resources closes the exchange on every path, including the early 404.
            try (exchange) {
                // A proxied request carries an absolute URI, but getPath still yields only the
                // path, so the map's keys are plain paths.
                Object[] answer = answers.get(exchange.getRequestURI().getPath());
                if (answer == null) {
                    // A length of -1 means the response has no body.
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                // As answer stores them, answer[0] is the Integer status, answer[1] the String
                // body and answer[2] the header name and value pairs.
                String[] headers = (String[]) answer[2];
                for (int i = 0; i < headers.length; i += 2) {
                    exchange.getResponseHeaders().set(headers[i], headers[i + 1]);
                }
                byte[] body = ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
                // This checks the response headers just set, so only an explicit Content-Encoding:
                // gzip in the answer compresses the body, whatever the request accepts.
                if ("gzip".equals(exchange.getResponseHeaders().getFirst("Content-Encoding"))) {
                    ByteArrayOutputStream zipped = new ByteArrayOutputStream();
                    try (GZIPOutputStream zip = new GZIPOutputStream(zipped)) {
                        zip.write(body);
                    }
                    body = zipped.toByteArray();
                }
                // Sent after compression, so the length matches the bytes actually written.
                exchange.sendResponseHeaders((Integer) answer[0], body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
    }

    /** Sets the answer to a request for path; headers come as name, value pairs. */
    public void answer(String path, int status, String body, String... headers) {
        answers.put(path, new Object[] {status, body, headers});
    }

    public URI uri(String path) {
        return URI.create("http://127.0.0.1:" + server.getAddress().getPort() + path);
    }

    @Override
    protected void after() {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop(0);
    }

}
