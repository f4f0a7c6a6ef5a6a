/*
 * Signals an HTTP 403 reply; RemoteCommunicator throws it for that status.
 */
package com.evrarel.emf.net;

public class ForbiddenException extends RpcException {

    public ForbiddenException() {
        super("Request forbidden: 403");
    }

}
