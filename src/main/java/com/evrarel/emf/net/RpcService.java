/*
 * Sends requests through a RequestorAbstract with room for one retry. Both send methods loop at
 * most twice, but handleException always returns false here, so the first RpcException is rethrown
 * at once.
 */
package com.evrarel.emf.net;

public class RpcService {

    protected RequestorAbstract requestor;

    public RpcService(RequestorAbstract requestor) {
        this.requestor = requestor;
    }

    /**
     * Returning true would let the loop try the request a second time.
     */
    private boolean handleException(RpcException e) {
        return false;
    }

    public final <R> R send(Request<R> request) throws RpcException {
        RpcException lastException = null;
        for (int i = 0; i < 2; i++) {
            try {
                return requestor.send(request);
            } catch (RpcException e) {
                lastException = e;
                if (!handleException(e)) throw e;
            }
        }
        throw lastException;
    }

    public final <R> R sendOrFail(Request<R> request) throws RpcException {
        RpcException lastException = null;
        for (int i = 0; i < 2; i++) {
            try {
                return requestor.sendOrThrow(request);
            } catch (RpcException e) {
                lastException = e;
                if (!handleException(e)) throw e;
            }
        }
        throw lastException;
    }

}
