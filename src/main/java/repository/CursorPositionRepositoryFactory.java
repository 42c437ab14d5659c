/*
 * Builds a new CursorPositionRepository on every get() from one PreviewPositionDao and one
 * EditorPositionDao, so the repository can reach both position DAOs.
 */
package repository;

import dagger.internal.Factory;
import javax.inject.Provider;
import room.editor.EditorPositionDao;
import room.preview.PreviewPositionDao;

/**
 * Makes a CursorPositionRepository over the two position DAOs.
 */
public final class CursorPositionRepositoryFactory implements Factory<CursorPositionRepository> {
  private final Provider<PreviewPositionDao> previewDAOProvider;

  private final Provider<EditorPositionDao> editorDAOProvider;

  public CursorPositionRepositoryFactory(Provider<PreviewPositionDao> previewDAOProvider, Provider<EditorPositionDao> editorDAOProvider) {
    this.previewDAOProvider = previewDAOProvider;
    this.editorDAOProvider = editorDAOProvider;
  }

  @Override
  public CursorPositionRepository get() {
    // Argument order matters: the constructor takes the preview DAO first and the editor DAO
    // second; both providers are resolved before construction, and nothing is cached, so sharing
    // one repository depends on scoping outside this class.
    return new CursorPositionRepository(previewDAOProvider.get(), editorDAOProvider.get());
  }

  public static CursorPositionRepositoryFactory create(Provider<PreviewPositionDao> previewDAOProvider, Provider<EditorPositionDao> editorDAOProvider) {
    return new CursorPositionRepositoryFactory(previewDAOProvider, editorDAOProvider);
  }
}
