/*
 * Shows one post in detail, built from the Intent extras the caller passes: author, time and
 * title, then either pictures or a video depending on show_type. On start it asks the server for
 * the post's counters and the current user's like and collection state, and loads page 1 of the
 * comment, like and collection lists into three stacked lists that the header tabs switch between.
 * The bottom bar lets a logged-in user like the post once, toggle its collection, write a comment
 * in a bottom dialog, or open a four-target Umeng share sheet. The latest counters and states are
 * kept in string fields and posted through EventBus on back or a key press, so an earlier screen
 * can update its copy. Pulling to refresh resets to page 1 and repeats all four requests.
 */
package com.example.administrator.lianpi.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.LV_shouAdapter;
import com.example.administrator.lianpi.adapter.Lv_Ping_Adapter;
import com.example.administrator.lianpi.adapter.NineGridVeiwAdapter;
import com.example.administrator.lianpi.adapter.ZanAdapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.CommentEntity;
import com.example.administrator.lianpi.bean.Firstbean;
import com.example.administrator.lianpi.bean.Frist_Model;
import com.example.administrator.lianpi.bean.Frist_Model2;
import com.example.administrator.lianpi.bean.Zan_list;
import com.example.administrator.lianpi.utils.Getuserid;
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
import com.jude.swipbackhelper.SwipeBackHelper;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves as the click listener for every bottom-bar and tab layout registered in
 * initViewsData, and as the pull-to-refresh listener. onClick branches on the view id to pick the
 * action.
 */
public class Main2Activity extends AppCompatActivity implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {
    @BindView(R.id.gv_pic)
    MyGridView gvPic;
    @BindView(R.id.tv_shou)
    TextView tvShou;
    @BindView(R.id.tv_shounumber)
    TextView tvShounumber;
    @BindView(R.id.tv_ping)
    TextView tvPing;
    @BindView(R.id.tv_pinglunnumber)
    TextView tvPinglunnumber;

