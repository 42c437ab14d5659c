/*
 * Opens one file in an editable text view and offers a toolbar that wraps the selection in
 * Markdown-style markers or inserts them at the caret, with undo and redo, in-text search and a
 * preview. onCreateView reads the injected preferences to size and reorder the buttons and style
 * the text, then registers LiveData observers that fill the editor once the text, saved cursor and
 * search results arrive. The search fields (searchClick, searchClosing, matchOffsets, matchIndex,
 * lastPosition) are set by click handlers and read by those observers. A path equal to TEMP_FILE
 * opens read-only, and saveFile writes the text back.
 */
package app.editor;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mwriter.moonwriter.R;

import dagger.android.support.DaggerFragment;

import app.undo.UndoRedoManager;
import app.binding.NoteEditBinding;

import app.backup.CloudChecker;
import app.backup.OverwriteFile;

import app.model.SizeViewModel;
import app.viewmodel.CursorViewModel;
import app.viewmodel.SearchTextViewModel;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import room.lunarBackup.LunarBackupManager;

import utils.EditTextSelectable;
import utils.SnackbarHelper;

/**
 * Its own UndoRedoManager is created with this as listener, so restored states and undo/redo
 * availability come back through onValueRestored and onAvailabilityChanged.
 */
public class EditorFragment extends DaggerFragment implements UndoRedoManager.Listener {

