/*
 * Shows a bottom sheet with two icons that open dialogs for creating a file or a folder. The
 * target path comes from the extraPath argument. onAttach injects the icon settings and reads that
 * path. onCreateView then copies the path into a fresh Bundle that it hands to whichever dialog is
 * tapped. When the minimalistic icon setting is on, both icons are swapped to thin variants.
 */
package app.editor

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mwriter.moonwriter.R
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.AndroidSupportInjection
import dagger.android.support.HasSupportFragmentInjector
import org.jetbrains.anko.sdk27.coroutines.onClick
import utils.IconSettings
import javax.inject.Inject

class CreateObjectBottomSheet : BottomSheetDialogFragment(), HasSupportFragmentInjector {

    /**
     * Assigned in onAttach only when the fragment has arguments.
     */
    lateinit var filePath: String

    @Inject
    lateinit var minimalisticUI: IconSettings

    @Inject
    lateinit var childFragmentInjector: DispatchingAndroidInjector<Fragment>

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = childFragmentInjector

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
        // A missing extraPath key yields an empty string rather than null.
        if (arguments != null) filePath = arguments?.getString("extraPath") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.bsheet_dialog_object_create, container, false)
        // Built once per view and shared by both click handlers, so both dialogs receive the same
        // path.
        val data = Bundle().apply { putString("extraPath", filePath) }
        val createFileIcon = view.findViewById<ImageView>(R.id.create_file)
        val createFolderIcon = view.findViewById<ImageView>(R.id.create_folder)

        // The layout's default icons stay unless the minimalistic setting is on.
        if (minimalisticUI.isMinimalisticIcons()) {
            createFileIcon.setImageResource(R.drawable.ic_file_thin)
            createFolderIcon.setImageResource(R.drawable.ic_folder_thin)
        }

        // Anko's onClick runs the handler as a coroutine; `this` is that coroutine's scope, and
        // `it` is the clicked view, asserted non-null.
        createFileIcon.onClick { ShowFileDialogCoroutine(this@CreateObjectBottomSheet, data).create(this, it!!) }
        createFolderIcon.onClick { ShowFolderDialogCoroutine(this@CreateObjectBottomSheet, data).create(this, it!!) }

        return view
    }

    private var cachedViews: HashMap<*, *>? = null

    fun clearCachedViews() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
}
