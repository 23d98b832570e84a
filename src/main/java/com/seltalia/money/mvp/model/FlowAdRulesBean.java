/*
 * Holds four integer settings that can only be read, because no setter exists, so each reads 0
 * unless something outside these methods writes it.
 */
package com.seltalia.money.mvp.model;

import java.io.Serializable;

public class FlowAdRulesBean implements Serializable {
    private int CSJ;
    private int YLH;
    private int KS;
    private int GROMORE;

    public int getCSJ() {
        return CSJ;
    }

    public int getGROMORE() {
        return GROMORE;
    }

    public int getKS() {
        return KS;
    }

    public int getYLH() {
        return YLH;
    }
}
