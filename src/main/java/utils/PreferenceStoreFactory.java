/*
 * Dagger factory for IconSettings. Each get() call builds a new instance from whatever
 * SharedPreferences the injected provider returns at that moment, so this factory caches nothing
 * between calls.
 */
package utils;

import android.content.SharedPreferences;

public final class PreferenceStoreFactory implements dagger.internal.Factory<IconSettings> {
  private final javax.inject.Provider<SharedPreferences> preferencesProvider;

  public PreferenceStoreFactory(javax.inject.Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static PreferenceStoreFactory create(javax.inject.Provider<SharedPreferences> preferencesProvider) {
    return new PreferenceStoreFactory(preferencesProvider);
  }

  @Override
  public IconSettings get() {
    return new IconSettings(preferencesProvider.get());
  }
}
