/*
 * Supplies SharedPreferences to Dagger by passing the MoonWriterApp from its provider to
 * PreferencesModule.providePreferences; SharedPreferences is what SharedPreferencesEditorFactory
 * and FileListRepositoryFactory ask their providers for.
 */
package inject;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides the app's default SharedPreferences through PreferencesModule.
 */
public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final PreferencesModule module;

  private final Provider<MoonWriterApp> applicationProvider;

  public SharedPreferencesFactory(PreferencesModule module, Provider<MoonWriterApp> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public SharedPreferences get() {
    // A null from the module throws NullPointerException here instead of reaching those consumers.
    return Preconditions.checkNotNull(module.providePreferences(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SharedPreferencesFactory create(PreferencesModule module, Provider<MoonWriterApp> applicationProvider) {
    return new SharedPreferencesFactory(module, applicationProvider);
  }
}
