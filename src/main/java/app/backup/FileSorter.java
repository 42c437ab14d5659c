/*
 * Lists the text entries of a directory, as TextFileFilter judges them, and orders them by the
 * "sorting" value in the app's default shared preferences. sortFiles reads the preference on every
 * call, so a change takes effect on the next listing.
 */
package app.backup;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import org.apache.commons.io.comparator.DirectoryFileComparator;
import org.apache.commons.io.comparator.NameFileComparator;
import org.apache.commons.io.comparator.CompositeFileComparator;
import org.apache.commons.io.comparator.LastModifiedFileComparator;

public class FileSorter {
    /**
     * Holds the last result between calls. When listing fails, the caught NullPointerException
     * skips the assignment, so the previous list is returned, or null on the first call.
     */
    private ArrayList<File> sortedFiles;
    private final Context context;

    public FileSorter(Context context){
        this.context = context;
    }

    public ArrayList<File> sortFiles(File dir){
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
        File[] files = new File(dir.getPath()).listFiles(new TextFileFilter());
        try {
            sortedFiles = new ArrayList<>(Arrays.asList(files));
            // A missing key falls back to "Last modify". Any value outside the three cases leaves
            // the list in the order listFiles gave.
            switch (Objects.requireNonNull(sp.getString("sorting", "Last modify"))) {
                case "Last modify":
                    // In each order folders come first, and the second comparator
                    // only breaks its ties.
                    new CompositeFileComparator(DirectoryFileComparator.DIRECTORY_COMPARATOR, LastModifiedFileComparator.LASTMODIFIED_REVERSE).sort(sortedFiles);
                    break;
                case "From A to Z":
                    new CompositeFileComparator(DirectoryFileComparator.DIRECTORY_COMPARATOR, NameFileComparator.NAME_COMPARATOR).sort(sortedFiles);
                    break;
                case "From Z to A":
                    new CompositeFileComparator(DirectoryFileComparator.DIRECTORY_COMPARATOR, NameFileComparator.NAME_REVERSE).sort(sortedFiles);
                    break;
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return sortedFiles;
    }

}
