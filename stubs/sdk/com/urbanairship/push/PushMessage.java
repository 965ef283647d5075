// Stand-in for the Urban Airship SDK's PushMessage: a push's payload bundle, read for its alert
// text and its actions (a JSON object of action name to value).
package com.urbanairship.push;

import android.os.Bundle;

import com.urbanairship.actions.ActionValue;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PushMessage {

  public static final String EXTRA_ALERT = "com.urbanairship.push.ALERT";
  public static final String EXTRA_ACTIONS = "com.urbanairship.actions";

  private final Bundle pushBundle;

  public PushMessage(Bundle pushBundle) {
    this.pushBundle = pushBundle;
  }

  public String getAlert() {
    return pushBundle.getString(EXTRA_ALERT);
  }

  public Map<String, ActionValue> getActions() {
    Map<String, ActionValue> actions = new HashMap<>();
    String json = pushBundle.getString(EXTRA_ACTIONS);
    if (json == null) {
      return actions;
    }
    try {
      JSONObject object = new JSONObject(json);
      for (Iterator<String> names = object.keys(); names.hasNext(); ) {
        String name = names.next();
        actions.put(name, new ActionValue(object.get(name)));
      }
    } catch (JSONException e) {
      // A payload whose actions are not a JSON object carries no actions.
    }
    return actions;
  }

  public Bundle getPushBundle() {
    return pushBundle;
  }
}
