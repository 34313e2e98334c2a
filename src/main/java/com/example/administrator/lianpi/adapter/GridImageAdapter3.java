package com.example.administrator.lianpi.adapter;

import android.content.Context;

/**
 * The picked-media grid of an exposure post started from a shot (NewExpActivity2): GridImageAdapter2
 * with the "+" cell shown while fewer than the maximum (9 unless setSelectMax changes it) are picked,
 * and never with bao false.
 */
public class GridImageAdapter3 extends GridImageAdapter2 {
    private int selectMax = 9;
    // Whether the "+" cell is offered at all.
    private boolean bao;

    public GridImageAdapter3(Context context, onAddPicClickListener mOnAddPicClickListener, boolean bao) {
        super(context, mOnAddPicClickListener);
        this.bao = bao;
    }

    public void setSelectMax(int selectMax) {
        this.selectMax = selectMax;
    }

    @Override
    protected boolean showAddCell() {
        return bao && list.size() < selectMax;
    }
}
