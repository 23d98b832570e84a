/*
 * Feeds NewsAdapter2 from list beans: before each type query and each bind, sync rebuilds the
 * parent's rows by copying every DataBean into a new HotDataBean and handing them over with
 * setItems. The parent therefore reads a fresh copy of newsList at the same indexes.
 */
package com.xr.xrsdk.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.xr.xrsdk.entity.DetailNewsBean;
import com.xr.xrsdk.entity.NewsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The news list's adapter: the same rows as NewsAdapter2 (types 4, 5, 6, 7, 9), over the list beans. The
 * list is kept by reference, so rows the caller inserts show after a notify; each bind reads the row anew.
 */
public class NewsAdapter extends NewsAdapter2 {
    private List<NewsBean.ResultBean.DataBean> newsList;

    public NewsAdapter(Context context, List<NewsBean.ResultBean.DataBean> newsList, OnItemClickListener2 listener) {
        super(context, null, listener);
        this.newsList = newsList == null ? new ArrayList<NewsBean.ResultBean.DataBean>() : newsList;
    }

    public void setNewsList(List<NewsBean.ResultBean.DataBean> newsList) {
        // Swaps the list without notifying, so the caller must notify for the rows to change.
        this.newsList = newsList;
    }

    @Override
    public int getItemCount() {
        // Counts newsList, so the size matches the rows sync hands to the parent.
        return newsList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Runs before super so the parent's position lookup sees the current list.
        sync();
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        sync();
        super.onBindViewHolder(viewHolder, position);
    }

    private void sync() {
        // Copies only these ten fields; e.g. with 20 rows each bind builds 20 new beans.
        List<DetailNewsBean.ResultBean.HotDataBean> rows = new ArrayList<>();
        for (NewsBean.ResultBean.DataBean item : newsList) {
            DetailNewsBean.ResultBean.HotDataBean row = new DetailNewsBean.ResultBean.HotDataBean();
            row.setType(item.getType());
            row.setId(item.getId());
            row.setTitle(item.getTitle());
            row.setSource(item.getSource());
            row.setFxTitle(item.getFxTitle());
            row.setThumbnail_pic_s(item.getThumbnail_pic_s());
            row.setThumbnail_pic_s02(item.getThumbnail_pic_s02());
            row.setThumbnail_pic_s03(item.getThumbnail_pic_s03());
            row.setNativeExpressAd(item.getNativeExpressAd());
            row.setNativeExpressADView(item.getNativeExpressADView());
            rows.add(row);
        }
        setItems(rows);
    }
}
