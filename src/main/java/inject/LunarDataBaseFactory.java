/*
 * Supplies LunarDataBase to Dagger: get() takes the MoonWriterApp from its provider and passes it
 * to LunarDatabaseModule.provideLunarDatabase.
 */
package inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import room.lunarBackup.LunarDataBase;

/**
 * Provides the version history database through LunarDatabaseModule.
 */
public final class LunarDataBaseFactory implements Factory<LunarDataBase> {
  private final LunarDatabaseModule module;

  private final Provider<MoonWriterApp> applicationProvider;

  public LunarDataBaseFactory(LunarDatabaseModule module, Provider<MoonWriterApp> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public LunarDataBase get() {
    // Called on every get() with nothing kept here, so whether one database instance is shared
    // depends on the module or on scoping around this factory; a null result throws.
    return Preconditions.checkNotNull(module.provideLunarDatabase(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LunarDataBaseFactory create(LunarDatabaseModule module, Provider<MoonWriterApp> applicationProvider) {
    return new LunarDataBaseFactory(module, applicationProvider);
  }
}
