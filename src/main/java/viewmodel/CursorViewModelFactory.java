/*
 * Creates a CursorViewModel over the CursorPositionRepository from its provider, the same
 * repository type CursorTextViewModelFactory depends on.
 */
package viewmodel;

import app.viewmodel.CursorViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import repository.CursorPositionRepository;

/**
 * Makes a CursorViewModel on each get().
 */
public final class CursorViewModelFactory implements Factory<CursorViewModel> {
  private final Provider<CursorPositionRepository> cursorPositionRepositoryProvider;

  public CursorViewModelFactory(Provider<CursorPositionRepository> cursorPositionRepositoryProvider) {
    this.cursorPositionRepositoryProvider = cursorPositionRepositoryProvider;
  }

  @Override
  public CursorViewModel get() {
    // The repository is fetched at construction time; with an unscoped provider each view model
    // gets its own repository, with a scoped one they share it.
    return new CursorViewModel(cursorPositionRepositoryProvider.get());
  }

  public static CursorViewModelFactory create(Provider<CursorPositionRepository> cursorPositionRepositoryProvider) {
    return new CursorViewModelFactory(cursorPositionRepositoryProvider);
  }
}
