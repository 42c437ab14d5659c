package activity;

import utils.IconSettings;

/**
 * Writes the injected values into FormatPanelSettingActivity's fields.
 */
public final class FormatPanelSettingActivityMembersInjector {
  public static void injectSettings(FormatPanelSettingActivity instance, IconSettings themeSettings) {
    instance.themeSettings = themeSettings;
  }
}
