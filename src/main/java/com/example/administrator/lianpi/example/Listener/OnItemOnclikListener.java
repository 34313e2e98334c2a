/*
 * Callback contract reporting a tapped or long-pressed item view together with its position.
 */
package com.example.administrator.lianpi.example.Listener;

import android.view.View;

public interface OnItemOnclikListener {

    void OnItemClik(View view, int postion);
    void OnItemLongClik(View view, int postion);
}
