/*
 * Checked exception with only a message, for an empty webservice reply.
 */
package com.velbetec.core.exception;

/**
 * Webservice返回为空
 */
public class JCXWebserviceNoneException extends Exception {

    public JCXWebserviceNoneException(String message) {
        super(message);
    }
}
