package com.draralio.sdk.common.ui.recycle;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.data.entity.IAdEngine;

/** A list of ad rows (IAdEngine) and media rows, each made and listened to by its own item adapter. */
public class YLMultiRecycleAdapter extends YLRecycleAdapter<Object> {

    private static final int TYPE_MEDIA = 0;
    private static final int TYPE_AD = 1;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public YLMultiRecycleAdapter itemAdapter(final YLRecycleAdapter ad, final YLRecycleAdapter media) {
        itemType(new IRecycleViewItemType() {
            @Override
            public int getItemTypeForDataPosition(Object data, int position) {
                return data instanceof IAdEngine ? TYPE_AD : TYPE_MEDIA;
            }
        });
        itemCreator(new IViewHolderCreator<Object>() {
            @Override
            public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                YLRecycleAdapter from = viewType == TYPE_AD ? ad : media;
                BaseViewHolder holder = from.creator.createViewHolder(context, parent, viewType);
                holder.clickListener = from.clickListener;
                return holder;
            }
        });
        attachListener = new ViewAttachedToWindowListener<BaseViewHolder>() {
            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                YLRecycleAdapter from = holder.getData() instanceof IAdEngine ? ad : media;
                if (from.attachListener != null) from.attachListener.onViewAttachedToWindow(holder);
            }

            @Override
            public void onViewDetachedFromWindow(BaseViewHolder holder) {
                YLRecycleAdapter from = holder.getData() instanceof IAdEngine ? ad : media;
                if (from.attachListener != null) from.attachListener.onViewDetachedFromWindow(holder);
            }
        };
        return this;
    }

    @Override
    public YLMultiRecycleAdapter headCreator(IViewHolderCreator<Object> head) {
        super.headCreator(head);
        return this;
    }

    @Override
    public YLMultiRecycleAdapter footCreator(IViewHolderCreator<Object> foot) {
        super.footCreator(foot);
        return this;
    }
}
