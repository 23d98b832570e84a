/*
 * Engine contract adding onDestroy, which YLAdManager calls on ads it inserted.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.data.entity.IAdEngine;

public interface IYLAdEngine extends IAdEngine {
    void onDestroy();
}
