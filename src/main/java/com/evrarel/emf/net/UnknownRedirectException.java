/*
 * Reports a redirect that is not followed, giving its status code and target.
 */
package com.evrarel.emf.net;

public class UnknownRedirectException extends RpcException {

    public UnknownRedirectException(int responseCode, String redirectTo) {
        super("Unhandled redirect (" + responseCode + ") to " + redirectTo);
    }

}
