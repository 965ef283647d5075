// Stand-in for the Urban Airship SDK's TagEditor: collects tag additions and removals (the last
// call for a tag wins) and applies them to the push manager's tags.
package com.urbanairship.push;

import java.util.HashSet;
import java.util.Set;

public class TagEditor {

  private final Set<String> tags;
  private final Set<String> toAdd = new HashSet<>();
  private final Set<String> toRemove = new HashSet<>();

  TagEditor(Set<String> tags) {
    this.tags = tags;
  }

  public TagEditor addTag(String tag) {
    toRemove.remove(tag);
    toAdd.add(tag);
    return this;
  }

  public TagEditor addTags(Set<String> tags) {
    toRemove.removeAll(tags);
    toAdd.addAll(tags);
    return this;
  }

  public TagEditor removeTags(Set<String> tags) {
    toAdd.removeAll(tags);
    toRemove.addAll(tags);
    return this;
  }

  public void apply() {
    tags.removeAll(toRemove);
    tags.addAll(toAdd);
  }
}
