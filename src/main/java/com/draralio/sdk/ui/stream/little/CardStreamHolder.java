/*
 * Hosts a header and a horizontal RecyclerView of CardItemHolder cards. bindData replaces the
 * contents of a single shared items list, and the adapter and the click handler both read that
 * same list. Tapping a card opens YLLittleVideoActivity with the whole list, starting at the
 * tapped video's id. The arrow in the header scrolls one position past the last card that is
 * visible.
 */
package com.draralio.sdk.ui.stream.little;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.little.LittlePageConfig;
import com.draralio.sdk.ui.little.YLLittleVideoActivity;
import com.draralio.sdk.ui.stream.StreamItem;

import java.util.ArrayList;
import java.util.List;

public class CardStreamHolder extends BaseViewHolder implements StreamItem {
    private TextView titleView;

    private LinearLayoutManager layoutManager;

    private YLRecycleAdapter<MediaInfo> adapter;
    private RecyclerView recyclerView;
    private LinearLayout headerLayout;
    private View divider;
    private int scrollPosition;
    /**
     * This list instance is handed to the adapter in initView and to the player config on click,
     * so bindData refills it in place rather than replacing it.
     */
    private List<MediaInfo> items = new ArrayList<>();

    /**
     * Besides returning the adapter, this also assigns the adapter field, which initView and
     * bindData use afterwards.
     */
    private YLRecycleAdapter<MediaInfo> createAdapter() {
        adapter = new YLRecycleAdapter<MediaInfo>().itemCreator(new IViewHolderCreator<MediaInfo>() {
            @Override
            public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
                return new CardItemHolder(context, parent);
            }
        }).clickListener(new OnItemClickListener<MediaInfo>() {
            @Override
            public void onClick(View view, int position, MediaInfo item) {
                if (items != null && item != null) {
                    LittlePageConfig config = LittlePageConfig.DefaultConfig()
                            .setMediaList(items)
                            .setNowVideoId(item.getVideo_id());
                    YLLittleVideoActivity.start(view.getContext(), config);
                }
            }
        });

        return adapter;
    }

    public CardStreamHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_card_stream_item);
    }

    @Override
    protected void initView() {
        headerLayout = itemView.findViewById(R.id.ll_card_top);
        divider = itemView.findViewById(R.id.card_bar);
        titleView = itemView.findViewById(R.id.card_text);
        recyclerView = itemView.findViewById(R.id.card_recycler);
        itemView.findViewById(R.id.img_arrow).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                scrollToNext();
            }
        });
        // A horizontal layout that is not reversed, so position 0 is the leftmost card.
        layoutManager = new LinearLayoutManager(recyclerView.getContext(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every card, including the last one, gets 12 dp of space on its right and 4 dp
                // above and below.
                outRect.right = FSScreen.dip2px(12);
                outRect.top = FSScreen.dip2px(4);
                outRect.bottom = FSScreen.dip2px(4);
            }
        });
        recyclerView.setAdapter(createAdapter());
        // The adapter is registered with the empty shared list before any data has been loaded.
        adapter.setDataList(items);
    }

    @Override
    public void onBindViewHolder(Object item, List list) {
        // Only the list matters here; bindData ignores the single item.
        bindData((MediaInfo) item, list);
    }

    @Override
    public View getItemView() {
        return itemView;
    }

    public void bindData(MediaInfo item, List<MediaInfo> datas) {
        if (items == null) {
            items = new ArrayList<>();
        } else {
            items.clear();
        }

        // With null datas the shared list is left empty and setDataList is not called again.
        if (datas != null) {
            items.addAll(datas);
            adapter.setDataList(items);
        }

    }

    private void scrollToNext() {
        if (recyclerView != null) {
            // If cards 0 to 2 are visible, position is 2 and the strip scrolls to 3; with nothing
            // visible the call returns NO_POSITION (-1), so the target becomes 0.
            int position = layoutManager.findLastVisibleItemPosition();
            scrollPosition = position;
            scrollPosition++;
            recyclerView.smoothScrollToPosition(scrollPosition);
        }
    }
}
