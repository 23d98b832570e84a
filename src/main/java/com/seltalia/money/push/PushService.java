/*
 * Subclasses the JPush common service and adds no behavior of its own.
 */
package com.seltalia.money.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
