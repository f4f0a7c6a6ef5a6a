/*
 * Calls RemoteCommunicator.makeGetRequest against LocalServer and reads the returned stream as
 * UTF-8 text. The tests pin down how answers map to results: a gzipped 200 and a 400 both yield
 * their bodies, while 401, 403, a 302 redirect and 500 become UnauthorizedException,
 * ForbiddenException, UnknownRedirectException and a plain RpcException.
 */
package com.evrarel.emf.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.evrarel.emf.LocalServer;
import com.google.common.io.CharStreams;

import org.junit.Rule;
import org.junit.Test;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class RemoteCommunicatorTest {

    @Rule
    public final LocalServer server = new LocalServer();

    private String get(String path) throws Exception {
        try (InputStream in = RemoteCommunicator.makeGetRequest(server.uri(path))) {
            return CharStreams.toString(new InputStreamReader(in, StandardCharsets.UTF_8));
        }
    }

    @Test
    public void unzipsAGzippedOk() throws Exception {
        // LocalServer compresses this body because the answer sets Content-Encoding: gzip, so the
        // equal string shows that the stream arrives unzipped.
        server.answer("/ok", 200, "{\"shortTitle\":\"TC\"}", "Content-Encoding", "gzip");
        assertEquals("{\"shortTitle\":\"TC\"}", get("/ok"));
    }

    @Test
    public void returnsTheBodyOfABadRequest() throws Exception {
        server.answer("/bad", 400, "{\"error\":\"bad params\"}");
        assertEquals("{\"error\":\"bad params\"}", get("/bad"));
    }

    @Test
    public void turnsOtherAnswersIntoExceptions() {
        server.answer("/401", 401, "");
        server.answer("/403", 403, "");
        // The Location value must appear in the expected exception message.
        server.answer("/302", 302, "", "Location", "http://elsewhere.example/");
        server.answer("/500", 500, "");

        assertThrows(UnauthorizedException.class, () -> get("/401"));
        assertThrows(ForbiddenException.class, () -> get("/403"));
        assertEquals("Unhandled redirect (302) to http://elsewhere.example/",
                assertThrows(UnknownRedirectException.class, () -> get("/302")).getMessage());
        // Only the message tells this case apart, since assertThrows also accepts any subtype of
        // RpcException.
        assertEquals("Response code: 500", assertThrows(RpcException.class, () -> get("/500")).getMessage());
    }

}
