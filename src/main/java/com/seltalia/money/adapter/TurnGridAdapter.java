/*
 * Fills a grid of reward cells, each with an icon, a reward line and a title, and reuses cell
 * views through a holder kept in the view's tag. Cells with a non-empty reward title get a pulse
 * on their icon half a second later: a background task sleeps on a worker thread, then plays the
 * shared animation on the UI thread.
 */
package com.seltalia.money.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import lib.image.loader.util.ImageLoader2;
import com.seltalia.money.R;
import com.seltalia.money.mvp.model.TurnBean;
import com.seltalia.money.utils.task.BackgroundTask;
import com.seltalia.money.utils.task.TaskRunner;

import java.util.List;

/**
 * @function 转转赚界面gridview适配器
 */
public class TurnGridAdapter extends BaseAdapter {
    private List<TurnBean.BottomsBean> items;      //数据集合
    private Activity activity;      //上下文
    /**
     * Built once in the constructor and shared by every cell: a single one-second pulse with no
     * repeats.
     */
    private YoYo.AnimationComposer animator;

    public TurnGridAdapter(Activity context, List<TurnBean.BottomsBean> dataList) {
        this.items = dataList;
        this.activity = context;
        animator = YoYo.with(Techniques.Pulse)
                .duration(1000)
                .repeat(0);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid shows no cells.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TurnViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_list_turn, null);
            viewHolder = new TurnViewHolder();
            viewHolder.icon = convertView.findViewById(R.id.ic_turn_icon);
            viewHolder.topText = convertView.findViewById(R.id.tv_turn_top);
            viewHolder.bottomText = convertView.findViewById(R.id.tv_turn_bottom);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (TurnViewHolder) convertView.getTag();
        }
        final TurnBean.BottomsBean indexBean = items.get(position);
        if (indexBean != null) {
            ImageLoader2.loadImage(activity, indexBean.getIcon(), viewHolder.icon);
            // An empty reward title is written as an empty string, so a reused cell does not keep
            // the previous item's text.
            viewHolder.topText.setText(TextUtils.isEmpty(indexBean.getRewardTitle()) ? "" :
                    indexBean.getRewardTitle());
            viewHolder.bottomText.setText(indexBean.getTitle());
            if (!TextUtils.isEmpty(indexBean.getRewardTitle())) {
                TurnViewHolder finalViewHolder = viewHolder;
                // This runs on every getView call for a rewarded item, so each redraw of that cell
                // schedules another pulse.
                TaskRunner.execute(new BackgroundTask<String>("") {
                    @Override
                    public void doInIOThread() {
                        try {
                            // This sleep is what puts the pulse 500 ms after the cell is bound. If
                            // the sleep is interrupted, the stack trace is printed and the UI step
                            // still runs.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void doInUIThread() {
                        animator.playOn(finalViewHolder.icon);
                    }
                });
            }
        }
        return convertView;
    }

    class TurnViewHolder {
        public ImageView icon;
        public TextView topText;
        public TextView bottomText;
    }
}
