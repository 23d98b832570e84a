/*
 * One typed Activity extension for the contribution list's RecyclerView, looked up on each read.
 */
package kotlinx.android.synthetic.main.activity_contribution_list

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.money.R

val Activity.rv_list: RecyclerView get() = findViewById(R.id.rv_list)
