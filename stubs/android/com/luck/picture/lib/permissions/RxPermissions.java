/*
 * Replacement for PictureSelector 2.x (com.luck.picture.lib), which no registry serves in the 2.x API the
 * app calls: the library's own copy of RxPermissions. It behaves as the RxPermissions 2 replacement
 * (com.tbruyelle.rxpermissions2.RxPermissions), which it extends.
 */
package com.luck.picture.lib.permissions;

import android.app.Activity;

public class RxPermissions extends com.tbruyelle.rxpermissions2.RxPermissions {

    public RxPermissions(Activity activity) {
        super(activity);
    }
}
