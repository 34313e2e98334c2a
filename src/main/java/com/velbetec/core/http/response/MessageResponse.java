/*
 * Callback interface that receives a message string together with the url it came from.
 */
package com.velbetec.core.http.response;

/**
 * 消息回调：收到某个url返回的消息。
 */
public interface MessageResponse {

    void OnMessageResponse(String url, String jo);
}
