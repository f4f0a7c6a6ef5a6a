/*
 * Sends a ScheduleRequest through ScheduleRequestor to LocalServer and checks the parsed
 * Conference. A leading while(1); is skipped before parsing, non-ASCII text survives, and JSON of
 * another shape ends in an RpcException.
 */
package com.evrarel.emf.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.evrarel.emf.LocalServer;
import com.evrarel.emf.rpc.Conference;

import org.junit.Rule;
import org.junit.Test;

public class ScheduleRequestorTest {

    @Rule
    public final LocalServer server = new LocalServer();

    private Conference fetch(String body) throws RpcException {
        server.answer("/schedule", 200, body);
        return new ScheduleRequestor(server.uri("/schedule")).send(new ScheduleRequest());
    }

    @Test
    public void stripsTheHijackingPrefix() throws Exception {
        // The é checks that the UTF-8 body is decoded as UTF-8.
        Conference conference = fetch("while(1);{\"shortTitle\":\"Caf\u00e9\",\"stages\":[{\"name\":\"Main\"}]}");
        assertEquals("Caf\u00e9", conference.getShortTitle());
        assertEquals("Main", conference.getStages().get(0).getName());
    }

    @Test
    public void aBodyThatIsNotAConferenceFails() {
        assertThrows(RpcException.class, () -> fetch("[\"not\", \"a\", \"conference\"]"));
    }

}
