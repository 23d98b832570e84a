/*
 * OnSubscribe holding one item, so an anonymous subclass like TaskRunner's can read it inside call
 * through getItem.
 */
package com.seltalia.money.utils.task;

public abstract class ValueAction<C> implements rx.Observable.OnSubscribe<C> {

    private C item;

    public ValueAction(C item) {
        setItem(item);
    }

    public C getItem() {
        return item;
    }

    public void setItem(C item) {
        this.item = item;
    }
}
