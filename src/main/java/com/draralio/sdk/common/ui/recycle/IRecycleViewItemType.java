/*
 * Maps a data row, with its index among the data rows, to a view type.
 */
package com.draralio.sdk.common.ui.recycle;

public interface IRecycleViewItemType {
    int getItemTypeForDataPosition(Object data, int position);
}
