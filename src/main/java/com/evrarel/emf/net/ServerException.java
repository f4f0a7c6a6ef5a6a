/*
 * RpcException subtype that is built from a message alone.
 */
package com.evrarel.emf.net;

public class ServerException extends RpcException {

    public ServerException(String message) {
        super(message);
    }

}
