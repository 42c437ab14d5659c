/*
 * Declares one Dagger AndroidInjector type for each activity, fragment, dialog and sheet listed,
 * each paired with a nested Builder that extends AndroidInjector.Factory for the same class. An
 * injector's inject(instance) fills only that class's injected members, and the Builder's
 * create(instance) is how such an injector is made for one instance. Adding a screen means adding
 * both interfaces with matching type arguments, since a Builder typed for another class would make
 * an injector for the wrong target.
 */
package inject

import activity.*
import app.editor.*
import dagger.android.AndroidInjector

// The subcomponents that DaggerAppComponent implements: one injector per activity, and per fragment
// inside MainActivity and ViewNoteActivity, each made by its Builder.

interface MainActivitySubcomponent : AndroidInjector<MainActivity> {
    /**
     * AndroidInjector.Factory.create(instance) returns the injector for that one MainActivity; the
     * Builder and its injector must name the same class.
     */
    interface Builder : AndroidInjector.Factory<MainActivity>
}

interface ViewNoteActivitySubcomponent : AndroidInjector<ViewNoteActivity> {
    interface Builder : AndroidInjector.Factory<ViewNoteActivity>
}

interface AboutAppActivitySubcomponent : AndroidInjector<AboutAppActivity> {
    interface Builder : AndroidInjector.Factory<AboutAppActivity>
}

interface DropBoxActivitySubcomponent : AndroidInjector<DropBoxActivity> {
    interface Builder : AndroidInjector.Factory<DropBoxActivity>
}

interface GoogleDriveActivitySubcomponent : AndroidInjector<GoogleDriveActivity> {
    interface Builder : AndroidInjector.Factory<GoogleDriveActivity>
}

interface NewSettingActivitySubcomponent : AndroidInjector<NewSettingActivity> {
    interface Builder : AndroidInjector.Factory<NewSettingActivity>
}

interface PrivacyPolicyActivitySubcomponent : AndroidInjector<PrivacyPolicyActivity> {
    interface Builder : AndroidInjector.Factory<PrivacyPolicyActivity>
}

interface RestDriveActivitySubcomponent : AndroidInjector<RestDriveActivity> {
    interface Builder : AndroidInjector.Factory<RestDriveActivity>
}

interface SearchableActivitySubcomponent : AndroidInjector<SearchableActivity> {
    interface Builder : AndroidInjector.Factory<SearchableActivity>
}

interface MoveFileActivitySubcomponent : AndroidInjector<MoveFileActivity> {
    interface Builder : AndroidInjector.Factory<MoveFileActivity>
}

interface FormatPanelSettingActivitySubcomponent : AndroidInjector<FormatPanelSettingActivity> {
    interface Builder : AndroidInjector.Factory<FormatPanelSettingActivity>
}

interface RecoveryActivitySubcomponent : AndroidInjector<RecoveryActivity> {
    interface Builder : AndroidInjector.Factory<RecoveryActivity>
}

/**
 * From here on the targets are fragments, dialogs and sheets rather than activities; each needs
 * its own pair, because an injector typed for the host activity does not inject a fragment's
 * members.
 */
interface EditorFragmentSubcomponent : AndroidInjector<EditorFragment> {
    interface Builder : AndroidInjector.Factory<EditorFragment>
}

interface PreviewFragmentSubcomponent : AndroidInjector<PreviewFragment> {
    interface Builder : AndroidInjector.Factory<PreviewFragment>
}

interface FileDialogFragmentSubcomponent : AndroidInjector<FileDialogFragment> {
    interface Builder : AndroidInjector.Factory<FileDialogFragment>
}

interface FolderDialogFragmentSubcomponent : AndroidInjector<FolderDialogFragment> {
    interface Builder : AndroidInjector.Factory<FolderDialogFragment>
}

interface RenameDialogFragmentSubcomponent : AndroidInjector<RenameDialogFragment> {
    interface Builder : AndroidInjector.Factory<RenameDialogFragment>
}

interface BottomNavigationDrawerFragmentSubcomponent : AndroidInjector<BottomNavigationDrawerFragment> {
    interface Builder : AndroidInjector.Factory<BottomNavigationDrawerFragment>
}

/**
 * CreateObjectBottomSheet is the sheet FilesTest opens from the main screen's button, and like the
 * others it gets an injector of its own.
 */
interface CreateObjectBottomSheetSubcomponent : AndroidInjector<CreateObjectBottomSheet> {
    interface Builder : AndroidInjector.Factory<CreateObjectBottomSheet>
}
