/*
 * Builds and holds the app's Dagger object graph. A builder takes the MoonWriterApp; the
 * constructor's initialize call fills every shared provider once; inject(MoonWriterApp) then gives
 * the application dispatchers keyed by activity class. When an activity is injected, its
 * dispatcher looks up the activity's class, asks the matching provider for a new subcomponent
 * builder, and that subcomponent sets preferences, icon settings, a view model factory or the
 * backup manager on the activity. The MainActivity and ViewNoteActivity subcomponents also add
 * fragment builders to their maps, so their fragments are injected the same way one level down.
 * Providers wrapped in DoubleCheck keep one instance per component, so everything built from that
 * component shares those objects.
 */
package inject;

import activity.AboutAppActivity;
import activity.AboutAppActivityMembersInjector;
import activity.DropBoxActivity;
import activity.DropBoxActivityMembersInjector;
import activity.FormatPanelSettingActivity;
import activity.FormatPanelSettingActivityMembersInjector;
import activity.GoogleDriveActivity;
import activity.GoogleDriveActivityMembersInjector;
import activity.MainActivity;
import activity.MainActivityMembersInjector;
import activity.MoveFileActivity;
import activity.MoveFileActivityMembersInjector;
import activity.NewSettingActivity;
import activity.NewSettingActivityMembersInjector;
import activity.PrivacyPolicyActivity;
import activity.PrivacyPolicyActivityMembersInjector;
import activity.RecoveryActivity;
import activity.RecoveryActivityMembersInjector;
import activity.RestDriveActivity;
import activity.RestDriveActivityMembersInjector;
import activity.SearchableActivity;
import activity.SearchableActivityMembersInjector;
import activity.ViewNoteActivity;
import activity.ViewNoteActivityMembersInjector;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ContentProvider;
import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import com.google.common.collect.ImmutableMap;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.android.support.DaggerAppCompatActivity_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import app.editor.BottomNavigationDrawerFragment;
import app.editor.CreateObjectBottomSheet;
import app.editor.CreateObjectBottomSheetMembersInjector;
import app.editor.EditorFragment;
import app.editor.EditorFragmentMembersInjector;
import app.editor.FileDialogFragment;
import app.editor.FolderDialogFragment;
import app.editor.FolderDialogFragmentMembersInjector;
import app.editor.RenameDialogFragment;
import app.editor.RenameDialogFragmentMembersInjector;
import app.editor.BottomNavigationDrawerFragmentMembersInjector;
import app.editor.PreviewFragment;
import app.editor.PreviewFragmentMembersInjector;
import dagger.android.support.DaggerDialogFragment_MembersInjector;
import dagger.android.support.DaggerFragment_MembersInjector;
import app.editor.FileDialogFragmentMembersInjector;

import java.util.Map;

import javax.inject.Provider;

import repository.CursorPositionRepository;
import repository.CursorPositionRepositoryFactory;
import repository.FileListRepository;
import repository.FileListRepositoryFactory;

import room.MoonWriterDataBase;
import room.editor.EditorPositionDao;
import room.lunarBackup.LunarBackupManager;
import room.lunarBackup.LunarDao;
import room.lunarBackup.LunarDataBase;
import room.preview.PreviewPositionDao;

import utils.IconSettings;
import utils.PreferenceStoreFactory;

import app.viewmodel.CursorTextViewModel;
import viewmodel.CursorTextViewModelFactory;
import app.viewmodel.CursorViewModel;
import viewmodel.CursorViewModelFactory;
import app.viewmodel.FileListViewModel;
import viewmodel.FileListViewModelFactory;
import app.viewmodel.RestoreViewModel;
import viewmodel.RestoreViewModelFactory;
import app.viewmodel.ViewModelFactory;

/**
 * Every provider lives in a field of this class. The subcomponent classes below are non-static
 * inner classes, so each one reads these fields directly and stays tied to the component instance
 * that created it.
 */
public final class DaggerAppComponent implements MoonWriterComponent {
  /**
   * Supplies the memoized LunarBackupManager that MainActivity, EditorFragment and
   * RenameDialogFragment receive. The LunarDao it is built from sits in lunarDao.
   */
  private javax.inject.Provider<LunarBackupManager> lunarBackupManager;

  /**
   * Not memoized, so each get() goes back to RestoreViewModelFactory. The factory was given the
   * memoized lunarBackupManager, so every RestoreViewModel it makes receives the same backup
   * manager.
   */
  private javax.inject.Provider<RestoreViewModel> restoreViewModelProvider;

  /**
   * Each get() returns a new MainActivitySubcomponentBuilder, so each injected MainActivity gets
   * its own subcomponent with its own set of fragment builder providers.
   */
  private javax.inject.Provider<MainActivitySubcomponent.Builder> mainActivityInjectorProvider;

  /**
   * This provider and the other activity providers below follow the MainActivity pattern: they
   * hold no state, return a new builder on each get(), and the same provider object is listed in
   * every map that names its activity.
   */
  private javax.inject.Provider<ViewNoteActivitySubcomponent.Builder>
      viewNoteActivityInjectorProvider;

  private javax.inject.Provider<AboutAppActivitySubcomponent.Builder>
      aboutAppActivityInjectorProvider;

  private javax.inject.Provider<DropBoxActivitySubcomponent.Builder>
      dropBoxActivityInjectorProvider;

  private javax.inject.Provider<GoogleDriveActivitySubcomponent.Builder>
      googleDriveActivityInjectorProvider;

  private javax.inject.Provider<NewSettingActivitySubcomponent.Builder>
      newSettingActivityInjectorProvider;

  private javax.inject.Provider<PrivacyPolicyActivitySubcomponent.Builder>
      privacyPolicyActivityInjectorProvider;

  private javax.inject.Provider<RestDriveActivitySubcomponent.Builder>
      restDriveActivityInjectorProvider;

  private javax.inject.Provider<SearchableActivitySubcomponent.Builder>
      searchableActivityInjectorProvider;

  private javax.inject.Provider<MoveFileActivitySubcomponent.Builder>
      moveFileActivityInjectorProvider;

  private javax.inject.Provider<FormatPanelSettingActivitySubcomponent.Builder>
      formatPanelSettingActivityInjectorProvider;

  /**
   * RecoveryActivity is the only activity without fragment builders whose injection uses
   * viewModelFactoryInstance. The other activities of that kind get icon settings and, for some,
   * the preferences or the editor.
   */
  private javax.inject.Provider<RecoveryActivitySubcomponent.Builder>
      recoveryActivityInjectorProvider;

  /**
   * Wraps the application passed to the builder; InstanceFactory hands back that same object on
   * every get(). The preference provider and both database providers are built from it.
   */
  private javax.inject.Provider<MoonWriterApp> application;

  /**
   * Memoized, so every class injected from this component shares one SharedPreferences object.
   * iconSettingsInstance reads it each time it builds an IconSettings.
   */
  private javax.inject.Provider<SharedPreferences> sharedPreferences;

  /**
   * Memoized, so MainActivity, EditorFragment, GoogleDriveActivity, RestDriveActivity and
   * BottomNavigationDrawerFragment all hold the same Editor. A SharedPreferences.Editor buffers
   * changes until apply or commit, so a change staged by one holder is written when any holder
   * next calls apply or commit.
   */
  private javax.inject.Provider<SharedPreferences.Editor> sharedPreferencesEditor;

  /**
   * Read only by fileListRepository, and not wrapped in DoubleCheck. The IconSettings objects
   * given to activities and fragments come from iconSettingsInstance, so they are separate objects
   * from whatever this provider returns.
   */
  private javax.inject.Provider<IconSettings> iconSettings;

  /**
   * Memoized; the single repository is handed to every FileListViewModel through
   * fileListViewModelProvider.
   */
  private javax.inject.Provider<FileListRepository> fileListRepository;

  /**
   * Memoized, so both position DAOs come from one database object, created on the first get() and
   * kept for the life of the component.
   */
  private javax.inject.Provider<MoonWriterDataBase> moonWriterDataBase;

  /**
   * Memoized DAO taken from the memoized moonWriterDataBase. cursorPositionRepository reads it
   * together with editorPositionDao.
   */
  private javax.inject.Provider<PreviewPositionDao> previewPositionDao;

  private javax.inject.Provider<EditorPositionDao> editorPositionDao;

  /**
   * One repository per component. The two cursor view models, FileListViewModel and
   * RenameDialogFragment all receive this same object.
   */
  private javax.inject.Provider<CursorPositionRepository> cursorPositionRepository;

  /**
   * Registered under FileListViewModel.class in viewModelInjectorMap, which is how the view model
   * factories reach it.
   */
  private javax.inject.Provider<FileListViewModel> fileListViewModelProvider;

  /**
   * Not memoized. Both cursor view model providers take the memoized cursorPositionRepository, so
   * separate view models still share one repository.
   */
  private javax.inject.Provider<CursorViewModel> cursorViewModelProvider;

