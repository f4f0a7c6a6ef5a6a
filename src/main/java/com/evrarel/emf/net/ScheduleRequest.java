/*
 * Request for the schedule, parsed by Jackson straight into a Conference.
 */
package com.evrarel.emf.net;

import com.evrarel.emf.rpc.Conference;

public final class ScheduleRequest extends Request<Conference> {

    public ScheduleRequest() {
        super(JacksonSerializer.create(Conference.class));
    }

}
