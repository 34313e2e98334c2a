/*
 * Shows one complaint with its media, progress steps, praise count and comments, first from Intent
 * extras and then from two server replies. onCreate binds the views and fills them from extras in
 * initData. When a network is present it posts getComplainData for the full record and getdata for
 * the comment list, and a pull on refreshView reruns both through onRefresh. The user id comes
 * from shared preferences and the complaint id newsid from the Intent, and the requests send them.
 * Praising, commenting, opening the comment page, supplementing and sharing run from onClick, the
 * share handler and two bottom dialogs.
 */
package com.example.administrator.lianpi.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.File_GridAdapter;
import com.example.administrator.lianpi.adapter.Lv_PingAdapter;
import com.example.administrator.lianpi.adapter.VideoAdapters;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.FileEntity;
import com.example.administrator.lianpi.bean.Lv_Ping;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.utils.KickBackAnimator;
import com.example.administrator.lianpi.zidingyi.CircleImageView;
import com.example.administrator.lianpi.zidingyi.ListViewForScrollView;
import com.example.administrator.lianpi.zidingyi.MyGridView;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullableScrollView;
import com.gyf.barlibrary.ImmersionBar;
import com.velbetec.core.activeandroid.util.Log;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own click listener for the views registered in initviews and for btnSupplement, and
 * as the refresh listener of refreshView, so pulls arrive in onRefresh and onLoadMore.
 */
