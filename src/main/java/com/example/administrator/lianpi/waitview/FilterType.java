/*
 * Lists the three ways a wait-view filter can classify one view.
 */
package com.example.administrator.lianpi.waitview;

public enum  FilterType {
    /** 等待视图 */
    WaitView,
    /** 递归搜索等待视图 */
    Childs,
    /** 忽略的 */
    Ignored
}
