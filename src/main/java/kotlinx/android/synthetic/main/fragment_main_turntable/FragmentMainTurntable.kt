package kotlinx.android.synthetic.main.fragment_main_turntable

import android.widget.FrameLayout
import android.widget.GridView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.seltalia.money.R

val Fragment.container: FrameLayout get() = view!!.findViewById(R.id.container)
val Fragment.tvHintTurnTable: TextView get() = view!!.findViewById(R.id.tvHintTurnTable)
val Fragment.tvTurntableTimes: TextView get() = view!!.findViewById(R.id.tvTurntableTimes)
val Fragment.tvNextTime: TextView get() = view!!.findViewById(R.id.tvNextTime)
val Fragment.tvTurnTimes: TextView get() = view!!.findViewById(R.id.tvTurnTimes)
val Fragment.llTurntableDrawcash: LinearLayout get() = view!!.findViewById(R.id.llTurntableDrawcash)
val Fragment.progressContainer: FrameLayout get() = view!!.findViewById(R.id.progressContainer)
val Fragment.tvTurntableDrawcash: TextView get() = view!!.findViewById(R.id.tvTurntableDrawcash)
val Fragment.gvTurnTable: GridView get() = view!!.findViewById(R.id.gvTurnTable)
val Fragment.tvTurnMore: TextView get() = view!!.findViewById(R.id.tvTurnMore)
val Fragment.recy_turn: RecyclerView get() = view!!.findViewById(R.id.recy_turn)
