/*
 * Base activity that reports itself as a shown page to the application's dispatcher on every
 * resume.
 */
package net.brisarex

import android.app.Activity
import app.analytics.Page
import net.talrolor.BaseApp

abstract class AbsActivity : Activity(), Page {
    override fun onResume() {
        super.onResume()
        BaseApp.get().dispatcher.onPageShow(this@AbsActivity)
    }
}
