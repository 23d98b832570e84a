/*
 * Serializable config type with no fields, returned by AdConfigService.getAdClickConfig.
 */
package com.draralio.sdk.ylad.entity;

import java.io.Serializable;

public class AdClickConfig implements Serializable {
}
