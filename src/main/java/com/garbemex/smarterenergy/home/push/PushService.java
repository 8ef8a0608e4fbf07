/*
 * An empty subclass of the JPush JCommonService that adds no behaviour of its own.
 */
package com.garbemex.smarterenergy.home.push;

import cn.jpush.android.service.JCommonService;

public class PushService extends JCommonService {
}