  private javax.inject.Provider<CursorTextViewModel> cursorTextViewModelProvider;

  /**
   * A second database, separate from moonWriterDataBase and built by LunarDatabaseModule. Only
   * lunarDao reads it, and lunarDao in turn feeds lunarBackupManager.
   */
  private javax.inject.Provider<LunarDataBase> lunarDataBase;

  private javax.inject.Provider<LunarDao> lunarDao;

  /**
   * Private, so the only way in is AppComponentBuilder.build. That method passes in three new
   * modules and the application it checked.
   */
  private DaggerAppComponent(
      DatabaseModule databaseModuleParam,
      PreferencesModule preferencesModuleParam,
      LunarDatabaseModule lunarDatabaseModuleParam,
      MoonWriterApp applicationParam) {

    // Runs in the constructor, so every provider field is set before the builder returns the
    // component. No other code assigns these fields.
    initialize(databaseModuleParam, preferencesModuleParam, lunarDatabaseModuleParam, applicationParam);

  }

  /**
   * Builds a new dispatcher over a newly built activity map on each call. injectApp calls it once
   * per inject, and the result is stored in the application.
   */
  private DispatchingAndroidInjector<Activity> dispatchingActivityInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(
        activityInjectorMap(), ImmutableMap.of());
  }

  /**
   * Uses the same activity-keyed map as the activity dispatcher, together with an empty second
   * map, like the other four application-level dispatchers.
   */
  private DispatchingAndroidInjector<BroadcastReceiver> dispatchingBroadcastReceiverInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(
        activityInjectorMap(), ImmutableMap.of());
  }

  private DispatchingAndroidInjector<ContentProvider> dispatchingContentProviderInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(
        activityInjectorMap(), ImmutableMap.of());
  }

  /**
   * Besides injectApp, each activity subcomponent without fragment builders passes this to
   * injectFrameworkFragmentInjector. Those activities therefore resolve framework fragments
   * through the twelve activity entries only.
   */
  private DispatchingAndroidInjector<Fragment> dispatchingFragmentInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(
        activityInjectorMap(), ImmutableMap.of());
  }

  private DispatchingAndroidInjector<Service> dispatchingServiceInjector() {
    return DispatchingAndroidInjector_Factory.newInstance(
        activityInjectorMap(), ImmutableMap.of());
  }

  /**
   * Returns twelve entries, one per activity, each pointing to the provider field set in
   * initialize. ImmutableMap.Builder rejects a null value with NullPointerException, so calling
   * this before initialize has run would throw. A repeated key makes build() throw
   * IllegalArgumentException. The map is rebuilt on each call, but its values are always the same
   * provider objects.
   */
  private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> activityInjectorMap() {
    // Raw casts widen the typed subcomponent providers to the map's value type.
    return ImmutableMap.<Class<?>, Provider<AndroidInjector.Factory<?>>>builder()
        .put(MainActivity.class, (Provider) mainActivityInjectorProvider)
        .put(ViewNoteActivity.class, (Provider) viewNoteActivityInjectorProvider)
        .put(AboutAppActivity.class, (Provider) aboutAppActivityInjectorProvider)
        .put(DropBoxActivity.class, (Provider) dropBoxActivityInjectorProvider)
        .put(GoogleDriveActivity.class, (Provider) googleDriveActivityInjectorProvider)
        .put(NewSettingActivity.class, (Provider) newSettingActivityInjectorProvider)
        .put(PrivacyPolicyActivity.class, (Provider) privacyPolicyActivityInjectorProvider)
        .put(RestDriveActivity.class, (Provider) restDriveActivityInjectorProvider)
        .put(SearchableActivity.class, (Provider) searchableActivityInjectorProvider)
        .put(MoveFileActivity.class, (Provider) moveFileActivityInjectorProvider)
        .put(FormatPanelSettingActivity.class,
            (Provider) formatPanelSettingActivityInjectorProvider)
        .put(RecoveryActivity.class, (Provider) recoveryActivityInjectorProvider)
        .build();
  }

  /**
   * Keys are the view model classes. ImmutableMap.of throws IllegalArgumentException if two keys
   * repeat. All four come from the providers assigned in initialize. The raw casts widen each
   * typed provider to Provider<ViewModel>.
   */
  private Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelInjectorMap()
  {
    // The values are not memoized, so each lookup through a factory built from this map can
    // produce a new view model. The repositories and the backup manager inside those view models
    // are still the shared memoized ones.
    return ImmutableMap.of(FileListViewModel.class, (Provider) fileListViewModelProvider,
            CursorViewModel.class, (Provider) cursorViewModelProvider,
            CursorTextViewModel.class, (Provider) cursorTextViewModelProvider,
            RestoreViewModel.class, (Provider) restoreViewModelProvider);
  }

  private IconSettings iconSettingsInstance() {
    // Creates a new IconSettings on each call. Every copy wraps the one memoized
    // SharedPreferences, so two activities hold different IconSettings objects that read the same
    // store.
    return new IconSettings((SharedPreferences) sharedPreferences.get());
  }

  private ViewModelFactory viewModelFactoryInstance() {
    // Each call wraps a newly built map in a new ViewModelFactory. Every injected class therefore
    // gets its own factory, but all those factories draw on the same four provider fields.
    return new ViewModelFactory(viewModelInjectorMap());
  }

  public static Builder builder() {
    // Entry point for building the graph. The caller must pass the application through
    // application(...) before build(), or build() throws.
    return new AppComponentBuilder();
  }

  /**
   * Assignment order matters here: each factory is handed the provider fields assigned above it,
   * so moving a line above the field it reads would hand that factory a null provider. For
   * example, sharedPreferencesEditor reads sharedPreferences, cursorPositionRepository reads
   * previewPositionDao and editorPositionDao, and restoreViewModelProvider reads lunarBackupManager.
   */
  private void initialize(
                          final DatabaseModule databaseModuleParam,
                          final PreferencesModule preferencesModuleParam,
                          final LunarDatabaseModule lunarDatabaseModuleParam,
                          final MoonWriterApp applicationParam) {

    // Anonymous inner classes capture this component, so the builders they return, which are inner
    // classes too, can read the component's provider fields once they create a subcomponent.
    this.mainActivityInjectorProvider =
        new Provider<MainActivitySubcomponent.Builder>() {
          @Override
          public MainActivitySubcomponent.Builder get() {
            return new MainActivitySubcomponentBuilder();
          }
        };
    this.viewNoteActivityInjectorProvider =
        new Provider<ViewNoteActivitySubcomponent.Builder>() {
          @Override
          public ViewNoteActivitySubcomponent.Builder get() {
            return new ViewNoteActivitySubcomponentBuilder();
          }
        };
    this.aboutAppActivityInjectorProvider =
        new Provider<AboutAppActivitySubcomponent.Builder>() {
          @Override
          public AboutAppActivitySubcomponent.Builder get() {
            return new AboutAppActivitySubcomponentBuilder();
          }
        };
    this.dropBoxActivityInjectorProvider =
        new Provider<DropBoxActivitySubcomponent.Builder>() {
          @Override
          public DropBoxActivitySubcomponent.Builder get() {
            return new DropBoxActivitySubcomponentBuilder();
          }
        };
    this.googleDriveActivityInjectorProvider =
        new Provider<GoogleDriveActivitySubcomponent.Builder>() {
          @Override
          public GoogleDriveActivitySubcomponent.Builder get() {
            return new GoogleDriveActivitySubcomponentBuilder();
          }
        };
    this.newSettingActivityInjectorProvider =
        new Provider<NewSettingActivitySubcomponent.Builder>() {
          @Override
          public NewSettingActivitySubcomponent.Builder get() {
            return new NewSettingActivitySubcomponentBuilder();
          }
        };
    this.privacyPolicyActivityInjectorProvider =
        new Provider<PrivacyPolicyActivitySubcomponent.Builder>() {
          @Override
          public PrivacyPolicyActivitySubcomponent.Builder get() {
            return new PrivacyPolicyActivitySubcomponentBuilder();
          }
        };
    this.restDriveActivityInjectorProvider =
        new Provider<RestDriveActivitySubcomponent.Builder>() {
          @Override
          public RestDriveActivitySubcomponent.Builder get() {
            return new RestDriveActivitySubcomponentBuilder();
          }
        };
    this.searchableActivityInjectorProvider =
        new Provider<SearchableActivitySubcomponent.Builder>() {
          @Override
          public SearchableActivitySubcomponent.Builder get() {
            return new SearchableActivitySubcomponentBuilder();
          }
        };
    this.moveFileActivityInjectorProvider =
        new Provider<MoveFileActivitySubcomponent.Builder>() {
          @Override
          public MoveFileActivitySubcomponent.Builder get() {
            return new MoveFileActivitySubcomponentBuilder();
          }
        };
    this.formatPanelSettingActivityInjectorProvider =
        new Provider<FormatPanelSettingActivitySubcomponent.Builder>() {
          @Override
          public FormatPanelSettingActivitySubcomponent.Builder get() {
            return new FormatPanelSettingActivitySubcomponentBuilder();
          }
        };
    this.recoveryActivityInjectorProvider =
        new Provider<RecoveryActivitySubcomponent.Builder>() {
          @Override
          public RecoveryActivitySubcomponent.Builder get() {
            return new RecoveryActivitySubcomponentBuilder();
          }
        };
    // InstanceFactory.create throws NullPointerException on null. application(...) has already
    // rejected null, so this line sees a non-null app.
    this.application = InstanceFactory.create(applicationParam);
    // The preferences come from PreferencesModule using the application. DoubleCheck makes the
    // first get() build them and every later get() return that object.
    this.sharedPreferences =
        DoubleCheck.provider(SharedPreferencesFactory.create(preferencesModuleParam, application));
    // Reads the memoized sharedPreferences provider, so the one Editor belongs to the same
    // SharedPreferences that everything else here receives.
    this.sharedPreferencesEditor =
        DoubleCheck.provider(
            SharedPreferencesEditorFactory.create(preferencesModuleParam, sharedPreferences));
    // Plain factory with no DoubleCheck wrapper; whether each get() builds a new IconSettings
    // depends on PreferenceStoreFactory.
    this.iconSettings = PreferenceStoreFactory.create(sharedPreferences);
    // Needs both sharedPreferences and iconSettings already assigned, since it receives those
    // provider objects at this point.
    this.fileListRepository = DoubleCheck.provider(FileListRepositoryFactory.create(sharedPreferences, iconSettings));
    // Both position DAOs below read this provider, so it must be assigned before them.
    this.moonWriterDataBase = DoubleCheck.provider(MoonWriterDataBaseFactory.create(databaseModuleParam, application));
    this.previewPositionDao = DoubleCheck.provider(PreviewPositionDaoFactory.create(databaseModuleParam, moonWriterDataBase));
    this.editorPositionDao = DoubleCheck.provider(EditorPositionDaoFactory.create(databaseModuleParam, moonWriterDataBase));
    // Must come after previewPositionDao and editorPositionDao. The single CursorPositionRepository
    // is also injected into RenameDialogFragment, so it shares state with the cursor view models.
    this.cursorPositionRepository = DoubleCheck.provider(CursorPositionRepositoryFactory.create(previewPositionDao, editorPositionDao));
    // Not memoized, so each get() asks the factory anew. The repositories passed in are the
    // memoized fileListRepository and cursorPositionRepository, so every FileListViewModel shares
    // them.
    this.fileListViewModelProvider = FileListViewModelFactory.create(fileListRepository, cursorPositionRepository);
    // Shares cursorPositionRepository with the text variant below and with FileListViewModel, so
    // cursor positions saved through one are visible to the others.
    this.cursorViewModelProvider = CursorViewModelFactory.create(cursorPositionRepository);
    this.cursorTextViewModelProvider = CursorTextViewModelFactory.create(cursorPositionRepository);
    // Built from LunarDatabaseModule and the application, and independent of moonWriterDataBase;
    // the two databases share no provider.
    this.lunarDataBase = DoubleCheck.provider(LunarDataBaseFactory.create(lunarDatabaseModuleParam, application));
    // Must follow lunarDataBase, whose provider it receives; lunarBackupManager in turn needs this
    // one.
    this.lunarDao = DoubleCheck.provider(LunarDaoFactory.create(lunarDatabaseModuleParam, lunarDataBase));
    this.lunarBackupManager = DoubleCheck.provider(LunarBackupManagerFactory.create(lunarDatabaseModuleParam, lunarDao));
    // Not memoized, matching the other three view model providers, so each entry in
    // viewModelInjectorMap behaves the same way.
    this.restoreViewModelProvider = RestoreViewModelFactory.create(lunarBackupManager);
  }

  /**
   * Sets five dispatchers on the application, one per Android type. Each is built from the same
   * activity-keyed map, so every one resolves only the twelve activity classes.
   */
  private MoonWriterApp injectApp(MoonWriterApp instance) {
    DaggerApplication_MembersInjector.injectActivityInjector(instance, dispatchingActivityInjector());
    DaggerApplication_MembersInjector.injectBroadcastReceiverInjector(instance, dispatchingBroadcastReceiverInjector());
    DaggerApplication_MembersInjector.injectFragmentInjector(instance, dispatchingFragmentInjector());
    DaggerApplication_MembersInjector.injectServiceInjector(instance, dispatchingServiceInjector());
    DaggerApplication_MembersInjector.injectContentProviderInjector(instance, dispatchingContentProviderInjector());
    // Runs after all five dispatchers are set, so the application is marked as injected only once
    // its injectors are in place.
    DaggerApplication_MembersInjector.injectSetInjected(instance);
    return instance;
  }

  @Override
  public void inject(MoonWriterApp app) {
    // The only public injection method on the component. Activities and fragments are reached
    // through the dispatchers it installs, not through further methods here.
    injectApp(app);
  }

  /**
   * One instance per injected ViewNoteActivity, holding seven fragment builder providers. Its maps
   * combine those with the component's twelve activity providers, so fragments shown in this
   * activity resolve here.
   */
  final class ViewNoteActivitySubcomponentImpl implements ViewNoteActivitySubcomponent {
    private javax.inject.Provider<EditorFragmentSubcomponent.Builder> editorFragmentBuilderProvider;

    private javax.inject.Provider<PreviewFragmentSubcomponent.Builder> previewFragmentBuilderProvider;

    private javax.inject.Provider<FileDialogFragmentSubcomponent.Builder> fileDialogFragmentBuilderProvider;

    private javax.inject.Provider<FolderDialogFragmentSubcomponent.Builder> folderDialogFragmentBuilderProvider;

    private javax.inject.Provider<RenameDialogFragmentSubcomponent.Builder> renameDialogFragmentBuilderProvider;

    private javax.inject.Provider<BottomNavigationDrawerFragmentSubcomponent.Builder> bottomNavigationDrawerFragmentBuilderProvider;

    private javax.inject.Provider<CreateObjectBottomSheetSubcomponent.Builder> createObjectBottomSheetBuilderProvider;

    /**
     * The activity argument is passed to initialize, which does not read it, so the subcomponent
     * keeps no reference to the activity.
     */
    private ViewNoteActivitySubcomponentImpl(ViewNoteActivity arg0Param) {

      initialize(arg0Param);

    }

    /**
     * Uses this subcomponent's 19-entry map, so framework fragments of this activity can resolve
     * the seven fragment classes, unlike the component-level fragment dispatcher.
     */
    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          injectorMap(), ImmutableMap.of());
    }

    /**
     * Nineteen entries: the twelve activity providers read from the enclosing component through
     * DaggerAppComponent.this, then seven fragment providers owned by this subcomponent. The
     * fragment fields must be set by initialize before this runs, since a null value makes build()
     * throw NullPointerException. Each call builds a new map.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
      return ImmutableMap
          .<Class<?>, Provider<AndroidInjector.Factory<?>>>builder()
          .put(MainActivity.class, (Provider) DaggerAppComponent.this.mainActivityInjectorProvider)
          .put(ViewNoteActivity.class,
              (Provider) DaggerAppComponent.this.viewNoteActivityInjectorProvider)
          .put(AboutAppActivity.class,
              (Provider) DaggerAppComponent.this.aboutAppActivityInjectorProvider)
          .put(DropBoxActivity.class,
              (Provider) DaggerAppComponent.this.dropBoxActivityInjectorProvider)
          .put(GoogleDriveActivity.class,
              (Provider) DaggerAppComponent.this.googleDriveActivityInjectorProvider)
          .put(NewSettingActivity.class,
              (Provider) DaggerAppComponent.this.newSettingActivityInjectorProvider)
          .put(PrivacyPolicyActivity.class,
              (Provider) DaggerAppComponent.this.privacyPolicyActivityInjectorProvider)
          .put(RestDriveActivity.class,
              (Provider) DaggerAppComponent.this.restDriveActivityInjectorProvider)
          .put(SearchableActivity.class,
              (Provider) DaggerAppComponent.this.searchableActivityInjectorProvider)
          .put(MoveFileActivity.class,
              (Provider) DaggerAppComponent.this.moveFileActivityInjectorProvider)
          .put(FormatPanelSettingActivity.class,
              (Provider) DaggerAppComponent.this.formatPanelSettingActivityInjectorProvider)
          .put(RecoveryActivity.class,
              (Provider) DaggerAppComponent.this.recoveryActivityInjectorProvider)
          .put(EditorFragment.class, (Provider) editorFragmentBuilderProvider)
          .put(PreviewFragment.class, (Provider) previewFragmentBuilderProvider)
          .put(FileDialogFragment.class, (Provider) fileDialogFragmentBuilderProvider)
          .put(FolderDialogFragment.class, (Provider) folderDialogFragmentBuilderProvider)
          .put(RenameDialogFragment.class, (Provider) renameDialogFragmentBuilderProvider)
          .put(BottomNavigationDrawerFragment.class,
              (Provider) bottomNavigationDrawerFragmentBuilderProvider)
          .put(CreateObjectBottomSheet.class, (Provider) createObjectBottomSheetBuilderProvider)
          .build();
    }

    /**
     * Each call builds a new dispatcher over a new 19-entry map. Every fragment subcomponent below
     * uses this as its child injector, so nested fragments resolve through the same entries as
     * top-level ones.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          injectorMap(), ImmutableMap.of());
    }

    /**
     * Each provider returns a new builder on every get(), and each builder is an inner class of
     * this subcomponent, so the fragments it injects are tied to this activity's dispatchers.
     */
    private void initialize(final ViewNoteActivity arg0Param) {
      this.editorFragmentBuilderProvider =
          new Provider<EditorFragmentSubcomponent.Builder>() {
            @Override
            public EditorFragmentSubcomponent.Builder get() {
              return new EditorFragmentSubcomponentBuilder();
            }
          };
      this.previewFragmentBuilderProvider =
          new Provider<PreviewFragmentSubcomponent.Builder>() {
            @Override
            public PreviewFragmentSubcomponent.Builder get() {
              return new PreviewFragmentSubcomponentBuilder();
            }
          };
      this.fileDialogFragmentBuilderProvider =
          new Provider<FileDialogFragmentSubcomponent.Builder>() {
            @Override
            public FileDialogFragmentSubcomponent.Builder get() {
              return new FileDialogFragmentSubcomponentBuilder();
            }
          };
      this.folderDialogFragmentBuilderProvider =
          new Provider<FolderDialogFragmentSubcomponent.Builder>() {
            @Override
            public FolderDialogFragmentSubcomponent.Builder get() {
              return new FolderDialogFragmentSubcomponentBuilder();
            }
          };
      this.renameDialogFragmentBuilderProvider =
          new Provider<RenameDialogFragmentSubcomponent.Builder>() {
            @Override
            public RenameDialogFragmentSubcomponent.Builder get() {
              return new RenameDialogFragmentSubcomponentBuilder();
            }
          };
      this.bottomNavigationDrawerFragmentBuilderProvider =
          new Provider<BottomNavigationDrawerFragmentSubcomponent.Builder>() {
            @Override
            public BottomNavigationDrawerFragmentSubcomponent.Builder get() {
              return new BottomNavigationDrawerFragmentSubcomponentBuilder();
            }
          };
      this.createObjectBottomSheetBuilderProvider =
          new Provider<CreateObjectBottomSheetSubcomponent.Builder>() {
            @Override
            public CreateObjectBottomSheetSubcomponent.Builder get() {
              return new CreateObjectBottomSheetSubcomponentBuilder();
            }
          };
    }

    @Override
    public void inject(ViewNoteActivity arg0) {
      // Called by the activity dispatcher after the builder provider created this subcomponent for
      // the activity.
      injectViewNoteActivity(arg0);
    }

    /**
     * Sets both fragment dispatchers first, then the shared preferences and a new IconSettings.
     * Unlike MainActivity, this activity gets no editor, view model factory or backup manager.
     */
    private ViewNoteActivity injectViewNoteActivity(ViewNoteActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
      ViewNoteActivityMembersInjector.injectPreferences(
          instance, (SharedPreferences) sharedPreferences.get());
      ViewNoteActivityMembersInjector.injectSettings(instance, iconSettingsInstance());
      return instance;
    }

    /**
     * Nested in the ViewNoteActivity subcomponent, so EditorFragments created under this activity
     * take their child injector from this activity's map.
     */
    final class EditorFragmentSubcomponentBuilder
        implements EditorFragmentSubcomponent.Builder {
      @Override
      public EditorFragmentSubcomponent create(EditorFragment instance) {
        // Preconditions.checkNotNull throws NullPointerException for a null fragment before any
        // subcomponent is made.
        Preconditions.checkNotNull(instance);
        return new EditorFragmentSubcomponentImpl(instance);
      }
    }

    private final class EditorFragmentSubcomponentImpl implements EditorFragmentSubcomponent {
      /**
       * The fragment argument is dropped; the subcomponent holds no per-fragment state and only
       * forwards to injectEditorFragment.
       */
      private EditorFragmentSubcomponentImpl(EditorFragment instance) {}

      @Override
      public void inject(EditorFragment editorFragment) {
        injectEditorFragment(editorFragment);
      }

      /**
       * Sets the child injector, then the shared backup manager, a new ViewModelFactory, and the
       * shared preferences and Editor. The backup manager and Editor are the same objects
       * MainActivity receives.
       */
      private EditorFragment injectEditorFragment(EditorFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, ViewNoteActivitySubcomponentImpl.this.supportFragmentInjector());
        EditorFragmentMembersInjector.injectBackupManager(
            instance, (LunarBackupManager) lunarBackupManager.get());
        // Resolves to the enclosing component's method, so this fragment gets a new factory,
        // though it draws on the shared provider fields.
        EditorFragmentMembersInjector.injectViewModelFactory(
            instance, viewModelFactoryInstance());
        EditorFragmentMembersInjector.injectPreferences(
            instance, (SharedPreferences) sharedPreferences.get());
        EditorFragmentMembersInjector.injectPreferencesEditor(
            instance, (SharedPreferences.Editor) sharedPreferencesEditor.get());
        return instance;
      }
    }

    final class PreviewFragmentSubcomponentBuilder
        implements PreviewFragmentSubcomponent.Builder {
      @Override
      public PreviewFragmentSubcomponent create(PreviewFragment instance) {
        Preconditions.checkNotNull(instance);
        return new PreviewFragmentSubcomponentImpl(instance);
      }
    }

    private final class PreviewFragmentSubcomponentImpl
        implements PreviewFragmentSubcomponent {
      private PreviewFragmentSubcomponentImpl(PreviewFragment instance) {}

      @Override
      public void inject(PreviewFragment previewFragment) {
        injectPreviewFragment(previewFragment);
      }

      /**
       * Besides the child injector, the preview fragment receives only a view model factory; it
       * gets no preferences or backup manager from here.
       */
      private PreviewFragment injectPreviewFragment(PreviewFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, ViewNoteActivitySubcomponentImpl.this.supportFragmentInjector());
        PreviewFragmentMembersInjector.injectViewModelFactory(
            instance, viewModelFactoryInstance());
        return instance;
      }
    }

    final class FileDialogFragmentSubcomponentBuilder
        implements FileDialogFragmentSubcomponent.Builder {
      @Override
      public FileDialogFragmentSubcomponent create(FileDialogFragment instance) {
        Preconditions.checkNotNull(instance);
        return new FileDialogFragmentSubcomponentImpl(instance);
      }
    }

    private final class FileDialogFragmentSubcomponentImpl
        implements FileDialogFragmentSubcomponent {
      private FileDialogFragmentSubcomponentImpl(FileDialogFragment instance) {}

      @Override
      public void inject(FileDialogFragment fileDialogFragment) {
        injectFileDialogFragment(fileDialogFragment);
      }

      private FileDialogFragment injectFileDialogFragment(FileDialogFragment instance) {
        // Dialog fragments go through DaggerDialogFragment_MembersInjector rather than
        // DaggerFragment_MembersInjector, but receive the same activity-level dispatcher.
        DaggerDialogFragment_MembersInjector.injectChildFragmentInjector(instance, ViewNoteActivitySubcomponentImpl.this.supportFragmentInjector());
        FileDialogFragmentMembersInjector.injectPreferences(
            instance, (SharedPreferences) sharedPreferences.get());
        // ViewNoteActivitySubcomponentImpl declares no iconSettingsInstance, so this call resolves
        // to the component's method, which builds the same kind of object from the same
        // preferences.
        FileDialogFragmentMembersInjector.injectSettings(instance, iconSettingsInstance());
        return instance;
      }
    }

    final class FolderDialogFragmentSubcomponentBuilder
        implements FolderDialogFragmentSubcomponent.Builder {
      @Override
      public FolderDialogFragmentSubcomponent create(FolderDialogFragment instance) {
        Preconditions.checkNotNull(instance);
        return new FolderDialogFragmentSubcomponentImpl(instance);
      }
    }

    private final class FolderDialogFragmentSubcomponentImpl
        implements FolderDialogFragmentSubcomponent {
      private FolderDialogFragmentSubcomponentImpl(FolderDialogFragment instance) {}

      @Override
      public void inject(FolderDialogFragment folderDialogFragment) {
        injectFolderDialogFragment(folderDialogFragment);
      }

      private FolderDialogFragment injectFolderDialogFragment(FolderDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectChildFragmentInjector(instance, ViewNoteActivitySubcomponentImpl.this.supportFragmentInjector());
        FolderDialogFragmentMembersInjector.injectPreferences(
            instance, (SharedPreferences) sharedPreferences.get());
        FolderDialogFragmentMembersInjector.injectSettings(instance, iconSettingsInstance());
        return instance;
      }
    }

    final class RenameDialogFragmentSubcomponentBuilder
        implements RenameDialogFragmentSubcomponent.Builder {
      @Override
      public RenameDialogFragmentSubcomponent create(RenameDialogFragment instance) {
        Preconditions.checkNotNull(instance);
        return new RenameDialogFragmentSubcomponentImpl(instance);
      }
    }

    private final class RenameDialogFragmentSubcomponentImpl
        implements RenameDialogFragmentSubcomponent {
      private RenameDialogFragmentSubcomponentImpl(RenameDialogFragment instance) {}

      @Override
      public void inject(RenameDialogFragment renameDialogFragment) {
        injectRenameDialogFragment(renameDialogFragment);
      }

      /**
       * Beyond preferences and icon settings, this fragment receives the shared cursor repository
       * and the shared backup manager, the same objects the cursor view models and EditorFragment
       * use.
       */
      private RenameDialogFragment injectRenameDialogFragment(RenameDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectChildFragmentInjector(instance, ViewNoteActivitySubcomponentImpl.this.supportFragmentInjector());
        RenameDialogFragmentMembersInjector.injectPreferences(
            instance, (SharedPreferences) sharedPreferences.get());
        RenameDialogFragmentMembersInjector.injectSettings(
            instance, iconSettingsInstance());
        RenameDialogFragmentMembersInjector.injectCursorRepository(
            instance, (CursorPositionRepository) cursorPositionRepository.get());
        RenameDialogFragmentMembersInjector.injectLunarBackup(
            instance, (LunarBackupManager) lunarBackupManager.get());
        return instance;
      }
    }

    final class BottomNavigationDrawerFragmentSubcomponentBuilder
        implements BottomNavigationDrawerFragmentSubcomponent.Builder {
      @Override
      public BottomNavigationDrawerFragmentSubcomponent create(
          BottomNavigationDrawerFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BottomNavigationDrawerFragmentSubcomponentImpl(instance);
      }
    }

    private final class BottomNavigationDrawerFragmentSubcomponentImpl
        implements BottomNavigationDrawerFragmentSubcomponent {
      private BottomNavigationDrawerFragmentSubcomponentImpl(
          BottomNavigationDrawerFragment instance) {}

      @Override
      public void inject(BottomNavigationDrawerFragment bottomNavigationDrawerFragment) {
        injectBottomNavigationDrawerFragment(bottomNavigationDrawerFragment);
      }

      /**
       * Receives the activity's support-fragment dispatcher through
       * BottomNavigationDrawerFragmentMembersInjector, after the preferences and the editor are set.
       */
      private BottomNavigationDrawerFragment injectBottomNavigationDrawerFragment(
          BottomNavigationDrawerFragment instance) {
        // Unlike the other fragments here, this one receives its dispatcher through its own
        // members injector, after the preferences and the editor.
        BottomNavigationDrawerFragmentMembersInjector.injectPreferences(instance, (SharedPreferences) sharedPreferences.get());
        BottomNavigationDrawerFragmentMembersInjector.injectEditor(
            instance, (SharedPreferences.Editor) sharedPreferencesEditor.get());
        BottomNavigationDrawerFragmentMembersInjector.injectFragmentInjector(
            instance, ViewNoteActivitySubcomponentImpl.this.supportFragmentInjector());
        return instance;
      }
    }

    final class CreateObjectBottomSheetSubcomponentBuilder
        implements CreateObjectBottomSheetSubcomponent.Builder {
      @Override
      public CreateObjectBottomSheetSubcomponent create(CreateObjectBottomSheet instance) {
        Preconditions.checkNotNull(instance);
        return new CreateObjectBottomSheetSubcomponentImpl(instance);
      }
    }

    private final class CreateObjectBottomSheetSubcomponentImpl
        implements CreateObjectBottomSheetSubcomponent {
      private CreateObjectBottomSheetSubcomponentImpl(CreateObjectBottomSheet instance) {}

      @Override
      public void inject(CreateObjectBottomSheet createObjectBottomSheet) {
        injectCreateObjectBottomSheet(createObjectBottomSheet);
      }

      private CreateObjectBottomSheet injectCreateObjectBottomSheet(
          CreateObjectBottomSheet instance) {
        // Receives the activity's support-fragment dispatcher through its own members injector
        // rather than a DaggerFragment or DaggerDialogFragment injector.
        CreateObjectBottomSheetMembersInjector.injectChildFragmentInjector(
            instance, ViewNoteActivitySubcomponentImpl.this.supportFragmentInjector());
        CreateObjectBottomSheetMembersInjector.injectSettings(
            instance, iconSettingsInstance());
        return instance;
      }
    }
  }

  /**
   * Returned by viewNoteActivityInjectorProvider on each get(). create rejects a null activity
   * with NullPointerException, then makes a new subcomponent for that activity.
   */
  final class ViewNoteActivitySubcomponentBuilder
      implements ViewNoteActivitySubcomponent.Builder {
    @Override
    public ViewNoteActivitySubcomponent create(ViewNoteActivity instance) {
      Preconditions.checkNotNull(instance);
      return new ViewNoteActivitySubcomponentImpl(instance);
    }
  }

  final class AboutAppActivitySubcomponentBuilder
      implements AboutAppActivitySubcomponent.Builder {
    @Override
    public AboutAppActivitySubcomponent create(AboutAppActivity instance) {
      Preconditions.checkNotNull(instance);
      return new AboutAppActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Has no fragment builders and no fields; the activity argument is ignored, and the injection
   * reads only component-level providers.
   */
  private final class AboutAppActivitySubcomponentImpl implements AboutAppActivitySubcomponent {
    private AboutAppActivitySubcomponentImpl(AboutAppActivity instance) {}

    /**
     * Built from the component's activity map, so this dispatcher holds only the twelve activity
     * keys and no fragment class; only those classes can be resolved through it.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          DaggerAppComponent.this.activityInjectorMap(), ImmutableMap.of());
    }

    @Override
    public void inject(AboutAppActivity aboutAppActivity) {
      injectAboutAppActivity(aboutAppActivity);
    }

    private AboutAppActivity injectAboutAppActivity(AboutAppActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
      // The framework-fragment dispatcher comes from the component, so both dispatchers of this
      // activity rest on the same activity-only map.
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.dispatchingFragmentInjector());
      AboutAppActivityMembersInjector.injectSettings(instance, iconSettingsInstance());
      return instance;
    }
  }

  final class DropBoxActivitySubcomponentBuilder
      implements DropBoxActivitySubcomponent.Builder {
    @Override
    public DropBoxActivitySubcomponent create(DropBoxActivity instance) {
      Preconditions.checkNotNull(instance);
      return new DropBoxActivitySubcomponentImpl(instance);
    }
  }

  private final class DropBoxActivitySubcomponentImpl implements DropBoxActivitySubcomponent {
    private DropBoxActivitySubcomponentImpl(DropBoxActivity instance) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          DaggerAppComponent.this.activityInjectorMap(), ImmutableMap.of());
    }

    @Override
    public void inject(DropBoxActivity dropBoxActivity) {
      injectDropBoxActivity(dropBoxActivity);
    }

    private DropBoxActivity injectDropBoxActivity(DropBoxActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.dispatchingFragmentInjector());
      // DropBoxActivity receives the shared preferences in addition to its own new IconSettings.
      DropBoxActivityMembersInjector.injectPreferences(instance, (SharedPreferences) sharedPreferences.get());
      DropBoxActivityMembersInjector.injectSettings(instance, iconSettingsInstance());
      return instance;
    }
  }

  final class GoogleDriveActivitySubcomponentBuilder
      implements GoogleDriveActivitySubcomponent.Builder {
    @Override
    public GoogleDriveActivitySubcomponent create(GoogleDriveActivity instance) {
      Preconditions.checkNotNull(instance);
      return new GoogleDriveActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Same structure as the other activity subcomponents without fragment builders, differing only
   * in which members are injected.
   */
  private final class GoogleDriveActivitySubcomponentImpl implements GoogleDriveActivitySubcomponent {
    private GoogleDriveActivitySubcomponentImpl(GoogleDriveActivity instance) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          DaggerAppComponent.this.activityInjectorMap(), ImmutableMap.of());
    }

    @Override
    public void inject(GoogleDriveActivity googleDriveActivity) {
      injectGoogleDriveActivity(googleDriveActivity);
    }

    private GoogleDriveActivity injectGoogleDriveActivity(GoogleDriveActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.dispatchingFragmentInjector());
      // GoogleDriveActivity gets a new IconSettings plus the shared Editor and preferences, so
      // edits staged here share the Editor with MainActivity and the fragments that hold it.
      GoogleDriveActivityMembersInjector.injectSettings(instance, iconSettingsInstance());
      GoogleDriveActivityMembersInjector.injectEditor(
          instance, (SharedPreferences.Editor) sharedPreferencesEditor.get());
      GoogleDriveActivityMembersInjector.injectPreferences(
          instance, (SharedPreferences) sharedPreferences.get());
      return instance;
    }
  }

  final class NewSettingActivitySubcomponentBuilder
      implements NewSettingActivitySubcomponent.Builder {
    @Override
    public NewSettingActivitySubcomponent create(NewSettingActivity instance) {
      Preconditions.checkNotNull(instance);
      return new NewSettingActivitySubcomponentImpl(instance);
    }
  }

  private final class NewSettingActivitySubcomponentImpl implements NewSettingActivitySubcomponent {
    private NewSettingActivitySubcomponentImpl(NewSettingActivity instance) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          DaggerAppComponent.this.activityInjectorMap(), ImmutableMap.of());
    }

    @Override
    public void inject(NewSettingActivity newSettingActivity) {
      injectNewSettingActivity(newSettingActivity);
    }

    private NewSettingActivity injectNewSettingActivity(NewSettingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.dispatchingFragmentInjector());
      NewSettingActivityMembersInjector.injectSettings(instance, iconSettingsInstance());
      return instance;
    }
  }

  final class PrivacyPolicyActivitySubcomponentBuilder
      implements PrivacyPolicyActivitySubcomponent.Builder {
    @Override
    public PrivacyPolicyActivitySubcomponent create(PrivacyPolicyActivity instance) {
      Preconditions.checkNotNull(instance);
      return new PrivacyPolicyActivitySubcomponentImpl(instance);
    }
  }

  private final class PrivacyPolicyActivitySubcomponentImpl
      implements PrivacyPolicyActivitySubcomponent {
    private PrivacyPolicyActivitySubcomponentImpl(PrivacyPolicyActivity instance) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          DaggerAppComponent.this.activityInjectorMap(), ImmutableMap.of());
    }

    @Override
    public void inject(PrivacyPolicyActivity privacyPolicyActivity) {
      injectPrivacyPolicyActivity(privacyPolicyActivity);
    }

    private PrivacyPolicyActivity injectPrivacyPolicyActivity(PrivacyPolicyActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.dispatchingFragmentInjector());
      PrivacyPolicyActivityMembersInjector.injectSettings(instance, iconSettingsInstance());
      return instance;
    }
  }

  final class RestDriveActivitySubcomponentBuilder
      implements RestDriveActivitySubcomponent.Builder {
    @Override
    public RestDriveActivitySubcomponent create(RestDriveActivity instance) {
      Preconditions.checkNotNull(instance);
      return new RestDriveActivitySubcomponentImpl(instance);
    }
  }

  private final class RestDriveActivitySubcomponentImpl implements RestDriveActivitySubcomponent {
    private RestDriveActivitySubcomponentImpl(RestDriveActivity instance) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          DaggerAppComponent.this.activityInjectorMap(), ImmutableMap.of());
    }

    @Override
    public void inject(RestDriveActivity restDriveActivity) {
      injectRestDriveActivity(restDriveActivity);
    }

    private RestDriveActivity injectRestDriveActivity(RestDriveActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.dispatchingFragmentInjector());
      // RestDriveActivity gets the shared preferences and Editor, plus a new IconSettings made
      // from those same preferences.
      RestDriveActivityMembersInjector.injectPreferences(
          instance, (SharedPreferences) sharedPreferences.get());
      RestDriveActivityMembersInjector.injectEditor(
          instance, (SharedPreferences.Editor) sharedPreferencesEditor.get());
      RestDriveActivityMembersInjector.injectSettings(instance, iconSettingsInstance());
      return instance;
    }
  }

  final class SearchableActivitySubcomponentBuilder
      implements SearchableActivitySubcomponent.Builder {
    @Override
    public SearchableActivitySubcomponent create(SearchableActivity instance) {
      Preconditions.checkNotNull(instance);
      return new SearchableActivitySubcomponentImpl(instance);
    }
  }

  private final class SearchableActivitySubcomponentImpl
      implements SearchableActivitySubcomponent {
    private SearchableActivitySubcomponentImpl(SearchableActivity instance) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          DaggerAppComponent.this.activityInjectorMap(), ImmutableMap.of());
    }

    @Override
    public void inject(SearchableActivity searchableActivity) {
      injectSearchableActivity(searchableActivity);
    }

    private SearchableActivity injectSearchableActivity(SearchableActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.dispatchingFragmentInjector());
      // SearchableActivity receives only icon settings beyond the two dispatchers.
      SearchableActivityMembersInjector.injectSettings(instance, iconSettingsInstance());
      return instance;
    }
  }

  final class MoveFileActivitySubcomponentBuilder
      implements MoveFileActivitySubcomponent.Builder {
    @Override
    public MoveFileActivitySubcomponent create(MoveFileActivity instance) {
      Preconditions.checkNotNull(instance);
      return new MoveFileActivitySubcomponentImpl(instance);
    }
  }

  private final class MoveFileActivitySubcomponentImpl
      implements MoveFileActivitySubcomponent {
    private MoveFileActivitySubcomponentImpl(MoveFileActivity instance) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          DaggerAppComponent.this.activityInjectorMap(), ImmutableMap.of());
    }

    @Override
    public void inject(MoveFileActivity moveFileActivity) {
      injectMoveFileActivity(moveFileActivity);
    }

    private MoveFileActivity injectMoveFileActivity(MoveFileActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.dispatchingFragmentInjector());
      // MoveFileActivity likewise receives only a new IconSettings beyond the two dispatchers.
      MoveFileActivityMembersInjector.injectSettings(instance, iconSettingsInstance());
      return instance;
    }
  }

  final class FormatPanelSettingActivitySubcomponentBuilder
      implements FormatPanelSettingActivitySubcomponent.Builder {
    @Override
    public FormatPanelSettingActivitySubcomponent create(FormatPanelSettingActivity instance) {
      Preconditions.checkNotNull(instance);
      return new FormatPanelSettingActivitySubcomponentImpl(instance);
    }
  }

  private final class FormatPanelSettingActivitySubcomponentImpl
      implements FormatPanelSettingActivitySubcomponent {
    private FormatPanelSettingActivitySubcomponentImpl(FormatPanelSettingActivity instance) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          DaggerAppComponent.this.activityInjectorMap(), ImmutableMap.of());
    }

    @Override
    public void inject(FormatPanelSettingActivity formatPanelSettingActivity) {
      injectFormatPanelSettingActivity(formatPanelSettingActivity);
    }

    private FormatPanelSettingActivity injectFormatPanelSettingActivity(
        FormatPanelSettingActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.dispatchingFragmentInjector());
      FormatPanelSettingActivityMembersInjector.injectSettings(
          instance, iconSettingsInstance());
      return instance;
    }
  }

  final class RecoveryActivitySubcomponentBuilder
      implements RecoveryActivitySubcomponent.Builder {
    @Override
    public RecoveryActivitySubcomponent create(RecoveryActivity instance) {
      Preconditions.checkNotNull(instance);
      return new RecoveryActivitySubcomponentImpl(instance);
    }
  }

  private final class RecoveryActivitySubcomponentImpl implements RecoveryActivitySubcomponent {
    private RecoveryActivitySubcomponentImpl(RecoveryActivity instance) {}

    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          DaggerAppComponent.this.activityInjectorMap(), ImmutableMap.of());
    }

    @Override
    public void inject(RecoveryActivity recoveryActivity) {
      injectRecoveryActivity(recoveryActivity);
    }

    private RecoveryActivity injectRecoveryActivity(RecoveryActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, DaggerAppComponent.this.dispatchingFragmentInjector());
      // Gets a new ViewModelFactory whose map includes the RestoreViewModel provider, which in
      // turn holds the shared backup manager.
      RecoveryActivityMembersInjector.injectViewModelFactory(
              instance, viewModelFactoryInstance());
      return instance;
    }
  }

  final class MainActivitySubcomponentBuilder implements MainActivitySubcomponent.Builder {
    @Override
    public MainActivitySubcomponent create(MainActivity instance) {
      Preconditions.checkNotNull(instance);
      return new MainActivitySubcomponentImpl(instance);
    }
  }

  /**
   * Same shape as the ViewNoteActivity subcomponent, with its own seven fragment builders and
   * 19-entry maps. It also declares its own iconSettingsInstance, and its activity additionally
   * receives the Editor, a view model factory and the backup manager.
   */
  final class MainActivitySubcomponentImpl implements MainActivitySubcomponent {
    private javax.inject.Provider<EditorFragmentSubcomponent.Builder> editorFragmentBuilderProvider;

    private javax.inject.Provider<PreviewFragmentSubcomponent.Builder> previewFragmentBuilderProvider;

    private javax.inject.Provider<FileDialogFragmentSubcomponent.Builder> fileDialogFragmentBuilderProvider;

    private javax.inject.Provider<FolderDialogFragmentSubcomponent.Builder> folderDialogFragmentBuilderProvider;

    private javax.inject.Provider<RenameDialogFragmentSubcomponent.Builder> renameDialogFragmentBuilderProvider;

    private javax.inject.Provider<BottomNavigationDrawerFragmentSubcomponent.Builder> bottomNavigationDrawerFragmentBuilderProvider;

    private javax.inject.Provider<CreateObjectBottomSheetSubcomponent.Builder> createObjectBottomSheetBuilderProvider;

    private MainActivitySubcomponentImpl(MainActivity arg0Param) {

      initialize(arg0Param);

    }

    private DispatchingAndroidInjector<Fragment> fragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          injectorMap(), ImmutableMap.of());
    }

    /**
     * Same nineteen keys as the ViewNoteActivity map; the fragment values are this subcomponent's
     * own provider fields, so MainActivity fragments never use the ViewNoteActivity builders.
     */
    private Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorMap() {
      return ImmutableMap
          .<Class<?>, Provider<AndroidInjector.Factory<?>>>builder()
          .put(MainActivity.class, (Provider) DaggerAppComponent.this.mainActivityInjectorProvider)
          .put(ViewNoteActivity.class,
              (Provider) DaggerAppComponent.this.viewNoteActivityInjectorProvider)
          .put(AboutAppActivity.class,
              (Provider) DaggerAppComponent.this.aboutAppActivityInjectorProvider)
          .put(DropBoxActivity.class,
              (Provider) DaggerAppComponent.this.dropBoxActivityInjectorProvider)
          .put(GoogleDriveActivity.class,
              (Provider) DaggerAppComponent.this.googleDriveActivityInjectorProvider)
          .put(NewSettingActivity.class,
              (Provider) DaggerAppComponent.this.newSettingActivityInjectorProvider)
          .put(PrivacyPolicyActivity.class,
              (Provider) DaggerAppComponent.this.privacyPolicyActivityInjectorProvider)
          .put(RestDriveActivity.class,
              (Provider) DaggerAppComponent.this.restDriveActivityInjectorProvider)
          .put(SearchableActivity.class,
              (Provider) DaggerAppComponent.this.searchableActivityInjectorProvider)
          .put(MoveFileActivity.class,
              (Provider) DaggerAppComponent.this.moveFileActivityInjectorProvider)
          .put(FormatPanelSettingActivity.class,
              (Provider) DaggerAppComponent.this.formatPanelSettingActivityInjectorProvider)
          .put(RecoveryActivity.class,
              (Provider) DaggerAppComponent.this.recoveryActivityInjectorProvider)
          .put(EditorFragment.class, (Provider) editorFragmentBuilderProvider)
          .put(PreviewFragment.class, (Provider) previewFragmentBuilderProvider)
          .put(FileDialogFragment.class, (Provider) fileDialogFragmentBuilderProvider)
          .put(FolderDialogFragment.class, (Provider) folderDialogFragmentBuilderProvider)
          .put(RenameDialogFragment.class, (Provider) renameDialogFragmentBuilderProvider)
          .put(BottomNavigationDrawerFragment.class,
              (Provider) bottomNavigationDrawerFragmentBuilderProvider)
          .put(CreateObjectBottomSheet.class, (Provider) createObjectBottomSheetBuilderProvider)
          .build();
    }

    /**
     * Shadows the component's method for every class nested in this subcomponent. It does the same
     * work: a new IconSettings over the memoized preferences on each call.
     */
    private IconSettings iconSettingsInstance() {
      return new IconSettings((SharedPreferences) sharedPreferences.get());
    }

    /**
     * Rebuilt on each call. The activity and each fragment subcomponent below each call it, so
     * every one holds its own dispatcher over the same provider objects.
     */
    private DispatchingAndroidInjector<androidx.fragment.app.Fragment> supportFragmentInjector() {
      return DispatchingAndroidInjector_Factory.newInstance(
          injectorMap(), ImmutableMap.of());
    }

    private void initialize(final MainActivity arg0Param) {
      this.editorFragmentBuilderProvider =
          new Provider<EditorFragmentSubcomponent.Builder>() {
            @Override
            public EditorFragmentSubcomponent.Builder get() {
              return new EditorFragmentSubcomponentBuilder();
            }
          };
      this.previewFragmentBuilderProvider =
          new Provider<PreviewFragmentSubcomponent.Builder>() {
            @Override
            public PreviewFragmentSubcomponent.Builder get() {
              return new PreviewFragmentSubcomponentBuilder();
            }
          };
      this.fileDialogFragmentBuilderProvider =
          new Provider<FileDialogFragmentSubcomponent.Builder>() {
            @Override
            public FileDialogFragmentSubcomponent.Builder get() {
              return new FileDialogFragmentSubcomponentBuilder();
            }
          };
      this.folderDialogFragmentBuilderProvider =
          new Provider<FolderDialogFragmentSubcomponent.Builder>() {
            @Override
            public FolderDialogFragmentSubcomponent.Builder get() {
              return new FolderDialogFragmentSubcomponentBuilder();
            }
          };
      this.renameDialogFragmentBuilderProvider =
          new Provider<RenameDialogFragmentSubcomponent.Builder>() {
            @Override
            public RenameDialogFragmentSubcomponent.Builder get() {
              return new RenameDialogFragmentSubcomponentBuilder();
            }
          };
      this.bottomNavigationDrawerFragmentBuilderProvider =
          new Provider<BottomNavigationDrawerFragmentSubcomponent.Builder>() {
            @Override
            public BottomNavigationDrawerFragmentSubcomponent.Builder get() {
              return new BottomNavigationDrawerFragmentSubcomponentBuilder();
            }
          };
      this.createObjectBottomSheetBuilderProvider =
          new Provider<CreateObjectBottomSheetSubcomponent.Builder>() {
            @Override
            public CreateObjectBottomSheetSubcomponent.Builder get() {
              return new CreateObjectBottomSheetSubcomponentBuilder();
            }
          };
    }

    @Override
    public void inject(MainActivity arg0) {
      injectMainActivity(arg0);
    }

    /**
     * Sets both dispatchers, then the shared preferences and Editor, a new IconSettings, a new
     * ViewModelFactory, and the shared backup manager. The backup manager is the object
     * EditorFragment, RenameDialogFragment and RestoreViewModel also get.
     */
    private MainActivity injectMainActivity(MainActivity instance) {
      DaggerAppCompatActivity_MembersInjector.injectSupportFragmentInjector(instance, supportFragmentInjector());
      DaggerAppCompatActivity_MembersInjector.injectFrameworkFragmentInjector(instance, fragmentInjector());
      MainActivityMembersInjector.injectPreferences(
          instance, (SharedPreferences) sharedPreferences.get());
      MainActivityMembersInjector.injectEditor(
          instance, (SharedPreferences.Editor) sharedPreferencesEditor.get());
      MainActivityMembersInjector.injectSettings(instance, iconSettingsInstance());
      MainActivityMembersInjector.injectViewModelFactory(instance, viewModelFactoryInstance());
      MainActivityMembersInjector.injectLunarBackup(
          instance, (LunarBackupManager) lunarBackupManager.get());
      return instance;
    }

    final class EditorFragmentSubcomponentBuilder
        implements EditorFragmentSubcomponent.Builder {
      @Override
      public EditorFragmentSubcomponent create(EditorFragment instance) {
        Preconditions.checkNotNull(instance);
        return new EditorFragmentSubcomponentImpl(instance);
      }
    }

    private final class EditorFragmentSubcomponentImpl implements EditorFragmentSubcomponent {
      private EditorFragmentSubcomponentImpl(EditorFragment instance) {}

      @Override
      public void inject(EditorFragment editorFragment) {
        injectEditorFragment(editorFragment);
      }

      private EditorFragment injectEditorFragment(EditorFragment instance) {
        // The child injector is this activity's support-fragment dispatcher, so nested fragments
        // of the editor resolve through MainActivity's 19-entry map.
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, MainActivitySubcomponentImpl.this.supportFragmentInjector());
        EditorFragmentMembersInjector.injectBackupManager(
            instance, (LunarBackupManager) lunarBackupManager.get());
        EditorFragmentMembersInjector.injectViewModelFactory(
            instance, viewModelFactoryInstance());
        EditorFragmentMembersInjector.injectPreferences(
            instance, (SharedPreferences) sharedPreferences.get());
        EditorFragmentMembersInjector.injectPreferencesEditor(
            instance, (SharedPreferences.Editor) sharedPreferencesEditor.get());
        return instance;
      }
    }

    final class PreviewFragmentSubcomponentBuilder
        implements PreviewFragmentSubcomponent.Builder {
      @Override
      public PreviewFragmentSubcomponent create(PreviewFragment instance) {
        Preconditions.checkNotNull(instance);
        return new PreviewFragmentSubcomponentImpl(instance);
      }
    }

    private final class PreviewFragmentSubcomponentImpl
        implements PreviewFragmentSubcomponent {
      private PreviewFragmentSubcomponentImpl(PreviewFragment instance) {}

      @Override
      public void inject(PreviewFragment previewFragment) {
        injectPreviewFragment(previewFragment);
      }

      private PreviewFragment injectPreviewFragment(PreviewFragment instance) {
        DaggerFragment_MembersInjector.injectChildFragmentInjector(instance, MainActivitySubcomponentImpl.this.supportFragmentInjector());
        PreviewFragmentMembersInjector.injectViewModelFactory(
            instance, viewModelFactoryInstance());
        return instance;
      }
    }

    final class FileDialogFragmentSubcomponentBuilder
        implements FileDialogFragmentSubcomponent.Builder {
      @Override
      public FileDialogFragmentSubcomponent create(FileDialogFragment instance) {
        Preconditions.checkNotNull(instance);
        return new FileDialogFragmentSubcomponentImpl(instance);
      }
    }

    private final class FileDialogFragmentSubcomponentImpl
        implements FileDialogFragmentSubcomponent {
      private FileDialogFragmentSubcomponentImpl(FileDialogFragment instance) {}

      @Override
      public void inject(FileDialogFragment fileDialogFragment) {
        injectFileDialogFragment(fileDialogFragment);
      }

      private FileDialogFragment injectFileDialogFragment(FileDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectChildFragmentInjector(instance, MainActivitySubcomponentImpl.this.supportFragmentInjector());
        FileDialogFragmentMembersInjector.injectPreferences(
            instance, (SharedPreferences) sharedPreferences.get());
        // The explicit qualifier names MainActivitySubcomponentImpl's method; the unqualified name
        // would resolve to the same method, since it is the nearest enclosing one.
        FileDialogFragmentMembersInjector.injectSettings(
            instance, MainActivitySubcomponentImpl.this.iconSettingsInstance());
        return instance;
      }
    }

    final class FolderDialogFragmentSubcomponentBuilder
        implements FolderDialogFragmentSubcomponent.Builder {
      @Override
      public FolderDialogFragmentSubcomponent create(FolderDialogFragment instance) {
        Preconditions.checkNotNull(instance);
        return new FolderDialogFragmentSubcomponentImpl(instance);
      }
    }

    private final class FolderDialogFragmentSubcomponentImpl
        implements FolderDialogFragmentSubcomponent {
      private FolderDialogFragmentSubcomponentImpl(FolderDialogFragment instance) {}

      @Override
      public void inject(FolderDialogFragment folderDialogFragment) {
        injectFolderDialogFragment(folderDialogFragment);
      }

      private FolderDialogFragment injectFolderDialogFragment(FolderDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectChildFragmentInjector(instance, MainActivitySubcomponentImpl.this.supportFragmentInjector());
        FolderDialogFragmentMembersInjector.injectPreferences(
            instance, (SharedPreferences) sharedPreferences.get());
        FolderDialogFragmentMembersInjector.injectSettings(
            instance, MainActivitySubcomponentImpl.this.iconSettingsInstance());
        return instance;
      }
    }

    final class RenameDialogFragmentSubcomponentBuilder
        implements RenameDialogFragmentSubcomponent.Builder {
      @Override
      public RenameDialogFragmentSubcomponent create(RenameDialogFragment instance) {
        Preconditions.checkNotNull(instance);
        return new RenameDialogFragmentSubcomponentImpl(instance);
      }
    }

    private final class RenameDialogFragmentSubcomponentImpl
        implements RenameDialogFragmentSubcomponent {
      private RenameDialogFragmentSubcomponentImpl(RenameDialogFragment instance) {}

      @Override
      public void inject(RenameDialogFragment renameDialogFragment) {
        injectRenameDialogFragment(renameDialogFragment);
      }

      private RenameDialogFragment injectRenameDialogFragment(RenameDialogFragment instance) {
        DaggerDialogFragment_MembersInjector.injectChildFragmentInjector(instance, MainActivitySubcomponentImpl.this.supportFragmentInjector());
        RenameDialogFragmentMembersInjector.injectPreferences(
            instance, (SharedPreferences) sharedPreferences.get());
        RenameDialogFragmentMembersInjector.injectSettings(
            instance, MainActivitySubcomponentImpl.this.iconSettingsInstance());
        // The same memoized repository the cursor view models use, so cursor state recorded
        // elsewhere is visible to this dialog.
        RenameDialogFragmentMembersInjector.injectCursorRepository(
            instance, (CursorPositionRepository) cursorPositionRepository.get());
        RenameDialogFragmentMembersInjector.injectLunarBackup(
            instance, (LunarBackupManager) lunarBackupManager.get());
        return instance;
      }
    }

    final class BottomNavigationDrawerFragmentSubcomponentBuilder
        implements BottomNavigationDrawerFragmentSubcomponent.Builder {
      @Override
      public BottomNavigationDrawerFragmentSubcomponent create(
          BottomNavigationDrawerFragment instance) {
        Preconditions.checkNotNull(instance);
        return new BottomNavigationDrawerFragmentSubcomponentImpl(instance);
      }
    }

    private final class BottomNavigationDrawerFragmentSubcomponentImpl
        implements BottomNavigationDrawerFragmentSubcomponent {
      private BottomNavigationDrawerFragmentSubcomponentImpl(
          BottomNavigationDrawerFragment instance) {}

      @Override
      public void inject(BottomNavigationDrawerFragment bottomNavigationDrawerFragment) {
        injectBottomNavigationDrawerFragment(bottomNavigationDrawerFragment);
      }

      private BottomNavigationDrawerFragment injectBottomNavigationDrawerFragment(
          BottomNavigationDrawerFragment instance) {
        BottomNavigationDrawerFragmentMembersInjector.injectPreferences(instance, (SharedPreferences) sharedPreferences.get());
        BottomNavigationDrawerFragmentMembersInjector.injectEditor(
            instance, (SharedPreferences.Editor) sharedPreferencesEditor.get());
        // Set after the preferences and editor, matching the order in the ViewNoteActivity version
        // of this injector.
        BottomNavigationDrawerFragmentMembersInjector.injectFragmentInjector(
            instance, MainActivitySubcomponentImpl.this.supportFragmentInjector());
        return instance;
      }
    }

    final class CreateObjectBottomSheetSubcomponentBuilder
        implements CreateObjectBottomSheetSubcomponent.Builder {
      @Override
      public CreateObjectBottomSheetSubcomponent create(CreateObjectBottomSheet instance) {
        Preconditions.checkNotNull(instance);
        return new CreateObjectBottomSheetSubcomponentImpl(instance);
      }
    }

    private final class CreateObjectBottomSheetSubcomponentImpl
        implements CreateObjectBottomSheetSubcomponent {
      private CreateObjectBottomSheetSubcomponentImpl(CreateObjectBottomSheet instance) {}

      @Override
      public void inject(CreateObjectBottomSheet createObjectBottomSheet) {
        injectCreateObjectBottomSheet(createObjectBottomSheet);
      }

      private CreateObjectBottomSheet injectCreateObjectBottomSheet(
          CreateObjectBottomSheet instance) {
        CreateObjectBottomSheetMembersInjector.injectChildFragmentInjector(
            instance, MainActivitySubcomponentImpl.this.supportFragmentInjector());
        // The unqualified call resolves to MainActivitySubcomponentImpl's
        // iconSettingsInstance, the nearest enclosing one.
        CreateObjectBottomSheetMembersInjector.injectSettings(
            instance, iconSettingsInstance());
        return instance;
      }
    }
  }

  /**
   * Static, so it needs no component instance; it only stores the application until build()
   * creates the component.
   */
  private static final class AppComponentBuilder implements MoonWriterComponent.Builder {
    private MoonWriterApp application;

    @Override
    public AppComponentBuilder application(MoonWriterApp application) {
      // Throws NullPointerException for a null app, so a null never reaches the component. Returns
      // this so the call can be chained with build().
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public MoonWriterComponent build() {
      // Throws IllegalStateException if application(...) was never called, since the application
      // field is still null.
      Preconditions.checkBuilderRequirement(application, MoonWriterApp.class);

      // Each call makes new modules and a new component, so two build() calls give two graphs with
      // separate memoized preferences, editors, databases and repositories.
      return new DaggerAppComponent(
          new DatabaseModule(),
          new PreferencesModule(),
          new LunarDatabaseModule(),
          application);
    }
  }
}
