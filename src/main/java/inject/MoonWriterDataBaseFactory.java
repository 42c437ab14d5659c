/*
 * Supplies the MoonWriterDataBase type that both position DAO factories take a provider of, by
 * passing the MoonWriterApp from its provider to DatabaseModule.provideDatabase.
 */
package inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import room.MoonWriterDataBase;

/**
 * Provides the positions database through DatabaseModule.
 */
public final class MoonWriterDataBaseFactory implements Factory<MoonWriterDataBase> {
  private final DatabaseModule module;

  private final Provider<MoonWriterApp> applicationProvider;

  public MoonWriterDataBaseFactory(DatabaseModule module, Provider<MoonWriterApp> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public MoonWriterDataBase get() {
    // No instance is kept here; each get() calls the module again, and a null database throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(module.provideDatabase(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static MoonWriterDataBaseFactory create(DatabaseModule module, Provider<MoonWriterApp> applicationProvider) {
    return new MoonWriterDataBaseFactory(module, applicationProvider);
  }
}
