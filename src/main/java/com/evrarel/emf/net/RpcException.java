/*
 * Wraps remote-call failures in one checked type that carries a message, an underlying cause, or
 * both.
 */
package com.evrarel.emf.net;

/**
 * Checked exception for every failed remote call; subtypes name particular HTTP answers.
 */
public class RpcException extends Exception {

    public RpcException(String message) {
        super(message);
    }

    public RpcException(Throwable cause) {
        super(cause);
    }

    public RpcException(String message, Throwable cause) {
        super(message, cause);
    }

}
