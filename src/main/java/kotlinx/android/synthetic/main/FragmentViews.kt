package kotlinx.android.synthetic.main

import android.view.View
import androidx.fragment.app.Fragment

/** A fragment's synthetic view lookup: null once the fragment has no view, as the callers' `?.` expect. */
@Suppress("UNCHECKED_CAST")
fun <T : View?> Fragment.viewOrNull(id: Int): T = view?.findViewById<View>(id) as T
