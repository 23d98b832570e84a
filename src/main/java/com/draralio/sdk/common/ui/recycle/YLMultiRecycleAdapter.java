/*
 * Merges two item adapters into one list: itemAdapter decides which of them makes ad rows, then
 * puts an item type, a holder creator and an attach listener on this adapter. Each of these passes
 * a row on to the adapter that owns it. The owner is chosen by whether the data is an IAdEngine,
 * or by whether the view type is AD_TYPES or more. itemAdapter must run before any data row is
 * created, since it sets the creator the base class calls. The other builder methods pass on to
 * the base class and return this type, so chained calls keep it.
 */
package com.draralio.sdk.common.ui.recycle;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.data.entity.IAdEngine;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * A list of ad rows (IAdEngine) and media rows, each made and listened to by its own item adapter:
 * the one whose holder creator makes IAdEngine holders takes the ad rows, whichever order they come in.
 */
public class YLMultiRecycleAdapter extends YLRecycleAdapter<Object> {

    /** View types of ad rows are their adapter's own types plus this. */
    private static final int AD_TYPES = 1000;

    private YLRecycleAdapter ad;
    private YLRecycleAdapter media;
    /** The listener given to this adapter itself, told of every row after its item adapter's. */
    private ViewAttachedToWindowListener rows;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public YLMultiRecycleAdapter itemAdapter(YLRecycleAdapter first, YLRecycleAdapter second) {
        // Only first's creator is inspected; if it is not found to make ads, second is taken as
        // the ad adapter without any check.
        boolean firstAds = makesAds(first.creator);
        ad = firstAds ? first : second;
        media = firstAds ? second : first;
        itemType(new IRecycleViewItemType() {
            @Override
            public int getItemTypeForDataPosition(Object data, int position) {
                YLRecycleAdapter from = of(data);
                int type = from.itemType == null ? 0 : from.itemType.getItemTypeForDataPosition(data, position);
                // An ad row of type 3 becomes 1003. createViewHolder undoes this by testing 1003
                // >= 1000 and passing 1003 % 1000 = 3, so the round trip holds only for item types
                // 0 to 999.
                return from == ad ? AD_TYPES + type : type;
            }
        });
        itemCreator(new IViewHolderCreator<Object>() {
            @Override
            public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
                YLRecycleAdapter from = viewType >= AD_TYPES ? ad : media;
                BaseViewHolder holder = from.creator.createViewHolder(context, parent, viewType % AD_TYPES);
                // The holder reports clicks to its own item adapter's listener. If a click
                // listener is also set on this adapter, the base class replaces it after this
                // returns.
                holder.clickListener = from.clickListener;
                return holder;
            }
        });
        attachListener = new ViewAttachedToWindowListener<BaseViewHolder>() {
            @Override
            public void onViewAttachedToWindow(BaseViewHolder holder) {
                // Routing goes by the bound data, and the base class calls this only for holders
                // whose data is not null.
                YLRecycleAdapter from = of(holder.getData());
                if (from.attachListener != null) from.attachListener.onViewAttachedToWindow(holder);
                if (rows != null) rows.onViewAttachedToWindow(holder);
            }

            @Override
            public void onViewDetachedFromWindow(BaseViewHolder holder) {
                YLRecycleAdapter from = of(holder.getData());
                if (from.attachListener != null) from.attachListener.onViewDetachedFromWindow(holder);
                if (rows != null) rows.onViewDetachedFromWindow(holder);
            }
        };
        return this;
    }

    private YLRecycleAdapter of(Object data) {
        return data instanceof IAdEngine ? ad : media;
    }

    private static boolean makesAds(IViewHolderCreator<?> creator) {
        for (Type t : creator.getClass().getGenericInterfaces()) {
            // Only interfaces that the creator's class declares itself count, and the first type
            // argument must be IAdEngine exactly, not a subtype.
            if (t instanceof ParameterizedType && ((ParameterizedType) t).getActualTypeArguments()[0] == IAdEngine.class) {
                return true;
            }
        }
        return false;
    }

    @Override
    public YLMultiRecycleAdapter headCreator(IViewHolderCreator<Object> head) {
        super.headCreator(head);
        return this;
    }

    @Override
    public YLMultiRecycleAdapter preLoadNumber(int number) {
        super.preLoadNumber(number);
        return this;
    }

    @Override
    public YLMultiRecycleAdapter preLoadListener(OnPreLoadListener listener) {
        super.preLoadListener(listener);
        return this;
    }

    @Override
    public YLMultiRecycleAdapter viewAttachListener(ViewAttachedToWindowListener<? extends BaseViewHolder> listener) {
        // Kept apart from attachListener, which holds the router set in itemAdapter; the router
        // calls this after the item adapter's own listener.
        rows = listener;
        return this;
    }

    @Override
    public YLMultiRecycleAdapter footCreator(IViewHolderCreator<Object> foot) {
        super.footCreator(foot);
        return this;
    }
}
