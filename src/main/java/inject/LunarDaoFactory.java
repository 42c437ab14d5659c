/*
 * Supplies LunarDao to Dagger by handing the LunarDataBase from its provider to
 * LunarDatabaseModule.provideLunarDao on every get(), so any caching belongs to the provider or
 * the module.
 */
package inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import room.lunarBackup.LunarDao;
import room.lunarBackup.LunarDataBase;

/**
 * Provides the version history DAO through LunarDatabaseModule.
 */
public final class LunarDaoFactory implements Factory<LunarDao> {
  private final LunarDatabaseModule module;

  private final Provider<LunarDataBase> lunarDataBaseProvider;

  public LunarDaoFactory(LunarDatabaseModule module, Provider<LunarDataBase> lunarDataBaseProvider) {
    this.module = module;
    this.lunarDataBaseProvider = lunarDataBaseProvider;
  }

  @Override
  public LunarDao get() {
    // Preconditions.checkNotNull turns a null DAO from the module into an immediate
    // NullPointerException rather than a null injection.
    return Preconditions.checkNotNull(module.provideLunarDao(lunarDataBaseProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static LunarDaoFactory create(LunarDatabaseModule module, Provider<LunarDataBase> lunarDataBaseProvider) {
    return new LunarDaoFactory(module, lunarDataBaseProvider);
  }
}
