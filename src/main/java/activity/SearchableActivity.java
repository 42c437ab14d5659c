/*
 * Lists files supplied by GetSearchFilesViewModel and searches their contents and names for a
 * submitted query. Loaded files accumulate in allFiles and refreshAdapter shows them. Each submit
 * cancels the running SearchTask and starts a new one. The task copies allFiles on the main
 * thread, reads every file in the background into matchedFiles, and finally replaces the adapter
 * with the matches. Swipe-to-refresh clears allFiles and reloads it through the view model.
 */
package activity;

import app.adapters.FileSearchAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.mwriter.moonwriter.R;

import app.viewmodel.GetSearchFilesViewModel;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

import utils.IconSettings;
import utils.SnackbarHelper;

public class SearchableActivity extends dagger.android.support.DaggerAppCompatActivity {

    /**
     * Shared by the load observer, the refresh listener and SearchTask.onPreExecute; only touched
     * on the main thread.
     */
    final ArrayList<File> allFiles = new ArrayList<>();
    GetSearchFilesViewModel fileViewModel;
    SearchTask searchTask;
    public IconSettings themeSettings;
    private RecyclerView resultList;
    private FileSearchAdapter resultAdapter;
    /**
     * Filled on the background thread and read in onPostExecute after doInBackground returns.
     */
    private ArrayList<File> matchedFiles;
    private ProgressBar progressBar;
    private TextView progressText;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme must be applied before setContentView to affect the inflated views.
        if (themeSettings.isMinimalisticIcons()) setTheme(R.style.MinimalisticBar);
        setContentView(R.layout.activity_searchable);

        Objects.requireNonNull(getSupportActionBar()).setElevation(0f);

        resultList = findViewById(R.id.file_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        resultList.setLayoutManager(layoutManager);
        progressBar = findViewById(R.id.search_progress_bar);
        // The bar stays visible until the first file list arrives from the observer.
        progressBar.setVisibility(View.VISIBLE);
        progressText = findViewById(R.id.publish_search_progress);
        progressText.setVisibility(View.GONE);
        // This first task is never executed; it exists so the cancel in onQueryTextSubmit and
        // onDestroy always has an object.
        searchTask = new SearchTask();

        SwipeRefreshLayout swipeLayout = findViewById(R.id.swipe_container);
        swipeLayout.setColorSchemeResources(android.R.color.holo_red_light,
                android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light);
        // Set up a listener, similar to onqueryTextListener in the search
        // view.
        swipeLayout.setOnRefreshListener(() -> {
            // Clearing first keeps the reload from appending a second copy of every file; the list
            // is empty until the observer adds the new files.
            allFiles.clear();
            fileViewModel.loadFiles();
            refreshAdapter();
            swipeLayout.setRefreshing(false);
        });

        // Assigned before any swipe can reach the refresh listener, which uses this field.
        fileViewModel = androidx.lifecycle.ViewModelProviders.of(this).get(GetSearchFilesViewModel.class);
        fileViewModel.loadFiles().observe(this, fileList -> {
            progressBar.setVisibility(View.GONE);
            // An empty list only hides the progress bar; the list and adapter stay as they were.
            if (fileList.size() > 0) {
                progressText.setVisibility(View.GONE);
                resultList.setVisibility(View.VISIBLE);
                allFiles.addAll(fileList);
                refreshAdapter();
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.search_activity_menu, menu);
        final MenuItem search = menu.findItem(R.id.search_act);

        // setIconified(false) opens the search field expanded, ready for typing.
        SearchView searchView = (SearchView) search.getActionView();
        searchView.setIconified(false);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextChange(String newText) {
                // Typing does not search; only a submit starts a task.
                return true;
            }

            @Override
            public boolean onQueryTextSubmit(String query) {
                // An AsyncTask runs once, so each query gets a new task.
                searchTask.cancel(true);
                searchTask = new SearchTask();
                searchTask.execute(query);

                return true;
            }

        });
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (searchTask != null) searchTask.cancel(true);
    }

    /**
     * Builds a new adapter over allFiles on each call instead of notifying the old one.
     */
    final void refreshAdapter() {
        resultAdapter = new FileSearchAdapter(SearchableActivity.this, allFiles);
        resultList.setAdapter(resultAdapter);
    }

    @SuppressLint("StaticFieldLeak")
    class SearchTask extends AsyncTask<String, String, Void> {
        /**
         * Kept so the error snackbar posted to the UI thread can name the file.
         */
        String failedFileName = "";
        // Copied on the main thread before the run, so a refresh of allFiles doesn't change the
        // list while it is scanned.
        ArrayList<File> searchedFiles;

        @Override
        protected Void doInBackground(String... query) {
            // A fresh list per run, so earlier results are not mixed in.
            matchedFiles = new ArrayList<>();

            for (File file : searchedFiles) {
                File path = new File(file.getPath());
                // The reader is closed however the read ends.
                try (BufferedReader br = new BufferedReader(new FileReader(path))) {
                    StringBuilder text = new StringBuilder();

                    // Reads the whole file into memory, line by line with '\n' endings.
                    // Cancellation stops the read early, and the partial text is still tested.
                    do {
                        String line = br.readLine();
                        if (line != null) {
                            text.append(line);
                            text.append('\n');
                        } else {
                            break;
                        }
                        if (isCancelled()) {
                            break;
                        }
                    } while (true);
                    Log.d("SearchableActivity", "text length: " + text.length());
                    if (StringUtils.containsIgnoreCase(text, query[0]) || StringUtils.containsIgnoreCase(file.getName(), query[0])) {
                        Log.i("searchTextInFiles", "searchTextInFiles: " + text + " path " + file.getName());

                        matchedFiles.add(file);
                    }
                    // One progress update per file read, showing its name.
                    publishProgress(file.getName());
                } catch (IOException | OutOfMemoryError e) {
                    failedFileName = file.getName();
                    if (searchTask != null) searchTask.cancel(true);
                    // Snackbars must be shown from the main thread, so the message is posted
                    // there.
                    runOnUiThread(() -> new SnackbarHelper(SearchableActivity.this, resultList, "Error! File " + failedFileName + " very BIG! VM OutMemoryError").showMessage());
                    e.printStackTrace();
                    System.gc();
                    break;
                }
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... values) {
            super.onProgressUpdate(values);
            // Shows the file name just read in the search string.
            progressText.setText(getString(R.string.search, values[0]));
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            Log.d("SearchableActivity", "onCancelled: SearchAsync CANCEL");
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Takes the snapshot on the main thread, where allFiles is modified.
            searchedFiles = new ArrayList<>(allFiles);
            progressBar.setVisibility(View.VISIBLE);
            resultList.setVisibility(View.GONE);
            progressText.setVisibility(View.VISIBLE);
        }


        @Override
        protected void onPostExecute(final Void result) {
            super.onPostExecute(result);
            progressBar.setVisibility(View.GONE);
            progressText.setVisibility(View.GONE);
            resultList.setVisibility(View.VISIBLE);
            // Shows only the matches; allFiles is unchanged, so a refresh or new search still has
            // the full list.
            resultAdapter = new FileSearchAdapter(SearchableActivity.this, matchedFiles);
            resultList.setAdapter(resultAdapter);
        }
    }
}
