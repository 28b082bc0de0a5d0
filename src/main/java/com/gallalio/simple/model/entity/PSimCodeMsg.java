package com.gallalio.simple.model.entity;

import java.io.Serializable;

/**
 * 发送短信验证码的返回；调用方只看请求是否成功
 */
public class PSimCodeMsg implements Serializable {
}
