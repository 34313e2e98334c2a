/*
 * Reuses Lvshi_zixuActivity's screen and send flow, overriding only the heading, the post path and
 * the name of the id param.
 */
package com.example.administrator.lianpi.activity;

/**
 * 向记者咨询：与 Lvshi_zixuActivity 相同，发到记者的接口，"user_id" 作为 reporter_id 发送
 */
public class Jizhe_zixunActivity extends Lvshi_zixuActivity {

    @Override
    protected String title() {
        return "记者咨询";
    }

    @Override
    protected String path() {
        return "Api/ReporConsultApi/addConsult";
    }

    @Override
    protected String idParam() {
        return "reporter_id";
    }
}
