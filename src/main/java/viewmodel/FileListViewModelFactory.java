/*
 * Creates a FileListViewModel from two repositories: FileListRepository, whose factory takes
 * preferences and icon settings, and CursorPositionRepository, whose factory takes the two
 * position DAOs.
 */
package viewmodel;

import app.viewmodel.FileListViewModel;
import dagger.internal.Factory;
import javax.inject.Provider;
import repository.CursorPositionRepository;
import repository.FileListRepository;

/**
 * Makes a FileListViewModel on each get().
 */
public final class FileListViewModelFactory implements Factory<FileListViewModel> {
  private final Provider<FileListRepository> fileListAdapterModelRepoProvider;

  private final Provider<CursorPositionRepository> cursorPositionRepositoryProvider;

  public FileListViewModelFactory(Provider<FileListRepository> fileListAdapterModelRepoProvider, Provider<CursorPositionRepository> cursorPositionRepositoryProvider) {
    this.fileListAdapterModelRepoProvider = fileListAdapterModelRepoProvider;
    this.cursorPositionRepositoryProvider = cursorPositionRepositoryProvider;
  }

  @Override
  public FileListViewModel get() {
    // Argument order is the file list repository and then the cursor repository; both providers
    // are called on every get(), so a new view model is made each time.
    return new FileListViewModel(fileListAdapterModelRepoProvider.get(), cursorPositionRepositoryProvider.get());
  }

  public static FileListViewModelFactory create(Provider<FileListRepository> fileListAdapterModelRepoProvider, Provider<CursorPositionRepository> cursorPositionRepositoryProvider) {
    return new FileListViewModelFactory(fileListAdapterModelRepoProvider, cursorPositionRepositoryProvider);
  }
}
