package com.draralio.sdk.common.ui.recycle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;

import java.util.List;

/** A row inflated from a layout; binds its data and reports clicks on proxied views to the adapter's listener. */
public abstract class BaseViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected T data;
    OnItemClickListener<T> clickListener;

    public BaseViewHolder(Context context, ViewGroup parent, @LayoutRes int layout) {
        super(LayoutInflater.from(context).inflate(layout, parent, false));
        initView();
        proxyClick(itemView);
    }

    /** A row over an existing view (a header made by its page). */
    protected BaseViewHolder(View view) {
        super(view);
    }

    protected void initView() {
    }

    public abstract void onBindViewHolder(T data, List payloads);

    /** A partial bind (payloads name what changed) of data from list; a full bind unless a row does less. */
    public void onBindViewHolder(T data, List list, List payloads) {
        onBindViewHolder(data, payloads);
    }

    protected void proxyClick(View view) {
        view.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) clickListener.onClick(v, getViewHolderPosition(), data);
    }

    public T getData() {
        return data;
    }

    public int getViewHolderPosition() {
        return getAdapterPosition();
    }
}
