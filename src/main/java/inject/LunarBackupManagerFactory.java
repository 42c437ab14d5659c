/*
 * Supplies LunarBackupManager to Dagger: each get() fetches a LunarDao from its provider and
 * passes it to LunarDatabaseModule.provideLunarRepository, keeping no instance itself.
 */
package inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import room.lunarBackup.LunarBackupManager;
import room.lunarBackup.LunarDao;

/**
 * Provides the LunarBackupManager through LunarDatabaseModule.
 */
public final class LunarBackupManagerFactory implements Factory<LunarBackupManager> {
  private final LunarDatabaseModule module;

  private final Provider<LunarDao> lunarDAOProvider;

  public LunarBackupManagerFactory(LunarDatabaseModule module, Provider<LunarDao> lunarDAOProvider) {
    this.module = module;
    this.lunarDAOProvider = lunarDAOProvider;
  }

  @Override
  public LunarBackupManager get() {
    // The DAO is resolved before the module call, and a null manager from the module becomes a
    // NullPointerException carrying this message rather than a null injection.
    return Preconditions.checkNotNull(module.provideLunarRepository(lunarDAOProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LunarBackupManagerFactory create(LunarDatabaseModule module, Provider<LunarDao> lunarDAOProvider) {
    return new LunarBackupManagerFactory(module, lunarDAOProvider);
  }
}