public class DetailsComplainActivity2 extends Activity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    private LinearLayout ll_back,ll_pinglun;
    private TextView title,b_complaint_name,b_complaint_mobile,complaint_desc,complaint_suqiu,zan_num,ping_num;
    /**
     * User id posted with the detail, praise and comment requests. The string "0" means nobody is
     * logged in: onClick then sends the user to LoginActivity instead of acting.
     */
    private String id;
    private LinearLayout dianzan, ping, fenxiang;
    /**
     * Praise state as an int, first from the "is_praise" extra (default 0) and then from the
     * detail reply. Value 1 selects the outline icon and 2 the filled one.
     */
    private int is_praise;
    private TextView tv_title;
    /**
     * shareurl, buchong, tv_time and tousu_remark are filled only by a successful detail reply.
     * Until then shareurl is null and the share buttons build their link from it as it stands.
     */
    private String shareurl, buchong, tv_time, tousu_remark;
    public ImmersionBar mImmersionBar;
    private Context mContext;
    private ImageView prase;
    /**
     * Media entries drawn by setImg, in the order videos, then images, then records. initData
     * appends the entries from the extras once, and setrefishfile clears the list and rebuilds it
     * from each detail reply.
     */
    private List<FileEntity> filelist = new ArrayList<>();
    private String img;
    private String video;
    private String record;
    private File_GridAdapter adapter;
    private VideoAdapters videoAdapters;
    /**
     * String form of the server's is_praise. It is kept only to test for "2", which sets the
     * praise lock.
     */
    private String iszan;
    /**
     * sp holds the app's own login ("userinfo", key "ID") and weinxin_Preferences the WeChat login
     * ("WX_USER_ID"). onCreate reads both only once.
     */
    private SharedPreferences weinxin_Preferences, sp;
    private String wx_id,browse;
    /**
     * Complaint id taken from the "id" extra in initData. It is sent as "id" or "complaint_id" and
     * passed on to the comment and supplement screens.
     */
    private String newsid;
    Lv_PingAdapter adapter2;
    private PullToRefreshLayout pullToLayout;
    private KProgressHUD hud;
    private Button comment;
    private TextView dismiss;
    private EditText newsay_input;
    private Dialog dialog,dialog2;
    /**
     * Last parsed comment-list reply, or null when the reply could not be parsed.
     */
    Lv_Ping data;
    /**
     * Layout that started the current pull. It is null until the first pull, so the load started
     * from onCreate finishes no refresh. After that, both fetch callbacks finish it, once each per
     * reply.
     */
    private PullToRefreshLayout RefreshLayout;
    private KProgressHUD hud2;
    /**
     * Post date from the "postdate" extra, handed to the comment page as "time".
     */
    private String time;
    /**
     * Title from the "complaint_title" extra. It is shown in the header and read by three of the
     * four share buttons, while the QQ button reads the extra again on each tap.
     */
    private String complaint_title;
    private boolean isvisble = true;
    /**
     * Praise lock: true once the user has praised, either from the server's "2" or from a tap in
     * this session. A failed praise request or a state "2" answer clears it.
     */
    boolean check = false;

    /**
     * Fields bound by ButterKnife.bind in onCreate. Views in initviews are looked up separately
     * with findViewById.
     */
    @BindView(R.id.ll_empty)
    LinearLayout   llEmpty;
    @BindView(R.id.restat_mes)
    TextView       restatMes;
    @BindView(R.id.ll_nomes)
    LinearLayout   llNomes;
    @BindView(R.id.restat_empty)
    TextView                   restatEmpty;
    @BindView(R.id.iv_01)
    ImageView                  iv01;
    @BindView(R.id.iv_02)
    ImageView                  iv02;
    @BindView(R.id.iv_03)
    ImageView                  iv03;
    @BindView(R.id.iv_04)
    ImageView                  iv04;
    @BindView(R.id.new_v1)
    View                       newV1;
    @BindView(R.id.v_1)
    View                       v1;
    @BindView(R.id.tv_1)
    TextView                   tv1;
    @BindView(R.id.tv_1img)
    TextView                   tv1img;
    @BindView(R.id.jiu1)
    LinearLayout               jiu1;
    @BindView(R.id.new_v2)
    View                       newV2;
    @BindView(R.id.v_2)
    View                       v2;
    @BindView(R.id.tv_2)
    TextView                   tv2;
    @BindView(R.id.tv_2img)
    TextView                   tv2img;
    @BindView(R.id.jiu2)
    LinearLayout               jiu2;
    @BindView(R.id.new_v3)
    View                       newV3;
    @BindView(R.id.v_3)
    View                       v3;
    @BindView(R.id.tv_3)
    TextView                   tv3;
    @BindView(R.id.tv_3img)
    TextView                   tv3img;
    @BindView(R.id.v_buc)
    View                       vBuc;
    @BindView(R.id.tv_4)
    TextView                   tv4;
    @BindView(R.id.tv_4img)
    TextView                   tv4img;
    @BindView(R.id.layout_img)
    LinearLayout               layout_img;
    @BindView(R.id.buchong_complaint_desc2)
    TextView                   buchongComplaintDesc2;
    @BindView(R.id.ll_budes)
    LinearLayout               llBudes;
    @BindView(R.id.listview)
    ListViewForScrollView      listview;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout        refreshView;
    @BindView(R.id.ll_complain)
    LinearLayout               llComplain;
    @BindView(R.id.buchong_complaint_desc3)
    TextView                   buchongComplaintDesc3;
    @BindView(R.id.sns_item_picture)
    CircleImageView            snsItemPicture;
    @BindView(R.id.sns_item_name)
    TextView                   snsItemName;
    @BindView(R.id.sns_item_time)
    TextView                   snsItemTime;
    @BindView(R.id.sns_brower)
    TextView                   snsBrower;
    @BindView(R.id.ll_head)
    LinearLayout               llHead;
    @BindView(R.id.ll_bu)
    LinearLayout               llBu;
    @BindView(R.id.ll_right)
    LinearLayout               llRight;
    @BindView(R.id.ll_bottom)
    LinearLayout               llBottom;
    @BindView(R.id.ll_load)
    LinearLayout               llLoad;
    @BindView(R.id.gridView)
    MyGridView                 gridView;
    @BindView(R.id.scrollView)
    PullableScrollView         scrollView;
    @BindView(R.id.re_head)
    RelativeLayout             reHead;
    @BindView(R.id.btn_supplement)
    Button                     btnSupplement;

    //获取传递过来的数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_complain);
        ButterKnife.bind(this);
        mContext = this;
        // Registering this activity is what routes pull gestures on refreshView to onRefresh.
        refreshView.setOnRefreshListener(this);
        btnSupplement.setOnClickListener(this);
        // Hidden by default. initData shows it only when the current user id equals the "userid"
        // extra.
        btnSupplement.setVisibility(View.GONE);
        // Colours the status bar and makes the content fit the system windows.
        mImmersionBar.with((Activity) mContext).fitsSystemWindows(true).statusBarColor("#D23931").init();
        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        // Both lookups default to "0". So if neither login is stored, id stays "0" and the login
        // checks in onClick redirect.
        id = sp.getString("ID", "0");
        weinxin_Preferences = mContext.getSharedPreferences("WeiXin_Userinfo", MODE_PRIVATE);
        wx_id = weinxin_Preferences.getString("WX_USER_ID", "0");
        if ("0".equals(id)) {
            id = wx_id;
        }
        // The order matters. initviews must find the views before initData writes to them, and
        // initData must set newsid before isNetworkConnected posts the two requests that send it.
        initviews();
        initData();
        isNetworkConnected(mContext);

        // This extra value holds only until getComplainData's reply overwrites is_praise with the
        // server value.
        is_praise = getIntent().getIntExtra("is_praise",0);
        // Poster name and avatar come only from the "mingzi" and "touixng" extras. The detail
        // reply never rewrites them, though it does rebind the avatar click.
        snsItemName.setText(getIntent().getStringExtra("mingzi"));
        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("touixng"), snsItemPicture, MyAppliction.getInstance().options2);
    }

    /**
     * Checks only whether an active network exists; returns false with no UI change when context
     * is null. With a network it hides the empty and offline panels and shows the scrolling
     * content. It keeps the head and bottom bars hidden until the detail reply shows them, then
     * fires both fetches. It returns isAvailable(), so the requests go out even when that result
     * is false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) { // 有网络
                llEmpty.setVisibility(View.GONE);
                llNomes.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                llHead.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                getComplainData();
                getdata();
                return mNetworkInfo.isAvailable();
            } else {
                // No active network: switch to the offline panel.
                error();
            }
        }
        return false;
    }

    /**
     * Offline state: hides content, bottom bar and loader and shows the offline panel. Its retry
     * text only re-runs the panel check in isNetworkConnected2.
     */
    public void error() {
        llBottom.setVisibility(View.GONE);
        llLoad.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
        llNomes.setVisibility(View.VISIBLE);
        restatMes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNetworkConnected2(mContext);
            }
        });
    }

    /**
     * Same network test as isNetworkConnected but only switches the panels back. It starts no
     * request and leaves the head and bottom bars as they are, so new data arrives only through a
     * later pull.
     */
    public boolean isNetworkConnected2(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) { // 有网络
                llEmpty.setVisibility(View.GONE);
                llNomes.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                return mNetworkInfo.isAvailable();
            } else {
                error();
            }
        }
        return false;
    }

    /**
     * Empty state: shows the empty panel and hides the rest. Its retry text runs the same
     * panel-only check as the offline retry.
     */
    public void empty() {
        llBottom.setVisibility(View.GONE);
        llLoad.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
        llNomes.setVisibility(View.GONE);
        restatEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isNetworkConnected2(mContext);
            }
        });
    }
    /**
     * Bound by ButterKnife to the share view; opens the animated share dialog.
     */
    @OnClick(R.id.sns_share)
    public void share() {
        dia();
    }

    /**
     * Fetches the full complaint record for newsid on behalf of user id. The reply updates praise
     * state, counts, time, supplement, official remark and media, and finishes a pending pull.
     */
    private void getComplainData() {
        String url = mContext.getResources().getString(R.string.url) + "api/ComplaintApi/getComplaintInfoApi";
        RequestParams rp = new RequestParams();
        rp.put("user_id", id);
        rp.put("id", newsid);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // A null or empty body is ignored without a toast and without finishing the pull
                // here; getdata's reply may still finish it.
                if (content != null && !"".equals(content)) {
                    boolean isdataempty = false;
                    try {
                        JSONObject json = new JSONObject(content);
                        // A missing, null or empty-string "data" counts as empty. Then nothing is
                        // shown and the head and bottom bars stay hidden as isNetworkConnected left
                        // them. A JSON parse failure leaves isdataempty false, so the second parse
                        // below meets the same failure.
                        if (json.isNull("data") || json.opt("data").equals("")) {
                            isdataempty = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!isdataempty) {
                        // A record arrived, so the author header and the bottom action bar become
                        // visible and the loading view goes away.
                        llHead.setVisibility(View.VISIBLE);
                        llBottom.setVisibility(View.VISIBLE);
                        llLoad.setVisibility(View.GONE);
                        try {
                            // object2 is final so the avatar click listener below can read the
                            // poster fields when it is tapped later.
                            final JSONObject object2 = new JSONObject(content).optJSONObject("data");
                            Message msg = new Message();
                            msg.what = 100;
                            tousu_remark = object2.optString("tousu_remark");
                            buchong = object2.optString("supple");
                            shareurl = object2.optString("shar_url");
                            tv_time = object2.optString("ispostad");
                            browse = object2.optString("browse");
                            // is_praise is read twice, once as an int for the icon and once as a
                            // string for the lock; a reply of "is_praise":"2" gives is_praise 2
                            // and iszan "2".
                            is_praise = object2.optInt("is_praise");
                            iszan = object2.optString("is_praise");
                            snsItemTime.setText(tv_time);
                            zan_num.setText("" + object2.optString("praise_num"));
                            // check is set to true here and on the first tap in onClick. Only a
                            // failed praise request or a state "2" answer in zan() clears it.
                            if ("2".equals(iszan)) {
                                check = true;
                            }
                            // Any value other than 1 or 2, including the default 0 for a missing
                            // key, leaves the current icon in place.
                            if (is_praise == 1) {
                                prase.setImageResource(R.mipmap.icon_praise);
                            } else if (is_praise == 2) {
                                prase.setImageResource(R.drawable.icon_praise_tabbar);
                            }


                            // Each successful reply replaces this listener, so the profile screen
                            // always opens with the poster counts, id, image and name of the
                            // newest reply.
                            snsItemPicture.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(mContext, Id_Activity.class);
                                    intent.putExtra("g_num", "" + object2.optString("gznum"));
                                    intent.putExtra("fensi", "" + object2.optString("bgznum"));
                                    intent.putExtra("userid", object2.optString("user_id"));
                                    intent.putExtra("img", object2.optString("u_img"));
                                    intent.putExtra("name", object2.optString("nickname"));
                                    mContext.startActivity(intent);
                                }
                            });

                            // optString yields "" for a missing key, which hides the supplement
                            // block; any other value is shown, with an extra "" prefix making it a
                            // string.
                            if ("".equals(buchong)) {
                                llBudes.setVisibility(View.GONE);
                            } else {
                                llBudes.setVisibility(View.VISIBLE);
                                buchongComplaintDesc2.setText("" + buchong);
                            }
                            // Besides "", the text "null" is rejected, which is what Android's
                            // optString returns for a JSON null, so a null remark also hides the
                            // reply line.
                            if (!"".equals(tousu_remark) && !("null").equals(tousu_remark)) {
                                buchongComplaintDesc3.setVisibility(View.VISIBLE);
                                // The remark is shown after a fixed reply label.
                                buchongComplaintDesc3.setText("脸诉回复:" + tousu_remark);
                            } else {
                                buchongComplaintDesc3.setVisibility(View.GONE);
                            }
                            // Rebuilds filelist from this reply's media fields and redraws
                            // layout_img.
                            setrefishfile(object2);
                            if (RefreshLayout != null)
                                RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (RefreshLayout != null)
                    RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Rebuilds the media list from the detail reply. The fields img, video and record each hold
     * comma-separated paths and turn into FileEntity types 2, 1 and 3. For example, video "a.mp4",
     * img "p1.jpg,p2.jpg" and an empty record give [video a.mp4, image p1.jpg, image p2.jpg], and
     * datalist gets ["a.mp4"].
     */
    private void setrefishfile(JSONObject object2) {
        filelist.clear();
        // Overwrites the img field as well; setImg hands this whole comma list to ImageActivity as
        // "picurl".
        img = object2.optString("img");
        video = object2.optString("video");
        record = object2.optString("record");
        // datalist is cleared with filelist so it holds only the current reply's video paths.
        datalist.clear();
        if (video != null && !video.equals("")) {
            String[] imgs = video.split(",");
            // The length check matters: ",".split(",") returns an empty array, because trailing
            // empty parts are dropped. "p1,,p2" still yields an empty middle entry.
            if (imgs.length > 0) {
                for (String path : imgs) {
                    FileEntity file = new FileEntity(2, path);
                    filelist.add(file);
                }
                for (int i = 0; i < imgs.length; i++) {
                    datalist.add(imgs[i]);
                }

            }
        }
        if (img != null && !img.equals("")) {
            String[] imgs = img.split(",");
            if (imgs.length > 0) {
                for (String path : imgs) {
                    FileEntity file = new FileEntity(1, path);
                    filelist.add(file);
                }
            }
        }
        if (record != null && !record.equals("")) {
            String[] voices = record.split(",");
            if (voices.length > 0) {
                for (String path : voices) {
                    FileEntity file = new FileEntity(3, path);
                    filelist.add(file);
                }
            }
        }
        // The same list and image string go to setImg, so the image index counted there lines up
        // with the positions in img.
        setImg(filelist, img);
    }

    /**
     * Fills the screen from Intent extras before any server reply. It sets newsid, builds the
     * media list from the "img", "video" and "record" extras, and fills title, name, phone,
     * description, demand and comment count. It then colours the four progress steps from the
     * "state" extra.
     */
    private void initData() {

        // Only the owner of the complaint may supplement it: the button appears when the stored
        // user id equals the "userid" extra. A missing extra compares unequal.
        if (id.equals(getIntent().getStringExtra("userid"))) {
            btnSupplement.setVisibility(View.VISIBLE);
        }

        newsid = getIntent().getStringExtra("id");
        img = getIntent().getStringExtra("img");
        video = getIntent().getStringExtra("video");
        record = getIntent().getStringExtra("record");
        // Same comma splitting as setrefishfile, but filelist is not cleared first and datalist is
        // not filled here; this runs once, before any reply.
        if (video != null && !video.equals("")) {
            String[] imgs = video.split(",");
            if (imgs.length > 0) {
                for (String path : imgs) {
                    FileEntity file = new FileEntity(2, path);
                    filelist.add(file);
                }
            }
        }
        if (img != null && !img.equals("")) {
            String[] imgs = img.split(",");
            if (imgs.length > 0) {
                for (String path : imgs) {
                    FileEntity file = new FileEntity(1, path);
                    filelist.add(file);
                }
            }
        }
        if (record != null && !record.equals("")) {
            String[] voices = record.split(",");
            if (voices.length > 0) {
                for (String path : voices) {
                    FileEntity file = new FileEntity(3, path);
                    filelist.add(file);
                }
            }
        }
        setImg(filelist,img);
        complaint_title = getIntent().getStringExtra("complaint_title");
        title.setText(complaint_title);
        b_complaint_name.setText(getIntent().getStringExtra("b_complaint_name"));
        b_complaint_mobile.setText(getIntent().getStringExtra("b_complaint_mobile"));
        complaint_desc.setText(getIntent().getStringExtra("complaint_desc"));
        complaint_suqiu.setText(getIntent().getStringExtra("complaint_suqiu"));
        // The comment count comes as an int extra (default 0). senComment later parses this text
        // to add one, e.g. "3" becomes "4".
        ping_num.setText("" + getIntent().getIntExtra("ping", 0));
        time = getIntent().getStringExtra("postdate");
        // drawable is the grey step icon and drawable2 the reached-step icon; each state branch
        // below assigns one of them to each step.
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.huise);
        Drawable drawable2 = mContext.getResources().getDrawable(R.mipmap.icon_type_bc);

        // State "1": only step 1 gets the reached icon and orange text, and connectors newV2 and
        // newV3 turn grey.
        if ("1".equals(getIntent().getStringExtra("state"))) {
            tv1img.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            tv2img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv3img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv4img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            newV2.setBackgroundColor(mContext.getResources().getColor(R.color.gray1));
            newV3.setBackgroundColor(mContext.getResources().getColor(R.color.gray1));
            tv1img.setTextColor(Color.parseColor("#FF9900"));
        }
        // State "2": steps 1 and 2 are marked reached, steps 3 and 4 stay grey, and newV2 and
        // newV3 turn grey.
        if ("2".equals(getIntent().getStringExtra("state"))) {
            tv1img.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            tv2img.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            tv3img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv4img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            newV2.setBackgroundColor(mContext.getResources().getColor(R.color.gray1));
            newV3.setBackgroundColor(mContext.getResources().getColor(R.color.gray1));
            tv1img.setTextColor(Color.parseColor("#FF9900"));
            tv2img.setTextColor(Color.parseColor("#FF9900"));
        }
        // State "3": steps 1 to 3 are marked reached and only newV3 turns grey.
        if ("3".equals(getIntent().getStringExtra("state"))) {
            tv1img.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            tv2img.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            tv3img.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            tv4img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            newV3.setBackgroundColor(mContext.getResources().getColor(R.color.gray1));
            tv1img.setTextColor(Color.parseColor("#FF9900"));
            tv2img.setTextColor(Color.parseColor("#FF9900"));
            tv3img.setTextColor(Color.parseColor("#FF9900"));
        }
        // State "4" changes only the text colours of all four steps and leaves the icons and
        // connectors as the layout defines them.
        if ("4".equals(getIntent().getStringExtra("state"))) {
            tv1img.setTextColor(Color.parseColor("#FF9900"));
            tv2img.setTextColor(Color.parseColor("#FF9900"));
            tv3img.setTextColor(Color.parseColor("#FF9900"));
            tv4img.setTextColor(Color.parseColor("#FF9900"));
        }
        // State "0": all four icons are grey and all three connectors turn grey. A null or other
        // state leaves the layout defaults.
        if ("0".equals(getIntent().getStringExtra("state"))) {
            tv1img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv2img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv3img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv4img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);

            newV1.setBackgroundColor(mContext.getResources().getColor(R.color.gray1));
            newV2.setBackgroundColor(mContext.getResources().getColor(R.color.gray1));
            newV3.setBackgroundColor(mContext.getResources().getColor(R.color.gray1));
        }

    }

    /**
     * Looks up the views not bound by ButterKnife and registers this activity as click listener on
     * back, praise, the comment button and the comment-page row. It sets the bar title text.
     */
    private void initviews() {
        prase = (ImageView) findViewById(R.id.prase);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        dianzan = (LinearLayout) findViewById(R.id.dianzan);
        ll_back.setOnClickListener(this);
        dianzan.setOnClickListener(this);
        ll_pinglun= (LinearLayout) findViewById(R.id.ll_pinglun);
        ll_pinglun.setOnClickListener(this);
        ping = (LinearLayout) findViewById(R.id.ping);
        ping.setOnClickListener(this);
        title= (TextView) findViewById(R.id.title);
        b_complaint_name= (TextView) findViewById(R.id.b_complaint_name);
        b_complaint_mobile= (TextView) findViewById(R.id.b_complaint_mobile);
        complaint_desc= (TextView) findViewById(R.id.complaint_desc);
        complaint_suqiu= (TextView) findViewById(R.id.complaint_suqiu);
        zan_num= (TextView) findViewById(R.id.zan_num);
        ping_num= (TextView) findViewById(R.id.ping_num);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("投诉详情");
    }

    /**
     * Every action other than back and supplement first requires a logged-in id. A user without
     * one is sent to LoginActivity and this screen is closed.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            // Opens the bottom comment dialog.
            case R.id.ping:
                if (!"0".equals(id)) {
                    dia2();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                }
                break;
            // Praise is one-way: while check is set, taps only show the cannot-undo toast and send
            // nothing.
            case R.id.dianzan:
                if (!"0".equals(id)) {
                    if (!"1".equals(is_praise) && !check) {
                        zan();
                        // The lock is set as soon as the request is posted, not when it succeeds,
                        // so a second tap during the request is refused.
                        check = true;
                    } else {
                        Toast.makeText(mContext, "点赞很谨慎，不可反悔哦！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                }
                break;
            case R.id.ll_pinglun:
                if (!"0".equals(id)) {
                    // Opens the comment page with the complaint id, its title and the post date.
                    startActivity(new Intent(mContext,DetailsComplainPingActivity.class).putExtra("newsid", newsid).putExtra("new_title",complaint_title).putExtra("time",time));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                }
                break;
            // The supplement screen receives the current supplement text whenever the supplement
            // view holds any, otherwise only the complaint id.
            case R.id.btn_supplement:
                if(!"".equals(buchongComplaintDesc2.getText().toString())) {
                    startActivity(new Intent(mContext, SupplementComplanitActivity.class).putExtra("newsid", newsid).putExtra("buchongComplaintDesc2", buchongComplaintDesc2.getText().toString()));
                }else{
                    startActivity(new Intent(mContext, SupplementComplanitActivity.class).putExtra("newsid", newsid));
                }
                break;
        }
    }

    /**
     * Posts a praise for newsid by user id. The reply state decides the change: "1" shows the
     * filled icon and adds one to the count, and "2" shows the outline icon, subtracts one and
     * releases the lock. For example, count text "12" becomes "13" on state "1". Any other state
     * changes nothing and the lock stays set.
     */
    private void zan() {
        String url = mContext.getResources().getString(R.string.url) + "Api/ComplaintApi/praiseComplaintApi";
        RequestParams rp = new RequestParams();
        rp.put("user_id", id);
        rp.put("complaint_id", newsid);
        rp.put("applies", "android");
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    String cl = content;
                    try {
                        String state = new JSONObject(cl).optString("state");
                        if (state.equals("1")) {
                            Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                            prase.setImageResource(R.drawable.icon_praise_tabbar);
                            // The new count is derived from the text currently on screen, not from
                            // a server value.
                            int zannum = Integer.parseInt(zan_num.getText().toString()) + 1;
                            zan_num.setText("" + zannum);
                        } else if (state.equals("2")) {

                            prase.setImageResource(R.mipmap.icon_praise);
                            int zannum = Integer.parseInt(zan_num.getText().toString()) - 1;
                            zan_num.setText("" + zannum);
                            check = false;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A failed request releases the lock so the user can tap again. The toast shows
                // the server's error body when there is one, else the generic message.
                check = false;
                if (content != null) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a fresh bottom comment dialog on every call and stores it and its views in fields, so
     * senComment reads the input of the latest dialog. Sending is allowed only when the trimmed
     * input is non-empty; whitespace-only input shows the empty-comment toast.
     */
    private void dia2() {
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_ping, null);
        dialog = new Dialog(mContext, R.style.alert_dialog);
        dismiss = (TextView) view1.findViewById(R.id.quxiao);
        comment = (Button) view1.findViewById(R.id.comment);
        newsay_input = (EditText)view1.findViewById(R.id.newsay_input);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!"".equals(newsay_input.getText().toString().trim())) {
                    senComment();
                } else {
                    Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Dims what lies behind the dialog to 0.7.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setContentView(view1);
        dialog.show();
        //设置对话框的大小
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Shows the progress HUD, then posts the comment text as typed, untrimmed. On flag "success"
     * it bumps the count, closes the dialog and asks refreshView to refresh. Any other flag is
     * shown as a toast and also closes the dialog. A parse error or failed request keeps the
     * dialog open. Every path with a response body dismisses the HUD.
     */
    private void senComment() {
        inithub();
        String url = mContext.getResources().getString(R.string.url) + "Api/ComplaintApi/reviewComplaintApi";
        RequestParams rp = new RequestParams();
        rp.put("user_id", id);
        rp.put("complaint_id", newsid);
        rp.put("content", newsay_input.getText().toString());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    try {
                        String flag = new JSONObject(content).optString("flag");
                        if (flag.equals("success")) {
                            Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                            // Local count update: "5" becomes "6" without waiting for the
                            // refreshed list.
                            ping_num.setText("" + (Integer.parseInt(ping_num.getText().toString()) + 1));
                            dialog.dismiss();
                            refreshView.autoRefresh();
                            hud.dismiss();
                        } else {
                            Toast.makeText(mContext, "" + flag, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            hud.dismiss();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                        hud.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (content != null) {
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                }
            }
        });
    }

    /**
     * Creates and shows a cancellable spinning HUD labelled for posting a comment, and stores it
     * in hud, replacing any earlier one. senComment's callbacks dismiss it.
     */
    public void inithub() {
        hud = KProgressHUD.create(mContext)
                .setLabel("发表评论中")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }


    /**
     * After delay ms, slides the icon 1000 px down over 600 ms with the KickBackAnimator evaluator
     * and hides it at the end. Only the call for img_02 also schedules the dialog's dismissal
     * after dismissDelay ms. With the cancel handler's values, img_02 starts at 150 ms and the
     * dialog closes at 430 ms, before that 750 ms slide ends.
     */
    private void closeAnim(final ImageView img, final int delay, final int dismissDelay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(img, "translationY", 0, 1000);
                fadeAnim.setDuration(600);
                KickBackAnimator kickAnimator = new KickBackAnimator();
                kickAnimator.setDuration(600);
                fadeAnim.setEvaluator(kickAnimator);
                fadeAnim.start();
                fadeAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hiding at the end keeps the icon out of sight even though translationY
                        // is left at 1000.
                        img.setVisibility(View.INVISIBLE);
                        img.clearAnimation();
                    }


                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }, delay);
        // The dialog closes only through this branch, so the cancel handler must animate img_02
        // for the dialog to go away.
        if (img.getId() == R.id.img_02) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog2.dismiss();
                }
            }, dismissDelay);
        }

    }

    /**
     * Builds the share dialog with four targets: QQ, QZONE, WEIXIN and WEIXIN_CIRCLE. Each shares
     * shareurl as a web link with the app icon as thumbnail. A title over 25 characters is cut to
     * its first 25, and then the description is cut to 25 as well. With a shorter title both are
     * used whole, and with an empty title a fixed title and description are used instead.
     */
    private void dia() {
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.base_dialog_1, null);
        dialog2 = new Dialog(mContext, R.style.alert_dialog);
        fenxiang = (LinearLayout) view1.findViewById(R.id.line1);
        final ImageView img01 = (ImageView) view1.findViewById(R.id.img_01);
        final ImageView img02 = (ImageView) view1.findViewById(R.id.img_02);
        final ImageView img03 = (ImageView) view1.findViewById(R.id.img_03);
        final ImageView img04 = (ImageView) view1.findViewById(R.id.img_04);
        img01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(mContext, R.mipmap.icon);
                UMWeb web;
                // Unlike the other three buttons, this one reads the title from the Intent on each
                // tap rather than from complaint_title; both come from the same extra.
                if (!"".equals(getIntent().getStringExtra("complaint_title"))) {
                    // Example: a 30-character title is shared as characters 0 to 24, and a
                    // 40-character description is cut the same way.
                    if (getIntent().getStringExtra("complaint_title").length() > 25) {
                        web = new UMWeb(shareurl);
                        web.setTitle(getIntent().getStringExtra("complaint_title").substring(0, 25));
                        String desc = getIntent().getStringExtra("complaint_desc");
                        web.setDescription(desc.length() > 25 ? desc.substring(0, 25) : desc);
                    } else {
                        web = new UMWeb(shareurl);
                        web.setTitle(getIntent().getStringExtra("complaint_title"));
                        web.setDescription(getIntent().getStringExtra("complaint_desc"));
                    }
                } else {
                    web = new UMWeb(shareurl);
                    web.setTitle("曝光投诉，找脸诉");
                    web.setDescription("曝光投诉，找脸诉");
                }
                web.setThumb(thumb);  //缩略图

                new ShareAction((Activity) mContext)
                        .setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        img02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(mContext, R.mipmap.icon);
                UMWeb web;
                if (!"".equals(complaint_title)) {
                    if (complaint_title.length() > 25) {
                        web = new UMWeb(shareurl);
                        web.setTitle(complaint_title.substring(0, 25));
                        String desc = getIntent().getStringExtra("complaint_desc");
                        web.setDescription(desc.length() > 25 ? desc.substring(0, 25) : desc);
                    } else {
                        web = new UMWeb(shareurl);
                        web.setTitle(complaint_title);
                        web.setDescription(getIntent().getStringExtra("complaint_desc"));
                    }
                } else {
                    web = new UMWeb(shareurl);
                    web.setTitle("曝光投诉，找脸诉");
                    web.setDescription("曝光投诉，找脸诉");
                }
                web.setThumb(thumb);  //缩略图

                new ShareAction((Activity) mContext)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        img03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(mContext, R.mipmap.icon);
                UMWeb web;
                if (!"".equals(complaint_title)) {
                    if (complaint_title.length() > 25) {
                        web = new UMWeb(shareurl);
                        web.setTitle(complaint_title.substring(0, 25));
                        String desc = getIntent().getStringExtra("complaint_desc");
                        web.setDescription(desc.length() > 25 ? desc.substring(0, 25) : desc);
                    } else {
                        web = new UMWeb(shareurl);
                        web.setTitle(complaint_title);
                        web.setDescription(getIntent().getStringExtra("complaint_desc"));
                    }
                } else {
                    web = new UMWeb(shareurl);
                    web.setTitle("曝光投诉，找脸诉");
                    web.setDescription("曝光投诉，找脸诉");
                }
                web.setThumb(thumb);  //缩略图

                new ShareAction((Activity) mContext)
                        .withText("脸诉")
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        img04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(mContext, R.mipmap.icon);
                UMWeb web;
                if (!"".equals(complaint_title)) {
                    if (complaint_title.length() > 25) {
                        web = new UMWeb(shareurl);
                        web.setTitle(complaint_title.substring(0, 25));
                        String desc = getIntent().getStringExtra("complaint_desc");
                        web.setDescription(desc.length() > 25 ? desc.substring(0, 25) : desc);
                    } else {
                        web = new UMWeb(shareurl);
                        web.setTitle(complaint_title);
                        web.setDescription(getIntent().getStringExtra("complaint_desc"));
                    }
                } else {
                    web = new UMWeb(shareurl);
                    web.setTitle("曝光投诉，找脸诉");
                    web.setDescription("曝光投诉，找脸诉");
                }
                web.setThumb(thumb);  //缩略图

                new ShareAction((Activity) mContext)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .share();
            }
        });

        // Staggered entrance: img01 and img03 start after 200 ms, img02 and img04 after 250 ms.
        showAnim(img01, 200);
        showAnim(img02, 250);
        showAnim(img03, 200);
        showAnim(img04, 250);
        // Reassigns the shared dismiss field to this dialog's cancel text, replacing any reference
        // left by the comment dialog.
        dismiss = (TextView) view1.findViewById(R.id.quxiao);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel plays the exit slides with the same 100 and 150 ms stagger; dismissal
                // comes from the img_02 call at 430 ms.
                closeAnim(img01, 100, 380);
                closeAnim(img02, 150, 430);
                closeAnim(img03, 100, 380);
                closeAnim(img04, 150, 430);
            }
        });
        // Same dim, full width and bottom placement as the comment dialog.
        WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog2.getWindow().setAttributes(lp);
        dialog2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog2.setContentView(view1);
        dialog2.show();
        //设置对话框的大小
        Window window = dialog2.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Created while the activity is constructed, so the runnables posted by showAnim and closeAnim
     * run on that thread's looper.
     */
    private Handler mHandler = new Handler();

    /**
     * Hides the icon at once so it stays out of sight during the delay. Then it makes it visible
     * and slides it up from 1000 px below its place to 0 over 600 ms with the kick-back evaluator.
     */
    private void showAnim(final ImageView img, int delay) {
        img.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                img.setVisibility(View.VISIBLE);
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(img, "translationY", 1000, 0);
                fadeAnim.setDuration(600);
                KickBackAnimator kickAnimator = new KickBackAnimator();
                kickAnimator.setDuration(600);
                fadeAnim.setEvaluator(kickAnimator);
                fadeAnim.start();
                fadeAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }


                    @Override
                    public void onAnimationEnd(Animator animation) {
                        img.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }, delay);
    }

    /**
     * Share callbacks passed to every ShareAction in dia. Success, error and cancel each show a
     * toast naming the platform, and error also logs the throwable's message when one is given.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

    };
    /**
     * Set to true by resolveFullBtn once a video has entered fullscreen.
     */
    private boolean isFullVideo;

    //刷新
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        RefreshLayout = pullToRefreshLayout;
        getComplainData();
        getdata();
    }

    //加载更多
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Fetches the comment list for newsid and parses it with GsonUtil into a Lv_Ping. A response
     * body that cannot be parsed is caught as a RuntimeException and treated like no data. A
     * pending pull is finished as SUCCEED even when the body is null.
     */
    private void getdata() {
        String url = mContext.getResources().getString(R.string.url) + "Api/ComplaintApi/ComplaintReviewListApi";
        RequestParams rp = new RequestParams();
        rp.put("complaint_id", newsid);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    try {
                        data = GsonUtil.GsonToBean(content, Lv_Ping.class);
                    } catch (RuntimeException e) {
                        data = null;
                    }
                    // The list is replaced whenever the reply holds a comment list, so a refresh
                    // that returns no comments empties it. An unreadable reply or a missing list
                    // leaves the previous adapter in place.
                    if (data != null && data.getData() != null) {
                        adapter2 = new Lv_PingAdapter(mContext, data.getData());
                        listview.setAdapter(adapter2);
                    }
                }
                if (RefreshLayout != null)
                    RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (RefreshLayout != null)
                    RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);

                if (content != null) {
                    // The failure toast shows the server's error body when present, else the
                    // generic network message.
                    Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 前端 普通详情页 投稿详情页显示三种资源 包括图片视频语音
     * @param filelist 一个投诉的图片 视频 语音
     * @param img 图片的url
     */
    private void setImg(List<FileEntity> filelist, final String img) {
        // Clears earlier media views so a rebuild after each detail reply replaces them instead of
        // stacking.
        layout_img.removeAllViews();
        int count = 0;
        // Only the first video in the list starts playing by itself; later ones wait for the user.
        boolean isplay = true;
        for (final FileEntity f : filelist) {
            ImageView imageView = new ImageView(mContext);
            final StandardGSYVideoPlayer standardGSYVideoPlayer = new StandardGSYVideoPlayer(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Video players get a fixed height of 650 px, while images fill the width and keep
            // their aspect ratio through adjustViewBounds.
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 650);
            lp.setMargins(15, 10, 15, 10);
            lp2.setMargins(15, 10, 15, 10);

            imageView.setLayoutParams(lp);
            standardGSYVideoPlayer.setLayoutParams(lp2);
            imageView.setAdjustViewBounds(true);
            // A video entry adds its player here and still adds an empty ImageView below. A record
            // entry (type 3) adds only an ImageView with nothing loaded into it.
            if (f.getType() == 2) {
                standardGSYVideoPlayer.getvideo_time().setText("");
                standardGSYVideoPlayer.setUp(f.getPath(), true, null, "");
                if (isplay) {
                    standardGSYVideoPlayer.startPlayLogic();
                    isplay = false;
                }
                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        resolveFullBtn(standardGSYVideoPlayer);

                    }
                });
                layout_img.addView(standardGSYVideoPlayer);
            } else if (f.getType() == 1) {
                // Loaded through the application context with a grey placeholder both while
                // loading and on error.
                Glide.with(this.getApplicationContext()).load(f.getPath()).dontAnimate().placeholder(R.drawable.no_mesg_grey).error(R.drawable.no_mesg_grey).into(imageView);
            }

            // position counts only images before this one. For [video a, image p1, image p2], p1
            // opens at position 0 and p2 at 1, matching their indexes in the comma list passed as
            // "picurl".
            final int position = count;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();

                    if (f.getType() == 1) {
                        intent.setClass(mContext, ImageActivity.class);
                        intent.putExtra("picurl", img);
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }
                }
            });
            if (f.getType() == 1) {
                count += 1;
            }
            layout_img.addView(imageView);

        }

        // Moves focus off the scroll view's content and onto the header after the views are
        // rebuilt.
        scrollView.setFocusable(false);
        reHead.setFocusable(true);
        reHead.setFocusableInTouchMode(true);
        reHead.requestFocus();

    }
    /**
     * Switches the tapped player to a fullscreen window and records that a video is fullscreen.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(mContext, false, true);
        isFullVideo = true;
    }
    /**
     * Video paths of the latest detail reply, in reply order; setrefishfile clears it and refills
     * it.
     */
    List<String> datalist = new ArrayList<>();

}
