/*
 * Supplies EditorPositionDao to Dagger by passing the MoonWriterDataBase from its provider to
 * DatabaseModule.provideMoonWriterDao. Nothing is cached here: each get() asks the provider for
 * the database and the module for a DAO again, so any sharing comes from the module or from
 * scoping around this factory.
 */
package inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import room.MoonWriterDataBase;
import room.editor.EditorPositionDao;

/**
 * Provides the editor positions DAO through DatabaseModule.
 */
public final class EditorPositionDaoFactory implements Factory<EditorPositionDao> {
  private final DatabaseModule module;

  private final Provider<MoonWriterDataBase> moonWriterDataBaseProvider;

  public EditorPositionDaoFactory(DatabaseModule module, Provider<MoonWriterDataBase> moonWriterDataBaseProvider) {
    this.module = module;
    this.moonWriterDataBaseProvider = moonWriterDataBaseProvider;
  }

  @Override
  public EditorPositionDao get() {
    // The database is resolved before the module call, and a null DAO from the module throws
    // NullPointerException with this message instead of reaching an injection site.
    return Preconditions.checkNotNull(module.provideMoonWriterDao(moonWriterDataBaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EditorPositionDaoFactory create(DatabaseModule module, Provider<MoonWriterDataBase> moonWriterDataBaseProvider) {
    return new EditorPositionDaoFactory(module, moonWriterDataBaseProvider);
  }
}
