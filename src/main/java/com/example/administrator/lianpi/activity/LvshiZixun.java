package com.example.administrator.lianpi.activity;

import com.example.administrator.lianpi.bean.Zixun;

/**
 * Callback that receives one consultation (DetailLvshiActivity creates one and does not use it yet).
 */
public interface LvshiZixun {
    void data(Zixun.DataBean bean);
}
