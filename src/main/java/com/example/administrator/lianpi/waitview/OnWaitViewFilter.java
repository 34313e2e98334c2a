package com.example.administrator.lianpi.waitview;

import android.view.View;

/**
 * Chooses a FilterType for each view met while searching.
 */
public interface OnWaitViewFilter {
    /**
     * 根据给定的 view 返回，该 view 的行为
     *
     * @param retain  要判断的 view
     * @return 指定的枚举
     */
    FilterType onFilter(View retain);
}
