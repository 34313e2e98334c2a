package com.velbetec.core.app;

import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.ButterKnife;

/**
 * Fragment注入器。The app binds its views and resources with ButterKnife (@BindView, @BindString
 * ...), which binds both from the fragment's view in one step, so the work is done in injectView,
 * once the view exists. injectResource and inject run before the view is inflated and have
 * nothing to bind then.
 */
public class FragmentInjector {

    /**
     * 注入视图和资源（需要Fragment的视图已创建）
     */
    public void injectView(Fragment fragment) {
        View view = fragment.getView();
        if (view != null) {
            ButterKnife.bind(fragment, view);
        }
    }

    /**
     * 资源在injectView中随视图一起注入
     */
    public void injectResource(Fragment fragment) {
    }

    /**
     * 视图创建前没有要注入的对象
     */
    public void inject(Fragment fragment) {
    }
}
