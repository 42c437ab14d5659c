/*
 * Two static setters, each writing one argument into a CreateObjectBottomSheet field without
 * checks. The DispatchingAndroidInjector is stored as childFragmentInjector, replacing any earlier
 * value.
 */
package app.editor;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import utils.IconSettings;

/**
 * Writes injected values into CreateObjectBottomSheet; the IconSettings value lands in
 * minimalisticUI.
 */
public final class CreateObjectBottomSheetMembersInjector {
  public static void injectChildFragmentInjector(CreateObjectBottomSheet instance,
      DispatchingAndroidInjector<Fragment> androidInjector) {
    instance.childFragmentInjector = androidInjector;
  }

  public static void injectSettings(CreateObjectBottomSheet instance, IconSettings minimalisticUi) {
    instance.minimalisticUI = minimalisticUi;
  }
}
