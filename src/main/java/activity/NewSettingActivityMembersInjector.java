package activity;

import utils.IconSettings;

/**
 * Writes the injected values into NewSettingActivity's fields.
 */
public final class NewSettingActivityMembersInjector {
  public static void injectSettings(NewSettingActivity instance, IconSettings minimalisticUI) {
    instance.minimalisticUI = minimalisticUI;
  }
}
