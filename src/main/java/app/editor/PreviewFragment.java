/*
 * Shows one text file as a read-only preview, rendered as Markdown or as plain text, and keeps its
 * scroll position per file. onCreateView reads the path and flags from the arguments, hides or
 * shows the host activity's FAB and app bar, applies line spacing and text size from preferences,
 * then observes the text from the view model. When the text arrives, the observer sets the font,
 * renders the text, and then observes the saved position and scrolls to it. onPause stores the
 * scroll position except for previews opened from the edit screen, and onResume brings the FAB
 * back for standalone previews.
 */
package app.editor;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mwriter.moonwriter.R;

import app.backup.FileSharer;

import app.viewmodel.CursorTextViewModel;

import dagger.android.support.DaggerFragment;

import java.io.File;
import java.util.Objects;

import io.noties.markwon.html.HtmlPlugin;

import utils.SnackbarHelper;

public class PreviewFragment extends DaggerFragment {

    private ProgressBar progressBar;
    // Without a path argument this names no file, which shows as not found.
    private File file = new File("");
    private CursorTextViewModel viewModel;
    /**
     * Public so the generated injector can assign it, and it must be set before onCreateView,
     * which passes it to ViewModelProviders to build the view model.
     */
    public androidx.lifecycle.ViewModelProvider.Factory viewModelFactory;
    private TextView contentView;
    private TextView emptyTitleView;
    private ImageView emptyImageView;
    private SharedPreferences preferences;
    private NestedScrollView scrollView;
    private FloatingActionButton fab;
    private AppBarLayout appBarLayout;
    /**
     * Fixed path under external storage; a preview whose "extraPath" equals this path is marked
     * not savable and labelled read-only.
     */
    private static final File tempFile = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MoonWriter/.temp/temp_file.tmp");
    /**
     * Replaced by the "extraPath" argument, and this string, not the File, is what the share menu
     * item hands to FileSharer.
     */
    private String path = "/test.txt";
    /**
     * Together with isSavable, this decides whether the FAB and app bar are shown or collapsed,
     * and whether onPause saves the scroll position.
     */
    private boolean fromEditFragment = false;
    private boolean isSavable = true;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this the fragment never gets onCreateOptionsMenu, so the share and paging items
        // would not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first drops items added by the activity or by other fragments, so the menu
        // holds only this fragment's share and paging items.
        menu.clear();
        inflater.inflate(R.menu.share_view_fragment, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_preview, container, false);
        scrollView = view.findViewById(R.id.nestedScrl);
        emptyTitleView = view.findViewById(R.id.empty_messages_head);
        emptyImageView = view.findViewById(R.id.empty_messages_body);
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        // The FAB and app bar belong to the host activity's layout, not this fragment's view, and
        // requireNonNull throws if the fragment is not attached yet.
        fab = Objects.requireNonNull(getActivity()).findViewById(R.id.fab_view_content);
        appBarLayout = getActivity().findViewById(R.id.view_app_bar_layout);
        contentView = view.findViewById(R.id.preview_text);
        progressBar = view.findViewById(R.id.load_view_text);
        // This fragment's own spinner stays visible until the text arrives or loading fails, while
        // the activity-level spinner is hidden right away.
        progressBar.setVisibility(View.VISIBLE);
        ProgressBar progressBarFrag = getActivity().findViewById(R.id.load_view_fragment);
        progressBarFrag.setVisibility(View.GONE);
        TextView readOnlyText = view.findViewById(R.id.read_only_text);
        try {
            if (getArguments() != null) {
                path = getArguments().getString("extraPath");
                // A missing "extraPath" throws here and lands in the catch below, which shows an
                // error toast; the note then shows as not found.
                file = new File(Objects.requireNonNull(getArguments().getString("extraPath")));
                fromEditFragment = getArguments().getBoolean("fromEditFrag");
                // The temp file is read-only: hide the FAB and show the read-only label
                if (path.equals(tempFile.getAbsolutePath())) {
                    isSavable = false;
                    fab.hide();
                    readOnlyText.setVisibility(View.VISIBLE);
                } else {
                    isSavable = true;
                }
                // if opened from the edit fragment hide the FAB and collapse the app bar
                if (fromEditFragment & isSavable) {
                    fab.hide();
                    appBarLayout.setExpanded(false, false);
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
            Toast.makeText(getActivity(), R.string.error_toast, Toast.LENGTH_LONG).show();
        }
        float interval;
        try {
            // A stored value that does not parse, for example "abc", falls back to 1.15 and is
            // written back, so the next open parses cleanly.
            interval = Float.parseFloat(Objects.requireNonNull(preferences.getString("interval", "1.15")));
        } catch (NumberFormatException nfe) {
            interval = 1.15f;
            preferences.edit().putString("interval", "1.15").apply();
        }
        // Set text size and line spacing
        contentView.setLineSpacing(interval, interval);
        // The size is read as a whole number in sp from "text_size", with 18 as the default.
        contentView.setTextSize(Integer.parseInt(Objects.requireNonNull(preferences.getString("text_size", "18"))));
        // Grab view model using factory
        viewModel = androidx.lifecycle.ViewModelProviders.of(this, viewModelFactory).get(CursorTextViewModel.class);
        // A missing file, including the empty default path, skips loading entirely and only sets
        // the not-found text.
        if (file.exists()) {
            // The observer is bound to the view lifecycle, so it stops at onDestroyView and runs
            // again on every emission while the view exists.
            viewModel.loadText(file).observe(getViewLifecycleOwner(), s -> {
                try {
                    String font = preferences.getString("font", "NotoSansRegular.ttf");
                    // The font name from preferences is joined to the assets folder, so the
                    // default gives "fonts/NotoSansRegular.ttf".
                    Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/" + font);
                    contentView.setTypeface(tf);
                } catch (RuntimeException e) {
                    // Fall back to the bundled default font
                    try {
                        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/NotoSansRegular.ttf");
                        contentView.setTypeface(tf);
                    } catch (OutOfMemoryError | IndexOutOfBoundsException | NullPointerException | IllegalArgumentException e2) {
                        e2.printStackTrace();
                        // The snackbar is shown and the spinner is hidden only while the fragment
                        // is visible; otherwise the error is only printed.
                        if (isVisible()) {
                            new SnackbarHelper(getContext(), getActivity().findViewById(android.R.id.content), Objects.requireNonNull(getContext()).getString(R.string.error_toast)).showMessage();
                            progressBar.setVisibility(View.GONE);
                        }
                        // Returning here skips rendering, so the text view stays empty when even
                        // the default font cannot be loaded.
                        return;
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                    if (isVisible()) {
                        new SnackbarHelper(getContext(), getActivity().findViewById(android.R.id.content), Objects.requireNonNull(getContext()).getString(R.string.error_toast)).showMessage();
                        progressBar.setVisibility(View.GONE);
                    }
                    return;
                }
                try {
                    // Empty text shows the placeholder image and title instead of the text view
                    // content, and no scroll position is restored.
                    if (s.length() == 0) {
                        setPlaceholderVisible(true);
                        progressBar.setVisibility(View.GONE);
                        contentView.setText("");
                    } else {
                        setPlaceholderVisible(false);
                        progressBar.setVisibility(View.GONE);
                        // When this preference is true, which is the default, the text goes
                        // through Markwon; when it is false, the raw text is set.
                        boolean markDown = preferences.getBoolean("mark_down_disable_key", true);
                        if (markDown) {
                            // The builder adds strikethrough, HTML, task-list and PreviewPlugin
                            // support, then build().setMarkdown parses the text and sets the
                            // rendered spans on contentView.
                            io.noties.markwon.Markwon.Builder builder = io.noties.markwon.Markwon.builder(Objects.requireNonNull(getContext()));
                            builder.usePlugin(io.noties.markwon.ext.strikethrough.StrikethroughPlugin.create());
                            builder.usePlugin(HtmlPlugin.create());
                            builder.usePlugin(io.noties.markwon.ext.tasklist.TaskListPlugin.create(Objects.requireNonNull(getContext())));
                            builder.usePlugin(new PreviewPlugin(this));
                            builder.build().setMarkdown(contentView, s);
                        } else {
                            contentView.setText(s);
                        }
                        // Restore the saved scroll position
                        viewModel.loadCursorPosition(file).observe(getViewLifecycleOwner(), integer -> {
                            // Null means no position was saved for this file, so nothing scrolls;
                            // the restore runs only after the text is set, so the scroll range
                            // already exists.
                            if (integer != null) {
                                try {
                                    scrollView.smoothScrollTo(0, integer);
                                } catch (NullPointerException e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } catch (OutOfMemoryError | IndexOutOfBoundsException | NullPointerException | IllegalArgumentException e) {
                    e.printStackTrace();
                    if (isVisible()) {
                        new SnackbarHelper(getContext(), getActivity().findViewById(android.R.id.content), Objects.requireNonNull(getContext()).getString(R.string.error_toast)).showMessage();
                        progressBar.setVisibility(View.GONE);
                    }
                }

            });
        } else {
            progressBar.setVisibility(View.GONE);
            emptyTitleView.setText(getString(R.string.file_not_found));
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.share_menu:
                // FileSharer receives the raw path string taken from the arguments.
                new FileSharer(getActivity(), path).share();
                break;
            case R.id.page_up:
                // fling(0) gives the scroll view a zero-velocity fling before the smooth scroll to
                // the top starts.
                scrollView.fling(0);
                scrollView.smoothScrollTo(0, 0);
                break;
            case R.id.page_down:
                scrollView.fullScroll(View.FOCUS_DOWN);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A savable preview opened from the edit screen only collapses the app bar with animation;
        // every other preview, the temp file included, stores its current scroll Y for the file.
        if (fromEditFragment & isSavable) {
            appBarLayout.setExpanded(false, true);
        } else {
            viewModel.saveCursorPosition(file, scrollView.getScrollY());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The inverse of the onPause case: only standalone savable previews show the FAB again and
        // expand the app bar.
        if (!fromEditFragment & isSavable) {
            fab.show();
            appBarLayout.setExpanded(true, true);
        }
    }

    /**
     * The empty-state image and title are always shown or hidden together.
     */
    private void setPlaceholderVisible(boolean visible) {
        if (visible) {
            emptyImageView.setVisibility(View.VISIBLE);
            emptyTitleView.setVisibility(View.VISIBLE);
        } else {
            emptyImageView.setVisibility(View.GONE);
            emptyTitleView.setVisibility(View.GONE);
        }
    }

}
