package com.belvador.mhsafe.paramatable;

/**
 * 监测服务参数表
 */
public class MessageSwitchParam extends BaseParam {
}
