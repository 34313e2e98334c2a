/*
 * Reports whether a string is null or holds only Character.isWhitespace characters; an empty
 * string counts as blank.
 */
package com.velbetec.core.util;

/**
 * 字符串工具
 */
public class StringUtil {

    /**
     * null、空串或只有空白字符时为true
     */
    public static boolean isBlank(String str) {
        if (str == null) {
            return true;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
