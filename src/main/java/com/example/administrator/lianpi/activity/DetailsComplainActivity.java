/*
 * Shows one complaint in detail: its text, attached videos, pictures and recordings, a four-step
 * progress bar, its comment list and its praise count, and lets the user praise, comment, add a
 * supplement and share it. onCreate binds the views and resolves the user id from two preference
 * files. It fills the page from intent extras, then checks the network and sends the detail and
 * comment-list requests. Each return to the foreground asks the pull-to-refresh layout to refresh,
 * and onRefresh resends both requests. A detail reply overwrites the intent values, rebuilds the
 * media through setrefishfile and setImg, and sets the progress bar through Stae. Fields such as
 * newsid, id, complaint_title, shareurl and check are shared between the request callbacks, click
 * handlers, dialogs and share actions.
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
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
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

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;

/**
 * Handles its own clicks for the views that initviews and onCreate register, and takes
 * pull-to-refresh events from refreshView, which onCreate registers it for.
 */
public class DetailsComplainActivity extends AppCompatActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    @BindView(R.id.activity_details_complain)
    RelativeLayout activityDetailsComplain;
    @BindView(R.id.b_complaint_name)
    TextView bComplaintName;
    @BindView(R.id.b_complaint_mobile)
    TextView bComplaintMobile;
    @BindView(R.id.complaint_desc)
    TextView complaintDesc;
    @BindView(R.id.complaint_suqiu)
    TextView complaintSuqiu;
    @BindView(R.id.ping_num)
    TextView pingNum;
    @BindView(R.id.zan_num)
    TextView zanNum;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.restat_empty)
    TextView restatEmpty;
    @BindView(R.id.restat_mes)
    TextView restatMes;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.v_1)
    View v1;
    @BindView(R.id.new_v1)
    View newV1;
    @BindView(R.id.v_2)
    View v2;
    @BindView(R.id.new_v2)
    View newV2;
    @BindView(R.id.v_3)
    View v3;
    @BindView(R.id.new_v3)
    View newV3;
    @BindView(R.id.tv_1img)
    TextView tv1img;
    @BindView(R.id.tv_2img)
    TextView tv2img;
    @BindView(R.id.tv_3img)
    TextView tv3img;
    @BindView(R.id.tv_4img)
    TextView tv4img;
    @BindView(R.id.jiu1)
    LinearLayout jiu1;
    @BindView(R.id.jiu2)
    LinearLayout jiu2;
    @BindView(R.id.v_buc)
    View vBuc;
    @BindView(R.id.iv_01)
    ImageView iv01;
    @BindView(R.id.iv_02)
    ImageView iv02;
    @BindView(R.id.iv_03)
    ImageView iv03;
    @BindView(R.id.iv_04)
    ImageView iv04;
    @BindView(R.id.btn_supplement)
    Button btnSupplement;
    @BindView(R.id.sns_item_name)
    TextView snsItemName;
    @BindView(R.id.sns_item_picture)
    CircleImageView snsItemPicture;
    @BindView(R.id.sns_item_time)
    TextView snsItemTime;
    @BindView(R.id.sns_brower)
    TextView snsBrower;
    @BindView(R.id.sns_item_ll)
    LinearLayout snsItemLl;
    @BindView(R.id.buchong_complaint_desc2)
    TextView buchongComplaintDesc2;
    @BindView(R.id.buchong_complaint_desc3)
    TextView buchongComplaintDesc3;
    @BindView(R.id.ll_bu)
    LinearLayout llBu;
    @BindView(R.id.ll_budes)
    LinearLayout llBudes;
    @BindView(R.id.ll_complain)
    LinearLayout llComplain;
    @BindView(R.id.gridView)
    MyGridView gridView;
    @BindView(R.id.layout_img)
    LinearLayout layout_img;
    @BindView(R.id.layout_viewo)
    LinearLayout layoutViewo;
    @BindView(R.id.listview)
    ListViewForScrollView listview;
    @BindView(R.id.scrollView)
    PullableScrollView scrollView;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_nomes)
    LinearLayout llNomes;
    @BindView(R.id.ll_head)
    LinearLayout llHead;
    @BindView(R.id.ll_load)
    LinearLayout llLoad;
    @BindView(R.id.re_head)
    RelativeLayout reHead;
    @BindView(R.id.ll_pinglun)
    LinearLayout llPinglun;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    /**
     * Media of the shown complaint in display order: videos (type 2), then pictures (type 1), then
     * recordings (type 3). initData fills it from the intent extras and setrefishfile rebuilds it
     * from each detail reply.
     */
    private List<FileEntity> filelist = new ArrayList<>();
    private List<FileEntity> filelist2 = new ArrayList<>();
    /**
     * Holds the video paths of the latest detail reply, in reply order; setrefishfile clears and
     * refills it.
     */
    List<String> datalist = new ArrayList<>();
    private boolean isvisble = true;

    /**
     * This activity, set first in onCreate; every request, dialog and intent below uses it as its
     * Context.
     */
    private Context mContext;
    private VideoAdapters videoAdapters;
    private String[] videoArray;
    private boolean isFullVideo;
    public ImmersionBar mImmersionBar;
    /**
     * User id sent with every request. It comes from the "userinfo" preference "ID", or from
     * "WX_USER_ID" when that preference is "0". Both default to "0", which stands for no signed-in
     * user.
     */
    private String id;
    private String complaint_title;
    private TextView b_complaint_name;
    private TextView b_complaint_mobile;
    private TextView complaint_desc;
    private TextView complaint_suqiu;
    private TextView zan_num;
    private TextView ping_num;
    private ImageView prase;
    /**
     * Complaint id taken from the "id" intent extra. It is sent as "id" or "complaint_id" in every
     * request and passed on to the comment and supplement screens.
     */
    private String newsid;
    private String time;
    private String img;
    private String video;
    private String record;
    /**
     * The server's "is_praise" field is read twice: as text into iszan, which getComplainData
     * compares with "2", and as a number into is_praise, which picks the praise icon.
     */
    private String iszan;
    private TextView title;
    private int is_praise;
    private PullToRefreshLayout pullToLayout;
    private String tv_time;
    /**
     * Handler created with the activity on the main thread. showAnim and closeAnim use it to start
     * delayed animations, and closeAnim uses it to close the share sheet later.
     */
    private Handler mHandler = new Handler();
    private SharedPreferences sp;
    private String browse;
    private String buchong;
    /**
     * Link shared by every share button, read from the detail reply's "shar_url". It stays null
     * until a detail reply with data has arrived.
     */
    private String shareurl;
    /**
     * Spinner shown while a comment is being sent. inithub creates a new one each time, and the
     * callbacks of senComment dismiss it.
     */
    private KProgressHUD hud;
    private KProgressHUD hud2;
    private EditText newsay_input;
    private Button comment;
    private TextView tv_title;
    Lv_Ping data;
    Lv_PingAdapter adapter2;
    private LinearLayout ll_back;
    private LinearLayout ll_pinglun;
    /**
     * Comment-input dialog built anew by each dia2 call; the success callback of senComment closes
     * it.
     */
    private Dialog dialog;
    private TextView dismiss;
    private LinearLayout fenxiang;
    /**
     * Share sheet built anew by each dia call; closeAnim closes it on a timer.
     */
    private Dialog dialog2;
    private SharedPreferences weinxin_Preferences;
    private String wx_id;
    private String tousu_remark;
    private LinearLayout ping;
    private LinearLayout dianzan;
    /**
     * Refresh layout handed over by the latest onRefresh. It is null before the first refresh, and
     * the request callbacks finish a refresh only when it is set.
     */
    private PullToRefreshLayout RefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_complain);
        ButterKnife.bind(this);
        mContext = this;
        // With this listener set, a refresh of refreshView, including the one onResume asks for,
        // reaches onRefresh in this activity.
        refreshView.setOnRefreshListener(this);

        btnSupplement.setOnClickListener(this);
        // Hidden by default; initData shows it only when the user id equals the "fensi" intent
        // extra.
        btnSupplement.setVisibility(View.GONE);
        ImmersionBar.with((Activity) mContext).fitsSystemWindows(true).statusBarColor("#D23931").init();
        // Mode 0 is MODE_PRIVATE, the same mode used for the second preference file below.
        sp = getSharedPreferences("userinfo", 0);
        id = sp.getString("ID", "0");
        weinxin_Preferences = mContext.getSharedPreferences("WeiXin_Userinfo", MODE_PRIVATE);
        wx_id = weinxin_Preferences.getString("WX_USER_ID", "0");
        // The WX_USER_ID fallback can also be "0", in which case id stays "0".
        if ("0".equals(id)) {
            id = wx_id;
        }
        // initviews must run first: initData writes into title, b_complaint_name and the other
        // views that initviews looks up. initData must then run before the network check, because
        // that check sends requests that use the newsid set by initData.
        initviews();
        initData();
        // The result is ignored; the call is made for its side effects, which are the layout
        // switch and, when a network is present, the first detail and comment requests.
        isNetworkConnected(mContext);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the players created in setImg so video does not keep playing after
        // the screen is gone.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the page reloads
        // when the user returns from the comment or supplement screens.
        refreshView.autoRefresh();
    }

    /**
     * Returns true only when an active network exists and reports itself available; a null context
     * returns false and changes no views. Both requests are sent whenever an active network object
     * exists, even if isAvailable then returns false.
     */
    public boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                llEmpty.setVisibility(View.GONE);
                llNomes.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                // The header and bottom bar stay hidden until a detail reply with data makes them
                // visible in getComplainData.
                llHead.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                getComplainData();
                getdata();
                return mNetworkInfo.isAvailable();
            } else {
                // With no active network the no-connection panel replaces the content, and the
                // method returns false.
                error();
            }
        }
        return false;
    }
    /**
     * Hides the content, loading and empty panels and shows the no-connection panel. Its retry
     * text calls isNetworkConnected2, which may call error again if there is still no network.
     */
    public void error() {
        llBottom.setVisibility(View.GONE);
        llLoad.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        refreshView.setVisibility(View.GONE);
        llNomes.setVisibility(View.VISIBLE);
        restatMes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNetworkConnected2(mContext);
            }
        });
    }

    /**
     * Does the same network check as isNetworkConnected and switches the same panels back, but
     * sends no request itself. Data for the restored content comes from a later refresh. No
     * network leads back to error, and a null context returns false.
     */
    public boolean isNetworkConnected2(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                llEmpty.setVisibility(View.GONE);
                llNomes.setVisibility(View.GONE);
                refreshView.setVisibility(View.VISIBLE);
                return mNetworkInfo.isAvailable();
            }else {
                error();
            }
        }
        return false;
    }
    /**
     * Shows the empty-data panel in place of the content; its retry text runs the same check as
     * the no-connection panel.
     */
    public void empty() {
        llBottom.setVisibility(View.GONE);
        llLoad.setVisibility(View.GONE);
        llEmpty.setVisibility(View.VISIBLE);
        refreshView.setVisibility(View.GONE);
        llNomes.setVisibility(View.GONE);
        restatEmpty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isNetworkConnected2(mContext);
            }
        });
    }

    /**
     * The title bar's right icon opens the share sheet.
     */
    @OnClick(R.id.tv_right)
    public void share() {
        dia();
    }

    //加载数据
    private void getComplainData() {
        // Posts the user id and complaint id to the detail endpoint. A reply whose "data" is
        // present and non-empty fills every detail view, sets the praise and progress state, and
        // rebuilds the media. A reply without data changes nothing here and leaves finishing the
        // refresh to getdata.
        String url = mContext.getResources().getString(R.string.url) + "api/ComplaintApi/getComplaintInfoApi";
        RequestParams rp = new RequestParams();
        rp.put("user_id", id);
        rp.put("id", newsid);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
                    @Override

                    public void onSuccess(int statusCode, Header[] headers, String content) {
                        super.onSuccess(statusCode, headers, content);
                        // isdataempty becomes true only when "data" is missing, null or an empty
                        // string. A body that is not JSON leaves it false, and the second parse
                        // below then fails and is caught there.
                        boolean isdataempty = false;
                        if (content != null && !"".equals(content)) {
                            try {
                                JSONObject json = new JSONObject(content);
                                // opt returns the raw value, so the "" test catches an empty
                                // string and isNull catches both a missing key and JSON null.
                                if (!"".equals(json.opt("data")) && !json.isNull("data")) {
                                    isdataempty = false;
                                } else {
                                    isdataempty = true;
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            if (!isdataempty) {
                                llHead.setVisibility(View.VISIBLE);
                                llBottom.setVisibility(View.VISIBLE);
                                llLoad.setVisibility(View.GONE);
                                try {
                                    // The body is parsed again here; a body that is not a JSON
                                    // object, or has no "data" object, ends in this try's catch or
                                    // a null complaint.
                                    final JSONObject complaint = new JSONObject(content).optJSONObject("data");
                                    Message message = new Message();
                                    message.what = 100;
                                    tousu_remark = complaint.optString("tousu_remark");
                                    buchong = complaint.optString("supple");
                                    shareurl = complaint.optString("shar_url");
                                    tv_time = complaint.optString("ispostad");
                                    browse = complaint.optString("browse");
                                    // An is_praise of "2" sets check, so a later praise tap only
                                    // shows the "cannot undo" toast. Icon mapping, also used by
                                    // zan(): 1 shows icon_praise and 2 shows icon_praise_tabbar,
                                    // the icon shown after a successful praise; any other value
                                    // leaves the icon unchanged.
                                    iszan = complaint.optString("is_praise");
                                    is_praise = complaint.optInt("is_praise");
                                    // zan() later parses this text as an int to add or remove one,
                                    // so it relies on the server sending a plain number here.
                                    zan_num.setText("" + complaint.optString("praise_num"));
                                    if ("2".equals(iszan)) {
                                        check = true;
                                    }
                                    if (is_praise == 1) {
                                        prase.setImageResource(R.mipmap.icon_praise);
                                    } else if (is_praise == 2) {
                                        prase.setImageResource(R.drawable.icon_praise_tabbar);
                                    }
                                    snsItemTime.setText(tv_time);
                                    snsItemName.setText(complaint.optString("nickname"));
                                    title.setText(complaint.optString("complaint_title"));
                                    // Replaces the title from the intent with the server's title,
                                    // and sharing uses this newer value.
                                    complaint_title = complaint.optString("complaint_title");
                                    complaint_desc.setText(complaint.optString("complaint_desc"));
                                    b_complaint_name.setText(complaint.optString("b_complaint_name"));
                                    b_complaint_mobile.setText(complaint.optString("b_complaint_mobile"));
                                    complaint_suqiu.setText(complaint.optString("complaint_suqiu"));
                                    // The "state" text sets the four progress steps; see Stae for
                                    // the values it handles.
                                    Stae(complaint.optString("state"));
                                    ImageLoader.getInstance().displayImage(complaint.optString("u_img"), snsItemPicture, MyAppliction.options2);
                                    // complaint is final and captured here, so the avatar always
                                    // opens the profile of the latest loaded reply with its
                                    // counts, user id, picture and name.
                                    snsItemPicture.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent(mContext, Id_Activity.class);
                                            intent.putExtra("g_num", "" + complaint.optString("gznum"));
                                            intent.putExtra("fensi", "" + complaint.optString("bgznum"));
                                            intent.putExtra("userid", complaint.optString("user_id"));
                                            intent.putExtra("img", complaint.optString("u_img"));
                                            intent.putExtra("name", complaint.optString("nickname"));
                                            mContext.startActivity(intent);
                                        }
                                    });
                                    // optString gives "" for a missing key, so an absent "supple"
                                    // hides the supplement box.
                                    if ("".equals(buchong)) {
                                        llBudes.setVisibility(View.GONE);
                                    } else {
                                        llBudes.setVisibility(View.VISIBLE);
                                        // This text is also read by the supplement button, which
                                        // passes it on so the next screen starts with the current
                                        // supplement.
                                        buchongComplaintDesc2.setText("" + buchong);
                                    }
                                    // optString turns a JSON null into the text "null", so both ""
                                    // and "null" count as no reply and hide the reply line.
                                    if ("".equals(tousu_remark) || "null".equals(tousu_remark)) {
                                        buchongComplaintDesc3.setVisibility(View.GONE);
                                    } else {
                                        buchongComplaintDesc3.setVisibility(View.VISIBLE);
                                        buchongComplaintDesc3.setText("脸诉回复:" + tousu_remark);
                                    }
                                    // Rebuilds the media from this reply, replacing what initData
                                    // built from the intent.
                                    setrefishfile(complaint);
                                    // Set only after onRefresh has run; the first load from
                                    // onCreate has no layout to finish.
                                    if (RefreshLayout != null) {
                                        RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }


                            }
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        if (RefreshLayout != null) {
                            RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        }
                        Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }
        );

    }

    /**
     * @param complaint
     * @des根据回传内容设置相关文件
     */
    private void setrefishfile(JSONObject complaint) {
        // Rebuilds filelist from the comma-separated "video", "img" and "record" fields, in the
        // order videos, pictures, recordings. For example, video "a.mp4,b.mp4", img "1.jpg" and an
        // empty record give [2:a.mp4, 2:b.mp4, 1:1.jpg]. Emptying the list first keeps repeated
        // refreshes from stacking entries.
        filelist.clear();
        filelist2.clear();
        img = complaint.optString("img");
        video = complaint.optString("video");
        record = complaint.optString("record");
        datalist.clear();
        if (video != null && !video.equals("")) {
            String[] videos = video.split(",");
            // String.split drops trailing empty strings, so a field of "," or ",," splits into
            // zero parts and adds nothing. "a,,b" keeps its empty middle entry.
            if (videos.length > 0) {
                for (String path : videos
                        ) {
                    FileEntity file = new FileEntity(2, path);
                    filelist.add(file);
                }
                // Copies the same video paths into datalist in the same order.
                for (int i = 0; i < videos.length; i++) {
                    datalist.add(videos[i]);
                }
            }
        }

        if (img != null && !img.equals("")) {
            String[] imgs = img.split(",");
            if (imgs.length > 0) {
                for (String path : imgs
                        ) {
                    FileEntity file = new FileEntity(1, path);
                    filelist.add(file);
                }
            }
        }
        if (record != null && !record.equals("")) {
            String[] voices = record.split(",");
            if (voices.length > 0) {
                for (String path : voices
                        ) {
                    FileEntity file = new FileEntity(3, path);
                    filelist.add(file);
                }
            }
        }
        // The raw img string is passed along so a tapped picture can open the viewer with the
        // whole picture list.
        setImg(filelist, img);
    }

    /**
     * Fills the page from the intent extras before any reply arrives, so the media and texts show
     * at once. The list is not cleared here because this only runs once, from onCreate, while
     * filelist is still empty. The supplement button shows only when the signed-in id equals the
     * "fensi" extra.
     */
    private void initData() {
        if (id.equals(getIntent().getStringExtra("fensi"))) {
            btnSupplement.setVisibility(View.VISIBLE);
        }
        newsid = getIntent().getStringExtra("id");
        img = getIntent().getStringExtra("img");
        video = getIntent().getStringExtra("video");
        record = getIntent().getStringExtra("record");
        // Same parse as setrefishfile: videos, then pictures, then recordings, each split on
        // commas.
        if (video != null && !video.equals("")) {
            String[] videos = video.split(",");
            if (videos.length > 0) {
                for (String path : videos
                        ) {
                    FileEntity file = new FileEntity(2, path);
                    filelist.add(file);
                }
            }
        }
        if (img != null && !img.equals("")) {
            String[] imgs = img.split(",");
            if (imgs.length > 0) {
                for (String path : imgs
                        ) {
                    FileEntity file = new FileEntity(1, path);
                    filelist.add(file);
                }
            }
        }
        if (record != null && !record.equals("")) {
            String[] voices = record.split(",");
            if (voices.length > 0) {
                for (String path : voices
                        ) {
                    FileEntity file = new FileEntity(3, path);
                    filelist.add(file);
                }
            }
        }
        setImg(filelist, img);
        complaint_title = getIntent().getStringExtra("complaint_title");
        title.setText(complaint_title);
        b_complaint_name.setText(getIntent().getStringExtra("b_complaint_name"));
        b_complaint_mobile.setText(getIntent().getStringExtra("b_complaint_mobile"));
        complaint_desc.setText(getIntent().getStringExtra("complaint_desc"));
        complaint_suqiu.setText(getIntent().getStringExtra("complaint_suqiu"));
        // The "ping" extra is an int defaulting to 0; it is written as text and read back into
        // pingnum, so pingnum starts equal to the shown count.
        ping_num.setText("" + getIntent().getIntExtra("ping", 0));
        pingnum = Integer.parseInt(ping_num.getText().toString());
        zan_num.setText("" + getIntent().getIntExtra("zan", 0));
        // Kept only to pass on as "time" when the comment list screen opens.
        time = getIntent().getStringExtra("postdate");

    }

    //为每个视频创建播放器
    private void setViewo(List<FileEntity> filelist, final String img) {
        layoutViewo.removeAllViews();
        for (FileEntity entity : filelist) {
            StandardGSYVideoPlayer standardGSYVideoPlayer = new StandardGSYVideoPlayer(mContext);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            lp.setMargins(15, 10, 15, 10);
            standardGSYVideoPlayer.setLayoutParams(lp);
        }
    }

    /**
     * Marks progress on four step labels. A reached step gets the icon_type_bc top icon and orange
     * text, an unreached one the grey icon. For example, state "2" marks steps 1 and 2 and colours
     * connectors newV2 and newV3 with hgaoka. "4" only turns all four labels orange and keeps the
     * icons from the layout or an earlier call. "0" and "" set all icons grey and colour all three
     * connectors. Any other value changes nothing. No branch resets what an earlier call set.
     */
    private void Stae(String state) {
        Drawable drawable = mContext.getResources().getDrawable(R.mipmap.huise);
        Drawable drawable2 = mContext.getResources().getDrawable(R.mipmap.icon_type_bc);

        if ("1".equals(state)) {
            tv1img.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            tv2img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv3img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv4img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            newV2.setBackgroundColor(mContext.getResources().getColor(R.color.hgaoka));
            newV3.setBackgroundColor(mContext.getResources().getColor(R.color.hgaoka));
            tv1img.setTextColor(Color.parseColor("#FF9900"));
        }
        if ("2".equals(state)) {
            tv1img.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            tv2img.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            tv3img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv4img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            newV2.setBackgroundColor(mContext.getResources().getColor(R.color.hgaoka));
            newV3.setBackgroundColor(mContext.getResources().getColor(R.color.hgaoka));
            tv1img.setTextColor(Color.parseColor("#FF9900"));
            tv2img.setTextColor(Color.parseColor("#FF9900"));
        }

        if ("3".equals(state)) {
            tv1img.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            tv2img.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            tv3img.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
            tv4img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            newV3.setBackgroundColor(mContext.getResources().getColor(R.color.hgaoka));
            tv1img.setTextColor(Color.parseColor("#FF9900"));
            tv2img.setTextColor(Color.parseColor("#FF9900"));
            tv3img.setTextColor(Color.parseColor("#FF9900"));
        }

        if ("4".equals(state)) {
            tv1img.setTextColor(Color.parseColor("#FF9900"));
            tv2img.setTextColor(Color.parseColor("#FF9900"));
            tv3img.setTextColor(Color.parseColor("#FF9900"));
            tv4img.setTextColor(Color.parseColor("#FF9900"));
        }
        if ("0".equals(state)) {
            tv1img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv2img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv3img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv4img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            newV1.setBackgroundColor(mContext.getResources().getColor(R.color.hgaoka));
            newV2.setBackgroundColor(mContext.getResources().getColor(R.color.hgaoka));
            newV3.setBackgroundColor(mContext.getResources().getColor(R.color.hgaoka));
        }
        if ("".equals(state)) {
            tv1img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv2img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv3img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            tv4img.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
            newV1.setBackgroundColor(mContext.getResources().getColor(R.color.hgaoka));
            newV2.setBackgroundColor(mContext.getResources().getColor(R.color.hgaoka));
            newV3.setBackgroundColor(mContext.getResources().getColor(R.color.hgaoka));
        }

    }

    //初始化view
    private void initviews() {
        // Looks up the views this activity reads and writes by id, and registers this activity as
        // click handler for back, praise, the comment list row and the comment input row. Some ids
        // here are also bound by ButterKnife, so both fields point to the same view.
        prase = (ImageView) findViewById(R.id.prase);
        ll_back = (LinearLayout) findViewById(R.id.ll_back);
        dianzan = (LinearLayout) findViewById(R.id.dianzan);
        ll_back.setOnClickListener(this);
        dianzan.setOnClickListener(this);
        ll_pinglun = (LinearLayout) findViewById(R.id.ll_pinglun);
        ll_pinglun.setOnClickListener(this);
        ping = (LinearLayout) findViewById(R.id.ping);
        ping.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        b_complaint_name = (TextView) findViewById(R.id.b_complaint_name);
        b_complaint_mobile = (TextView) findViewById(R.id.b_complaint_mobile);
        complaint_desc = (TextView) findViewById(R.id.complaint_desc);
        complaint_suqiu = (TextView) findViewById(R.id.complaint_suqiu);
        zan_num = (TextView) findViewById(R.id.zan_num);
        ping_num = (TextView) findViewById(R.id.ping_num);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("投诉详情");
    }

    //点击监听
    @Override
    public void onClick(View v) {
        // Dispatches clicks from the views registered in initviews and onCreate. The back row
        // finishes the screen. The comment list row opens the comment screen with the complaint
        // id, title and post time. The supplement button opens the supplement screen.
        switch (v.getId()) {
            //返回
            case R.id.ll_back:
                finish();
                break;
            case R.id.ping:
                if (id != "0") {
                    dia2();
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                }
                break;
            //点赞事件
            case R.id.dianzan:
                if (id != "0") {
                    if (!"2".equals(is_praise) && check != true) {
                        zan();
                        // check is set before the reply arrives, so a second tap during the
                        // request shows the toast instead of sending again; zan() clears it on a
                        // failure or a state "2" reply.
                        check = true;
                    } else {
                        Toast.makeText(mContext, "点赞很谨慎，不可反悔哦！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                }
                break;
            //跳转评论详情
            case R.id.ll_pinglun:
                if (id != "0") {
                    startActivity(new Intent(mContext, DetailsComplainPingActivity.class).putExtra("newsid", newsid).putExtra("new_title", complaint_title).putExtra("time", time));
                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                    finish();
                }
                break;
            //补充投诉
            case R.id.btn_supplement:
                // The current supplement text is passed only when there is one; otherwise only the
                // complaint id is sent.
                if (!"".equals(buchongComplaintDesc2.getText().toString())) {
                    startActivity(new Intent(mContext, SupplementComplanitActivity.class).putExtra("newsid", newsid).putExtra("buchongComplaintDesc2", buchongComplaintDesc2.getText().toString()));
                } else {
                    startActivity(new Intent(mContext, SupplementComplanitActivity.class).putExtra("newsid", newsid));
                }
                break;
        }
    }

    /**
     * @des点赞
     */
    private void zan() {
        // Posts the user id, complaint id and the platform tag "android" to the praise endpoint. A
        // reply with state "1" shows the praised icon and adds one to the shown count, for example
        // "7" becomes "8". State "2" restores the plain icon, removes one and clears check. Any
        // other state changes nothing.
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
                            try {
                                JSONObject json = new JSONObject(content);
                                String state = json.optString("state");
                                if (state.equals("1")) {
                                    Toast.makeText(DetailsComplainActivity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                                    prase.setImageResource(R.drawable.icon_praise_tabbar);
                                    // The count is read back from the label text, which holds
                                    // "praise_num" from the server or the "zan" intent extra, so
                                    // it must parse as an int.
                                    int zannum = Integer.parseInt(zan_num.getText().toString()) + 1;
                                    zan_num.setText("" + zannum);
                                    check = true;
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
                        // Clearing check on failure lets the user try praising again; the server
                        // body, if any, is shown as a toast.
                        check = false;
                        if (content != null) {
                            Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );
    }

    /**
     * check is true once praise was given here or the server reported is_praise "2"; a failed
     * praise request or a state "2" answer clears it, so praise can be tried again. pingnum
     * caches the comment count read from ping_num.
     */
    boolean check = false;
    int pingnum;

    /**
     * Builds a new bottom-anchored, full-width comment dialog each time, dimmed to 0.7 behind, and
     * stores it in dialog so that senComment can close it after a successful post.
     */
    private void dia2() {
        Window window;
        View view1 = LayoutInflater.from(mContext).inflate(
                R.layout.dialog_ping, null);
        dialog = new Dialog(mContext, R.style.alert_dialog);
        dismiss = (TextView) view1.findViewById(R.id.quxiao);
        comment = (Button) view1.findViewById(R.id.comment);
        newsay_input = (EditText) view1.findViewById(R.id.newsay_input);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Input that is blank after trimming is refused with a toast; otherwise senComment
                // sends the text as typed, untrimmed.
                if (!"".equals(newsay_input.getText().toString().trim())) {
                    senComment();
                } else {
                    Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view1);
        dialog.show();
        // Width and gravity are applied to the window after show(), making the dialog span the
        // screen width at the bottom.
        window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);


    }

    /**
     * Shows a new spinner, then posts the user id, complaint id and comment text. A reply with
     * flag "success" raises the shown comment count by one and asks the layout to refresh so the
     * new comment is loaded. Any other flag is shown as a toast.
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
                                JSONObject json = new JSONObject(content);
                                String flag = json.optString("flag");
                                if (flag.equals("success")) {
                                    Toast.makeText(mContext, "评论成功", Toast.LENGTH_SHORT).show();
                                    // pingnum is read from the label again rather than trusted, so
                                    // a count changed by a reload is used: "3" on screen becomes
                                    // "4".
                                    pingnum = Integer.parseInt(ping_num.getText().toString());
                                    int pingnum2 = pingnum + 1;
                                    ping_num.setText("" + pingnum2);
                                    refreshView.autoRefresh();
                                } else {
                                    Toast.makeText(mContext, "" + flag, Toast.LENGTH_SHORT).show();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Every success callback, whether or not the body parsed, closes both the
                        // input dialog and the spinner.
                        dialog.dismiss();
                        hud.dismiss();

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        // On failure only the spinner closes; the input dialog stays open with the
                        // typed text so the user can resend.
                        super.onFailure(error, content);
                        if (content != null) {
                            Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                            hud.dismiss();
                        } else {
                            Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                            hud.dismiss();
                        }
                    }
                }
        );
    }

    /**
     * Creates and shows a new cancellable spinner for each send; the fields keep only the latest
     * one, which the senComment callbacks dismiss.
     */
    public void inithub() {
        hud = KProgressHUD.create(this)
                .setLabel("发表评论中")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * After delay ms, slides img 1000 px down over 600 ms using the KickBackAnimator evaluator,
     * then hides it. Only the img_02 call also closes the share sheet, after dismissDelay ms. With
     * the cancel handler's values, img_02 starts sliding at 150 ms and the sheet closes at 430 ms,
     * 280 ms into its slide.
     */
    private void closeAnim(final ImageView img, int delay, int dismissDelay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(img, "translationY", 0f, 1000f);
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
     * Builds a new bottom-anchored, full-width share sheet with four buttons. Each button shares
     * shareurl as a web link with the app icon as thumbnail to a different SHARE_MEDIA target, and
     * all report through umShareListener. The buttons slide in with staggered delays, and cancel
     * slides them out before the sheet closes.
     */
    private void dia() {
        Window window;
        View view1 = LayoutInflater.from(mContext).inflate(
                R.layout.base_dialog_1, null);
        dialog2 = new Dialog(mContext, R.style.alert_dialog);
        fenxiang = (LinearLayout) view1.findViewById(R.id.line1);
        final ImageView img01 = (ImageView) view1.findViewById(R.id.img_01);
        final ImageView img02 = (ImageView) view1.findViewById(R.id.img_02);
        final ImageView img03 = (ImageView) view1.findViewById(R.id.img_03);
        final ImageView img04 = (ImageView) view1.findViewById(R.id.img_04);
        img01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMImage thumb = new UMImage(mContext, R.mipmap.icon);
                UMWeb web = new UMWeb(shareurl);
                // Titles over 25 characters are cut to their first 25, and the cut title also
                // becomes the description. For example, a 30-character title shares only
                // characters 0 to 24. A missing or empty title uses a fixed slogan for both.
                if (complaint_title != null && !"".equals(complaint_title)) {
                    if (complaint_title.length() > 25) {
                        web.setTitle(complaint_title.substring(0, 25));//标题
                        web.setDescription(complaint_title.substring(0, 25)); //描述
                    } else {
                        // This branch uses complaint_title, which may come from the server's
                        // reply (a caller that sent only the id).
                        web.setTitle(complaint_title);//标题
                        // The description comes from the "complaint_desc" intent extra rather than
                        // the server reply, so a screen opened without that extra shares a null
                        // description.
                        web.setDescription(getIntent().getStringExtra("complaint_desc")); //描述
                    }
                } else {
                    web.setTitle("曝光投诉，找脸诉");//标题
                    web.setDescription("曝光投诉，找脸诉"); //描述
                }
                web.setThumb(thumb);  //缩略图

                new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        img02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMImage thumb = new UMImage(mContext, R.mipmap.icon);
                UMWeb web = new UMWeb(shareurl);
                // Same title and description rule as the first button.
                if (complaint_title != null && !"".equals(complaint_title)) {
                    if (complaint_title.length() > 25) {
                        web.setTitle(complaint_title.substring(0, 25));//标题
                        web.setDescription(complaint_title.substring(0, 25)); //描述
                    } else {
                        web.setTitle(complaint_title);//标题
                        web.setDescription(getIntent().getStringExtra("complaint_desc")); //描述
                    }
                } else {
                    web.setTitle("曝光投诉，找脸诉");//标题
                    web.setDescription("曝光投诉，找脸诉"); //描述
                }
                web.setThumb(thumb);  //缩略图

                new ShareAction((Activity) mContext).withMedia(web)
                        .setPlatform(SHARE_MEDIA.QZONE)//传入平台
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });
        img03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMImage thumb = new UMImage(mContext, R.mipmap.icon);
                UMWeb web = new UMWeb(shareurl);
                if (complaint_title != null && !"".equals(complaint_title)) {
                    if (complaint_title.length() > 25) {
                        web.setTitle(complaint_title.substring(0, 25));//标题
                        web.setDescription(complaint_title.substring(0, 25)); //描述
                    } else {
                        web.setTitle(complaint_title);//标题
                        web.setDescription(getIntent().getStringExtra("complaint_desc")); //描述
                    }
                } else {
                    web.setTitle("曝光投诉，找脸诉");//标题
                    web.setDescription("曝光投诉，找脸诉"); //描述
                }
                web.setThumb(thumb);  //缩略图
                // This target is the only one that also attaches the fixed text through withText.
                new ShareAction((Activity) mContext).withText("脸诉")
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .share();
            }
        });
        img04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UMImage thumb = new UMImage(mContext, R.mipmap.icon);
                UMWeb web = new UMWeb(shareurl);
                if (complaint_title != null && !"".equals(complaint_title)) {
                    if (complaint_title.length() > 25) {
                        web.setTitle(complaint_title.substring(0, 25));//标题
                        web.setDescription(complaint_title.substring(0, 25)); //描述
                    } else {
                        web.setTitle(complaint_title);//标题
                        web.setDescription(getIntent().getStringExtra("complaint_desc")); //描述
                    }
                } else {
                    web.setTitle("曝光投诉，找脸诉");//标题
                    web.setDescription("曝光投诉，找脸诉"); //描述
                }
                web.setThumb(thumb);  //缩略图

                new ShareAction((Activity) mContext).withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });

        // Delays of 200 and 250 ms alternate, so the second and fourth buttons arrive slightly
        // after the first and third.
        showAnim(img01, 200);
        showAnim(img02, 250);
        showAnim(img03, 200);
        showAnim(img04, 250);

        dismiss = (TextView) view1.findViewById(R.id.quxiao);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The closing delays mirror the opening ones; img02's call also carries the delay
                // that closes dialog2.
                closeAnim(img01, 100, 380);
                closeAnim(img02, 150, 430);
                closeAnim(img03, 100, 380);
                closeAnim(img04, 150, 430);
            }
        });
        WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog2.getWindow().setAttributes(lp);
        dialog2.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog2.setContentView(view1);
        dialog2.show();
        window = dialog2.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Receives the outcome of every share action from the share sheet. Success, failure and cancel
     * each show a toast naming the platform; failures also log the throwable's message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            //分享开始的回调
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

    //显示分享
    private void showAnim(final ImageView img, int delay) {
        // Hiding the button at once keeps it from showing at its resting place before its delayed
        // slide starts. After delay ms it becomes visible and slides from 1000 px below to 0 over
        // 600 ms.
        img.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                img.setVisibility(View.VISIBLE);
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(img, "translationY", 1000f, 0f);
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
     * Stores the layout so the callbacks of both requests can finish this refresh, then sends the
     * detail and comment requests again. Each callback calls refreshFinish, so a refresh is
     * reported finished by the first reply to arrive.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        RefreshLayout = pullToRefreshLayout;
        getComplainData();
        getdata();

    }

    /**
     * The comment list has no paging, so load-more finishes at once as successful without a
     * request.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Posts only the complaint id to the comment-list endpoint and parses the reply with GsonUtil
     * into Lv_Ping. A new adapter replaces the list each time a reply holds a comment list. The
     * refresh is marked successful whenever a reply arrives, even if its body is null or
     * unreadable.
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
                                // Gson reports malformed JSON with unchecked exceptions, so
                                // catching RuntimeException turns a bad body into a null result.
                                data = GsonUtil.GsonToBean(content, Lv_Ping.class);
                            } catch (RuntimeException e) {
                                data = null;
                            }
                            // The list is replaced whenever the reply holds a comment list, so a
                            // reply with no comments empties it. An unreadable reply keeps the
                            // previous adapter.
                            if (data != null && data.getData() != null) {
                                adapter2 = new Lv_PingAdapter(mContext, data.getData());
                                listview.setAdapter(adapter2);
                            }
                        }
                        if (RefreshLayout != null) {
                            RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                        }
                    }

                    @Override
                    public void onFailure(Throwable error, String content) {
                        super.onFailure(error, content);
                        if (RefreshLayout != null) {
                            RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                        }
                        // A failed request shows the server body when there is one, else the fixed
                        // retry toast.
                        if (content != null) {
                            Toast.makeText(mContext, "" + content, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
        );


    }

    //展示图片
    private void setImg(List<FileEntity> filelist, final String img) {
        // Clears layout_img and adds views for each entry of filelist in order. A video entry adds
        // a 650 px-high player followed by an empty ImageView. A picture entry adds an ImageView
        // loaded through Glide. A recording entry adds only an empty ImageView.
        layout_img.removeAllViews();
        int count = 0;
        StandardGSYVideoPlayer standardGSYVideoPlayer = null;
        ImageView imageView = null;
        boolean isplay = true;
        for (final FileEntity f : filelist) {
            imageView = new ImageView(mContext);
            standardGSYVideoPlayer = new StandardGSYVideoPlayer(mContext);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT);
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(MATCH_PARENT, 650);
            lp.setMargins(15, 10, 15, 10);
            lp2.setMargins(15, 10, 15, 10);
            imageView.setLayoutParams(lp);
            standardGSYVideoPlayer.setLayoutParams(lp2);
            imageView.setAdjustViewBounds(true);

            if (f.getType() == 2) {
                standardGSYVideoPlayer.getvideo_time().setText("");
                standardGSYVideoPlayer.setUp(f.getPath(), true, null, new Object[]{""});
                // Only the first video of the list starts playing on its own; isplay is cleared
                // after it.
                if (isplay) {
                    standardGSYVideoPlayer.startPlayLogic();
                    isplay = false;
                }
                final StandardGSYVideoPlayer finalStandardGSYVideoPlayer = standardGSYVideoPlayer;
                // Each player's fullscreen button is tied to its own player through the final
                // copy.
                standardGSYVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resolveFullBtn(finalStandardGSYVideoPlayer);
                    }
                });
                layout_img.addView(standardGSYVideoPlayer);
            } else if (f.getType() == 1) {
                Glide.with(getApplicationContext()).load(f.getPath()).dontAnimate().placeholder(R.drawable.no_mesg_grey).error(R.drawable.no_mesg_grey).into(imageView);
            }
            // position counts only the pictures before this entry. For [video, picture A, picture
            // B], A opens the viewer at 0 and B at 1, matching their order in the img string.
            final int position = count;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    // Taps on the empty ImageViews of video and recording entries do nothing.
                    if (f.getType() == 1) {
                        intent.setClass(mContext, ImageActivity.class);
                        intent.putExtra("picurl", img);
                        intent.putExtra("position", position);
                        mContext.startActivity(intent);
                    }
                }
            });
            if (f.getType() == 1) {
                count++;
            }
            layout_img.addView(imageView);
        }
        // Making the scroll view unfocusable and moving focus to reHead keeps the page at its
        // header after the media views are added.
        scrollView.setFocusable(false);
        reHead.setFocusable(true);
        reHead.setFocusableInTouchMode(true);
        reHead.requestFocus();
    }

    /**
     * Opens the given player full screen and records that in isFullVideo; nothing in this activity
     * resets the flag.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(mContext, false, true);
        isFullVideo = true;
    }
}
