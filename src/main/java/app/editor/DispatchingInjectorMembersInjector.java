package app.editor;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import f.b_2;

import utils.IconSettings;

/**
 * Writes injected values into CreateObjectBottomSheet; the IconSettings value lands in
 * minimalisticUi.
 */
public final class DispatchingInjectorMembersInjector implements b_2<CreateObjectBottomSheet> {
  public static void injectAndroidInjector(CreateObjectBottomSheet instance,
      DispatchingAndroidInjector<Fragment> androidInjector) {
    instance.androidInjector = androidInjector;
  }

  public static void injectService(CreateObjectBottomSheet instance, IconSettings minimalisticUi) {
    instance.minimalisticUi = minimalisticUi;
  }
}
