package activity;

import utils.IconSettings;

/**
 * Writes the injected values into SearchableActivity's fields.
 */
public final class SearchableActivityMembersInjector {
  public static void injectSettings(SearchableActivity instance, IconSettings themeSettings) {
    instance.themeSettings = themeSettings;
  }
}
