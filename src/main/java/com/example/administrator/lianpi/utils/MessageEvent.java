/*
 * Immutable carrier for one string, fixed when constructed.
 */
package com.example.administrator.lianpi.utils;

/**
 * Class: MessageEvent 传递消息实体类
 */
public class MessageEvent {
    public final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

}
