/*
 * Lists a folder's contents for choosing a move destination and lets the user step into subfolders
 * by tapping them. Tapping a folder replaces the list with that folder's contents sorted by
 * FileSorter, raises a depth counter held on MoveFileActivity, and reports the folder to
 * MoveFileViewModel so the activity knows the current path. Tapping a file does nothing.
 */
package app.adapters;

import activity.MoveFileActivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.RecyclerView;

import com.mwriter.moonwriter.R;

import app.backup.FileSorter;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.commons.io.FilenameUtils;

import app.viewmodel.MoveFileViewModel;

public class MoveFileAdapter extends RecyclerView.Adapter<MoveFileAdapter.MoveItemHolder> {

    /**
     * Replaced, not modified, on each navigation, so the list passed to the constructor is left
     * unchanged.
     */
    private ArrayList<File> files;
    private final Context context;
    /**
     * Both icons are chosen once from the "minimalistic_icons" preference in the constructor.
     */
    private Integer folderIcon;
    private Integer fileIcon;


    public MoveFileAdapter(Context context, ArrayList<File> files) {
        this.files = files;
        this.context = context;
        loadIcons();
    }

    private void loadIcons() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (prefs.getBoolean("minimalistic_icons", false)) {
            folderIcon = R.drawable.ic_folder_thin;
            fileIcon = R.drawable.ic_file_thin;
        } else {
            folderIcon = R.drawable.ic_folder;
            fileIcon = R.drawable.ic_file;
        }
    }

    //formats the last modified time to a readable date

    private String formatDate(int i) {
        // File.lastModified returns 0 for a missing file, which formats as the epoch date.
        Date date = new Date(files.get(i).lastModified());
        return DateFormat.getDateTimeInstance().format(date);
    }


    @Override
    public int getItemCount() {
        return files.size();
    }

    @NonNull
    @Override
    public MoveItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_move_adapter_layout, parent, false);
        final MoveItemHolder holder = new MoveItemHolder(view);

        // The position is read at click time so it matches the list currently shown.
        holder.frameLayout.setOnClickListener(v -> {
            int adapPosition = holder.getAdapterPosition();

            //need some adapPosition and class checking,just for safety
            if ((adapPosition != RecyclerView.NO_POSITION)) {
                // Only folders respond to taps.
                if (files.get(adapPosition).isDirectory()) {
                    final File dir = new File(files.get(adapPosition).getPath());
                    // Loads and sorts the tapped folder's contents as the new list before the
                    // refresh below.
                    files = new FileSorter(context).sortFiles(dir);

                    notifyDataSetChanged();
                    // Adds one per folder entered, so tapping two nested folders from the start
                    // raises the depth by 2.
                    MoveFileActivity.depthAccess.setStackDepth(
                            MoveFileActivity.depthAccess.getStackDepth() + 1);
                    // The parent's context must be a MoveFileActivity or the cast throws
                    // ClassCastException; the view model is scoped to that activity, so it sees
                    // the selected path.
                    final MoveFileViewModel viewModel = ViewModelProviders.of((MoveFileActivity) parent.getContext())
                            .get(MoveFileViewModel.class);
                    viewModel.selectPath(dir);

                }
            }
        });

        return holder;
    }

    @SuppressLint("InflateParams")
    @Override
    public void onBindViewHolder(@NonNull MoveItemHolder holder, int position) {
        try {
            // Folders keep their full name; files drop the extension below.
            if (files.get(position).isDirectory()) {
                holder.nameView.setText(files.get(position).getName());
                holder.dateView.setText(formatDate(position));
                holder.iconView.setImageResource(folderIcon);
            } else {
                // Files show their name without their extension. Folders show the plain
                // name.
                final String name = FilenameUtils.removeExtension(files.get(position).getName());
                holder.dateView.setText(formatDate(position));
                holder.nameView.setText(name);
                holder.iconView.setImageResource(fileIcon);
            }
        } catch (IndexOutOfBoundsException iabe) {
            // A position past the end of the list leaves the row's views as they were.
            iabe.printStackTrace();
        }
    }

    // loads the initial dir we want
    public void loadDirectory(File file) {
        // Replaces the list without touching the depth counter or the view model's selected path.
        files = new FileSorter(context).sortFiles(file);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    static class MoveItemHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView dateView;
        final ImageView iconView;
        final ConstraintLayout frameLayout;

        MoveItemHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.text_custom_move);
            dateView = itemView.findViewById(R.id.last_modif_move);
            iconView = itemView.findViewById(R.id.image_custom_move);
            frameLayout = itemView.findViewById(R.id.constraintLayout_custom_frame_move);
        }
    }
}
