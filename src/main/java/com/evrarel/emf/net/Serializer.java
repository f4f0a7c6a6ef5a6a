/*
 * Converts parameters into request body text and parses a response stream into a T.
 */
package com.evrarel.emf.net;

import java.io.InputStream;
import java.util.List;

public interface Serializer<T> {

    String constructPayloadFromNamedParams(Object parameters);

    String constructPayloadFromUnnamedParams(List<?> parameters);

    T parse(InputStream is) throws RpcException;
  
}
