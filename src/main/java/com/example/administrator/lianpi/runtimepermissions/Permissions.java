package com.example.administrator.lianpi.runtimepermissions;

/**
 * 封装权限请求结果的枚举类。
 */
enum Permissions {
    /**
     * 权限允许
     */
    GRANTED,
    /**
     * 拒绝权限
     */
    DENIED,
    /**
     * 权限在List中找不到
     */
    NOT_FOUND
}