    @BindView(R.id.gv_zan)
    ListViewForScrollView gvZan;
    @BindView(R.id.v_1)
    View v1;
    @BindView(R.id.v_2)
    View v2;
    @BindView(R.id.iv_found)
    ImageView ivFound;
    @BindView(R.id.v_3)
    View v3;
    /**
     * Adapter for the collection list. It is created in onCreate before GetShou runs, because
     * GetShou's page-1 callback calls notifyDataSetChanged on it before it builds a fresh adapter.
     */
    LV_shouAdapter shouAdapter;
    /**
     * Most recent comment-list response parsed by getpinglist; its data list is copied into
     * my_exposuer_list.
     */
    CommentEntity data;
    /**
     * Most recent like or collection response. GetZan and GetShou both write this field, so it
     * holds whichever of their callbacks finished last.
     */
    Zan_list data2;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_zannumber)
    TextView tvZannumber;

    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_touxiang)
    CircleImageView ivTouxiang;
    @BindView(R.id.video_item_player)
    StandardGSYVideoPlayer videoItemPlayer;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.ll_pinglun)
    LinearLayout llPinglun;
    @BindView(R.id.ll_shou)
    LinearLayout llShou;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.ll_top)
    LinearLayout llTop;

    @BindView(R.id.listview)
    ListViewForScrollView listview;
    @BindView(R.id.zan_num)
    TextView zanNum;
    @BindView(R.id.ll_zanbottom)
    LinearLayout llZanbottom;
    @BindView(R.id.ll_talkbottom)
    LinearLayout llTalkbottom;
    @BindView(R.id.ll_shouchang)
    LinearLayout llShouchang;
    /**
     * Comment-list adapter. getpinglist replaces it on page 1 and notifies it when later pages are
     * appended.
     */
    Lv_Ping_Adapter adapter;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    ImageView tvRight;
    @BindView(R.id.prase)
    ImageView prase;
    @BindView(R.id.iv_title)
    ImageView ivTitle;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.scrollview)
    PullableScrollView scrollview;
    @BindView(R.id.ll_idifnull)
    LinearLayout llIdifnull;
    @BindView(R.id.shou_num)
    TextView shouNum;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.tv_titletalk)
    TextView tvTitletalk;
    @BindView(R.id.lv_shou)
    ListViewForScrollView lvShou;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    /**
     * The activity itself, kept as a Context. It is cast back to Activity for ImmersionBar and for
     * each ShareAction.
     */
    Context mContext;
    public ImmersionBar mImmersionBar;
    private Dialog dialog;
    private Button comment;

    private EditText newsay_input;
    /**
     * Backing list for the comment adapter. It is cleared and refilled on page 1 and appended to
     * on later pages.
     */
    List<CommentEntity.DataBean> my_exposuer_list = new ArrayList<CommentEntity.DataBean>();
    /**
     * Backing list for the like list shown in gvZan, filled by GetZan.
     */
    List<Zan_list.DataBean> my_exposuer_list2 = new ArrayList<Zan_list.DataBean>();
    /**
     * Backing list for the collection list shown in lvShou, filled by GetShou and shared with
     * shouAdapter.
     */
    List<Zan_list.DataBean> my_exposuer_list3 = new ArrayList<Zan_list.DataBean>();

    String wx_id;
    /**
     * Logged-in user id from Getuserid. Each login check treats "0" or null as not logged in and
     * opens LoginActivity instead of acting.
     */
    String id;
    /**
     * Page number sent as page_num by the three list requests. Each place that sets it here sets
     * it to 1, which makes every list callback take its page-1 path of clearing, refilling and
     * rebinding.
     */
    private int currtypage = 1;
    /**
     * Post id from the "newsid" extra. It is sent as id or af_id by every request, so setdata has
     * to run before any request starts.
     */
    String newsid;
    private PullToRefreshLayout pullToLayout;
    /**
     * Created while the activity is constructed on the main thread, so the delayed runnables from
     * showAnim and closeAnim run on the UI thread and can touch views and dialog2.
     */
    private Handler mHandler = new Handler();

    private Dialog dialog2;
    /**
     * Comma-split pieces of the "img_url" extra. Each share button uses the first piece as the
     * thumbnail.
     */
    String[] urls;
    private boolean isFullVideo;


    private TextView dismiss;
    String is_liske;
    String is_shou;
    /**
     * True once the current user has liked the post. The like button sets it before the request is
     * sent, so a second tap during the request shows a toast instead of sending another like.
     */
    boolean check = false;
    private String l_url;
    private String img;
    /**
     * "1" selects the picture layout and "2" the video layout in setdata. It also decides whether
     * the back path posts Frist_Model or Frist_Model2.
     */
    String show_type;
    /**
     * Nothing in this class assigns this field, so the single-picture click always passes its
     * default of 0 as the position.
     */
    private int position;
    private ImageView imageView;
    private String getL_url;
    private String is_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before any bound view is touched. imageView is created before
        // initViewsData because that method installs it as the video thumbnail. setdata must run
        // before getdata and the list requests because it reads newsid from the Intent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        mContext = this;
        ButterKnife.bind(this);
        imageView = new ImageView(mContext);
        refreshView.setOnRefreshListener(this);
        initViewsData();
        setdata();
        // Paired with the SwipeBackHelper calls in onPostCreate and onDestroy.
        SwipeBackHelper.onCreate(this);
        // Makes the layout fit the system windows and colours the status bar. It runs after
        // setContentView so the bar applies to the inflated layout.
        ImmersionBar.with((Activity) mContext).fitsSystemWindows(true).statusBarColor("#D23931").init();
        currtypage = 1;
        id = Getuserid.Getuserid(mContext);
        /** listview不获取焦点*/
        listview.setFocusable(false);
        // The info request and the three list requests below are asynchronous. Their callbacks can
        // arrive in any order, and each writes its own counter fields.
        getdata();

        // Assigned synchronously here, before any GetShou callback can run on the main thread.
        // This ensures the page-1 clear in that callback finds an adapter.
        shouAdapter = new LV_shouAdapter(mContext, my_exposuer_list3);
        getpinglist("" + currtypage);
        GetZan("" + currtypage);
        GetShou("" + currtypage);

    }

    /**
     * Fetches the post's counters and whether the current user has liked or collected it. It sends
     * the post id, the viewer id and the author's "userid" extra. A failure does nothing, so
     * iszanshou stays false and the like and collect buttons stay inert.
     */
    private void getdata() {
        String url = mContext.getResources().getString(R.string.url) + "api/AircleApi/getAircleInfo";
        RequestParams rp = new RequestParams();
        rp.put("id", newsid);
        rp.put("u_id", id);
        rp.put("user_id",""+getIntent().getStringExtra("userid"));

        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    // Set only here, on a non-null reply. It unlocks the like and collect clicks,
                    // so those buttons ignore taps until this request has answered once.
                    iszanshou = true;
                    datas = GsonUtil.GsonToBean(content, Firstbean.class);

                    android.util.Log.e("qweasdsaddaadd", "onSuccess: " + datas.getData().getIs_likes());
                    // "1" means the viewer already liked the post: the filled icon is shown, check
                    // blocks a second like, and zanms records it. "2" shows the empty icon and
                    // re-enables liking. Any other value leaves the icon and check as they were.
                    if ("1".equals(datas.getData().getIs_likes())) {
                        check = true;
                        zanms = "1";
                        prase.setImageResource(R.drawable.icon_praise_tabbar);
                    } else if ("2".equals(datas.getData().getIs_likes())) {
                        prase.setImageResource(R.mipmap.icon_praise);
                        check = false;
                    }
                    // Each counter appears twice, once in the tab header and once in the bottom
                    // bar. zanNum and shouNum are later parsed as integers by zan() and
                    // setcollect(), so the server must send plain digits.
                    tvPinglunnumber.setText("" + datas.getData().getReview_count());
                    tvShounumber.setText("" + datas.getData().getCollection_count());
                    tvZannumber.setText("" + datas.getData().getLikes_count());
                    zanNum.setText("" + datas.getData().getLikes_count());
                    shouNum.setText("" + datas.getData().getCollection_count());

                    // These string copies are what the back path posts through EventBus, so they
                    // are kept in step with each later change.
                    zannum = "" + datas.getData().getLikes_count();
                    shounum = "" + datas.getData().getCollection_count();
                    pingunm = "" + datas.getData().getReview_count();

                    // "1" fills the collection icon and stores "1" in shous. "2" only swaps the
                    // icon and leaves shous unchanged, so it stays null until setcollect writes
                    // it.
                    if ("1".equals(datas.getData().getIs_collection())) {
                        ivFound.setImageResource(R.mipmap.icon_focued_tabbar);
                        shous = "1";
                    } else if ("2".equals(datas.getData().getIs_collection())) {
                        ivFound.setImageResource(R.mipmap.icon_focued);
                    }

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }
        });
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        SwipeBackHelper.onPostCreate(this);
    }

    /**
     * Enters full screen for the given player and records that in isFullVideo. It is wired to the
     * player's fullscreen button in initViewsData.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(this, false, true);
        isFullVideo = true;
    }

    /**
     * Copies the Intent extras into fields and views, wires the avatar to open the author's
     * profile, and lays out either pictures or video. It runs after initViewsData, which has
     * already called setUp on the player, so startPlayLogic below has a source to play.
     */
    private void setdata() {

        id = Getuserid.Getuserid(mContext);

        getL_url = getIntent().getStringExtra("url");
        is_show = getIntent().getStringExtra("is_show");

        img = getIntent().getStringExtra("img");
        show_type = getIntent().getStringExtra("show_type");
        is_shou = getIntent().getStringExtra("is_shou");


        tvName.setText(getIntent().getStringExtra("name"));

        tvTime.setText(getIntent().getStringExtra("time"));
        tvTitletalk.setText(getIntent().getStringExtra("title"));
        newsid = getIntent().getStringExtra("newsid");
        is_liske = getIntent().getStringExtra("is_likes");


        ImageLoader.getInstance().displayImage(getIntent().getStringExtra("img_url"), ivTouxiang, MyAppliction.getInstance().options2);

        // Forwards the author's extras, including the avatar URL as "img", to Id_Activity. "" +
        // turns a missing g_num or fensi into the text null.
        ivTouxiang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, Id_Activity.class);
                intent.putExtra("g_num", "" + getIntent().getStringExtra("g_num"));
                intent.putExtra("fensi", "" + getIntent().getStringExtra("fensi"));
                intent.putExtra("userid", getIntent().getStringExtra("userid"));
                intent.putExtra("img", getIntent().getStringExtra("img_url"));
                intent.putExtra("name", getIntent().getStringExtra("name"));
                mContext.startActivity(intent);

            }
        });


        if("1".equals(show_type)){
            // img is a comma-separated list of picture URLs. For example, "a.jpg" gives one entry
            // and takes the single-image branch. "a.jpg,b.jpg" gives two entries and takes the
            // three-column grid branch. An empty string splits into one empty entry, which fails
            // the non-empty test and takes the grid branch.
            String[] pics = img.split(",");
            List<String> sList = new ArrayList<>(pics.length);
            for (String pic : pics) {
                sList.add(pic);
            }
            for (int i = 0; i < sList.size(); i++) {

                // The branch depends on the list size, so every pass of the loop takes the same
                // branch. With one entry the loop runs once.
                if(!sList.get(i).equals("")&& sList.size()==1){
                    ivTitle.setVisibility(View.VISIBLE);
                    gvPic.setVisibility(View.GONE);
                    Glide.with(mContext).load(img)
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .placeholder(R.mipmap.nomesage)
                            .into(ivTitle);
                    ivTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ImageActivity receives the whole comma string plus an index, so the
                            // single-image case passes the same string as the grid does.
                            Intent intent = new Intent(mContext, ImageActivity.class);
                            intent.putExtra("picurl", img);
                            intent.putExtra("position", position);
                            mContext.startActivity(intent);
                        }
                    });
                }else{
                    // More than one picture, or a single empty entry: the grid takes over and each
                    // item click passes its own index to ImageActivity.
                    ivTitle.setVisibility(View.GONE);
                    gvPic.setVisibility(View.VISIBLE);

                    gvPic.setNumColumns(3);
                    gvPic.setAdapter(new NineGridVeiwAdapter(sList, mContext, 2));
                    gvPic.setTag(data);
                    gvPic.setSelector(new ColorDrawable(Color.TRANSPARENT));
                    gvPic.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent(mContext, ImageActivity.class);
                            intent.putExtra("picurl", img);
                            intent.putExtra("position", position);
                            mContext.startActivity(intent);
                        }
                    });
                }
            }
            videoItemPlayer.setVisibility(View.GONE);

            // This runs after either branch and loads the "img" extra into ivTitle again. With
            // several pictures, ivTitle has already been hidden by the grid branch.
            Glide.with(mContext).load(getIntent().getStringExtra("img")).placeholder(R.mipmap.nomesage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(ivTitle);
        } else if ("2".equals(show_type)) {
            // Video layout. It hides both picture views and starts playback at once, with the
            // thumbnail shown while it plays.
            videoItemPlayer.setVisibility(View.VISIBLE);
            videoItemPlayer.setThumbPlay(true);
            videoItemPlayer.startPlayLogic();
            ivTitle.setVisibility(View.GONE);
            gvPic.setVisibility(View.GONE);

        }


    }

    /**
     * Registers this activity as the click listener for the tabs, the bottom bar, the share button
     * and back. It also configures the video player from the "video", "video_img" and "video_time"
     * extras. This runs for every post, including picture posts whose player setdata then hides.
     */
    private void initViewsData() {
        llShouchang.setOnClickListener(this);
        llPinglun.setOnClickListener(this);
        llZan.setOnClickListener(this);
        llZanbottom.setOnClickListener(this);
        llShou.setOnClickListener(this);
        llTalkbottom.setOnClickListener(this);
        llRight.setOnClickListener(this);


        // imageView was created in onCreate before this call. Glide fills it asynchronously, so
        // the thumbnail may appear after the player is shown.
        videoItemPlayer.setThumbImageView(imageView);
        Glide.with(mContext).load(getIntent().getStringExtra("video_img")).placeholder(R.mipmap.nomesage)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        videoItemPlayer.getvideo_time().setText(getIntent().getStringExtra("video_time"));
        videoItemPlayer.setUp(getIntent().getStringExtra("video"), true, null, "");

        // Routes the player's fullscreen button through resolveFullBtn.
        videoItemPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resolveFullBtn(videoItemPlayer);

            }
        });

        tvTitle.setText("曝光正文");
        llBack.setOnClickListener(this);


    }
    /**
     * Counter strings for comments, likes and collections, plus the viewer's like and collection
     * state. They stay null until a response sets them. "" + null then posts the text null through
     * EventBus, so an unliked post sends "null" for its like state.
     */
    private String pingunm;
    private String zannum;
    private String shounum;
    private String zanms;
    private String shous;

    /**
     * Loads one page of comments for the post. It updates the comment counter from list_num, then
     * fills or extends my_exposuer_list. On page 1 it ends any pull-to-refresh that onRefresh
     * stored in RefreshLayout.
     */
    private void getpinglist(String num) {
        String url = mContext.getResources().getString(R.string.url) + "api/AircleApi/getReviewList";
        RequestParams rp = new RequestParams();
        rp.put("id", newsid);
        rp.put("page_num", "" + num);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null && !"".equals(content)) {
                    boolean isdataempty = false;

                    try {
                        JSONObject json = new JSONObject(content);

                        // list_num is applied before the data check, so the counter updates even
                        // when the page holds no comments.
                        tvPinglunnumber.setText(json.optString("list_num"));
                        pingunm = json.optString("list_num");

                        // opt returns Java null for a missing key, and JSONObject.NULL for an
                        // explicit JSON null. JSONObject.NULL.equals(null) is true, so the third
                        // test catches "data": null, and the second catches "data": "".
                        if (json.opt("data") == null || json.opt("data").equals("") || json.opt("data").equals(null)) {
                            isdataempty = true;
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // If the JSON failed to parse, isdataempty is still false and Gson gets the
                    // content anyway.
                    if (!isdataempty) {
                        data = GsonUtil.GsonToBean(content, CommentEntity.class);
                        if (data != null) {

                            if (data.getData().size() > 0) {
                                // Page 1 replaces the list and builds a new adapter. Later pages
                                // append and notify the existing adapter. RefreshLayout is null
                                // until the first pull, so the initial load from onCreate skips
                                // refreshFinish.
                                if (currtypage == 1) {
                                    if (my_exposuer_list != null) {
                                        my_exposuer_list.clear();
                                    }
                                    my_exposuer_list.addAll(data.getData());
                                    if (RefreshLayout != null) {
                                        RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                    }
                                    adapter = new Lv_Ping_Adapter(mContext, my_exposuer_list);
                                    listview.setAdapter(adapter);

                                } else {
                                    my_exposuer_list.addAll(data.getData());
                                    if (pullToLayout != null) {
                                        pullToLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                    }
                                    adapter.notifyDataSetChanged();
                                }


                            }

                        }


                    } else {
                        if (currtypage == 1) {
                            if (RefreshLayout != null) {
                                RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }


                        } else {
                            if (pullToLayout != null) {
                                pullToLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }

                    }

                }
            }

            // On a failed request the pending refresh or load-more gesture ends with FAIL, picked
            // by the same page test.
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                if (currtypage == 1) {
                    if (RefreshLayout != null) {
                        RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }

                } else {
                    if (pullToLayout != null) {
                        pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                }

            }
        });
    }


    /**
     * Before default key handling, posts the current counters and states so an earlier screen can
     * update this post. It runs on any key that reaches onKeyDown, not only back. A show_type
     * other than "1" or "2" posts nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ("1".equals(show_type)) {
            Frist_Model eventBUsEntity = new Frist_Model();
            eventBUsEntity.setLikes_count("" + zannum);
            eventBUsEntity.setCollection_count("" + shounum);
            eventBUsEntity.setReview_count("" + pingunm);
            eventBUsEntity.setIs_likes("" + zanms);
            eventBUsEntity.setIs_collection("" + shous);
            eventBUsEntity.setId("" + newsid);
            EventBus.getDefault().post(eventBUsEntity);
        } else if ("2".equals(show_type)) {
            Frist_Model2 eventBUsEntity = new Frist_Model2();
            eventBUsEntity.setLikes_count("" + zannum);
            eventBUsEntity.setCollection_count("" + shounum);
            eventBUsEntity.setReview_count("" + pingunm);
            eventBUsEntity.setIs_likes("" + zanms);
            eventBUsEntity.setIs_collection("" + shous);
            eventBUsEntity.setId("" + newsid);
            EventBus.getDefault().post(eventBUsEntity);
        }
        // The event has already been posted, so the default handling, such as finishing on back,
        // runs after it.
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Same event as onKeyDown, posted before finish() so subscribers receive the final
            // counters.
            case R.id.ll_back:
                if ("1".equals(show_type)) {
                    Frist_Model eventBUsEntity = new Frist_Model();
                    eventBUsEntity.setLikes_count("" + zannum);
                    eventBUsEntity.setCollection_count("" + shounum);
                    eventBUsEntity.setReview_count("" + pingunm);
                    eventBUsEntity.setIs_likes("" + zanms);
                    eventBUsEntity.setIs_collection("" + shous);
                    eventBUsEntity.setId("" + newsid);
                    EventBus.getDefault().post(eventBUsEntity);
                } else if ("2".equals(show_type)) {
                    Frist_Model2 eventBUsEntity = new Frist_Model2();
                    eventBUsEntity.setLikes_count("" + zannum);
                    eventBUsEntity.setCollection_count("" + shounum);
                    eventBUsEntity.setReview_count("" + pingunm);
                    eventBUsEntity.setIs_likes("" + zanms);
                    eventBUsEntity.setIs_collection("" + shous);
                    eventBUsEntity.setId("" + newsid);
                    EventBus.getDefault().post(eventBUsEntity);
                }
                finish();


                break;
            // Each tab re-fetches page 1 of its own list, shows that list and hides the other two.
            // It moves the indicator (v1 comments, v2 likes, v3 collections) and makes its labels
            // black at size 16, while the others become grey at size 15.
            case R.id.ll_pinglun:
                getpinglist("" + currtypage);
                listview.setVisibility(View.VISIBLE);
                gvZan.setVisibility(View.GONE);
                lvShou.setVisibility(View.GONE);
                v1.setVisibility(View.VISIBLE);
                v2.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.INVISIBLE);
                tvPing.setTextColor(mContext.getResources().getColor(R.color.black));
                tvPinglunnumber.setTextColor(mContext.getResources().getColor(R.color.black));
                tvShou.setTextColor(Color.parseColor("#999999"));
                tvShounumber.setTextColor(Color.parseColor("#999999"));
                tvZan.setTextColor(Color.parseColor("#999999"));
                tvZannumber.setTextColor(Color.parseColor("#999999"));

                tvPing.setTextSize(16);
                tvPinglunnumber.setTextSize(16);
                tvZannumber.setTextSize(15);
                tvZan.setTextSize(15);
                tvShounumber.setTextSize(15);
                tvShou.setTextSize(15);


                break;
            case R.id.ll_shou:
                GetShou("" + currtypage);
                listview.setVisibility(View.GONE);
                gvZan.setVisibility(View.GONE);
                lvShou.setVisibility(View.VISIBLE);
                v2.setVisibility(View.INVISIBLE);
                v1.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.VISIBLE);
                tvShou.setTextColor(mContext.getResources().getColor(R.color.black));
                tvShounumber.setTextColor(mContext.getResources().getColor(R.color.black));
                tvPing.setTextColor(Color.parseColor("#999999"));
                tvPinglunnumber.setTextColor(Color.parseColor("#999999"));
                tvZan.setTextColor(Color.parseColor("#999999"));
                tvZannumber.setTextColor(Color.parseColor("#999999"));

                tvShou.setTextSize(16);
                tvShounumber.setTextSize(16);
                tvZannumber.setTextSize(15);
                tvZan.setTextSize(15);
                tvPinglunnumber.setTextSize(15);
                tvPing.setTextSize(15);


                break;
            case R.id.ll_zan:
                GetZan("" + currtypage);
                listview.setVisibility(View.GONE);
                lvShou.setVisibility(View.GONE);
                gvZan.setVisibility(View.VISIBLE);
                v2.setVisibility(View.VISIBLE);
                v1.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.INVISIBLE);
                tvZan.setTextColor(mContext.getResources().getColor(R.color.black));
                tvZannumber.setTextColor(mContext.getResources().getColor(R.color.black));
                tvShou.setTextColor(Color.parseColor("#999999"));
                tvShounumber.setTextColor(Color.parseColor("#999999"));
                tvPinglunnumber.setTextColor(Color.parseColor("#999999"));
                tvPing.setTextColor(Color.parseColor("#999999"));

                tvZan.setTextSize(16);
                tvZannumber.setTextSize(16);
                tvPing.setTextSize(15);
                tvPinglunnumber.setTextSize(15);
                tvShounumber.setTextSize(15);
                tvShou.setTextSize(15);


                break;
            // A comment needs a logged-in user; otherwise LoginActivity opens and no dialog is
            // shown.
            case R.id.ll_talkbottom:
                if ("0".equals(id) || id == null) {

                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    dia2();
                }

                break;
            // A like is sent only when logged in, after getdata has answered, and while check is
            // false. Setting check right after zan() makes a tap during the request fall into the
            // toast branch. zan() clears check again on failure or a "2" reply.
            case R.id.ll_zanbottom:

                if (!"0".equals(id) && id != null) {
                    if (iszanshou == true) {

                        if (check != true) {
                            zan();
                            check = true;


                        } else {

                            Toast.makeText(mContext, "点赞很谨慎，不可反悔哦!", Toast.LENGTH_SHORT).show();


                        }
                    }

                } else {
                    startActivity(new Intent(mContext, LoginActivity.class));
                }


                break;
            // Collection toggles on the server. setcollect reads the new state from the reply, so
            // no local flag is flipped here.
            case R.id.ll_shouchang:

                if ("0".equals(id) || id == null) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    if (iszanshou == true) {
                        setcollect();
                    }
                }

                break;
            // The share sheet also requires a login.
            case R.id.ll_right:
                if ("0".equals(id) || id == null) {
                    startActivity(new Intent(mContext, LoginActivity.class));
                } else {
                    dia();
                }


                break;
        }
    }


    /**
     * Loads one page of users who collected the post, using GET where the other requests use POST.
     * It updates shounum and the tab counter from list_num, then rebuilds or extends
     * my_exposuer_list3.
     */
    private void GetShou(String num) {
        String url = mContext.getResources().getString(R.string.url) + "api/AircleApi/getCollectionList";
        RequestParams rp = new RequestParams();
        rp.put("id", newsid);
        rp.put("page_num", "" + num);

        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.get(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null && !"".equals(content)) {
                    boolean isdataempty = false;
                    try {
                        JSONObject json = new JSONObject(content);
                        tvShounumber.setText(json.optString("list_num"));
                        shounum = json.optString("list_num");
                        if (json.opt("data") == null || json.opt("data").equals("") || json.opt("data").equals(null)) {
                            isdataempty = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Page 1 clears the list and tells the adapter before the data check, so
                    // earlier entries disappear even when this reply carries none.
                    if (currtypage == 1) {
                        if (my_exposuer_list3 != null) {
                            my_exposuer_list3.clear();
                            shouAdapter.notifyDataSetChanged();
                        }
                    }

                    if (!isdataempty) {
                        data2 = GsonUtil.GsonToBean(content, Zan_list.class);
                        // A non-empty page 1 gets a fresh adapter bound to lvShou. Later pages
                        // append and reuse shouAdapter.
                        if (data2 != null && data2.getData().size() != 0) {
                            if (currtypage == 1) {
                                if (data2.getData().size() > 0) {
                                    my_exposuer_list3.addAll(data2.getData());
                                } else {
                                    my_exposuer_list3.clear();
                                    shouAdapter.notifyDataSetChanged();
                                }

                                if (RefreshLayout != null) {
                                    RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                }
                                shouAdapter = new LV_shouAdapter(mContext, my_exposuer_list3);
                                lvShou.setAdapter(shouAdapter);


                            } else {
                                my_exposuer_list3.addAll(data2.getData());
                                if (pullToLayout != null) {
                                    pullToLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                }
                                shouAdapter.notifyDataSetChanged();
                            }
                        }


                    } else {
                        // Empty data on the first load, with no pull-to-refresh stored yet,
                        // rebinds the already cleared adapter, so lvShou shows an empty list.
                        // During a pull, only the refresh is finished.
                        if (currtypage == 1) {
                            if (RefreshLayout != null) {
                                RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            } else {
                                my_exposuer_list3.clear();
                                lvShou.setAdapter(shouAdapter);
                                shouAdapter.notifyDataSetChanged();


                            }

                        } else {
                            if (pullToLayout != null) {
                                pullToLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }

                    }

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                if (currtypage == 1) {
                    if (RefreshLayout != null) {
                        RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }

                } else {
                    if (pullToLayout != null) {
                        pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                }

            }
        });
    }

    /**
     * Sends a like. An is_like of "1" bumps the shown count and sets zanms, while "2" resets the
     * icon and clears check. A failed request also clears check, so the like can be tried again.
     */
    private void zan() {
        // Sends the viewer id, the post id and the platform label "android".
        String url = mContext.getResources().getString(R.string.url) + "api/AircleApi/clickAircleLikes";
        RequestParams rp = new RequestParams();
        rp.put("u_id", id);
        rp.put("af_id", newsid);
        rp.put("applies", "android");


        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {

                    try {
                        JSONObject json = new JSONObject(content);

                        String state = json.optString("is_like");
                        if (state.equals("1")) {
                            Toast.makeText(mContext, "点赞成功", Toast.LENGTH_SHORT).show();
                            // The new count comes from the visible bottom-bar text, not from
                            // zannum. For example, "12" becomes 13, which is written to both
                            // labels and to zannum.
                            int zannums = Integer.parseInt(zanNum.getText().toString()) + 1;

                            prase.setImageResource(R.drawable.icon_praise_tabbar);

                            zanNum.setText("" + zannums);
                            tvZannumber.setText("" + zannums);
                            zannum = "" + zannums;
                            zanms = "1";
                        } else if (state.equals("2")) {
                            prase.setImageResource(R.mipmap.icon_praise);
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
                check = false;
            }
        });
    }

    /**
     * Loads one page of users who liked the post. It updates zannum and the tab counter from
     * list_num, then fills my_exposuer_list2. On page 1 it binds a new ZanAdapter that is kept
     * only in a local variable.
     */
    private void GetZan(String num) {
        String url = mContext.getResources().getString(R.string.url) + "api/AircleApi/getLikesList";
        RequestParams rp = new RequestParams();
        rp.put("id", newsid);
        rp.put("page_num", "" + num);

        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null && !"".equals(content)) {

                    boolean isdataempty = false;
                    try {
                        JSONObject json = new JSONObject(content);
                        tvZannumber.setText(json.optString("list_num"));
                        zannum = json.optString("list_num");
                        if (json.opt("data") == null || json.opt("data").equals("") || json.opt("data").equals(null)) {
                            isdataempty = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (!isdataempty) {

                        // data2 is shared with GetShou, so after both callbacks it holds whichever
                        // response arrived last.
                        data2 = GsonUtil.GsonToBean(content, Zan_list.class);
                        if (data2 != null && data2.getData().size() != 0) {
                            if (currtypage == 1) {
                                if (my_exposuer_list2 != null) {
                                    my_exposuer_list2.clear();
                                }
                                my_exposuer_list2.addAll(data2.getData());
                                if (RefreshLayout != null) {
                                    RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                }
                                ZanAdapter zanadapter = new ZanAdapter(mContext, my_exposuer_list2);
                                gvZan.setAdapter(zanadapter);
                            } else {
                                my_exposuer_list2.addAll(data2.getData());
                                if (pullToLayout != null) {
                                    pullToLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                                }
                                adapter.notifyDataSetChanged();
                            }

                        }


                    } else {
                        if (currtypage == 1) {
                            if (RefreshLayout != null) {
                                RefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }


                        } else {
                            if (pullToLayout != null) {
                                pullToLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            }
                        }

                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

                if (currtypage == 1) {
                    if (RefreshLayout != null) {
                        RefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }

                } else {
                    if (pullToLayout != null) {
                        pullToLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                }

            }
        });
    }


    /**
     * Builds and shows the bottom share sheet: four image buttons for QQ, QZone, WeChat and WeChat
     * Moments, plus a cancel label. Each button shares a web link from the "url" extra, with the
     * first "img_url" piece as the thumbnail. A new dialog is built on every call and stored in
     * dialog2, which closeAnim later dismisses.
     */
    private void dia() {

        // Splitting makes urls non-empty even for a string with no commas, so urls[0] exists
        // whenever the extra is present.
        urls = getIntent().getStringExtra("img_url").split(",");
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.base_dialog_1, null);
        dialog2 = new Dialog(mContext, R.style.alert_dialog);

        LinearLayout layout = (LinearLayout) view1.findViewById(R.id.line1);

        final ImageView img01 = (ImageView) view1.findViewById(R.id.img_01);
        final ImageView img02 = (ImageView) view1.findViewById(R.id.img_02);
        final ImageView img03 = (ImageView) view1.findViewById(R.id.img_03);
        final ImageView img04 = (ImageView) view1.findViewById(R.id.img_04);
        img01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(mContext, urls[0]);
                UMWeb web = new UMWeb("" + getIntent().getStringExtra("url"));
                // Titles longer than 25 characters are cut to their first 25, and the cut text
                // also becomes the description. For example, a 30-character title keeps characters
                // 0–24. An empty title gets a fixed default title and no description.
                if (!"".equals(getIntent().getStringExtra("title"))) {
                    if (getIntent().getStringExtra("title").length() > 25) {
                        web.setTitle(getIntent().getStringExtra("title").substring(0, 25));
                        web.setDescription(getIntent().getStringExtra("title").substring(0, 25));
                    } else {
                        web.setTitle(getIntent().getStringExtra("title"));
                        web.setDescription(getIntent().getStringExtra("title"));
                    }


                } else {
                    web.setTitle("曝光投诉，找脸诉");
                }

                web.setThumb(thumb);
                // Results of every share button go to umShareListener, which shows a toast naming
                // the platform.
                new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QQ)
                        .withMedia(web)//分享内容
                        .setCallback(umShareListener)//回调监听器
                        .share();

            }
        });

        img02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(mContext, urls[0]);
                UMWeb web = new UMWeb("" + getIntent().getStringExtra("url"));

                if (!"".equals(getIntent().getStringExtra("title"))) {
                    if (getIntent().getStringExtra("title").length() > 25) {
                        web.setTitle(getIntent().getStringExtra("title").substring(0, 25));
                        web.setDescription(getIntent().getStringExtra("title").substring(0, 25));
                    } else {
                        web.setTitle(getIntent().getStringExtra("title"));
                        web.setDescription(getIntent().getStringExtra("title"));
                    }


                } else {
                    web.setTitle("曝光投诉，找脸诉");
                }

                web.setThumb(thumb);
                new ShareAction((Activity) mContext).withMedia(web)//分享内容
                        .setPlatform(SHARE_MEDIA.QZONE)//分享到QQ空间
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });
        img03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(mContext, urls[0]);
                UMWeb web = new UMWeb("" + getIntent().getStringExtra("url"));
                if (!"".equals(getIntent().getStringExtra("title"))) {
                    if (getIntent().getStringExtra("title").length() > 25) {
                        web.setTitle(getIntent().getStringExtra("title").substring(0, 25));
                        web.setDescription(getIntent().getStringExtra("title").substring(0, 25));
                    } else {
                        web.setTitle(getIntent().getStringExtra("title"));
                        web.setDescription(getIntent().getStringExtra("title"));
                    }


                } else {
                    web.setTitle("曝光投诉，找脸诉");
                }

               web.setThumb(thumb);
                // The WeChat button also attaches a fixed text alongside the web media; the other
                // three buttons send only the web media.
                new ShareAction((Activity) mContext).withText("脸诉").withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener).
                        share();
            }
        });
        img04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(mContext, urls[0]);
                UMWeb web = new UMWeb("" + getIntent().getStringExtra("url"));

                if (!"".equals(getIntent().getStringExtra("title"))) {
                    if (getIntent().getStringExtra("title").length() > 25) {
                        web.setTitle(getIntent().getStringExtra("title").substring(0, 25));
                        web.setDescription(getIntent().getStringExtra("title").substring(0, 25));
                    } else {
                        web.setTitle(getIntent().getStringExtra("title"));
                        web.setDescription(getIntent().getStringExtra("title"));
                    }


                } else {
                    web.setTitle("曝光投诉，找脸诉");
                }


                web.setThumb(thumb);
                new ShareAction((Activity) mContext)
                        .withMedia(web)
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .share();

            }
        });

        // Staggered start delays make the buttons slide up in two waves, first and third at 200
        // ms, second and fourth at 250 ms.
        showAnim(img01, 200);
        showAnim(img02, 250);
        showAnim(img03, 200);
        showAnim(img04, 250);
        // Cancel slides the four buttons down in two waves at 100 and 150 ms. The img_02 call also
        // schedules the dialog to close at 430 ms, so the dialog goes away while that slide is
        // still running.
        dismiss = (TextView) view1.findViewById(R.id.quxiao);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnim(img01, 100, 380);
                closeAnim(img02, 150, 430);
                closeAnim(img03, 100, 380);
                closeAnim(img04, 150, 430);
            }
        });

        // The dim amount and FLAG_DIM_BEHIND darken the screen behind the sheet to 70%.
        WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog2.getWindow().setAttributes(lp);
        dialog2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog2.setContentView(view1);
        dialog2.show();

        // Width and gravity are set after show(), pinning the sheet full width to the bottom of
        // the screen.
        Window window = dialog2.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

    }

    /**
     * After delay ms, slides img down by 1000 px over 600 ms using KickBackAnimator as the
     * evaluator, then hides it. blee is used only for img_02, as the delay before dialog2 is
     * dismissed, so only one dismissal is scheduled per cancel.
     */
    private void closeAnim(final ImageView img, int delay, int blee) {

        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(img, "translationY", 0, 1000);
                fadeAnim.setDuration(600);
                // The evaluator's duration is set to 600, the same as the animator's duration.
                KickBackAnimator kickAnimator = new KickBackAnimator();
                kickAnimator.setDuration(600f);
                fadeAnim.setEvaluator(kickAnimator);
                fadeAnim.start();
                fadeAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Hiding the button at the end stops it from reappearing at its rest
                        // position if the dialog is still on screen.
                        img.setVisibility(View.INVISIBLE);
                        img.clearAnimation();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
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
            }, blee);

        }

    }

    /**
     * Hides img at once so it is not seen at its resting place, then after delay ms makes it
     * visible and slides it up from 1000 px below over 600 ms with the same kick-back evaluator.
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
                kickAnimator.setDuration(600f);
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



    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared video manager when the screen leaves the foreground.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every video player before SwipeBackHelper is torn down, ending any playback
        // from this screen.
        GSYVideoPlayer.releaseAllVideos();
        SwipeBackHelper.onDestroy(this);
    }

    /**
     * Shared by all four share buttons. It reports success, error and cancel with a toast that
     * includes the platform, and logs the error message when one is given.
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
     * Stores the layout so the list callbacks can end this refresh. It resets to page 1 and
     * repeats the info request and all three list requests. senComment triggers this through
     * autoRefresh after a comment is posted.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Each of the three list callbacks calls refreshFinish on this stored layout when its
        // page-1 reply arrives.
        this.RefreshLayout = pullToRefreshLayout;
        currtypage = 1;
        getdata();
        getpinglist("" + currtypage);
        GetZan("" + currtypage);
        GetShou("" + currtypage);


    }

    /**
     * Reports the load-more gesture as finished straight away; no request is made here.
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Null until the first pull-to-refresh, so refreshFinish calls during the initial load are
     * skipped.
     */
    private PullToRefreshLayout RefreshLayout;

    // 发表评论的框
    private void dia2() {
        // A new dialog is built on each call and stored in dialog, which senComment dismisses
        // after the server answers. dismiss is reused here for this dialog's cancel label.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.dialog_ping, null);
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
        // Blocks input that is empty after trimming. The untrimmed text is what senComment sends;
        // for example, "  hi " passes the check and is sent with its spaces.
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!newsay_input.getText().toString().trim().equals("")) {

                    senComment();
                } else {
                    Toast.makeText(mContext, "评论不能为空", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // Same dim and bottom, full-width placement as the share sheet.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view1);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);


    }
    private KProgressHUD hud;
    /**
     * Shows a cancellable spinner and stores it in hud so the comment callbacks can dismiss it.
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
     * Shows the spinner, then posts the comment text with the post id, viewer id and platform
     * label. A flag of "success" closes the dialog and calls autoRefresh, which reloads the
     * counters and lists through onRefresh. Any other flag is shown as a toast and the dialog
     * closes. Unparseable JSON dismisses the spinner and shows a network toast.
     */
    private void senComment() {
        inithub();
        String url = mContext.getResources().getString(R.string.url) + "api/AircleApi/clickAircleReview";
        RequestParams rp = new RequestParams();
        rp.put("af_id", newsid);
        rp.put("u_id", id);
        rp.put("applies", "android");
        rp.put("title", newsay_input.getText().toString());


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
                            dialog.dismiss();
                            refreshView.autoRefresh();
                            hud.dismiss();
                        } else {
                            Toast.makeText(mContext, flag + "", Toast.LENGTH_SHORT).show();
                            dialog.dismiss();

                            hud.dismiss();
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                        hud.dismiss();
                        Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (hud != null) {
                    hud.dismiss();
                }
            }
        });

    }

    /**
     * Toggles the viewer's collection of this post on the server. The reply's is_collection says
     * the new state, and the method adjusts the counter and icon to match, then re-fetches the
     * collection list.
     */
    private void setcollect() {
        String url = mContext.getResources().getString(R.string.url) + "api/AircleApi/clickAircleCollection";
        RequestParams rp = new RequestParams();
        rp.put("af_id", newsid);
        rp.put("u_id", id);
        rp.put("applies", "android");


        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    try {
                        JSONObject json = new JSONObject(content);
                        json.optString("flag");
                        String state = json.optString("is_collection");
                        // "1" means the post is now collected: the count goes up by one from the
                        // bottom-bar text, for example "5" to 6. "2" means the collection was
                        // removed, so "5" becomes 4. In both cases the local zannum shadows the
                        // field of that name, so only shounum is written.
                        if (state.equals("1")) {

                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                            ivFound.setImageResource(R.mipmap.icon_focued_tabbar);
                            int zannum = Integer.parseInt(shouNum.getText().toString()) + 1;

                            shouNum.setText("" + zannum);
                            tvShounumber.setText("" + zannum);
                            shounum = "" + zannum;
                            shous = "1";
                            // Re-fetches page 1 of the collection list so the current viewer
                            // appears in it or disappears from it.
                            GetShou("" + currtypage);

                        } else if (state.equals("2")) {
                            shous = "2";
                            ivFound.setImageResource(R.mipmap.icon_focued);
                            int zannum = Integer.parseInt(shouNum.getText().toString()) - 1;
                            shounum = "" + zannum;
                            shouNum.setText("" + zannum);
                            tvShounumber.setText("" + zannum);
                            GetShou("" + currtypage);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }


            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (content != null && hud != null) {
                    hud.dismiss();
                }
            }
        });
    }

    /**
     * Becomes true after getdata's first non-null reply and is never reset. It gates both the like
     * and collect buttons.
     */
    boolean iszanshou = false;
    /**
     * Last parsed post-info response from getdata; its counters and like and collection flags seed
     * the views and counter fields.
     */
    private Firstbean datas;

}
