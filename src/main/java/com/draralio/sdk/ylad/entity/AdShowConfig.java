/*
 * Serializable config type with no fields, returned by AdConfigService.getAdShowConfig.
 */
package com.draralio.sdk.ylad.entity;

import java.io.Serializable;

public class AdShowConfig implements Serializable {
}
