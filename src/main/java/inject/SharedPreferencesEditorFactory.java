/*
 * Supplies a SharedPreferences.Editor to Dagger by passing the preferences from its provider to
 * PreferencesModule.provideEditor, so the editor writes to whichever preferences that provider
 * returns.
 */
package inject;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provides an Editor of the SharedPreferences through PreferencesModule.
 */
public final class SharedPreferencesEditorFactory implements Factory<SharedPreferences.Editor> {
  private final PreferencesModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public SharedPreferencesEditorFactory(PreferencesModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPreferences.Editor get() {
    // Every get() asks the module again, so whether callers share one Editor depends on the module
    // or scoping; changes made through an Editor take effect only after apply() or commit().
    return Preconditions.checkNotNull(module.provideEditor(preferencesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SharedPreferencesEditorFactory create(PreferencesModule module, Provider<SharedPreferences> preferencesProvider) {
    return new SharedPreferencesEditorFactory(module, preferencesProvider);
  }
}
