/*
 * Plays one video item handed over by the launching intent and lets the user like it, comment on
 * it and share it. onCreate reads the stored user id, binds the views, starts the player on the
 * intent's url, copies title and counts from intent extras, then posts twice: once to load the
 * comment list and once to record a browse. Like and comment actions post to the server from click
 * handlers and redraw the icon, count or list from the reply. The comment and share dialogs both
 * live in the single dialog field, so only the most recently built one is reachable for dismissal.
 * Playback follows the activity lifecycle through the video manager's pause, resume and release
 * calls.
 */
package com.example.administrator.lianpi.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.Lv_PingAdapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Lv_Ping;
import com.example.administrator.lianpi.bean.Lv_Video;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.utils.KickBackAnimator;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.GSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 视频播放界面
 */
public class Video_Details_Activity extends AppCompatActivity implements View.OnClickListener{
/**
 * The activity itself, used for resources, toasts, dialogs and the shared HTTP client lookup.
 */
private Context mContext;
    private LinearLayout ll_back;
    private TextView tv_title,dismiss;
    private Button comment;
    /**
     * Title and thumbnail url come from intent extras and are reused as share metadata in dia().
     */
    String title,imgurl;
    private String desc;
    /**
     * User id from the preferences, or "0" when no ID is stored; sent as user_id by the like and
     * comment requests.
     */
    private String id;
     private SharedPreferences sp;
    private View view;
    private StandardGSYVideoPlayer video_item_player;
    private ListView list_item;
    Lv_Video datas;
    private ImageView prase;
    private LinearLayout ll_ping,linear,ping,share,ll_pinglun;
    /**
     * Handler created on the main thread with the activity; it runs the delayed slide animations
     * and the delayed dialog dismissal of the share sheet.
     */
    private android.os.Handler mHandler = new android.os.Handler();
    /**
     * Holds whichever dialog dia() or dia2() built last; each call replaces it, and senComment and
     * closeAnim dismiss the current one.
     */
    private Dialog dialog;
    private RelativeLayout re_all;
    private LinearLayout fenxiang;
    /**
     * Both counts are read from the intent only for first display; later like changes edit the
     * TextView text, not these fields.
     */
    private int Praise_num;
    private int Review_num;
    private TextView text,pingnum,zan;
    /**
     * Intent value 1 or 2 picks the like icon; any other value, including the default 0, leaves
     * the layout's own icon.
     */
    private int is_praise;
    /**
     * Adapter and parsed reply are rebuilt on every successful comment-list load.
     */
    Lv_PingAdapter adapter;
    Lv_Ping ping_datas;
    /**
     * hud covers comment submission and hud2 covers the list load; each inithub call creates a
     * fresh HUD and overwrites the field.
     */
    private KProgressHUD hud;
    private KProgressHUD hud2;
    private EditText newsay_input;
    /**
     * Item id from the "newsid" extra; sent as id or exposure_id by every request here, so it must
     * be set before any of them.
     */
    private String  newsId;
    /**
     * Video source from the "url" extra; also used as the shared video url.
     */
    String urls;
    private TextView tv_title1;
    private ListView list_item2;
    /**
     * Empty ImageView given to the player as its thumbnail view; nothing here loads an image into
     * it.
     */
    private ImageView imageView;
@Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_video__details_);
    mContext = this;
    // Mode 0 is Context.MODE_PRIVATE.
    sp= getSharedPreferences("userinfo", 0);
    id = sp.getString("ID", "0");

    // Views must be bound first, because the player setup, initData and getpingnum all write into
    // them.
    initViews();
    urls=getIntent().getStringExtra("url");//视频来源
    // The player is given the source before startPlayLogic begins playback.
    video_item_player.setUp(urls, true, null, new Object[]{""});
    video_item_player.startPlayLogic();
    // initData sets newsId, so it has to run before getpingnum and the browse request below, which
    // both send that id.
    initData();
    getpingnum();//获取评论
    //添加浏览数
    RequestParams rp = new RequestParams();
    String url = mContext.getResources().getString(R.string.url) + "Api/ExposureApi/addBrowseApi";
    // The browse endpoint takes the item id under the key "id", unlike the other endpoints, which
    // use "exposure_id".
    rp.put("id",newsId);
    AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
    client.post(url, rp, new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode,  Header[] headers, String content) {
            super.onSuccess(statusCode, headers, content);
        }
        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            // With a body the server's text is shown as is; without one a generic network-error
            // message is shown.
            if (content != null) {
                Toast.makeText(mContext, ""+ content,Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, "您的网络不给力，请稍后重试",Toast.LENGTH_SHORT).show();
            }
        }
    });
}

    /**
     * Reads the item's fields from the intent and shows the counts stored there.
     */
    private void initData() {
        // String concatenation below means a missing title extra shows as the word null.
        title=getIntent().getStringExtra("title");
        newsId=getIntent().getStringExtra("newsid");
        imgurl=getIntent().getStringExtra("img");
        desc=getIntent().getStringExtra("desc");
        // Each int extra falls back to 0 when absent, so missing counts display as 0.
        is_praise=getIntent().getIntExtra("ipraise",0);//判断是否赞过
        Review_num=getIntent().getIntExtra("Review",0);//获取评论总数
        Praise_num=getIntent().getIntExtra("Praise",0);//获取点赞总数
        tv_title1.setText(""+title);
        pingnum.setText(""+Review_num);
        zan.setText(""+Praise_num);
        //是否点过赞
        if(is_praise==1){
            prase.setImageResource(R.mipmap.icon_praise);
        }else if(is_praise==2){
            prase.setImageResource(R.drawable.icon_praise_tabbar);
        }

    }

    /**
     * Shows hud2, posts the item id and fills the comment ListView from the reply; senComment
     * calls it again to refresh after a comment is accepted.
     */
    private void getpingnum() {
     inithub2();
        RequestParams rp = new RequestParams();
        String url = mContext.getResources().getString(R.string.url) + "Api/ExposureApi/ExposureReviewListApi";
        rp.put("exposure_id",newsId);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode,  Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    String cl = content;
                    try {
                        // Parsing into a JSONObject first sends a malformed body to the catch
                        // branch before Gson sees it.
                        JSONObject json = new JSONObject(cl);
                        json.optString("flag");
                        // Gson maps the whole body onto Lv_Ping, whose getData list feeds the
                        // adapter.
                        ping_datas = GsonUtil.GsonToBean(content, Lv_Ping.class);
                     adapter=new Lv_PingAdapter(mContext,ping_datas.getData());
                        // The adapter is attached only for a non-empty list, and only then is the
                        // placeholder text hidden; with an empty list the placeholder stays and
                        // any adapter set by an earlier load stays on the ListView.
                        if (ping_datas.getData() != null&&ping_datas.getData().size()!=0) {
                       list_item.setAdapter(adapter);
                            text.setVisibility(View.GONE);
                        }
                        // The HUD is closed here, or in the catch below when the response is not valid JSON.
                        hud2.dismiss();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // hud2 is closed before the toast, so a bad body does not leave the
                        // spinner up.
                        hud2.dismiss();
                        Toast.makeText(mContext, "您的网络不给力，请稍后重试",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (content != null) {
                    // On failure hud2 is closed in both branches, and the message follows the same
                    // server-text-or-generic rule as the other requests.
                    hud2. dismiss();
                    Toast.makeText(mContext, ""+ content,Toast.LENGTH_SHORT).show();
                } else {
                    hud2. dismiss();
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Binds the layout views and registers this activity as click listener for back, comment,
     * share, comment-list and like; dialog buttons get their own listeners in dia() and dia2().
     */
    private void initViews() {
    view = findViewById(R.id.view);
    ll_ping = (LinearLayout) findViewById(R.id.ll_ping);
    linear=(LinearLayout) findViewById(R.id.ll_ping);
    ping = (LinearLayout)findViewById(R.id.ping);
    ping.setOnClickListener(this);
    share = (LinearLayout) findViewById(R.id.share);
    share.setOnClickListener(this);
    ll_pinglun = (LinearLayout)findViewById(R.id.ll_pinglun);
    ll_pinglun.setOnClickListener(this);
    prase = (ImageView) findViewById(R.id.prase);
        pingnum = (TextView) findViewById(R.id.ping_num);
    zan = (TextView) findViewById(R.id.zan_num);
    ll_back = (LinearLayout) findViewById(R.id.ll_back);
    tv_title1=(TextView) findViewById(R.id.tv_title1);
    video_item_player = (StandardGSYVideoPlayer) findViewById(R.id.video_item_player);
  // The thumbnail view must be created after mContext is set and before the player is used.
  imageView = new ImageView(mContext);
  video_item_player.setThumbImageView(imageView);
  list_item = (ListView) findViewById(R.id.list_item);
        text = (TextView) findViewById(R.id.text);
    ll_back.setOnClickListener(this);
        prase.setOnClickListener(this);
}

    @Override
    public void onClick(View v) {
        // Dispatches the click by view id; ids not listed are ignored.
        switch (v.getId()){
            case R.id.ll_back:
                finish();
                break;
            case R.id.ping:
             dia2();
                break;
            case R.id.prase:
            zan();
                break;
            case R.id.ll_pinglun:
                // The comment-list button only scrolls the list back to its first row.
                list_item.smoothScrollToPosition(0);
                break;
            case R.id.share:
                dia();
                break;
        }
    }

    /**
     * Toggles the like: the request sends user, item and platform but no current state, so the
     * reply's state field alone decides which way the icon and count move.
     */
    private void zan() {
        String url = mContext.getResources().getString(R.string.url) + "Api/ExposureApi/praiseExposureApi";
        RequestParams rp = new RequestParams();
        rp.put("user_id", id);
        rp.put("exposure_id",newsId);
        rp.put("applies", "android");
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode,  Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    String cl = content;
                    try {
                        JSONObject json = new JSONObject(cl);
                        json.optString("flag");
                        // optString gives "" for a missing state, which matches neither branch
                        // below and so changes nothing.
                        String status=json.optString("state");
                        Log.e("llllllllllllll", "cl>>>>>>>>>>>>" + status);
                        Log.e("llllllllllllllsssss", "cl>>>>>>>>>>>>" + (is_praise));

                            if (status.equals("1")) {
                            Toast.makeText(Video_Details_Activity.this, "点赞成功", Toast.LENGTH_SHORT).show();
                            prase.setImageResource(R.drawable.icon_praise_tabbar);
                                // The new count is derived from the text on screen, not from
                                // Praise_num; for example a shown "12" with state "1" becomes
                                // "13", and with state "2" becomes "11".
                                String num=zan.getText().toString();
                                int zannum=Integer.parseInt(num);
                                zannum=zannum+1;
                                zan.setText(""+zannum);

                        }else  if(status.equals("2")){
                            prase.setImageResource(R.mipmap.icon_praise);
                            String  num=zan.getText().toString();
                            int  zannum=Integer.parseInt(num);
                            zannum=zannum-1;
                            zan.setText(""+zannum);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                if (content != null) {
                    Toast.makeText(mContext, ""+ content,Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds the comment dialog from dialog_ping and stores it in the shared dialog field; the
     * cancel text closes it and the button submits the input through senComment.
     */
    private void dia2() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_ping, null);
        dialog = new Dialog(mContext, R.style.alert_dialog);
        dismiss=(TextView) view.findViewById(R.id.quxiao);
        comment=(Button) view.findViewById(R.id.comment);
        newsay_input=(EditText) view.findViewById(R.id.newsay_input);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
         senComment();
            }
        });
        // Dims the content behind the dialog to 0.7 before it is shown.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        dialog.show();
        // Full width and bottom gravity are applied to the window after show, so the dialog sits
        // as a full-width panel at the bottom of the screen.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes(); // 获取对话框当前的参数值
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Posts the typed text as the comment for this item; no length check is made, so an empty
     * field posts an empty content value.
     */
    private void senComment() {
        inithub();
        String url = mContext.getResources().getString(R.string.url) + "Api/ExposureApi/reviewExposureApi";
        RequestParams rp = new RequestParams();
        rp.put("user_id", id);
        rp.put("exposure_id",newsId);
        rp.put("content",newsay_input.getText().toString());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode,  Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    String cl = content;
                    Log.e("ppppppppp", "cl>>>>>>>>>>>>" + cl);
                    try {
                        JSONObject json = new JSONObject(cl);
                        String flag = json.optString("flag");
                        Log.e("ppppppppp", "cl>>>>>>>>>>>>" + flag);

                         // Only the flag "success" counts as accepted: the dialog closes and
                         // getpingnum reloads the list, which opens its own hud2 while hud is
                         // being closed here.
                         if (flag.equals("success")) {
                                Toast.makeText(Video_Details_Activity.this, "评论成功", Toast.LENGTH_SHORT).show();
                                dialog.dismiss();
                                getpingnum();
                             hud.dismiss();
                            }else {
                            Toast.makeText(Video_Details_Activity.this, ""+flag, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                             hud.dismiss();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A non-JSON body closes hud and keeps the dialog open, so the input can
                        // be sent again.
                        hud.dismiss();
                        Toast.makeText(mContext, "您的网络不给力，请稍后重试",Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On a failure the dialog stays open and hud is closed in both branches.
                if (content != null) {
                    Toast.makeText(mContext, ""+ content,Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                } else {
                    Toast.makeText(mContext, "您的网络不给力，请稍后重试",Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared player with the activity so sound stops when it is hidden.
        GSYVideoManager.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the shared player when the activity returns to the front.
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player on destroy so playback does not outlive the screen.
        GSYVideoPlayer.releaseAllVideos();

    }
    /**
     * Creates and shows a new cancellable spinning HUD with a dimmed background; the caller owns
     * closing it through the hud field.
     */
    public void inithub(){
        hud=KProgressHUD.create(this)
                .setLabel("发表评论中")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

    }
    /**
     * Same HUD setup as inithub with a different label, stored in hud2 for the comment-list load.
     */
    public void inithub2(){
        hud2=KProgressHUD.create(this)
                .setLabel("请稍后")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();

    }
    /**
     * Shared callback for all four share buttons; each result, error or cancel shows a toast
     * naming the platform, and errors also log the throwable's message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(Video_Details_Activity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(Video_Details_Activity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(Video_Details_Activity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 分享的对话框
     */
    private void dia() {
        // Builds the share sheet from base_dialog_1 and stores it in the shared dialog field; its
        // four icons each share the same video to a different platform.
        View view = LayoutInflater.from(mContext).inflate(R.layout.base_dialog_1, null);
        dialog = new Dialog(mContext, R.style.alert_dialog);
        fenxiang=(LinearLayout) view.findViewById(R.id.line1);
        final ImageView img_01 = (ImageView) view.findViewById(R.id.img_01);
        final ImageView img_02= (ImageView) view.findViewById(R.id.img_02);
        final ImageView img_03= (ImageView) view.findViewById(R.id.img_03);
        final ImageView img_04= (ImageView) view.findViewById(R.id.img_04);

        img_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click builds a fresh video object from urls with imgurl as thumbnail plus
                // the title and description, so the four handlers differ only in the SHARE_MEDIA
                // target.
                UMImage thumb = new UMImage(Video_Details_Activity.this, imgurl);
                UMVideo video = new UMVideo(urls);
                video.setTitle(title);//视频的标题
                video.setThumb(thumb);//视频的缩略图
                video.setDescription(desc);//视频的描述
                new ShareAction(Video_Details_Activity.this).setPlatform(SHARE_MEDIA.QQ).withMedia(video).setCallback(umShareListener)
                        .share();
            }
        });
        img_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(Video_Details_Activity.this, imgurl);
                UMVideo video = new UMVideo(urls);
                video.setTitle(title);//视频的标题
                video.setThumb(thumb);//视频的缩略图
                video.setDescription(desc);//视频的描述
                new ShareAction(Video_Details_Activity.this).setPlatform(SHARE_MEDIA.QZONE).withMedia(video).setCallback(umShareListener)
                        .share();
            }
        });
        img_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(Video_Details_Activity.this, imgurl);
                UMVideo video = new UMVideo(urls);
                video.setTitle(title);//视频的标题
                video.setThumb(thumb);//视频的缩略图
                video.setDescription(desc);//视频的描述
                new ShareAction(Video_Details_Activity.this).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(video).setCallback(umShareListener)
                        .share();
            }
        });
        img_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(Video_Details_Activity.this, imgurl);
                UMVideo video = new UMVideo(urls);
                video.setTitle(title);//视频的标题
                video.setThumb(thumb);//视频的缩略图
                video.setDescription(desc);//视频的描述
                new ShareAction(Video_Details_Activity.this).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withMedia(video).setCallback(umShareListener)
                        .share();
            }
        });

        // Staggered start delays in milliseconds make icons one and three rise first and two and
        // four follow 50 ms later.
        showAnim(img_01, 200);
        showAnim(img_02, 250);
        showAnim(img_03, 200);
        showAnim(img_04, 250);

        dismiss= (TextView) view.findViewById(R.id.quxiao);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel slides the icons out with the same 50 ms stagger; the dismiss delays only
                // take effect for img_02, so the dialog closes 430 ms after the click.
                closeAnim(img_01, 100, 380);
                closeAnim(img_02, 150, 430);
                closeAnim(img_03, 100, 380);
                closeAnim(img_04, 150, 430);

            }
        });
        // The same dim and bottom full-width window setup as the comment dialog.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes(); // 获取对话框当前的参数值
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Hides the icon first so it is not seen in its resting place during the delay, then after
     * delay milliseconds slides it up from 1000 px below to its place over 600 ms.
     */
    private void showAnim(final ImageView view, int delay) {
        view.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(view,
                        "translationY", 1000, 0);
                fadeAnim.setDuration(600);
                // The evaluator supplied by KickBackAnimator shapes the motion between the two
                // translation values.
                KickBackAnimator kickAnimator = new KickBackAnimator();
                kickAnimator.setDuration(600);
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
                        view.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
            }
        }, delay);

    }

    /**
     * Reverse of showAnim: after delay milliseconds the icon slides from its place to 1000 px down
     * over 600 ms and is hidden when that ends.
     */
    private void closeAnim(final ImageView img, int delay, int dismissDelay) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(img,
                        "translationY", 0, 1000);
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
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Leaving the icon INVISIBLE at the end matches the state showAnim starts
                        // from.
                        img.setVisibility(View.INVISIBLE);
                        img.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
            }
        }, delay);
        // the dialog is closed once, after the second image's animation
        if (img.getId() == R.id.img_02) {
            // dismissDelay is counted from the cancel click, not from the end of the slides; with
            // 430 for img_02, whose 600 ms slide starts at 150 ms and ends at 750 ms, the dialog
            // closes while the icons are still moving.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                   dialog.dismiss();
                }
            }, dismissDelay);
        }
    }
}
