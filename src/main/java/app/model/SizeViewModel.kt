/*
 * Observable label, size, width, height and enabled flag for data binding; each setter stores the
 * value then notifies its BR id. size starts at 40, width and height at 0.
 */
package app.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class SizeViewModel : BaseObservable() {

    @Bindable
    var label = "..."
        set(value) {
            field = value
            notifyPropertyChanged(BR.label)
        }

    @Bindable
    var size = 40
        set(value) {
            field = value
            notifyPropertyChanged(BR.size)
        }

    @Bindable
    var width = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.width)
        }

    @Bindable
    var height = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.height)
        }

    @Bindable
    @get:JvmName("isEnabled")
    var enabled = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.enabled)
        }


}
