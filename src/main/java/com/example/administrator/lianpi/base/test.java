/*
 * Empty class with no fields or methods, so nothing in it runs.
 */
package com.example.administrator.lianpi.base;

public class test {
}
