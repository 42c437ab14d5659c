/*
 * Shows a searchable list of files in a RecyclerView and opens the tapped file in
 * ViewNoteActivity. The list passed in is the one displayed, while a copy taken at construction is
 * the full set that every search filters, so an empty query restores all files. The filter builds
 * its matches off the main thread, then clears and refills the displayed list in place and
 * refreshes the view.
 */
package app.adapters;

import activity.ViewNoteActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mwriter.moonwriter.R;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.commons.io.FilenameUtils;

public class FileSearchAdapter extends RecyclerView.Adapter<FileSearchAdapter.SearchItemHolder>
        implements Filterable {

    /**
     * The caller's list object; publishResults clears and refills it, so the caller sees the
     * filtered contents too.
     */
    private final List<File> items;
    /**
     * Snapshot taken in the constructor; files added to the caller's list later are not searched.
     */
    private final ArrayList<File> allFiles;
    private final Context context;
    private final SearchFilter searchFilter = new SearchFilter();
    /**
     * Chosen once in the constructor; changing the preference later has no effect on this adapter.
     */
    private Integer fileIcon;


    public FileSearchAdapter(Context context, List<File> items) {
        this.items = items;
        this.allFiles = new ArrayList<>();
        allFiles.addAll(this.items);
        this.context = context;
        loadIcon();
    }

    /**
     * Formats the file's last-modified time with the default locale's date and time style; a
     * missing file reports 0 and so shows the epoch date.
     */
    private String formatDate(int i) {
        Date date = new Date(items.get(i).lastModified());
        return DateFormat.getDateTimeInstance().format(date);
    }

    @Override
    public Filter getFilter() {
        return searchFilter;
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * The "minimalistic_icons" preference selects the thin icon; it defaults to false.
     */
    private void loadIcon() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("minimalistic_icons", false)) {
            fileIcon = R.drawable.ic_file_thin;
        } else {
            fileIcon = R.drawable.ic_file;

        }
    }

    @NonNull
    @Override
    public SearchItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_custom_file_search_list, parent, false);
        final SearchItemHolder holder = new SearchItemHolder(view);

        // One listener per holder; the position is read at click time, so it matches the current
        // filtered list.
        holder.frameLayout.setOnClickListener(v -> {
            int adapPosition = holder.getAdapterPosition();

            //need some adapPosition and class checking,just for safety
            if ((adapPosition != RecyclerView.NO_POSITION)) {
                final Intent viewNotes = new Intent(view.getContext(), ViewNoteActivity.class);
                // ViewNoteActivity receives the full file path under the "extraPath" key.
                viewNotes.putExtra("extraPath", items.get(adapPosition).getPath());
                view.getContext().startActivity(viewNotes);

            }
        });
        return holder;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onBindViewHolder(@NonNull SearchItemHolder holder, int position) {
        final String results;

        try {
            // Shows the name without its extension, so "notes.txt" is displayed as "notes".
            results = FilenameUtils.removeExtension(items.get(position).getName());
            holder.dateView.setText(formatDate(position));
            holder.nameView.setText(results);
            holder.iconView.setImageResource(fileIcon);
        } catch (IndexOutOfBoundsException iabe) {
            // A position past the end of the list leaves the row's views as they were.
            iabe.printStackTrace();
        }
    }

    /**
     * Caches the row's views so binding does not search the view tree again.
     */
    static class SearchItemHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView dateView;
        final ImageView iconView;
        final ConstraintLayout frameLayout;
        final LinearLayout swipeLayout;

        SearchItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_custom);
            dateView = itemView.findViewById(R.id.last_modif);
            iconView = itemView.findViewById(R.id.image_custom);
            frameLayout = itemView.findViewById(R.id.constraintLayout_custom_frame);
            swipeLayout = itemView.findViewById(R.id.swipe_custom);

        }
    }

    private class SearchFilter extends Filter {

        /**
         * Overwritten on every filtering pass.
         */
        Filter.FilterResults results;

        @Override
        protected Filter.FilterResults performFiltering(CharSequence charSequence) {
            // The query and each path are lower-cased with the same default locale, so matching
            // ignores case.
            String charString = charSequence.toString().toLowerCase(Locale.getDefault());
            // Filtering runs on a worker thread, so the matches go into a list of their own;
            // items is rewritten in publishResults, on the main thread.
            List<File> matches = new ArrayList<>();

            // An empty query returns every file from the snapshot.
            if (charString.length() == 0) {
                matches.addAll(allFiles);

            } else {


                for (File file : allFiles) {
                    // Matches against the whole path minus its extension, so the query "docs"
                    // matches "/sdcard/docs/a.txt" because of its folder, while "txt" does not
                    // match "/x/a.txt".
                    final String fileName = FilenameUtils.removeExtension(file.getPath());
                    final String fileNameSearch = fileName.toLowerCase(Locale.getDefault());

                    if (fileNameSearch.contains(charString)) {
                        matches.add(file);
                    }
                }
            }


            results = new FilterResults();
            results.values = matches;
            results.count = matches.size();
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence charSequence, FilterResults results) {
            // Runs on the main thread, so the displayed list changes only here, right before the
            // refresh.
            items.clear();
            items.addAll((List<File>) results.values);
            notifyDataSetChanged();
        }
    }


}
