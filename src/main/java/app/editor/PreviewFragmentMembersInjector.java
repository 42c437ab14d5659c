package app.editor;

import f.b_2;

public final class PreviewFragmentMembersInjector implements b_2<PreviewFragment> {
  /**
   * Must run before onCreateView, which passes this factory to the view model provider.
   */
  public static void injectViewModelFactory(PreviewFragment instance,
      androidx.lifecycle.K.b_2 viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
