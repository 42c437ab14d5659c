package app.editor;

import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import dagger.android.DispatchingAndroidInjector;

/**
 * Static setters that assign each injected dependency straight onto a BottomNavigationDrawerFragment field,
 * replacing whatever value the field held.
 */
public final class BottomNavigationDrawerFragmentMembersInjector
{
	public static void injectPreferences(BottomNavigationDrawerFragment instance, SharedPreferences sharedPreferences)
	{
		instance.sharedPreferences = sharedPreferences;
	}
	public static void injectEditor(BottomNavigationDrawerFragment instance, SharedPreferences.Editor sharedPrefEditor)
	{
		instance.sharedPrefEditor = sharedPrefEditor;
	}
	public static void injectFragmentInjector(BottomNavigationDrawerFragment instance, DispatchingAndroidInjector<Fragment> dispatchingAndroidInjector)
	{
		instance.childFragmentInjector = dispatchingAndroidInjector;
	}
}
