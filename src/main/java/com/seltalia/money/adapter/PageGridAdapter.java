/*
 * Shows one page of a shared list in a grid. The page number and page size pick a window of
 * pageSize items starting at page * pageSize, and every grid position is shifted by that offset
 * before the list is read. Each cell shows the item's image and title, and cell views are reused
 * through a holder kept in the view's tag.
 */
package com.seltalia.money.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import lib.image.loader.util.ImageLoader2;
import com.seltalia.money.R;
import com.seltalia.money.mvp.model.BannerBean;

import java.util.List;

/**
 * @function 我的界面gridview适配器
 */
public class PageGridAdapter extends BaseAdapter {
    private List<BannerBean.ListBean> items;      //数据集合
    private Activity activity;      //上下文
    /**
     * The number of cells per page and the zero-based page this adapter shows; together they set
     * the offset page * pageSize into items.
     */
    private int pageSize;
    private int page;

    public PageGridAdapter(Activity context, List<BannerBean.ListBean> dataList, int page, int pageSize) {
        this.items = dataList;
        this.activity = context;
        this.page = page;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Full pages report pageSize, and the last page reports what is left. With 10 items and
        // pageSize 8, page 0 gives 8 and page 1 gives 10 - 8 = 2.
        return items.size() <= (page + 1) * pageSize ? items.size() - page * pageSize : pageSize;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position + page * pageSize);
    }

    @Override
    public long getItemId(int position) {
        return position + page * pageSize;
    }

    @SuppressLint("WrongViewCast")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GridViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.item_list_my, null);
            viewHolder = new GridViewHolder();
            viewHolder.iconLayout = convertView.findViewById(R.id.fl_my_icon);
            viewHolder.icon = convertView.findViewById(R.id.ic_my_icon);
            viewHolder.titleView = convertView.findViewById(R.id.tv_my_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) convertView.getTag();
        }
        // Uses the same offset as getItem: on page 1 with pageSize 8, grid position 1 reads
        // items[9].
        int pos = position + page * pageSize;
        final BannerBean.ListBean indexBean = items.get(pos);
        // A null entry leaves a reused cell showing whatever it held before.
        if (indexBean != null) {
            ImageLoader2.loadImage(activity, indexBean.getImgUrl(), viewHolder.icon);
            viewHolder.titleView.setText(indexBean.getTitle());
        }
        return convertView;
    }

    class GridViewHolder {
        public FrameLayout iconLayout;
        public ImageView icon;
        public TextView titleView;
    }
}
