/*
 * Holds the header's observable text fields and color for data binding. Each setter stores the
 * value and notifies its BR id, so bound views refresh; the notice fires even when the value is
 * unchanged.
 */
package app.model

import android.graphics.Color
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class HeaderViewModel : BaseObservable() {

    @get:Bindable
    var title = "..."
        set(value) {
            field = value
            notifyPropertyChanged(BR.title)
        }

    @get:Bindable
    var footer = "..."
        set(value) {
            field = value
            notifyPropertyChanged(BR.footer)
        }

    /**
     * Holds an ARGB int, Color.GREEN until set.
     */
    @get:Bindable
    var color = Color.GREEN
        set(color) {
            field = color
            notifyPropertyChanged(BR.color)
        }

    @get:Bindable
    var subtitle = "..."
        set(value) {
            field = value
            notifyPropertyChanged(BR.subtitle)
        }

    @get:Bindable
    var hint = "..."
        set(value) {
            field = value
            notifyPropertyChanged(BR.hint)
        }
}
