/*
 * Turns a layout resource name into its R.layout id by looking it up at runtime in the context's
 * own package.
 */
package com.velbetec.core.app;

import android.content.Context;
import android.content.res.Resources;

/**
 * 布局加载器：按布局名取得R.layout中的ID。
 */
public class LayoutLoader {

    private final Context context;

    public LayoutLoader(Context context) {
        this.context = context;
    }

    /**
     * @param layoutName 布局名，例如 "homefragment"
     * @return 布局的ID
     * @throws Resources.NotFoundException 没有这个布局时
     */
    public int getLayoutID(String layoutName) {
        int id = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        // getIdentifier returns 0 when no layout has that name, so that case becomes an exception
        // rather than an invalid id.
        if (id == 0) {
            throw new Resources.NotFoundException("No layout named " + layoutName);
        }
        return id;
    }
}
