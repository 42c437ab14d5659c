package activity;

import utils.IconSettings;

/**
 * Writes the injected values into MoveFileActivity's fields.
 */
public final class MoveFileActivityMembersInjector {
  public static void injectSettings(MoveFileActivity instance, IconSettings minimalisticUI) {
    instance.minimalisticUI = minimalisticUI;
  }
}
