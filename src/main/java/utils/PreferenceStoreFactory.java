package utils;

import android.content.SharedPreferences;

/**
 * Each get() builds a fresh IconSettings from whatever the provider returns at that moment;
 * nothing is cached.
 */
public final class PreferenceStoreFactory implements f.a.c_2<IconSettings> {
  private final j.a.a_2<SharedPreferences> preferencesProvider;

  public PreferenceStoreFactory(j.a.a_2<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static PreferenceStoreFactory create(j.a.a_2<SharedPreferences> preferencesProvider) {
    return new PreferenceStoreFactory(preferencesProvider);
  }

  @Override
  public IconSettings get() {
    return new IconSettings(preferencesProvider.get());
  }
}
