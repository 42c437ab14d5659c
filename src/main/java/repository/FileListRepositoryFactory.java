/*
 * Builds a new FileListRepository on every get() from the SharedPreferences and IconSettings its
 * providers return.
 */
package repository;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;
import utils.IconSettings;

/**
 * Makes a FileListRepository over the preferences and the icon settings.
 */
public final class FileListRepositoryFactory implements Factory<FileListRepository> {
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  private final Provider<IconSettings> minimalisticUIProvider;

  public FileListRepositoryFactory(Provider<SharedPreferences> sharedPreferencesProvider, Provider<IconSettings> minimalisticUIProvider) {
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.minimalisticUIProvider = minimalisticUIProvider;
  }

  @Override
  public FileListRepository get() {
    // Preferences go first and icon settings second, matching the constructor; both are fetched
    // anew on each get(), and unlike the module-backed factories in inject no null check is made
    // here.
    return new FileListRepository(sharedPreferencesProvider.get(), minimalisticUIProvider.get());
  }

  public static FileListRepositoryFactory create(Provider<SharedPreferences> sharedPreferencesProvider, Provider<IconSettings> minimalisticUIProvider) {
    return new FileListRepositoryFactory(sharedPreferencesProvider, minimalisticUIProvider);
  }
}
