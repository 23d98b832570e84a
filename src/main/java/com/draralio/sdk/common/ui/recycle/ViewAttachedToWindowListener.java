package com.draralio.sdk.common.ui.recycle;

/** Told when a data row's holder comes into and goes out of the list's window. */
public interface ViewAttachedToWindowListener<H extends BaseViewHolder> {
    void onViewAttachedToWindow(H holder);

    void onViewDetachedFromWindow(H holder);
}
