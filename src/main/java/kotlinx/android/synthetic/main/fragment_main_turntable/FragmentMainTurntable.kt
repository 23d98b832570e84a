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

val Fragment.container: FrameLayout get() = view!!.findViewById(R.id.container)
val Fragment.marqueeView: MarqueeView get() = view!!.findViewById(R.id.marqueeView)
val Fragment.tvHintTurnTable: TextView get() = view!!.findViewById(R.id.tvHintTurnTable)
val Fragment.turnTableView: WheelSurfView get() = view!!.findViewById(R.id.turnTableView)
val Fragment.tvTurntableTimes: TextView get() = view!!.findViewById(R.id.tvTurntableTimes)
val Fragment.tvNextTime: TextView get() = view!!.findViewById(R.id.tvNextTime)
val Fragment.tvTurnTimes: TextView get() = view!!.findViewById(R.id.tvTurnTimes)
val Fragment.switchButton: SwitchView get() = view!!.findViewById(R.id.switchButton)
val Fragment.llTurntableDrawcash: LinearLayout get() = view!!.findViewById(R.id.llTurntableDrawcash)
val Fragment.progressContainer: FrameLayout get() = view!!.findViewById(R.id.progressContainer)
val Fragment.progressBar: TurnProgressBar get() = view!!.findViewById(R.id.progressBar)
val Fragment.tvTurntableDrawcash: TextView get() = view!!.findViewById(R.id.tvTurntableDrawcash)
val Fragment.gvTurnTable: GridView get() = view!!.findViewById(R.id.gvTurnTable)
val Fragment.tvTurnMore: TextView get() = view!!.findViewById(R.id.tvTurnMore)
val Fragment.recy_turn: RecyclerView get() = view!!.findViewById(R.id.recy_turn)
