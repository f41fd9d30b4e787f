/*
 * Holds the parsed analytics event list and turns it into a list of event names.
 */
package com.ellalia.android.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsEventsResponse {
    @Expose
    @SerializedName("result")
    List<AnalyticsEvent> events;

    /**
     * Builds a new list on each call, in server order; if "result" was missing it returns an empty
     * list and not null, and an event without a name adds a null entry.
     */
    public List<String> getEvents() {
        if (events == null) return new ArrayList<>();

        List<String> all = new ArrayList<>();

        for (AnalyticsEvent event : events) {
            all.add(event.getName());
        }
        return all;
    }

    public class AnalyticsEvent {
        @Expose
        @SerializedName("name")
        String name;

        public String getName() {
            return name;
        }
    }
}
