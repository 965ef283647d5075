// Stand-in for the Urban Airship SDK's analytics Event: something recorded through Analytics.
package com.urbanairship.analytics;

public abstract class Event {

  public abstract String getType();
}
