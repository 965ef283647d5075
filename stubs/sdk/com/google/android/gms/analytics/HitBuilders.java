// Stand-in for Google Analytics' HitBuilders: screen-view and event hits as parameter maps
// ("type", "category", "action", "label", "value", "dimension<N>").
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {

  @SuppressWarnings("unchecked")
  protected static class HitBuilder<T extends HitBuilder<T>> {
    private final Map<String, String> params = new HashMap<>();

    /**
     * The keys here are plain names, whereas the library's builders use Measurement Protocol keys
     * such as &t, &ec and &cd1.
     */
    protected T set(String name, String value) {
      params.put(name, value);
      return (T) this;
    }

    public T setCustomDimension(int index, String dimension) {
      return set("dimension" + index, dimension);
    }

    public Map<String, String> build() {
      return new HashMap<>(params);
    }
  }

  public static class ScreenViewBuilder extends HitBuilder<ScreenViewBuilder> {
    public ScreenViewBuilder() {
      set("type", "screenview");
    }
  }

  public static class EventBuilder extends HitBuilder<EventBuilder> {
    public EventBuilder() {
      set("type", "event");
    }

    public EventBuilder setCategory(String category) {
      return set("category", category);
    }

    public EventBuilder setAction(String action) {
      return set("action", action);
    }

    public EventBuilder setLabel(String label) {
      return set("label", label);
    }

    public EventBuilder setValue(long value) {
      return set("value", Long.toString(value));
    }
  }
}
