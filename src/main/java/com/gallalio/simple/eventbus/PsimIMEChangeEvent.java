package com.gallalio.simple.eventbus;

import java.io.Serializable;

/**
 * 软键盘状态变化
 */
public class PsimIMEChangeEvent implements Serializable {
}
