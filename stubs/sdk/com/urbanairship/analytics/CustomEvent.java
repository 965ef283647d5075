// Stand-in for the Urban Airship SDK's CustomEvent (and its Builder): an app-named event.
package com.urbanairship.analytics;

public class CustomEvent extends Event {

  private final String eventName;

  private CustomEvent(String eventName) {
    this.eventName = eventName;
  }

  public String getEventName() {
    return eventName;
  }

  @Override
  public String getType() {
    return "custom_event";
  }

  public static class Builder {
    private final String eventName;

    public Builder(String eventName) {
      this.eventName = eventName;
    }

    public CustomEvent create() {
      return new CustomEvent(eventName);
    }
  }
}
