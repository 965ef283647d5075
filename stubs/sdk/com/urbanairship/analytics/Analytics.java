// Stand-in for the Urban Airship SDK's Analytics: keeps the events added, in order.
package com.urbanairship.analytics;

import java.util.ArrayList;
import java.util.List;

public class Analytics {

  private final List<Event> events = new ArrayList<>();

  public void addEvent(Event event) {
    events.add(event);
  }

  public List<Event> getEvents() {
    return events;
  }
}
