/*
 * Fetches the schedule with a plain GET to the target URI and ignores any payload the request
 * could build. The override reads the whole response as UTF-8 text, closes the network stream and
 * removes a leading while(1); prefix. It returns the remaining bytes as an in-memory stream, so
 * the parser sees plain JSON and the connection is released before parsing starts.
 */
package com.evrarel.emf.net;

import com.google.common.io.CharStreams;
import com.google.common.io.Closeables;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;

public final class ScheduleRequestor extends RequestorAbstract {

    public ScheduleRequestor(URI targetUri) {
        super(targetUri);
    }

    @Override
    protected <R> InputStream performRequest(Request<R> request)
            throws RpcException {
        try {
            InputStream response = performRequest(targetUri, null);
            String responseContent;
            try {
                responseContent = CharStreams.toString(new InputStreamReader(response, "UTF-8"));
            } finally {
                Closeables.closeQuietly(response);
            }
            // Strip the anti-JSON-hijacking prefix, if present.
            if (responseContent.startsWith("while(1);")) {
                // For example, while(1);{"a":1} becomes {"a":1}.
                responseContent = responseContent.substring("while(1);".length());
            }
            return new ByteArrayInputStream(responseContent.getBytes("UTF-8"));
        } catch (RpcException e) {
            throw handleRpcException(request, e, null);
        } catch (Exception e) {
            // Decoding and reading errors are wrapped so that only RpcException leaves this
            // method.
            throw handleRpcException(request, new RpcException(e), null);
        }
    }

    @Override
    protected InputStream performRequest(URI target, String data) throws RpcException {
        return RemoteCommunicator.makeGetRequest(target);
    }

}
