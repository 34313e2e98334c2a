/*
 * Stand-in for the Umeng social sharing service (com.umeng.socialize), which is not rebuilt:
 * the platforms the app names.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
