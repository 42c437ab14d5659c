package app.editor;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

import inject.MemberInjector;

/**
 * Static setters that assign each injected dependency straight onto a SettingsTarget field,
 * replacing whatever value the field held.
 */
public final class SettingsInjector implements MemberInjector<SettingsTarget>
{
	public static void injectPreferences(SettingsTarget instance, SharedPreferences sharedPreferences)
	{
		instance.sharedPreferences = sharedPreferences;
	}
	public static void injectEditor(SettingsTarget instance, SharedPreferences.Editor sharedPrefEditor)
	{
		instance.sharedPrefEditor = sharedPrefEditor;
	}
	public static void injectFragmentInjector(SettingsTarget instance, DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector)
	{
		instance.childFragmentInjector = dispatchingAndroidInjector;
	}
}
