/*
 * Signals an HTTP 401 reply; RemoteCommunicator throws it for that status.
 */
package com.evrarel.emf.net;

public final class UnauthorizedException extends RpcException {

    public UnauthorizedException() {
        super("Request unauthorized: 401");
    }

}
