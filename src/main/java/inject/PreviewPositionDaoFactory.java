/*
 * Supplies PreviewPositionDao to Dagger through DatabaseModule.provideMoonWriterOtherDao, taking a
 * MoonWriterDataBase provider just as EditorPositionDaoFactory does, and keeping no instance of
 * its own.
 */
package inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import room.MoonWriterDataBase;
import room.preview.PreviewPositionDao;

/**
 * Provides the preview positions DAO through DatabaseModule.
 */
public final class PreviewPositionDaoFactory implements Factory<PreviewPositionDao> {
  private final DatabaseModule module;

  private final Provider<MoonWriterDataBase> moonWriterDataBaseProvider;

  public PreviewPositionDaoFactory(DatabaseModule module, Provider<MoonWriterDataBase> moonWriterDataBaseProvider) {
    this.module = module;
    this.moonWriterDataBaseProvider = moonWriterDataBaseProvider;
  }

  @Override
  public PreviewPositionDao get() {
    // The database is fetched first and handed to the module; a null DAO raises
    // NullPointerException with this message, so injection sites never receive null from this
    // factory.
    return Preconditions.checkNotNull(module.provideMoonWriterOtherDao(moonWriterDataBaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PreviewPositionDaoFactory create(DatabaseModule module, Provider<MoonWriterDataBase> moonWriterDataBaseProvider) {
    return new PreviewPositionDaoFactory(module, moonWriterDataBaseProvider);
  }
}
