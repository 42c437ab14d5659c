/*
 * Creates a fresh CursorTextViewModel on every get(), handing it the CursorPositionRepository its
 * provider returns.
 */
package viewmodel;

import app.viewmodel.CursorTextViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import repository.CursorPositionRepository;

/**
 * Makes a CursorTextViewModel on each get().
 */
public final class CursorTextViewModelFactory implements Factory<CursorTextViewModel> {
  private final Provider<CursorPositionRepository> cursorPositionRepositoryProvider;

  public CursorTextViewModelFactory(Provider<CursorPositionRepository> cursorPositionRepositoryProvider) {
    this.cursorPositionRepositoryProvider = cursorPositionRepositoryProvider;
  }

  @Override
  public CursorTextViewModel get() {
    // No instance is retained, so two calls give two view models; any retention has to come from
    // whoever stores them.
    return new CursorTextViewModel(cursorPositionRepositoryProvider.get());
  }

  public static CursorTextViewModelFactory create(Provider<CursorPositionRepository> cursorPositionRepositoryProvider) {
    return new CursorTextViewModelFactory(cursorPositionRepositoryProvider);
  }
}
