package com.velbetec.core.webservice;

import org.ksoap2.transport.HttpTransportSE;

/**
 * 带超时设置的Webservice传输
 */
public class MyAndroidHttpTransport extends HttpTransportSE {

    /**
     * @param url Webservice地址
     * @param timeout 超时时间（毫秒）
     */
    public MyAndroidHttpTransport(String url, Integer timeout) {
        super(url, timeout);
    }
}
