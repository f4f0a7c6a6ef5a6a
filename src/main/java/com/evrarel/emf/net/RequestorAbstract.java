/*
 * Runs a Request against a fixed target URI and parses the reply, leaving the transport to
 * subclasses through performRequest(URI, String). send first gets a response stream, then parses
 * it through an InputStreamTruncator so that on failure the first bytes of the reply reach
 * handleRpcException. The stream is closed afterwards whether or not parsing succeeded. Subclasses
 * can override handleRpcException to replace or enrich errors; here it returns the exception
 * unchanged.
 */
package com.evrarel.emf.net;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;

public abstract class RequestorAbstract {

    protected final URI targetUri;

    public RequestorAbstract(URI targetUri) {
        this.targetUri = targetUri;
    }

    private <R> R parseResponse(Request<R> request, InputStream in) throws RpcException {
        InputStreamTruncator truncator = new InputStreamTruncator(in);
        try {
            return request.parseResponse(truncator);
        } catch (RpcException e) {
            throw handleRpcException(request, e, truncator.getTruncatedContent());
        } catch (Exception e) {
            // Other failures, such as runtime errors from parsing, are wrapped so that callers
            // only see RpcException.
            throw handleRpcException(request, new RpcException(e), truncator.getTruncatedContent());
        }
    }

    protected RpcException handleRpcException(Request<?> request, RpcException e, String payload) {
        return e;
    }

    protected <R> InputStream performRequest(Request<R> request) throws RpcException {
        try {
            return performRequest(request.toURI(targetUri), request.constructPayload());
        } catch (RpcException e) {
            throw handleRpcException(request, e, null);
        }
    }

    protected abstract InputStream performRequest(URI target, String data) throws RpcException;

    public final <R> R send(Request<R> request) throws RpcException {
        InputStream response = performRequest(request);
        try {
            return parseResponse(request, response);
        } finally {
            try {
                response.close();
            } catch (IOException e) {
                // don't care about this.. 
            }
        }
    }

    public final <R> R sendOrThrow(Request<R> request) throws RpcException {
        return send(request);
    }

}
