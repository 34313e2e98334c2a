/*
 * Builds the personal-center screen: it inflates the layout, reads the stored user id and, when an
 * active network exists, requests that user's profile from the server to fill the name and avatar.
 * The fetched profile strings are kept in fields and forwarded as intent extras when the user
 * opens the detail screens from the click handlers. The profile is reloaded on view creation, on a
 * "refresh" EventBus message and on an OK result from the card screen started with request code
 * 121. EventBus registration and ButterKnife binding made in onCreateView are undone in
 * onDestroyView.
 */
package com.example.administrator.lianpi.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.example.administrator.lianpi.EventBUsEntity;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.MyBaoguangActivity;
import com.example.administrator.lianpi.activity.MyIDActivity;
import com.example.administrator.lianpi.activity.MyShoucang2Activity;
import com.example.administrator.lianpi.activity.MyTousuActivity;
import com.example.administrator.lianpi.activity.MycardActivity;
import com.example.administrator.lianpi.activity.NoticeActivity;
import com.example.administrator.lianpi.activity.WebActivity;
import com.example.administrator.lianpi.activity.YiJianActivity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.utils.Getuserid;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人中心
 */

public class MyFragment extends Fragment implements View.OnClickListener {

    /**
     * Avatar view; getinfo loads the user image into it with Glide, and tapping it opens
     * MyIDActivity with the profile extras.
     */
    private ImageView iv_face;
    private Context mContext;
    View view;
    private LinearLayout ll_about;
    private LinearLayout ll_help;
    private LinearLayout ll_maexposure;///曝光
    private LinearLayout ll_complain;
    private LinearLayout ll_notice;
    private LinearLayout ll_yijian;
    private LinearLayout ll_version;
    private LinearLayout ll_shouchang;

