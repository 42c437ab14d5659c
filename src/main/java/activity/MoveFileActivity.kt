/*
 * Lets the user browse folders under external storage and pick where the files named in the
 * "moveFile" extra should go. The view model holds the current folder, and the activity observes
 * it through PathChangeObserver. The adapter shows that folder, and the OK listener receives the
 * list of file paths. Back navigation climbs one folder at a time, counted by the shared
 * stackDepth, until it reaches the depth of zero or the storage root.
 */
package activity

import app.adapters.MoveFileAdapter
import android.content.Context
import android.os.Bundle
import android.os.Environment
import android.widget.Button
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.backup.FileSorter
import com.mwriter.moonwriter.R
import dagger.android.support.DaggerAppCompatActivity
import io.github.inflationx.viewpump.ViewPumpContextWrapper
import java.io.File
import javax.inject.Inject
import org.apache.commons.io.FilenameUtils
import utils.IconSettings
import app.viewmodel.MoveFileViewModel

class MoveFileActivity : DaggerAppCompatActivity() {

    private lateinit var mRecycler: RecyclerView
    private lateinit var mAdapter: MoveFileAdapter
    private lateinit var moveFileModel: MoveFileViewModel

    @Inject
    lateinit var minimalisticUI: IconSettings

    /**
     * This is the absolute path of the external storage root; onBackPressed leaves the screen once
     * the current folder matches it.
     */
    private val root = File(Environment.getExternalStorageDirectory().absolutePath)

    /**
     * Selects the parent directory of from the current path, reloads the list, and lowers
     * the depth without going below zero.
     */
    private fun popDirectory() {
        // Strips the last path segment, so "/storage/emulated/0/Docs/Notes" becomes
        // "/storage/emulated/0/Docs".
        val parent = FilenameUtils.getFullPathNoEndSeparator(File(moveFileModel.getPathLiveData().value?.path).path)
        val file = File(parent)
        moveFileModel.selectPath(file)
        // This reads the path back from the view model after selectPath, so the adapter shows the
        // folder just chosen.
        mAdapter.loadDirectory(moveFileModel.getPathLiveData().value)
        if (stackDepth > 0) {
            stackDepth--
        }
    }

    /**
     * Builds a new adapter each call from the current folder's entries in FileSorter order, so it
     * must run after the view model exists.
     */
    private fun loadFiles() {
        val list = ArrayList<File>()
        val sorter = FileSorter(this)
        list.addAll(sorter.sortFiles(moveFileModel.getPathLiveData().value))
        mAdapter = MoveFileAdapter(this, list)
        mRecycler.adapter = mAdapter
    }

    /** The folder that the list shows. */
    fun currentFolder(): File? = moveFileModel.getPathLiveData().value

    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase))
    }

    /**
     * At depth zero the default back action runs; otherwise the list moves up one folder, for
     * example from depth 2 to 1.
     */
    override fun onBackPressed() {
        if (stackDepth == 0) {
            super.onBackPressed()
        } else {
            popDirectory()
        }
        // After stepping up, landing on the storage root also runs the default back action.
        if (moveFileModel.getPathLiveData().value?.absolutePath == root.absolutePath) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (minimalisticUI.isMinimalisticIcons()) {
            setTheme(R.style.MinimalisticBar)
        }
        setContentView(R.layout.activity_move_file)
        supportActionBar?.elevation = 0f
        // The view model is scoped to this activity, and the observer is attached before loadFiles
        // reads the current path.
        moveFileModel = ViewModelProviders.of(this).get(MoveFileViewModel::class.java)
        moveFileModel.getPathLiveData().observe(this, PathChangeObserver(this))
        val intent = intent
        val list = ArrayList<String>()
        // The extra must be present, because the non-null assertion throws if it is missing.
        list.addAll(intent.getStringArrayListExtra("moveFile")!!)
        mRecycler = findViewById(R.id.move_file_recycler)
        val manager = LinearLayoutManager(this)
        mRecycler.layoutManager = manager
        // This runs after the layout manager is set, since loadFiles attaches the adapter to
        // mRecycler.
        loadFiles()
        findViewById<Button>(R.id.cancel_move).setOnClickListener(CancelClickListener(this))
        findViewById<Button>(R.id.ok_move).setOnClickListener(OkClickListener(this, list))
    }

    /**
     * The counter lives in the companion, so every instance shares one value.
     */
    companion object depthAccess {
        // Directory levels entered so far; back steps up one level while this is above zero.
        var stackDepth = 0
    }
}
