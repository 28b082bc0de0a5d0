/*
 * JCommonService subclass with no members of its own, so all of its behaviour is inherited.
 */
package com.gallalio.simple.jpush;

import cn.jpush.android.service.JCommonService;

public class PsimJPushService extends JCommonService {
}
