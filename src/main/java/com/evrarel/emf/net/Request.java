/*
 * Describes one call: the URI it targets, the body it sends and how its reply is parsed, with body
 * building and parsing delegated to its Serializer. The base class targets the given URI unchanged
 * and sends an empty unnamed parameter list.
 */
package com.evrarel.emf.net;

import java.io.InputStream;
import java.net.URI;
import java.util.Collections;

public class Request<R> {

    private final Serializer<R> serializer;

    public Request(Serializer<R> serializer) {
        this.serializer = serializer;
    }

    public final R parseResponse(InputStream in) throws RpcException {
        return getSerializer().parse(in);
    }

    public URI toURI(URI base) {
        return base;
    }

    public String constructPayload() {
        return getSerializer().constructPayloadFromUnnamedParams(Collections.emptyList());
    }

    protected Serializer<R> getSerializer() {
        return serializer;
    }

}
