package activity;

import utils.IconSettings;

/**
 * Writes the injected values into PrivacyPolicyActivity's fields.
 */
public final class PrivacyPolicyActivityMembersInjector {
  public static void injectSettings(PrivacyPolicyActivity instance, IconSettings themeSettings) {
    instance.themeSettings = themeSettings;
  }
}
