package activity;

import androidx.lifecycle.ViewModelProvider;

/**
 * Writes the injected values into RecoveryActivity's fields.
 */
public final class RecoveryActivityMembersInjector {
  public static void injectViewModelFactory(RecoveryActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
