/*
 * Observable text, icon and visibility state for data binding; each setter stores the value and
 * notifies its BR id so bound views refresh.
 */
package app.model

import android.graphics.drawable.Drawable
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class IconViewModel : BaseObservable() {

    @get:Bindable
    var text = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.text)
        }

    @get:Bindable
    var icon: Drawable? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.icon)
        }

    @get:Bindable
    @get:JvmName("isVisible")
    var visible = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.visible)
        }
}
