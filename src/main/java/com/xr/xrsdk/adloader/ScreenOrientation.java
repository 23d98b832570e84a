/*
 * Two screen orientations with integer codes from getOrientation: HORIZONTAL 2, VERTICAL 1.
 */
package com.xr.xrsdk.adloader;

public enum ScreenOrientation {

    HORIZONTAL(2), VERTICAL(1);

    private int orientation;

    ScreenOrientation(int orientation) {
        this.orientation = orientation;
    }

    public int getOrientation() {
        return orientation;
    }
}
