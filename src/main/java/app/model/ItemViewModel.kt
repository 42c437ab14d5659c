/*
 * Observable title, description, footer and color of an item for data binding; every setter stores
 * the value and then calls notifyPropertyChanged with its BR id, so a bound layout re-reads that
 * one property.
 */
package app.model

import android.graphics.Color
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

class ItemViewModel : BaseObservable() {

    @get:Bindable
    var title = "..."
        set(value) {
            field = value
            notifyPropertyChanged(BR.title)
        }

    @get:Bindable
    var description = "..."
        set(value) {
            field = value
            notifyPropertyChanged(BR.description)
        }

    @get:Bindable
    var footer = "..."
        set(value) {
            field = value
            notifyPropertyChanged(BR.footer)
        }

    @get:Bindable
    var color = Color.GREEN
        set(color) {
            field = color
            notifyPropertyChanged(BR.color)
        }

}
