/*
 * Holds button and video reward values and two booleans that say whether each can be clicked.
 * Every field has a plain getter and setter.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class MealBean implements Serializable {

    /**
     * buttonCoin and buttonMsg are stored separately, and the message is not built from the coin
     * value.
     */
    private int buttonCoin;
    private String buttonMsg;
    /**
     * Both flags default to false, so an unfilled bean reports neither action as clickable.
     */
    private boolean canClickVedio;
    private boolean canClickButton;
    /**
     * vedioCoin and vedioCount are independent ints, and nothing multiplies them or checks one
     * against the other.
     */
    private int vedioCoin;
    private int vedioCount;

    public int getButtonCoin() {
        return buttonCoin;
    }

    public String getButtonMsg() {
        return buttonMsg;
    }

    public int getVedioCoin() {
        return vedioCoin;
    }

    public int getVedioCount() {
        return vedioCount;
    }

    public boolean isCanClickButton() {
        return canClickButton;
    }

    public boolean isCanClickVedio() {
        return canClickVedio;
    }

    public void setButtonCoin(int buttonCoin) {
        this.buttonCoin = buttonCoin;
    }

    public void setButtonMsg(String buttonMsg) {
        this.buttonMsg = buttonMsg;
    }

    public void setCanClickButton(boolean canClickButton) {
        this.canClickButton = canClickButton;
    }

    public void setCanClickVedio(boolean canClickVedio) {
        this.canClickVedio = canClickVedio;
    }

    public void setVedioCoin(int vedioCoin) {
        this.vedioCoin = vedioCoin;
    }

    public void setVedioCount(int vedioCount) {
        this.vedioCount = vedioCount;
    }
}
