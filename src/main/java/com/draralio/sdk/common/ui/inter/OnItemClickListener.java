/*
 * Reports a click on a list item with its view, position and item.
 */
package com.draralio.sdk.common.ui.inter;

import android.view.View;

public interface OnItemClickListener<T> {
    void onClick(View view, int position, T t);
}
