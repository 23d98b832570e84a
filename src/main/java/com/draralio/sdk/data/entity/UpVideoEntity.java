/*
 * Holds the reply to the add-video path, and it adds no fields to BaseEntity.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

public class UpVideoEntity extends BaseEntity {
}
