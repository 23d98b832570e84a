/*
 * Fragment extensions for the turntable layout's views, found through viewOrNull on every read, so
 * they need the fragment to have a view and they cache nothing.
 */
package kotlinx.android.synthetic.main.fragment_main_turntable

import android.widget.FrameLayout
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.github.iielse.switchbutton.SwitchView
import com.seltalia.money.R
import com.seltalia.money.ui.widgets.TurnProgressBar
import com.seltalia.money.ui.widgets.wheelsruf.view.WheelSurfView
import com.sunfusheng.marqueeview.MarqueeView
import kotlinx.android.synthetic.main.viewOrNull

val Fragment.container: FrameLayout get() = viewOrNull(R.id.container)
val Fragment.marqueeView: MarqueeView get() = viewOrNull(R.id.marqueeView)
val Fragment.tvHintTurnTable: TextView get() = viewOrNull(R.id.tvHintTurnTable)
/**
 * turnTableView is the app's WheelSurfView and gvTurnTable a GridView; both are plain id lookups
 * with no setup.
 */
val Fragment.turnTableView: WheelSurfView get() = viewOrNull(R.id.turnTableView)
val Fragment.tvTurntableTimes: TextView get() = viewOrNull(R.id.tvTurntableTimes)
val Fragment.tvNextTime: TextView get() = viewOrNull(R.id.tvNextTime)
val Fragment.tvTurnTimes: TextView get() = viewOrNull(R.id.tvTurnTimes)
/**
 * The SwitchView is returned as found; setting its listeners is left to the caller.
 */
val Fragment.switchButton: SwitchView get() = viewOrNull(R.id.switchButton)
val Fragment.llTurntableDrawcash: LinearLayout get() = viewOrNull(R.id.llTurntableDrawcash)
/**
 * progressContainer and progressBar are looked up apart; nothing here ties the bar to its
 * container.
 */
val Fragment.progressContainer: FrameLayout get() = viewOrNull(R.id.progressContainer)
val Fragment.progressBar: TurnProgressBar get() = viewOrNull(R.id.progressBar)
val Fragment.tvTurntableDrawcash: TextView get() = viewOrNull(R.id.tvTurntableDrawcash)
val Fragment.gvTurnTable: GridView get() = viewOrNull(R.id.gvTurnTable)
val Fragment.tvTurnMore: TextView get() = viewOrNull(R.id.tvTurnMore)
val Fragment.recy_turn: RecyclerView get() = viewOrNull(R.id.recy_turn)
