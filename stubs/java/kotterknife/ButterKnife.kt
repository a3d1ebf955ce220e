// Stand-in for kotterknife (kotterknife.bindView, by Jake Wharton), which Maven Central does not
// serve: a property that looks its view up in the fragment's view the first time it is read.
package kotterknife

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> = Lazy { fragment, property ->
    fragment.view?.findViewById<V>(id)
        ?: throw IllegalStateException("View ID $id for '${property.name}' not found.")
}

private class Lazy<V>(private val initializer: (Fragment, KProperty<*>) -> V) : ReadOnlyProperty<Fragment, V> {
    private var value: Any? = null

    override fun getValue(thisRef: Fragment, property: KProperty<*>): V {
        if (value == null) {
            value = initializer(thisRef, property)
        }
        @Suppress("UNCHECKED_CAST")
        return value as V
    }
}
