package com.vellenor.cmeeonline;

import cn.jpush.android.service.JCommonService;

/**
 * Subclass of JCommonService that adds no behaviour of its own.
 */
public class PushService extends JCommonService {
}
