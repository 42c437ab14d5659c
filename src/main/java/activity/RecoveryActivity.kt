/*
 * Lists saved versions of the file named in the "restore_file" extra and lets the user restore
 * one. RestoreViewModel, built by the injected factory, supplies live lists of versions for that
 * file. RestoreObserver passes each list to showBackups, which rebuilds the adapter.
 */
package activity

import app.adapters.RestoreAdapter
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mwriter.moonwriter.R
import dagger.android.support.DaggerAppCompatActivity
import java.io.File
import javax.inject.Inject
import app.viewmodel.RestoreViewModel
import androidx.lifecycle.Observer
import room.lunarBackup.LunarEntity

class RecoveryActivity: DaggerAppCompatActivity() {

    private lateinit var restoreAdapter: RestoreAdapter
    private lateinit var recyclerView: RecyclerView
    private lateinit var mLayoutManager: RecyclerView.LayoutManager

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * onCreate replaces this with the path from the "restore_file" extra before any list is
     * observed.
     */
    private var restoreFile = File("kek.txt")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_restore)
        val intent = intent
        // The extra is required; the non-null assertion throws if it is absent.
        restoreFile = File(intent.getStringExtra("restore_file")!!)
        recyclerView = findViewById(R.id.restore_recycler_view)
        mLayoutManager = LinearLayoutManager(this)
        val viewModel = ViewModelProviders.of(this, viewModelFactory).get(RestoreViewModel::class.java)
        // Each new list from the view model reaches showBackups through RestoreObserver while the
        // activity is active.
        viewModel.observeRestoreList(restoreFile).observe(this, RestoreObserver(this))
    }

    /** Lists the file's saved versions; tapping one restores it. */
    fun showBackups(list: List<LunarEntity>) {
        // A fresh adapter is made for every list, bound to the same restoreFile.
        restoreAdapter = RestoreAdapter(restoreFile, list)
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = restoreAdapter
    }
}

/** Shows each new list of the file's versions. */
class RestoreObserver(private val activity: RecoveryActivity) : Observer<List<LunarEntity>> {
    override fun onChanged(list: List<LunarEntity>?) {
        // A null list is shown as empty.
        activity.showBackups(list ?: emptyList())
    }
}