    /**
     * Built once per class load from the external storage root; a path argument equal to this one
     * opens the editor read-only and shows the hint text.
     */
    private static final File TEMP_FILE = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MoonWriter/.temp/temp_file.tmp");
    private String filePath = "";
    /**
     * isPro gates the code, list, heading, link, quote and to-do tools, which open the pro dialog
     * instead when it is false. The search flags carry state from the click handlers to the
     * observers registered in onCreateView.
     */
    private boolean isPro = false, searchClick = false, searchClosing = false, searchNextClick = false, searchPrevClick = false;
    /**
     * editable is false only for the TEMP_FILE path; then no undo state is recorded, undo and redo
     * do nothing, and onPause skips saving the cursor.
     */
    boolean changed = true, editable = true;
    private boolean showKeyboard = false;
    /**
     * slideUpAnimation brings the main toolbar back; slideDownAnimation moves it away when search
     * opens.
     */
    private Animation slideUpAnimation, slideDownAnimation;
    private NoteEditBinding binding;
    private LinearLayout toolbarPanel, pastePanel,
            searchPanel;
     LinearLayout mainPanel;
    /**
     * Looked up anew each time the link dialog opens; the paste button reads both when pressed.
     */
    private EditText linkNameInput;
    private EditText linkInput;
    // Without a path argument this names no file, and the editor loads nothing.
     File file = new File(filePath);
    /**
     * Holds whichever dialog opened last; the heading buttons dismiss through it.
     */
    private androidx.appcompat.app.AlertDialog dialog;
    /**
     * lastPosition holds the caret offset saved when search opens, and it is restored when search
     * closes. matchIndex is an index into matchOffsets, not a text offset.
     */
    private int lastPosition = 0, matchIndex = 0;
    int editsSinceBackup = 0, undoStepSize = 40, editsSinceCommit = 0;
    /**
     * Current marker pairs for the italic and paste_topic buttons; the variant buttons overwrite
     * both slots in place, so after whatsapp_bold a paste_topic click wraps with single asterisks.
     */
    private final String[] italicMarks = new String[]{"*", "*"}, boldMarks = new String[]{"**", "**"};
    SearchTextViewModel searchViewModel;
    private ConstraintLayout bottomPanel;
    private DateFormat dateFormat;
     AppCompatEditText editText;
    /**
     * Text offsets of the current search matches, replaced wholesale whenever a new index list
     * arrives.
     */
    private ArrayList<Integer> matchOffsets;
    private Date lastModified;
    /**
     * Character count from "number_of_characters", held at 50 or more.
     */
    int previewLength = 100;
    private Bundle myArguments;
    SizeViewModel sizeViewModel;
    private ProgressBar progressBar;
     EditTextSelectable editor;
    /**
     * Stays true until the first text emission has filled the editor.
     */
    boolean loading = true;
    ImageView icon;
     UndoRedoManager undoManager;
    private CursorViewModel cursorViewModel;
    /**
     * Filled by EditorFragmentMembersInjector during injection, which DaggerFragment runs on
     * attach, so they are set before onCreateView reads preferences in its first step.
     */
    public LunarBackupManager backupManager;
    public ViewModelProvider.Factory viewModelFactory;
    public SharedPreferences preferences;
    public SharedPreferences.Editor edit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        showKeyboard = preferences.getBoolean("keyboard_show", false);
        sizeViewModel = new SizeViewModel();
        sizeViewModel.setEnabled(preferences.getBoolean("simple_panel", false));
         binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.fragment_editor, container, false);
        binding.setItem(sizeViewModel);
        binding.setEditorState(this);

        // Read once per view creation, so a change in cloud setup applies from the next
        // onCreateView.
        isPro = new CloudChecker(getActivity()).isCloudConfigured();
        changed = true;
        editsSinceCommit = 0;

        // The activity must be attached here, since requireNonNull throws on null; its floating
        // button and loading view are hidden and its app bar collapsed without animation.
        FloatingActionButton fab =  Objects.requireNonNull(getActivity()).findViewById(R.id.fab_view_content);
        fab.hide();
        AppBarLayout appBarLayout =  Objects.requireNonNull(getActivity()).findViewById(R.id.view_app_bar_layout);
        appBarLayout.setExpanded(false, false);
        ProgressBar loadView = getActivity().findViewById(R.id.load_view_fragment);
        loadView.setVisibility(View.GONE);
        TextView hint = binding.hintText;
        if (getArguments() != null) {
            // filePath is null if the bundle lacks "extraPath"; then file keeps its initial value,
            // no backup check runs and editable becomes true because the TEMP_FILE comparison
            // fails.
            filePath = getArguments().getString("extraPath");
            if (filePath != null) {
                file = new File(filePath);
                backupManager.checkBackupCounts(file);
            }
            // Only the path goes into a fresh bundle, which openPreview later hands to
            // PreviewFragment.
            myArguments = new Bundle();
            myArguments.putString("extraPath", filePath);
            if (TEMP_FILE.getAbsolutePath().equals(filePath)) {
                editable = false;
                fab.hide();
                hint.setVisibility(View.VISIBLE);
            } else {
                editable = true;
            }
        }
        // smaller history on low-memory devices
        if (editable && getTotalMemory() < 200000000L) {
            undoStepSize = 15;
        }
        // Shown once: the flag is written false right after, so later openings skip the dialog.
        if (preferences.getBoolean("showButtonSizeInfo", true)) {
            ButtonSizeInfoDialogFragment dialogFragment = new ButtonSizeInfoDialogFragment();
            dialogFragment.show( Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "resize_buttons_dialog");
            edit.putBoolean("showButtonSizeInfo", false);
            edit.apply();
        }
        // editText is the search query field; the document itself lives in editor.
        editText = binding.searchField;
        searchPanel = binding.searchLinearLayout;
        editText.addTextChangedListener(new QueryWatcher(this));
        icon = binding.backupSaveImage;
        toolbarPanel = binding.variablePanelLinearLayout;
        pastePanel = binding.variablePanelBoldChange;
        toolbarPanel.setVisibility(View.GONE);
        pastePanel.setVisibility(View.GONE);
        progressBar = binding.loadingBar;
        progressBar.setVisibility(View.VISIBLE);
        editor = binding.editor;
        bottomPanel = binding.infoEditPanel;

        // Must exist before the text observer below calls saveState and before onPause or onResume
        // clear its history.
        undoManager = new UndoRedoManager( Objects.requireNonNull(getContext()), this);
        // arrangeButtons assigns mainPanel, so it has to run before the smart-panel listener,
        // toggleToolbars or any search handler uses that field.
        applyButtonSize();
        arrangeButtons();

        if (preferences.getBoolean("smart_f_panel", false)) {
            // With smart panels on, the editor's track callback sets the layout: true shows the
            // main toolbar and hides the info panel; false makes the toolbar invisible, keeping
            // its space, and hides both format sub-panels.
            binding.editor.setOnStopTrackEventListener(passed -> {
                if (passed) {
                    mainPanel.setVisibility(View.VISIBLE);
                    if (bottomPanel.isShown())
                        bottomPanel.setVisibility(View.GONE);
                } else {
                    if (mainPanel.isShown())
                        mainPanel.setVisibility(View.INVISIBLE);
                    if (pastePanel.isShown())
                        pastePanel.setVisibility(View.GONE);
                    if (toolbarPanel.isShown())
                        toolbarPanel.setVisibility(View.GONE);
                }
            });
        }

        try {
            // The same number is both extra spacing and multiplier in setLineSpacing. A bad value
            // in any of the three settings reaches the catch, which resets all three, so a valid
            // "interval" is also replaced by 1.0 when "text_size" fails to parse.
            float i =  Float.parseFloat( Objects.requireNonNull(preferences.getString("interval", "1.0")));
            editor.setLineSpacing(i, i);
            int value =  Integer.parseInt( Objects.requireNonNull(preferences.getString("text_size", "18")));
            editor.setTextSize(value);
            previewLength = Integer.parseInt( Objects.requireNonNull(preferences.getString("number_of_characters", "100")));
            // There is a floor but no ceiling: a stored "30" becomes 50, while "5000" is kept.
            if (previewLength < 50)
                previewLength = 50;
        } catch (NumberFormatException nfex) {
            editor.setLineSpacing(1.0f, 1.0f);
            editor.setTextSize(18);
            previewLength = 100;
        }

        // Taken once here, so the label shows the modification time from when the view was
        // created, not after later saves.
        lastModified = new Date(file.lastModified());
        dateFormat =  DateFormat.getDateTimeInstance();
        slideUpAnimation =  AnimationUtils.loadAnimation(getActivity(), R.anim.translate_up);
        slideDownAnimation =  AnimationUtils.loadAnimation(getActivity(), R.anim.translate_down);

        View root = binding.rootLayout;
        final ToolbarSwipeListener swipeListener = new ToolbarSwipeListener(this, getActivity());
        root.setOnTouchListener(swipeListener);

        // Loading, search wiring and the text watcher all need an existing file; otherwise
        // cursorViewModel and searchViewModel are never set and only the not-found text appears.
        if (file.exists()) {
            cursorViewModel = ViewModelProviders.of(this, viewModelFactory).get(CursorViewModel.class);
            // On each text emission the spinner is hidden, the captured modification time shown
            // and the font applied; non-empty content then fills the editor and becomes the first
            // undo state.
            cursorViewModel.loadText(file).observe(getViewLifecycleOwner(), content -> {
                progressBar.setVisibility(View.GONE);
                sizeViewModel.setLabel(dateFormat.format(lastModified));
                try {
                    // falls back to the default font if the chosen one cannot be loaded
                    try {
                        String path = preferences.getString("font", "NotoSansRegular.ttf");
                        Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + path);
                        editor.setTypeface(myFont);
                    } catch (RuntimeException rte) {
                        Typeface myFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NotoSansRegular.ttf");
                        editor.setTypeface(myFont);
                    }

                    // Empty content leaves the editor blank and records no undo state.
                    // "Editor_KEY" must match the key onValueRestored checks.
                    if (content.length() > 0) {
                        editor.setText(content);
                        if (editable)
                            undoManager.saveState("Editor_KEY", content);
                    }
                    loading = false;

                    // The cursor is restored only when the keyboard is set to show on open; a
                    // saved position past the end, e.g. 500 for 300 characters, is ignored and the
                    // keyboard still opens.
                    cursorViewModel.loadCursorPosition(file).observe(getViewLifecycleOwner(), savedCursorPosition -> {
                        if (showKeyboard) {
                            InputMethodManager imm = (InputMethodManager)  Objects.requireNonNull(getContext()).getSystemService(Context.INPUT_METHOD_SERVICE);
                            if (imm != null) {
                                editor.requestFocus();
                                if (content.length() > 0 && savedCursorPosition != null) {
                                    try {
                                        if (savedCursorPosition <= content.length())
                                            editor.setSelection(savedCursorPosition);
                                    } catch (NullPointerException | IndexOutOfBoundsException ex) {
                                        ex.printStackTrace();
                                    }
                                }
                                imm.showSoftInput(editor, 0);
                            }
                        }
                    });
                } catch (OutOfMemoryError | IndexOutOfBoundsException | NullPointerException | IllegalArgumentException ex) {
                    ex.printStackTrace();
                    if (isVisible()) {
                        new SnackbarHelper(getContext(), binding.getRoot(),  Objects.requireNonNull(getContext()).getString(R.string.error_toast)).showMessage();
                        progressBar.setVisibility(View.GONE);
                    }
                }
            });

            editor.addTextChangedListener(new EditorWatcher(this));

            // Scoped to this fragment and, unlike cursorViewModel, built with the default factory.
            searchViewModel = ViewModelProviders.of(this).get(SearchTextViewModel.class);
            // Highlighted text replaces the editor contents only while search is open, that is
            // while searchClick is true.
            searchViewModel.observeHighlightedText().observe(getViewLifecycleOwner(), charSequence -> {
                if (searchClick)
                    editor.setText(charSequence);
            });

            // Starts empty so hasNextSearch and hasPreviousSearch see size 0 and do nothing until
            // the first index list arrives.
            matchOffsets = new ArrayList<>();

            // Each new list restarts navigation from the first match.
            searchViewModel.observeMatchIndices().observe(getViewLifecycleOwner(), indices -> {
                matchOffsets = new ArrayList<>();
                matchIndex = 0;
                matchOffsets.addAll(indices);
            });

            searchViewModel.observePlainText().observe(getViewLifecycleOwner(), charSequence -> {
                // searchClosing is raised only by close_search, so this runs once per close and
                // then clears itself.
                if (searchClosing) {
                    editor.setText(charSequence);
                    searchClosing = false;
                    searchPanel.setVisibility(View.GONE);
                    editor.requestFocus();
                    matchIndex = 0;
                    // The caret may go up to the text length; if the text shrank to 80 characters
                    // with lastPosition 100, it falls back to 0.
                    if (lastPosition < Objects.requireNonNull(editor.getText()).length() + 1) {
                        editor.setSelection(lastPosition);
                    } else {
                        lastPosition = 0;
                        editor.setSelection(lastPosition);
                    }
                    mainPanel.setVisibility(View.VISIBLE);
                    mainPanel.startAnimation(slideUpAnimation);
                }
            });
        } else {
            // Nothing will load, so the spinner is hidden and only the not-found message is shown.
            progressBar.setVisibility(View.GONE);
            editor.setText(R.string.file_not_found);
        }
        return binding.getRoot();
    }

    @Override
    public void onPause() {
        super.onPause();
        // History is cleared here and again in onResume, so undo never reaches back across leaving
        // the screen. The caret saved per file goes through cursorViewModel.
        editsSinceCommit = 0;
        undoManager.clearHistory();
        if (file.exists() & editable)
            cursorViewModel.saveCursorPosition(file, editor.getSelectionStart());
    }

    @Override
    public void onResume() {
        super.onResume();
        undoManager.clearHistory();
    }

    /**
     * Total device RAM in bytes, from ActivityManager.MemoryInfo.totalMem; needs an attached
     * context.
     */
    private long getTotalMemory() {
        ActivityManager activityManager = (ActivityManager) Objects.requireNonNull(getContext()).getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /**
     * Flips the main toolbar and the bottom info panel independently and always closes both format
     * sub-panels. isShown is also false when an ancestor is hidden, so a panel inside a hidden
     * parent counts as hidden and is made visible.
     */
    final void toggleToolbars() {
        if (mainPanel.isShown()) {
            mainPanel.setVisibility(View.GONE);
        } else {
            mainPanel.setVisibility(View.VISIBLE);
            mainPanel.startAnimation(slideUpAnimation);
        }
        if (toolbarPanel.isShown()) {
            toolbarPanel.setVisibility(View.GONE);
        }
        if (pastePanel.isShown()) {
            pastePanel.setVisibility(View.GONE);
        }
        if (bottomPanel.isShown()) {
            bottomPanel.setVisibility(View.GONE);
        } else {
            bottomPanel.setVisibility(View.VISIBLE);
        }
    }

    private void applyButtonSize() {
        try {
            // Accepted sizes are 1 to 199; anything else, e.g. "250" or "0", becomes 50 and is
            // stored back so the warning appears once. A non-number such as "abc" also falls back
            // to 50, with a different message.
            int size =  Integer.valueOf( Objects.requireNonNull(preferences.getString("button_panel_resize", "50")));
            if (size < 200 & size > 0) {
                sizeViewModel.setSize(size);
            } else {
                sizeViewModel.setSize(50);
                edit.putString("button_panel_resize", "50");
                edit.apply();
                new SnackbarHelper( Objects.requireNonNull(getContext()),  Objects.requireNonNull(getActivity()).findViewById(android.R.id.content), getString(R.string.error_button_size)).showMessage();
            }
        } catch (NumberFormatException e) {
            sizeViewModel.setSize(50);
            e.printStackTrace();
            edit.putString("button_panel_resize", "50");
            edit.apply();
            new SnackbarHelper( Objects.requireNonNull(getContext()),  Objects.requireNonNull(getActivity()).findViewById(android.R.id.content), getString(R.string.error_button_size2)).showMessage();
        }
    }

    // re-adds the toolbar buttons in the order saved in the preferences
    private void arrangeButtons() {
        mainPanel = binding.toolbarLayout;
        // The children are copied out before removeAllViews so they can be re-added. Slot k reads
        // "kbutton", defaulting to k, so with no saved order the XML order stays. The fourteen
        // values must be distinct indices below childCount, since a view can be added only once,
        // and a child named by no slot is dropped.
        final int childCount = mainPanel.getChildCount();
        final View[] children = new View[childCount];
        for (int i = 0; i < childCount; i++) {
            children[i] = mainPanel.getChildAt(i);
        }
        mainPanel.removeAllViews();
        mainPanel.addView(children[preferences.getInt("0button", 0)]);
        mainPanel.addView(children[preferences.getInt("1button", 1)]);
        mainPanel.addView(children[preferences.getInt("2button", 2)]);
        mainPanel.addView(children[preferences.getInt("3button", 3)]);
        mainPanel.addView(children[preferences.getInt("4button", 4)]);
        mainPanel.addView(children[preferences.getInt("5button", 5)]);
        mainPanel.addView(children[preferences.getInt("6button", 6)]);
        mainPanel.addView(children[preferences.getInt("7button", 7)]);
        mainPanel.addView(children[preferences.getInt("8button", 8)]);
        mainPanel.addView(children[preferences.getInt("9button", 9)]);
        mainPanel.addView(children[preferences.getInt("10button", 10)]);
        mainPanel.addView(children[preferences.getInt("11button", 11)]);
        mainPanel.addView(children[preferences.getInt("12button", 12)]);
        mainPanel.addView(children[preferences.getInt("13button", 13)]);
        // The preview (eye) button, in whichever slot it stands, shows only under this flag.
        if (preferences.getBoolean("disable_preview", false)) {
            binding.preview.setVisibility(View.VISIBLE);
        }
    }

    final void saveFile() {
        try {
            // Writes to a File rebuilt from filePath rather than to file. Only null and index
            // errors are caught, each reported by toast.
            OverwriteFile overwriteFile = new OverwriteFile(new File(filePath),  Objects.requireNonNull(editor.getText()).toString());
            overwriteFile.overwrite();
        } catch (NullPointerException | IndexOutOfBoundsException ex) {
            ex.printStackTrace();
            Toast.makeText(getActivity(), R.string.error_toast, Toast.LENGTH_LONG).show();
        }
    }

    private void showProDialog() {
        ProDialogFragment dialogPro = new ProDialogFragment();
        dialogPro.show( Objects.requireNonNull(getActivity()).getSupportFragmentManager(), "pro");
    }

    /**
     * The dialog must be shown before its buttons are looked up, since its content view exists
     * only after show. Each button inserts that many # characters plus a space at the caret, e.g.
     * three gives "### ", then closes the dialog; a button not found is skipped.
     */
    @SuppressLint("InflateParams")
    private void showHeadersDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder( Objects.requireNonNull(getActivity()));
        LayoutInflater inflater =  getActivity().getLayoutInflater();
        builder.setTitle(R.string.сhoose_heading_size);
        builder.setIcon(R.drawable.ic_font_size);
        builder.setView(inflater.inflate(R.layout.text_size_dialog, null));
        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        dialog = builder.create();
        dialog.show();
        Button one = dialog.findViewById(R.id.one);
        Button two = dialog.findViewById(R.id.two);
        Button three = dialog.findViewById(R.id.three);
        Button four = dialog.findViewById(R.id.four);
        Button five = dialog.findViewById(R.id.five);
        Button six = dialog.findViewById(R.id.six);
        if (one != null)
            one.setOnClickListener(v -> {
                insertText("# ");
                dialog.dismiss();
            });
        if (two != null)
            two.setOnClickListener(v -> {
                insertText("## ");
                dialog.dismiss();
            });
        if (three != null)
            three.setOnClickListener(v -> {
                insertText("### ");
                dialog.dismiss();
            });
        if (four != null)
            four.setOnClickListener(v -> {
                insertText("#### ");
                dialog.dismiss();
            });
        if (five != null)
            five.setOnClickListener(v -> {
                insertText("##### ");
                dialog.dismiss();
            });
        if (six != null)
            six.setOnClickListener(v -> {
                insertText("###### ");
                dialog.dismiss();
            });
    }

    private void selectSearchResult() {
        // Guards against an empty result list and an index past the ends. For example, with
        // matchOffsets size 3, only matchIndex values 0 to 2 select anything.
        if (matchIndex <= matchOffsets.size() - 1 & matchIndex >= 0) {
            editor.setSelection(matchOffsets.get(matchIndex));
            editor.requestFocus();
        }
    }

    /**
     * Long pressing italic or paste_topic toggles its variant panel and closes the other, so at
     * most one sub-panel is open. Returning true consumes the long press so no click follows it.
     */
    public boolean onPanelLongClick(View v) {
        switch (v.getId()) {
            case R.id.italic:
                if (toolbarPanel.isShown()) {
                    toolbarPanel.setVisibility(View.GONE);
                } else {
                    toolbarPanel.setVisibility(View.VISIBLE);
                }
                if (pastePanel.isShown()) {
                    pastePanel.setVisibility(View.GONE);
                }
                break;
            case R.id.paste_topic:
                if (pastePanel.isShown()) {
                    pastePanel.setVisibility(View.GONE);
                } else {
                    pastePanel.setVisibility(View.VISIBLE);
                }
                if (toolbarPanel.isShown()) {
                    toolbarPanel.setVisibility(View.GONE);
                }
                break;
        }
        return true;
    }

    public void onSearchButtonClick(View v) {
        switch (v.getId()) {
            // searchClick is cleared before clearHighlights so the highlighted-text observer stops
            // writing into the editor, and searchClosing lets the plain-text observer restore
            // text, caret and toolbar once.
            case R.id.close_search:
                try {
                  Objects.requireNonNull(editText.getText()).clear();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
                searchClick = false;
                searchClosing = true;
                searchViewModel.clearHighlights(Objects.requireNonNull(editor.getText()).toString());
                break;
            case R.id.next_search:
                // matchIndex points one past the last selected match. Switching direction moves it
                // an extra step first. For matchOffsets [5,20,40]: next selects 5 and then 20
                // (matchIndex=2); prev makes matchIndex 1 and then 0, selecting 5; next then makes
                // matchIndex 1, selects 20 and sets matchIndex=2.
                if (hasNextSearch()) {
                    if (searchPrevClick) {
                        searchPrevClick = false;
                        matchIndex = matchIndex + 1;
                    }
                    selectSearchResult();
                    matchIndex = matchIndex + 1;
                    searchNextClick = true;
                }
                break;
            case R.id.previous_search:
                if (hasPreviousSearch()) {
                    if (searchNextClick) {
                        searchNextClick = false;
                        matchIndex = matchIndex - 1;
                    }
                    matchIndex = matchIndex - 1;
                    selectSearchResult();
                    searchPrevClick = true;
                }
                break;
        }
    }

    /**
     * With no matches size - 1 is -1, so this is false for any matchIndex of 0 or more.
     */
    private boolean hasNextSearch() {
        return matchIndex <= matchOffsets.size() - 1;
    }

    private boolean hasPreviousSearch() {
        return matchIndex > 0;
    }

    /**
     * Does nothing when the fragment had no arguments. The reused bundle gains fromEditFrag=true
     * and the transaction goes on the back stack, so back returns to this editor.
     */
    private void openPreview() {
        if (myArguments != null) {
            myArguments.putBoolean("fromEditFrag", true);
            PreviewFragment previewFragment = new PreviewFragment();
            previewFragment.setArguments(myArguments);
            FragmentTransaction fragmentTransaction =  Objects.requireNonNull(getActivity()).getSupportFragmentManager().beginTransaction();
            fragmentTransaction.replace(R.id.frame_layout_host, previewFragment);
            fragmentTransaction.addToBackStack("previewFragment");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        }
    }

    /**
     * Inserts at the selection start without replacing anything, so a selected range ends up after
     * the new text. With the caret at 10, "# " fills offsets 10 and 11.
     */
    private void insertText(String text) {
        int start = editor.getSelectionStart();
         Objects.requireNonNull(editor.getText()).insert(start, text);
    }

    /**
     * italic and paste_topic reuse the last chosen marker pair, while the named variants wrap at
     * once, store their pair and close their panel. Undo and redo do nothing on read-only files
     * and set changed before acting.
     */
    public void onFormatClick(View v) {
        switch (v.getId()) {
            case R.id.code:
                if (isPro) {
                    wrapSelection("`", "`");
                } else {
                    showProDialog();
                }
                break;
            case R.id.default_bold:
                    wrapSelection("**", "**");
                    boldMarks[0] = "**";
                    boldMarks[1] = "**";
                    if (pastePanel.isShown()) {
                        pastePanel.setVisibility(View.GONE);
                    }
                break;
            case R.id.default_italic:
                    wrapSelection("*", "*");
                    italicMarks[0] = "*";
                    italicMarks[1] = "*";
                    if (toolbarPanel.isShown()) {
                        toolbarPanel.setVisibility(View.GONE);
                    }
                break;
            case R.id.enumerated_list:
                if (isPro) {
                    insertText("1.\n2.\n3.\n");
                } else {
                    showProDialog();
                }
                break;
            case R.id.headers:
                if (isPro) {
                    showHeadersDialog();
                } else {
                    showProDialog();
                }
                break;
            case R.id.link:
                if (isPro) {
                    showLinkDialog();
                } else {
                    showProDialog();
                }
                break;
            case R.id.italic:
                wrapSelection(italicMarks[0], italicMarks[1]);
                break;
            case R.id.paste_topic:
                wrapSelection(boldMarks[0], boldMarks[1]);
                break;
            case R.id.preview:
                openPreview();
                break;
            case R.id.qoute:
                if (isPro) {
                    insertText(">");
                } else {
                    showProDialog();
                }
                break;
            case R.id.redo:
                if (undoManager.canRedo() & editable) {
                    changed = true;
                    undoManager.redo();
                }
                break;
            // Saves the caret so closing search can restore it, slides the main toolbar away,
            // shows the search panel and attaches FadeListener to the slide-down animation.
            case R.id.search_in_editor:
                searchClick = true;
                lastPosition =  editor.getSelectionStart();
                mainPanel.startAnimation(slideDownAnimation);
                searchPanel.setVisibility(View.VISIBLE);
                Animation.AnimationListener animationListener = new FadeListener(this);
                slideDownAnimation.setAnimationListener(animationListener);
                break;
            case R.id.telegram_italic:
                wrapSelection("__", "__");
                italicMarks[0] = "__";
                italicMarks[1] = "__";
                    if (toolbarPanel.isShown()) {
                        toolbarPanel.setVisibility(View.GONE);
                    }
                break;
            case R.id.s:
                wrapSelection("~~", "~~");
                break;
            case R.id.todo:
                if (isPro) {
                    insertText("- [ ] Text\n- [ ] Text\n- [ ] Text");
                } else {
                    showProDialog();
                }
                break;
            case R.id.underline:
                wrapSelection("<u>", "</u>");
                break;
            case R.id.undo:
                if (undoManager.canUndo() & editable) {
                    changed = true;
                    undoManager.undo();
                }
                break;
            case R.id.whatsapp_bold:
                wrapSelection("*", "*");
                boldMarks[0] = "*";
                boldMarks[1] = "*";
                    if (pastePanel.isShown()) {
                        pastePanel.setVisibility(View.GONE);
                    }
                break;
            case R.id.whatsapp_italic:
                wrapSelection("_", "_");
                italicMarks[0] = "_";
                italicMarks[1] = "_";
                    if (toolbarPanel.isShown()) {
                        toolbarPanel.setVisibility(View.GONE);
                    }
                break;
            default:
                break;
        }
    }

    @SuppressLint({"SetTextI18n", "InflateParams"})
    private void showLinkDialog() {
        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder( Objects.requireNonNull(getActivity()));
        LayoutInflater inflater =  getActivity().getLayoutInflater();
        builder.setTitle(R.string.paste_link);
        builder.setIcon(R.drawable.ic_insert_link_black_24px);
        builder.setView(inflater.inflate(R.layout.paste_link_dialog, null));
        builder.setNegativeButton(R.string.cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        builder.setPositiveButton(R.string.paste, (dialogInterface, i) -> {
            insertText("[" + linkNameInput.getText() + "](" + linkInput.getText() + ")");
            dialogInterface.dismiss();
        });
        dialog = builder.create();
        dialog.show();
        linkNameInput = dialog.findViewById(R.id.name_link);
        linkInput = dialog.findViewById(R.id.link);

        if (linkInput != null) {
            linkInput.setText("https://");
        }
    }

    /**
     * Selecting "hello" in "hello world" with "**" gives "**hello** world". With no selection,
     * start equals end and the empty pair goes in at the caret, e.g. "****". A start after the end
     * would make substring throw, which ends in the toast.
     */
    private void wrapSelection(String prefix, String suffix) {
        int start, end;
        String sel;
        try {
            start = editor.getSelectionStart();
            end = editor.getSelectionEnd();
            sel = Objects.requireNonNull(editor.getText()).toString().substring(start, end);
         editor.getText().replace(start, end, prefix + sel + suffix);
        } catch (StringIndexOutOfBoundsException ex) {
            Toast.makeText(getActivity(), R.string.error_toast, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onValueRestored(String state, Object value) {
        if ("Editor_KEY".equals(state))
            try {
             Objects.requireNonNull(editor.getText()).replace(0, editor.length(),  (CharSequence) value);
            } catch (IndexOutOfBoundsException e) {
                undoManager.clearHistory();
                e.printStackTrace();
            }
    }

    @Override
    public void onAvailabilityChanged(boolean isUndoAvailable, boolean isRedoAvailable) {
        float undoAlpha = isUndoAvailable ? 1.0f : 0.4f;
        binding.undo.setAlpha(undoAlpha);
        float redoAlpha = isRedoAvailable ? 1.0f : 0.4f;
        binding.redo.setAlpha(redoAlpha);
        binding.undo.setEnabled(isUndoAvailable);
        binding.redo.setEnabled(isRedoAvailable);
    }
}
