/*
 * Creates a RestoreViewModel around a LunarBackupManager, the type LunarBackupManagerFactory
 * builds from a LunarDao.
 */
package viewmodel;

import app.viewmodel.RestoreViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import room.lunarBackup.LunarBackupManager;

/**
 * Makes a RestoreViewModel on each get().
 */
public final class RestoreViewModelFactory implements Factory<RestoreViewModel> {
  private final Provider<LunarBackupManager> lunarBackupProvider;

  public RestoreViewModelFactory(Provider<LunarBackupManager> lunarBackupProvider) {
    this.lunarBackupProvider = lunarBackupProvider;
  }

  @Override
  public RestoreViewModel get() {
    // Nothing is cached: each call fetches the manager and makes a new view model.
    return new RestoreViewModel(lunarBackupProvider.get());
  }

  public static RestoreViewModelFactory create(Provider<LunarBackupManager> lunarBackupProvider) {
    return new RestoreViewModelFactory(lunarBackupProvider);
  }
}
