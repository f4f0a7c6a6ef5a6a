/*
 * RpcException subtype that carries only a caller-supplied message.
 */
package com.evrarel.emf.net;

public class SendOrThrowException extends RpcException {

    public SendOrThrowException(String message) {
        super(message);
    }

}
