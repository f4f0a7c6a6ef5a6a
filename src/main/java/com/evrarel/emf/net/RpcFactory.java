/*
 * Builds the request and requestor for the schedule download and runs them. fetchConference pairs
 * a ScheduleRequestor aimed at BASE_URI plus TALK_PATH with a ScheduleRequest that parses a
 * Conference. It sends them through RpcService and returns the parsed result or throws
 * RpcException.
 */
package com.evrarel.emf.net;

import com.evrarel.emf.rpc.Conference;

import java.net.URI;
import java.net.URISyntaxException;

public final class RpcFactory {

    public static final String BASE_URI = "http://schedule.example/";
    public static final String TALK_PATH = "emw-talks.json";

    private RpcFactory() {
    }

    public static ScheduleRequest buildScheduleRequest() {
        return new ScheduleRequest();
    }

    public static ScheduleRequestor buildScheduleRequestor() {
        try {
            return new ScheduleRequestor(new URI(BASE_URI + TALK_PATH));
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("Bad RPC URI: " + TALK_PATH, e);
        }
    }

    public static Conference fetchConference() throws RpcException {
        RpcService rpcService = new RpcService(buildScheduleRequestor());
        return rpcService.sendOrFail(buildScheduleRequest());
    }

}
