/*
 * True for null or zero-length strings; whitespace counts as text.
 */
package com.example.administrator.lianpi.utils;

public class TextUtils {

	public static boolean isNull(String str)
	{
		return str==null||str.length()<=0;
	}
}
