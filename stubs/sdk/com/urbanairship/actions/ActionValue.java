// Stand-in for the Urban Airship SDK's ActionValue: the value given to one action of a push.
package com.urbanairship.actions;

public class ActionValue {

  private final Object value;

  public ActionValue(Object value) {
    this.value = value;
  }

  public String getString() {
    return value instanceof String ? (String) value : null;
  }
}
