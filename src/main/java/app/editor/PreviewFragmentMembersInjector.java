/*
 * Sets PreviewFragment's public factory field; this must happen before onCreateView uses it.
 */
package app.editor;

public final class PreviewFragmentMembersInjector {
  public static void injectViewModelFactory(PreviewFragment instance,
      androidx.lifecycle.ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }
}