    /**
     * Read once in onCreateView; it is sent as the user_id query parameter and passed on as the
     * "userid" extra.
     */
    private String id; ///用户id
    /**
     * Filled by isnew with this app's own package information.
     */
    PackageInfo info = null;
    /**
     * The profile strings below stay null until the first successful getinfo response, so taps
     * before then forward null extras.
     */
    private String img_url; ///用户信息
    private String name;
    private String mobile;
    private String sex;
    private ImageView setting;
    private String gznum;
    private String bgznum;
    private String is_qqlogin;
    private String is_wxlogin;
    /**
     * Returned by ButterKnife.bind and released in onDestroyView.
     */
    Unbinder unbinder;
    /**
     * ButterKnife's unbind sets this back to null, which the response handler checks before
     * writing to it.
     */
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.ll_mianze)
    LinearLayout llMianze;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        view = inflater.inflate(R.layout.fragment_my, container, false);
        mContext = getActivity();
        // Registered before any request starts, so a later "refresh" message reaches
        // helloEventBus.
        EventBus.getDefault().register(this);
        // The id must be set before isNetworkConnected, which may start getinfo and send it.
        id = Getuserid.Getuserid(mContext);
        // Binding comes before the request so tvName exists when an early response arrives.
        unbinder = ButterKnife.bind(this, view);
        initview();
        // The boolean result is ignored; the call is made for its side effect of starting the
        // profile request.
        isNetworkConnected(mContext);

        return view;
    }

    /**
     * 判断用户网络是否连接
     *
     * @param context
     * @return
     */
    public boolean isNetworkConnected(Context context) {
        // A null context returns false without sending any request.
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            // The request starts whenever an active NetworkInfo exists, before and regardless of
            // what isAvailable returns.
            if (mNetworkInfo != null) {

                getinfo();///获取用户信息接口

                return mNetworkInfo.isAvailable();
            }
        }
        return false;
    }

    /**
     * 获取用户信息接口
     */
    public void getinfo() {

        Log.e("wqeqweqwe","getinfo: "+id);
        // The server base address comes from a string resource with the profile path appended.
        String url = mContext.getResources().getString(R.string.url) + "Api/UserApi/getUserInfoApi";
        RequestParams rp = new RequestParams();
        // Concatenating with "" makes the value a String, so a null id is sent as the text null.
        rp.put("user_id", "" + id);

        // The shared client comes from the application class rather than a new instance per
        // request.
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.get(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                Log.e("qweqweqweq","onSuccess: "+content);

                if (content != null) {
                    try {
                        //解析json
                        JSONObject object = new JSONObject(content);
                        // getJSONObject throws when "data" is absent, which is caught below and
                        // leaves the earlier field values; optString returns "" for a missing key.
                        JSONObject object2 = object.getJSONObject("data");
                        name = object2.optString("user_name");   // 用户名称
                        mobile = object2.optString("user_mobile"); //用户手机号
                        img_url = object2.optString("user_img");  //用户头像
                        sex = object2.optString("user_sex");    //用户性别
                        gznum = object2.optString("gznum");      //关注数量
                        bgznum = object2.optString("bgznum");    //粉丝数量
                        is_wxlogin = object2.optString("is_wxlogin");  ////微信是否登录
                        is_qqlogin = object2.optString("is_qqlogin");  //qq是否登录

                        // The fields are stored before this check, so the click extras are updated
                        // even when the view has already been destroyed.
                        if (tvName == null || getContext() == null) {
                            return;
                        }

                        // An empty name keeps the text already shown instead of blanking it.
                        if (!"".equals(name)) {
                            tvName.setText("" + name);
                        }

                        // The default avatar drawable is shown when the image fails to load.
                        Glide.with(MyFragment.this.getContext()).load(img_url).dontAnimate()
                                .error(R.drawable.default_avatar).into(iv_face);


                    } catch (JSONException e1) {
                        e1.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On failure only a toast is shown and the stored profile fields are left
                // unchanged.
                Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    ///事件接收
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(EventBUsEntity eventBUsEntity) {
        Log.e("serviceqqwqewqe", eventBUsEntity + "bus");
        // Delivered on the main thread; any message other than "refresh" is ignored.
        if ("refresh".equals(eventBUsEntity.getUpmessage())) {

            getinfo();
        }
    }


    /**
     * 初始化控件
     */
    private void initview() {

        ll_about = (LinearLayout) view.findViewById(R.id.ll_about);
        ll_notice = (LinearLayout) view.findViewById(R.id.ll_notice);
        ll_help = (LinearLayout) view.findViewById(R.id.ll_help);
        ll_maexposure = (LinearLayout) view.findViewById(R.id.ll_maexposure);
        ll_complain = (LinearLayout) view.findViewById(R.id.ll_complain);
        ll_yijian = (LinearLayout) view.findViewById(R.id.ll_yijian);
        ll_shouchang = (LinearLayout) view.findViewById(R.id.ll_shouchang);
        iv_face = (ImageView) view.findViewById(R.id.iv_face);
        setting = (ImageView) view.findViewById(R.id.setting);

        // Every row and image listed here routes to onClick(View); the disclaimer row is handled
        // by the separate ButterKnife onClick().
        iv_face.setOnClickListener(this);
        ll_version = (LinearLayout) view.findViewById(R.id.ll_version);
        ll_version.setOnClickListener(this);
        ll_about.setOnClickListener(this);
        ll_help.setOnClickListener(this);
        setting.setOnClickListener(this);
        ll_complain.setOnClickListener(this);
        ll_maexposure.setOnClickListener(this);
        ll_notice.setOnClickListener(this);
        ll_yijian.setOnClickListener(this);
        ll_shouchang.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The switch dispatches by view id; an id with no matching case does nothing.
        switch (v.getId()) {

            case R.id.ll_complain:   //我的投诉

                startActivity(new Intent(getActivity(), MyTousuActivity.class)
                .putExtra("name",name));
                break;
            case R.id.ll_shouchang://我的收藏
                startActivity(new Intent(mContext, MyShoucang2Activity.class));
                break;
            case R.id.iv_face:    //个人头像

                Intent intent3 = new Intent(getActivity(), MyIDActivity.class);
                intent3.putExtra("img", img_url);
                intent3.putExtra("moble", mobile);
                intent3.putExtra("name", name);
                intent3.putExtra("sex", sex);
                intent3.putExtra("userid", id);
                intent3.putExtra("g_num", gznum);
                intent3.putExtra("fensi", bgznum);
                startActivity(intent3);
                break;
            case R.id.setting:  //个人信息

                // Started for a result with code 121, which onActivityResult matches to reload or
                // close.
                Intent intent2 = new Intent(getActivity(), MycardActivity.class);
                intent2.putExtra("icon", img_url);
                intent2.putExtra("moble", mobile);
                intent2.putExtra("user_name", name);
                intent2.putExtra("sex", sex);
                intent2.putExtra("is_wxlogin", is_wxlogin);
                intent2.putExtra("is_qqlogin", is_qqlogin);
                startActivityForResult(intent2, 121);

                break;

            case R.id.ll_maexposure:   //我的曝光

                startActivity(new Intent(getActivity(), MyBaoguangActivity.class)
                        .putExtra("name",name));

                break;
            case R.id.ll_notice:    //系统通知

                startActivity(new Intent(getActivity(), NoticeActivity.class));
                break;
            case R.id.ll_yijian:     //意见反馈
                startActivity(new Intent(getActivity(), YiJianActivity.class));
                break;
            case R.id.ll_about:     //关于脸诉

                // The about, help and disclaimer pages share WebActivity and the same API path,
                // differing only in the id query value (1, 2 and 26) and the title.
                startActivity(new Intent(getActivity(), WebActivity.class)
                        .putExtra("url", getActivity().getResources().getString(R.string.url) + "Api/AppApi/aboutMeikeApi?id=1")
                        .putExtra("title", "关于脸诉"));
                break;
            case R.id.ll_help: //帮助中心

                startActivity(new Intent(getActivity(), WebActivity.class)
                        .putExtra("url", getActivity().getResources().getString(R.string.url) + "Api/AppApi/aboutMeikeApi?id=2")
                        .putExtra("title", "帮助中心"));
                break;
            case R.id.ll_version:   //当前版本

                // Shows the installed version name in a toast.
                isnew();
                break;
        }
    }

    public void isnew() {
        PackageManager manager = mContext.getPackageManager();

        try {
            // Flags 0 request only the basic package fields, which include versionName.
            info = manager.getPackageInfo(mContext.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Toast.makeText(mContext, "当前版本为" + info.versionName + "。", Toast.LENGTH_SHORT).show();

    }

    //处理个人信息页返回结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 121, RESULT_OK reloads the profile and RESULT_FIRST_USER finishes the host
        // activity; any other result does nothing.
        if (requestCode == 121) {
            if (resultCode == getActivity().RESULT_OK) {
                getinfo();
            }
            if (resultCode == getActivity().RESULT_FIRST_USER) {
                getActivity().finish();
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // onCreateView registers again each time the view is recreated, and greenrobot EventBus
        // throws if a subscriber registers twice, so this unregister must pair with it.
        EventBus.getDefault().unregister(this);
        // Clears the ButterKnife-bound views, leaving tvName null for any late response.
        unbinder.unbind();
    }

    /**
     * Opens the disclaimer page; ButterKnife attaches this handler to the bound ll_mianze row.
     */
    @OnClick(R.id.ll_mianze)
    public void onClick() {

        startActivity(new Intent(getActivity(), WebActivity.class)
                .putExtra("url", getActivity().getResources().getString(R.string.url) + "Api/AppApi/aboutMeikeApi?id=26")
                .putExtra("title", "免责声明"));
    }
}
