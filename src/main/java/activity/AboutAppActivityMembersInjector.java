package activity;

import utils.IconSettings;

/**
 * Writes the injected values into AboutAppActivity's fields.
 */
public final class AboutAppActivityMembersInjector {
  public static void injectSettings(AboutAppActivity instance, IconSettings settings) {
    instance.settings = settings;
  }
}
