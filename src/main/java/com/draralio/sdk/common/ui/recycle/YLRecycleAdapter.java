/*
 * View types fall into three ranges that getItemViewType encodes and that onCreateViewHolder and
 * onBindViewHolder decode. Headers count up from HEAD_TYPE, and footers, which come after the data
 * rows, count up from FOOT_TYPE. Data rows take the item type's values, or 0 when there is no item
 * type. Binding stores each item on its holder, where clicks and attach callbacks read it back.
 */
package com.draralio.sdk.common.ui.recycle;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a shared list: header rows first (one per head creator), then the data rows from
 * the item creator. Clicks go to the click listener; binding near the end asks the pre-load
 * listener for more. Positions given to notify* count the headers.
 */
public class YLRecycleAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int HEAD_TYPE = -1000;
    private static final int FOOT_TYPE = -2000;

    /**
     * Package-private, like itemType, clickListener and attachListener, because
     * YLMultiRecycleAdapter reads these from its item adapters.
     */
    IViewHolderCreator<T> creator;
    private final List<IViewHolderCreator<Object>> heads = new ArrayList<>();
    private final List<IViewHolderCreator<Object>> foots = new ArrayList<>();
    IRecycleViewItemType itemType;
    OnItemClickListener<T> clickListener;
    ViewAttachedToWindowListener attachListener;
    private OnPreLoadListener preLoadListener;
    /**
     * How many rows before the end start a pre-load; with the default of 1, only the last data row
     * does.
     */
    private int preLoadNumber = 1;
    private List<T> dataList = new ArrayList<>();

    public YLRecycleAdapter<T> itemCreator(IViewHolderCreator<T> creator) {
        this.creator = creator;
        return this;
    }

    public YLRecycleAdapter<T> headCreator(IViewHolderCreator<Object> head) {
        heads.add(head);
        return this;
    }

    public YLRecycleAdapter<T> footCreator(IViewHolderCreator<Object> foot) {
        foots.add(foot);
        return this;
    }

    public YLRecycleAdapter<T> viewAttachListener(ViewAttachedToWindowListener<? extends BaseViewHolder> listener) {
        this.attachListener = listener;
        return this;
    }

    public YLRecycleAdapter<T> itemType(IRecycleViewItemType itemType) {
        this.itemType = itemType;
        return this;
    }

    public YLRecycleAdapter<T> clickListener(OnItemClickListener<T> listener) {
        this.clickListener = listener;
        return this;
    }

    public YLRecycleAdapter<T> preLoadNumber(int number) {
        this.preLoadNumber = number;
        return this;
    }

    public YLRecycleAdapter<T> preLoadListener(OnPreLoadListener listener) {
        this.preLoadListener = listener;
        return this;
    }

    public void setDataList(List<T> list) {
        // The list is kept, not copied, so call a notify method after changing it. A null list
        // counts as empty.
        this.dataList = list;
        notifyDataSetChanged();
    }

    public void notifyDataSetChange() {
        notifyDataSetChanged();
    }

    public void notifyItemRangeInsert(int position, int count) {
        notifyItemRangeInserted(position, count);
    }

    public void notifyItemChange(int position) {
        notifyItemChanged(position);
    }

    @Override
    public int getItemViewType(int position) {
        // With two heads, positions 0 and 1 get -1000 and -999.
        if (position < heads.size()) return HEAD_TYPE + position;
        // With two heads and five data rows, position 7 is the first footer: -2000 + 7 - 2 - 5 =
        // -2000.
        if (position >= heads.size() + dataSize()) return FOOT_TYPE + position - heads.size() - dataSize();
        int index = position - heads.size();
        return itemType == null ? 0 : itemType.getItemTypeForDataPosition(dataList.get(index), index);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= HEAD_TYPE && viewType < HEAD_TYPE + heads.size()) {
            // The head creator receives the raw view type, such as -999 for the second header, not
            // its index.
            return heads.get(viewType - HEAD_TYPE).createViewHolder(parent.getContext(), parent, viewType);
        }
        if (viewType >= FOOT_TYPE && viewType < FOOT_TYPE + foots.size()) {
            return foots.get(viewType - FOOT_TYPE).createViewHolder(parent.getContext(), parent, viewType);
        }
        // itemCreator must have been called before a data row is created.
        BaseViewHolder<T> holder = creator.createViewHolder(parent.getContext(), parent, viewType);
        // A holder keeps any listener its creator gave it unless this adapter has one set.
        if (clickListener != null) holder.clickListener = clickListener;
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (position < heads.size() || position >= heads.size() + dataSize()) {
            // Headers and footers bind with null data and never have data set, so getData stays
            // null and the attach callbacks skip them.
            holder.onBindViewHolder(null, null);
            return;
        }
        // Stored before binding so that clicks and attach callbacks see this row's item.
        holder.data = dataList.get(position - heads.size());
        holder.onBindViewHolder(holder.data, null);
        // With one header, ten data rows and preLoadNumber 3, the threshold is 1 + 10 - 3 = 8, so
        // binds at positions 8 to 10 each ask. onLoadMore can therefore come several times before
        // new data arrives.
        if (preLoadListener != null && position >= heads.size() + dataSize() - preLoadNumber && preLoadListener.hasMore()) {
            preLoadListener.onLoadMore();
        }
    }

    @Override
    public int getItemCount() {
        return heads.size() + dataSize() + foots.size();
    }

    private int dataSize() {
        return dataList == null ? 0 : dataList.size();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        if (attachListener != null && holder.getData() != null) attachListener.onViewAttachedToWindow(holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onViewDetachedFromWindow(@NonNull BaseViewHolder holder) {
        if (attachListener != null && holder.getData() != null) attachListener.onViewDetachedFromWindow(holder);
    }
}
