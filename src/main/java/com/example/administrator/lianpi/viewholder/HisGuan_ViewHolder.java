/*
 * Binds one Hisguan.DataBean row in the hisguanzhu layout: nickname, follower count, avatar and a
 * pair of follow controls, tv_guan and no_guanzhu. The viewer's id comes from Getuserid once per
 * holder, and "0" sends any tap to LoginActivity. For other viewers, the row hides both controls
 * on the viewer's own entry, or shows one of them according to the entry's state. A tap posts u_id
 * and user_id through setguanzhu or setnozan, shows progressBar4 while the request runs, swaps the
 * controls on success and toasts the server's msg.
 */
package com.example.administrator.lianpi.viewholder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.LoginActivity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Hisguan;
import com.example.administrator.lianpi.utils.Getuserid;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class HisGuan_ViewHolder extends BaseViewHolder<Hisguan.DataBean> {
    /**
     * Evaluated after the superclass constructor returns and before the constructor body, so
     * Getuserid in the body can use it; it also serves the intents, toasts, url resource and HTTP
     * client.
     */
    private Context context = getContext();
    private ImageView iv_icon;
    private TextView tv_name;
    private TextView tv_item_share;
    private TextView tv_guan, no_guanzhu;
    private ProgressBar progressBar4;
    private LinearLayout ll_delete;
    private SharedPreferences sp;
    private SharedPreferences weinxin_Preferences;
    /**
     * Read once in the constructor, so a holder keeps the id it was created with even if the login
     * changes while the holder stays on screen.
     */
    private String userid;

    public HisGuan_ViewHolder(ViewGroup parent) {
        super(parent, R.layout.hisguanzhu);
        iv_icon = $(R.id.icon);
        tv_name = $(R.id.tv_name);
        tv_item_share = $(R.id.tv_item_share);
        tv_guan = $(R.id.tv_guan);
        no_guanzhu = $(R.id.no_guanzhu);
        progressBar4 = $(R.id.progressBar4);
        ll_delete = $(R.id.ll_delete);
        userid = Getuserid.Getuserid(context);
        Log.e("idmapliua",userid+"");
    }

    @Override
    public void setData(final Hisguan.DataBean data) {
        super.setData(data);
        // Three cases: with no login, only ll_delete gets a login listener and both controls stay
        // as they were; the viewer's own entry hides both controls; any other entry is decided by
        // state.
        if (userid.equals("0")||userid==null) {
            ll_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                }
            });
        }else if (userid.equals(data.getId())){
            no_guanzhu.setVisibility(View.GONE);
            tv_guan.setVisibility(View.GONE);
        }else {
            // State "1" shows no_guanzhu, the same layout setguanzhu leaves after success, and "2"
            // shows tv_guan, as setnozan leaves it; any other value changes neither control.
            if ("1".equals(data.getState())) {
                tv_guan.setVisibility(View.GONE);
                no_guanzhu.setVisibility(View.VISIBLE);
            }else if ("2".equals(data.getState())) {
                tv_guan.setVisibility(View.VISIBLE);
                no_guanzhu.setVisibility(View.GONE);
            }
        }
        // The listeners are replaced on every bind so each one captures this item's data;
        // otherwise, on a recycled holder, the old listeners would act on a previous entry.
        tv_guan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userid.equals("0")||userid==null) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {

                    setguanzhu(data);

                }
            }
        });

        no_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userid.equals("0")||userid==null ) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                } else {
                    setnozan(data);
                }
            }
        });
        tv_name.setText(data.getNickname());
        // For example, a bgznum of 12 shows "他的粉丝：12".
        tv_item_share.setText("他的粉丝：" + data.getBgznum());
        Glide.with(getContext()).load(data.getUser_img()).placeholder(R.drawable.no_mesg_grey).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_icon);
    }

    //关注
    private void setguanzhu(final Hisguan.DataBean bean) {
        progressBar4.setVisibility(View.VISIBLE);
        String url = context.getResources().getString(R.string.url);
        // The path is appended directly to the url resource, so that resource has to end with a
        // slash.
        String url2 = url + "Api/UserApi/gzUserApi";
        RequestParams rp = new RequestParams();
        // u_id is the viewer, and user_id is the person in this row.
        rp.put("u_id", userid);
        rp.put("user_id", bean.getId());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url2, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                progressBar4.setVisibility(View.GONE);
                // The controls swap on any success callback, before the body is read and whatever
                // msg says. A body that is not JSON is printed and no toast appears, and a missing
                // msg toasts an empty string.
                tv_guan.setVisibility(View.GONE);
                no_guanzhu.setVisibility(View.VISIBLE);
                if (content != null) {
                    try {
                        JSONObject object = new JSONObject(content);
                        String state = object.optString("msg");
                        Toast.makeText(context, state, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                progressBar4.setVisibility(View.GONE);
                if (content != null) {
                    Toast.makeText(context, "" + content, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    //取消关注
    private void setnozan(final Hisguan.DataBean bean) {
        // Posts to the same endpoint with the same parameters as setguanzhu; only the success step
        // differs, showing tv_guan and hiding no_guanzhu.
        progressBar4.setVisibility(View.VISIBLE);
        String url = context.getResources().getString(R.string.url);
        String url2 = url + "Api/UserApi/gzUserApi";
        RequestParams rp = new RequestParams();
        rp.put("u_id", userid);
        rp.put("user_id", bean.getId());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url2, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                progressBar4.setVisibility(View.GONE);
                tv_guan.setVisibility(View.VISIBLE);
                no_guanzhu.setVisibility(View.GONE);
                if (content != null) {
                    try {
                        JSONObject object = new JSONObject(content);
                        String state = object.optString("msg");
                        Toast.makeText(context, state, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                progressBar4.setVisibility(View.GONE);
                if (content != null) {
                    Toast.makeText(context, "" + content, Toast.LENGTH_SHORT).show();

                }
            }
        });
    }


}
