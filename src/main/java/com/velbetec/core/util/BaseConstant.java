/*
 * Holds fixed Chinese user-facing texts for an exit confirmation dialog, its title and buttons,
 * and a network error.
 */
package com.velbetec.core.util;

/**
 * 基本常量
 * 
 */

public class BaseConstant {
    public static final String EXIT_PROMPT = "您确定退出吗？"; // 提示退出消息
    
    public static final String TIPS = "温馨提示"; // 提示消息
    
    public static final String OK = "确定"; // 确认按钮
    
    public static final String CANCEL = "取消"; // 取消按钮
    
    public static final String WEB_ERROR = "网络连接异常，请检查网络！";
}
