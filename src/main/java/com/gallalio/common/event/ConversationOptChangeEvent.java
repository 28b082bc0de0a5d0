package com.gallalio.common.event;

import java.io.Serializable;

/**
 * 会话信息变化
 */
public class ConversationOptChangeEvent implements Serializable {
}
