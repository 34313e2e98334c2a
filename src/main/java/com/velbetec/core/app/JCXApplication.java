/*
 * Application that creates one LayoutLoader and one FragmentInjector lazily on first request and
 * hands back that same instance on every later call.
 */
package com.velbetec.core.app;

import android.app.Application;

/**
 * 基础Application：提供布局加载器和Fragment注入器（BaseFragment使用）。
 */
public class JCXApplication extends Application {

    private LayoutLoader layoutLoader;

    private FragmentInjector fragmentInjector;

    public LayoutLoader getLayoutLoader() {
        if (layoutLoader == null) {
            // The loader keeps this Application as its context for resource lookups.
            layoutLoader = new LayoutLoader(this);
        }
        return layoutLoader;
    }

    public FragmentInjector getFragmentInjector() {
        if (fragmentInjector == null) {
            fragmentInjector = new FragmentInjector();
        }
        return fragmentInjector;
    }
}
