/*
 * Stand-in for the Open Measurement library (partner build), which no registry serves: only the
 * members that the om files call, keeping the state that the calls imply. The events that a session publishes, in order.
 */
package com.iab.omid.library.jungroup.publisher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class AdSessionStatePublisher {
    private final List<String> events = new ArrayList<>();
    private final Map<String, Object> eventData = new HashMap<>();

    public void a(String event) {
        a(event, null);
    }

    /**
     * Records events, unlike the library, which sends them to the scripts.
     */
    public void a(String event, Object data) {
        events.add(event);
        eventData.put(event, data);
    }

    public List<String> getEvents() {
        return events;
    }

    public Object getEventData(String event) {
        return eventData.get(event);
    }
}
