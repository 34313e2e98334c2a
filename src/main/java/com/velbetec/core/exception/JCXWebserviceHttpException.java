/*
 * Checked exception with only a message, for webservice connection or parsing errors.
 */
package com.velbetec.core.exception;

/**
 * Webservice连接或解析异常
 */
public class JCXWebserviceHttpException extends Exception {

    public JCXWebserviceHttpException(String message) {
        super(message);
    }
}
