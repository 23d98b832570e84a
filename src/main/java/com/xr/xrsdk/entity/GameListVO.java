/*
 * Empty type: no fields and no methods.
 */
package com.xr.xrsdk.entity;

public class GameListVO {
}
