/*
 * Replacement for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout), which no registry serves in the
 * 1.0.x API the app calls: how the header moves while the content is pulled.
 */
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    /** The header slides down together with the content (the default). */
    Translate,
    /** The header stays still behind the content, which uncovers it. */
    FixedBehind
}
