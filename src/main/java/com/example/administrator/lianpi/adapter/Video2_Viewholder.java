/*
 * Binds one video post from the feed into the frist_video row layout. It fills in the poster's
 * name, avatar, post time, text, the like, comment, collect and share counts, and a video player
 * whose thumbnail is an ImageView made in code. The constructor reads the current user id once
 * from SharedPreferences. Each tap handler set in setData posts to the server through the app's
 * AsyncHttpClient, and the reply updates icons and count text in place rather than rebinding the
 * row. The share button opens a bottom dialog whose four icons slide in and out, timed by showAnim
 * and closeAnim on a Handler. The delete button asks for confirmation, shows a KProgressHUD, and
 * on a successful reply asks the OnEvent owner to remove the row.
 */
package com.example.administrator.lianpi.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.adorkable.iosdialog.AlertDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.Id_Activity;
import com.example.administrator.lianpi.activity.Main2Activity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Frist_Model2;
import com.example.administrator.lianpi.utils.KickBackAnimator;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * RecyclerView reuses holder instances across items, so setData reassigns every click listener and
 * per-item field each time. Fields it does not touch, such as the user id, hud and dialog, keep
 * their values from earlier binds.
 */
public class Video2_Viewholder extends BaseViewHolder<Frist_Model2> {


    ImageView imageView;
    private TextView sns_item_name;
    private TextView sns_item_time;
    ImageView sns_item_picture;
    ExpandableTextView sns_item_content;
    StandardGSYVideoPlayer video_item_player;
    private TextView sns_item_comment;
    private TextView sns_item_shou;
    private TextView tv_item_share;
    private LinearLayout tv_share;
    private LinearLayout snsb_item_comment;
    private LinearLayout snsb_shou;
    private TextView sns_item_praise;
    private LinearLayout snsb_item_praise;
    private LinearLayout ll_delete;
    private TextView tv_delete;
    private TextView tv_guan;
    private TextView no_guanzhu;
    private ProgressBar progressBar4;
    /**
     * Copy of the bound item's is_likes value, read by the like tap handler. A successful like
     * does not change it, so after a like it is check that blocks a second request.
     */
    String states;
    /**
     * Field initialisers run after the BaseViewHolder constructor returns, so getContext() can be
     * read here. dia and the share listener later cast this context to Activity.
     */
    private Context context = getContext();
    /**
     * Current user id, sent as u_id in the like, collect and follow requests and compared with
     * each post's U_id to decide whether delete is shown.
     */
    private String id;
    private SharedPreferences sp;
    private String wx_id;
    private SharedPreferences weinxin_Preferences;
    /**
     * Created by inithub, which only Delete calls. setcollect's failure path dismisses it only if
     * one exists.
     */
    private KProgressHUD hud;
    /**
     * Supplied by the owner and may be null; Delete checks it before calling remove.
     */
    private OnEvent onEvent;

    public Video2_Viewholder(ViewGroup parent, Video2_Viewholder.OnEvent onEvent) {
        super(parent, R.layout.frist_video);
        this.onEvent = onEvent;
        sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        id = sp.getString("ID", "0");
        weinxin_Preferences = context.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id = weinxin_Preferences.getString("WX_USER_ID", "0");
        // A stored ID of "0" is treated as no account login, and the WeChat user id from the
        // second preferences file replaces it. If neither file has an id, id stays "0". The value
        // is read once per holder, so this holder does not see a login change made after it was
        // constructed.
        if (id.equals("0"))
            id = wx_id;

        // The thumbnail view belongs to the holder, not to an item. setData loads each bound
        // item's image into it with Glide, and the last line of the constructor hands it to the
        // player.
        imageView = new ImageView(context);
        sns_item_name = (TextView) $(R.id.sns_item_name);
        sns_item_time = (TextView) $(R.id.sns_item_time);
        sns_item_picture = (ImageView) $(R.id.sns_item_picture);
        sns_item_content = (ExpandableTextView) $(R.id.sns_item_content);
        video_item_player = (StandardGSYVideoPlayer) $(R.id.video_item_player);
        sns_item_comment = (TextView) $(R.id.sns_item_comment);
        sns_item_shou = (TextView) $(R.id.sns_item_shou);
        tv_item_share = (TextView) $(R.id.tv_item_share);
        tv_share = (LinearLayout) $(R.id.tv_share);
        snsb_item_comment = (LinearLayout) $(R.id.snsb_item_comment);
        snsb_shou = (LinearLayout) $(R.id.snsb_shou);
        sns_item_praise = (TextView) $(R.id.sns_item_praise);
        snsb_item_praise = (LinearLayout) $(R.id.snsb_item_praise);
        ll_delete = (LinearLayout) $(R.id.ll_delete);
        tv_delete = (TextView) $(R.id.tv_delete);
        tv_guan = (TextView) $(R.id.tv_guan);
        no_guanzhu = (TextView) $(R.id.no_guanzhu);
        progressBar4 = (ProgressBar) $(R.id.progressBar4);

        video_item_player.setThumbImageView(imageView);
    }

    /**
     * dismiss, share and dialog are reassigned on every dia call, so closeAnim always dismisses
     * the most recently opened dialog.
     */
    private TextView dismiss;
    private LinearLayout share;
    private Dialog dialog;
    /**
     * Holds the opposite of the liked state: false when the item is liked, true when it is not.
     * setData and zan's success path set it.
     */
    private boolean isshouzan;

    /**
     * Runs on every bind, including when a recycled holder gets a new item. Each listener captures
     * the new data. The icons, counts and visibilities set here overwrite whatever earlier server
     * replies wrote into these views.
     */
    @Override
    public void setData(final Frist_Model2 data) {
        super.setData(data);
        states = data.getIs_likes();
        // Clearing check here means a like sent for the previous item bound to this holder does
        // not block liking the new one.
        check = false;
        Drawable drawable;
        Drawable drawable2;
        // The literal comes first, so a null flag does not throw. Any value other than "1",
        // including null, shows the not-liked icon, and the same holds for the collection icon
        // below.
        if ("1".equals(data.getIs_likes())) {
            isshouzan = false;
            drawable = context.getResources().getDrawable(R.mipmap.icon_dzan3);
            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            isshouzan = true;
            drawable2 = context.getResources().getDrawable(R.mipmap.icon_dzan2);
            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
        }

        if ("1".equals(data.getIs_collection())) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_focus3);
            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            drawable2 = context.getResources().getDrawable(R.mipmap.icon_focus2);
            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);

        }
        sns_item_name.setText(data.getNickname());
        // The share button only opens the dialog; the share counter text is set from the item and
        // is not changed by a share.
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia(data);
            }
        });
        snsb_item_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A like is sent only if the item was not liked at bind time and this holder has
                // not sent one since it was bound, or the last one failed. check is set before the
                // reply arrives, so quick repeated taps still send one request. An already liked
                // item only gets the toast, because this button has no unlike path.
                if (!"1".equals(states) && !check) {
                    zan(id, data.getId());
                    check = true;
                } else {
                    Toast.makeText(context, "点赞很谨慎，不可反悔哦！", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Only the user's own posts show delete. Both follow buttons are hidden in either branch,
        // and only the replies to setnozan and setguanzhu make one of them visible again.
        if (!id.equals(data.getU_id())) {
            tv_delete.setVisibility(View.GONE);
            no_guanzhu.setVisibility(View.GONE);
            tv_guan.setVisibility(View.GONE);

        } else {
            no_guanzhu.setVisibility(View.GONE);
            tv_guan.setVisibility(View.GONE);
            tv_delete.setVisibility(View.VISIBLE);
        }

        // Both follow handlers post the same u_id and user_id pair. They differ only in which
        // button they show when the reply succeeds.
        no_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setnozan(data);
            }
        });
        tv_guan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setguanzhu(data);
            }
        });

        // Opens Main2Activity with the item's fields as string extras. show_type "2" and is_show
        // "no" are fixed values. The follower counts are concatenated with "" so they are passed
        // as strings whatever type the getters return. The url extra carries the same getIs_shares
        // value that dia uses as the shared link.
        snsb_item_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, Main2Activity.class)
                        .putExtra("title", data.getTitle())
                        .putExtra("show_type", "2")
                        .putExtra("name", data.getNickname())
                        .putExtra("time", data.getPostdate())
                        .putExtra("img_url", data.getU_img())
                        .putExtra("video", data.getVideo())
                        .putExtra("video_time", data.getVideotime())
                        .putExtra("video_img", data.getImg())
                        .putExtra("newsid", data.getId())
                        .putExtra("zan_num", data.getLikes_count())
                        .putExtra("ping_num", data.getReview_count())
                        .putExtra("is_likes", data.getIs_likes())
                        .putExtra("img", data.getImg())
                        .putExtra("s_num", data.getCollection_count())
                        .putExtra("is_shou", data.getIs_collection())
                        .putExtra("url", data.getIs_shares())
                        .putExtra("userid", data.getU_id())
                        .putExtra("g_num", data.getGznum()+"")
                        .putExtra("fensi", data.getBgznum()+"")
                        .putExtra("is_show", "no"));
            }
        });

        // No guard here, so each tap sends a request. The server's is_collection value, not the
        // current icon, decides whether the count goes up or down.
        snsb_shou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setcollect(id, data.getId());
            }
        });


        // Tapping the avatar opens Id_Activity with the poster's id, avatar, name and follower
        // counts.
        sns_item_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Id_Activity.class);
                intent.putExtra("g_num", data.getGznum()+"");
                intent.putExtra("fensi", data.getBgznum()+"");
                intent.putExtra("userid", data.getU_id());
                intent.putExtra("img", data.getU_img());
                intent.putExtra("name", data.getNickname());
                context.startActivity(intent);
            }
        });


        // The item image goes into the player's thumbnail with a placeholder, and
        // DiskCacheStrategy.SOURCE keeps the downloaded source data on disk. The poster's avatar
        // is loaded with Universal Image Loader using the application's options2.
        Glide.with(getContext()).load(data.getImg()).placeholder(R.mipmap.nomesage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        ImageLoader.getInstance().displayImage(data.getU_img(), sns_item_picture, MyAppliction.getInstance().options2);
        // These fields are overwritten on each bind. dia reads title from here, while its link and
        // thumbnail come from the data it is passed.
        videosurl = data.getImg();
        videos = data.getVideo();
        title = data.getTitle();
        images = data.getImg();

        // Delete runs only from the positive button of the confirmation dialog; the negative
        // button's handler does nothing.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog(context).builder().setTitle("提示").setMsg("确定删除吗？").setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Delete(data.getId());
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                }).show();
            }
        });

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        // Writes the item's duration text into the time label exposed by the player.
        video_item_player.getvideo_time().setText(data.getVideotime());
        sns_item_time.setText(data.getPostdate() + "");

            sns_item_content.setText(data.getTitle() + "");
        // Counts are compared as text, so this works whatever type the getter returns. A zero
        // count shows the layout's label, and zan and setcollect rely on that text being
        // "赞" or "收藏".
        if (!"0".equals(data.getLikes_count() + "")) {
            sns_item_praise.setText(data.getLikes_count() + "");
        } else {
            sns_item_praise.setText("赞");
        }

        if (!"0".equals(data.getReview_count() + "")) {
            sns_item_comment.setText(data.getReview_count() + "");
        } else {
            sns_item_comment.setText("评论");
        }
        if (!"0".equals(data.getCollection_count() + "")) {
            sns_item_shou.setText(data.getCollection_count() + "");

        } else {
            sns_item_shou.setText("收藏");
        }
        if (!"0".equals(data.getShare_count() + "")) {
            tv_item_share.setText(data.getShare_count() + "");
        } else {
            tv_item_share.setText("分享");
        }


        // Runs last in the bind and points the player at this item's video URL, replacing the URL
        // of the previous item bound to this holder.
        video_item_player.setUp(data.getVideo(), true, null, new Object[]{""});
    }

    /**
     * Shows the progress bar, which both callbacks hide again. On any HTTP success it shows
     * tv_guan and hides no_guanzhu before reading the reply, then shows the reply's msg as a
     * toast. A reply that is not JSON is only logged. On failure, the error body is toasted if
     * there is one, and a fixed network message otherwise.
     */
    private void setnozan(Frist_Model2 data) {
        progressBar4.setVisibility(View.VISIBLE);
        String SET_PERSON_INFO = context.getResources().getString(R.string.url) + "Api/UserApi/gzUserApi";
        RequestParams rp = new RequestParams();
        rp.put("u_id", id);
        rp.put("user_id", data.getU_id());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);

        client.post(SET_PERSON_INFO, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                progressBar4.setVisibility(View.GONE);
                tv_guan.setVisibility(View.VISIBLE);
                no_guanzhu.setVisibility(View.GONE);
                if ((content != null)) {
                    try {

                        JSONObject jsonObject = new JSONObject(content);
                        String state = jsonObject.optString("msg");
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
                if ((content != null)) {
                    Toast.makeText(context, content + "", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Posts to the same endpoint with the same parameters as setnozan, but on success hides
     * tv_guan and shows no_guanzhu. Its error handling is the same.
     */
    private void setguanzhu(Frist_Model2 data) {
        progressBar4.setVisibility(View.VISIBLE);
        String SET_PERSON_INFO = context.getResources().getString(R.string.url) + "Api/UserApi/gzUserApi";
        RequestParams rp = new RequestParams();
        rp.put("u_id", id);
        rp.put("user_id", data.getU_id());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);

        client.post(SET_PERSON_INFO, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                progressBar4.setVisibility(View.GONE);
                tv_guan.setVisibility(View.GONE);
                no_guanzhu.setVisibility(View.VISIBLE);
                if ((content != null)) {
                    try {

                        JSONObject jsonObject = new JSONObject(content);
                        String state = jsonObject.optString("msg");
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
                if ((content != null)) {
                    Toast.makeText(context, content + "", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * The id parameter shadows the field of the same name; the caller passes the field. A reply of
     * is_collection "1" means collected: the filled icon is shown and the count goes up, with the
     * "收藏" label first turned into "0". For example, "收藏" becomes "0" and then "1", and "4"
     * becomes "5". A reply of "2" shows the empty icon and lowers the count, so "1" becomes "0",
     * which is shown as "收藏". Any other value leaves the views as they are.
     */
    private void setcollect(String id, String af_id) {
        String SET_PERSON_INFO = context.getResources().getString(R.string.url) + "api/AircleApi/clickAircleCollection";
        RequestParams rp = new RequestParams();
        rp.put("af_id", af_id);
        rp.put("u_id", id);
        rp.put("applies", "android");
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);

        client.post(SET_PERSON_INFO, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        jsonObject.optString("flag");
                        String state = jsonObject.optString("is_collection");
                        if (state.equals("1")) {

                            Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_focus3);
                            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            if ("收藏".equals(sns_item_shou.getText().toString())) {
                                sns_item_shou.setText("0");
                            }
                            int zannum = Integer.parseInt(sns_item_shou.getText().toString()) + 1;
                            sns_item_shou.setText(zannum + "");


                        } else if (state.equals("2")) {
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_focus2);
                            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            int zannum = Integer.parseInt(sns_item_shou.getText().toString()) - 1;
                            sns_item_shou.setText(zannum + "");
                            if ("0".equals(sns_item_shou.getText().toString())) {
                                sns_item_shou.setText("收藏");
                            }
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);


                // The hud dismissed here is the one created by a delete request on this holder, if
                // any; a collect request never creates one.
                if ((content != null)) {
                    Toast.makeText(context, content + "", Toast.LENGTH_SHORT).show();
                    if (hud != null) {
                        hud.dismiss();
                    }

                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    if (hud != null) {
                        hud.dismiss();
                    }
                }
            }
        });
    }

    private String videosurl;
    private String videos;
    /**
     * Created when the holder is constructed, so it posts to that thread's Looper. Every delayed
     * icon animation and the dialog dismissal run through it.
     */
    private Handler mHandler = new Handler();
    private String title;
    private String images;
    private String dec;

    /**
     * Builds a new bottom dialog from base_dialog_1 on each call. Each of the four icons shares a
     * web link, getIs_shares(), with the item image as thumbnail and the title field as its title.
     * img01 targets SHARE_MEDIA.QQ, img02 QZONE, img03 WEIXIN and img04 WEIXIN_CIRCLE. ShareAction
     * is given the context cast to Activity, so the row must be shown in an Activity context. All
     * four share buttons register umShareListener.
     */
    private void dia(final Frist_Model2 data) {
        View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_1, null);
        //对话框
        dialog = new Dialog(context, R.style.alert_dialog);
        share = view.findViewById(R.id.line1);

        final ImageView img01 = view.findViewById(R.id.img_01);
        final ImageView img02 = view.findViewById(R.id.img_02);
        final ImageView img03 = view.findViewById(R.id.img_03);
        final ImageView img04 = view.findViewById(R.id.img_04);

        img01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(context, data.getImg());
                UMWeb web = new UMWeb(data.getIs_shares());
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(dec);//描述
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(web).share();

            }
        });
        img02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(context, data.getImg());
                UMWeb web = new UMWeb(data.getIs_shares());
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(dec);//描述
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withMedia(web).share();
            }
        });
        img03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage image = new UMImage(context, data.getImg());
                UMWeb web = new UMWeb(data.getIs_shares());
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(dec);//描述
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(web).share();
            }
        });

        img04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMImage image = new UMImage(context, data.getImg());
                UMWeb web = new UMWeb(data.getIs_shares());
                web.setTitle(title);//标题
                web.setThumb(image);  //缩略图
                web.setDescription(dec);//描述
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web).share();

            }
        });

        // The entry is staggered in pairs: img01 and img03 start their slide at 200 ms, and img02
        // and img04 at 250 ms. Each slide runs 600 ms, so the last one settles at 850 ms.
        showAnim(img01, 200);
        showAnim(img02, 250);
        showAnim(img03, 200);
        showAnim(img04, 250);


        // On cancel, img01 and img03 start sliding out at 100 ms and img02 and img04 at 150 ms.
        // The call for img02 also schedules the dismissal at 430 ms, so one tap schedules one
        // dismissal.
        dismiss = view.findViewById(R.id.quxiao);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAnim(img01, 100, 380);
                closeAnim(img02, 150, 430);
                closeAnim(img03, 100, 380);
                closeAnim(img04, 150, 430);
            }
        });

        // The dim strength of 0.7 is applied before the content is set and the dialog shown.
        // FLAG_DIM_BEHIND makes the window dim what lies behind it.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        dialog.show();

        // After show(), the window is set to full width and anchored to the bottom edge, where the
        // icons' upward slides end.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);


    }

    /**
     * A reply of is_like "1" shows the liked icon and raises the count, with the "赞" label first
     * turned into "0". For example, "赞" becomes "0" and then "1", and "7" becomes "8". A reply of
     * "2" shows the not-liked icon and lowers the count, showing "赞" again at zero. The success
     * path never clears check, so after a successful like this holder sends no further like until
     * it is rebound. A reply that is not JSON is only logged.
     */
    private void zan(String id, String af_id) {
        String SET_PERSON_INFO = context.getResources().getString(R.string.url) + "api/AircleApi/clickAircleLikes";
        RequestParams rp = new RequestParams();
        rp.put("u_id", id);
        rp.put("af_id", af_id);
        rp.put("applies", "android");
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);

        client.post(SET_PERSON_INFO, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if ((content != null)) {
                    String cl = content;
                    try {

                        JSONObject jsonObject = new JSONObject(cl);
                        String state = jsonObject.optString("is_like");
                        if (state.equals("1")) {
                            isshouzan = false;
                            Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_dzan3);
                            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            if ("赞".equals(sns_item_praise.getText().toString())) {
                                sns_item_praise.setText("0");
                            }
                            int zannum = Integer.parseInt(sns_item_praise.getText().toString()) + 1;
                            sns_item_praise.setText(zannum + "");


                        } else if (state.equals("2")) {
                            isshouzan = true;
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_dzan2);
                            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            int zannum = Integer.parseInt(sns_item_praise.getText().toString()) - 1;
                            sns_item_praise.setText(zannum + "");
                            if ("0".equals(sns_item_praise.getText().toString())) {
                                sns_item_praise.setText("赞");
                            }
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

                if ((content != null)) {
                    Toast.makeText(context, content + "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    boolean isguanzhu = false;
    /**
     * Set by the like tap just before zan is called, and cleared only by setData and by zan's
     * failure callback.
     */
    boolean check = false;
    /**
     * 分享的回调需要使用Activity调用，传入context并强制转换成Activity来使用
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // One listener serves all four share targets. Its callbacks only show toasts and write
            // debug logs; they do not touch the share count or close the dialog.
            Log.d("plat", "platform" + platform);

            Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The failure cause is logged only when the share library supplies one.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Creates and shows a new indeterminate spinner on each call and replaces the hud reference.
     * It is cancellable, so the user can close it, and it dims the screen behind by 0.5.
     */
    public void inithub() {
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * Shows the spinner and reads the adapter position before the request is sent. A successful
     * reply with a body shows the server's msg whatever the outcome. The spinner is dismissed only
     * after a body has been handled, or in the failure callback.
     */
    private void Delete(String af_id) {
        inithub();
        final int position = getAdapterPosition();
        String SET_PERSON_INFO = context.getResources().getString(R.string.url) + "Api/AircleApi/delAircle";
        RequestParams rp = new RequestParams();
        rp.put("id", af_id);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);

        client.post(SET_PERSON_INFO, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if ((content != null)) {

                    try {

                        JSONObject jsonObject = new JSONObject(content);
                        String state = jsonObject.optString("msg");
                        Toast.makeText(context, state, Toast.LENGTH_SHORT).show();
                        // Three conditions must all hold: an owner listener, a valid position, and
                        // a flag of "success". Any other flag only shows the msg and leaves the
                        // row in place.
                        if (onEvent != null && position != -1 && "success".equals(jsonObject.optString("flag"))) {
                            // The adapter position is read when delete is confirmed, not when the
                            // reply arrives. RecyclerView.NO_POSITION (-1) is not passed on.
                            onEvent.remove(position);
                        }


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    hud.dismiss();

                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                hud.dismiss();
                if ((content != null)) {
                    Toast.makeText(context, content + "", Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hides the icon at once so it is not seen at rest during its delay. After the delay it
     * becomes visible and slides up from 1000 px below to its place over 600 ms, with
     * KickBackAnimator as the evaluator. The listener is attached after start(); only its end
     * callback does anything, and that callback arrives when the 600 ms run finishes.
     */
    private void showAnim(final ImageView view, int delay) {
        view.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(view, "translationY", 1000, 0);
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
                        view.clearAnimation();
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
     * Runs the entry slide in reverse, from 0 to 1000 px over 600 ms after the given delay, and
     * leaves the icon INVISIBLE when it ends. dismissDelay is used only when img is img_02; the
     * other three calls ignore it.
     */
    private void closeAnim(final ImageView img, int delay, int dismissDelay) {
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
                    public void onAnimationRepeat(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        img.setVisibility(View.INVISIBLE);
                        img.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
            }
        }, delay);

        // the dialog is closed once, after the slower of the two animation groups
        if (img.getId() == R.id.img_02) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    // Dismisses whichever dialog the dialog field holds when the runnable runs,
                    // which is the one dia created most recently.
                    dialog.dismiss();

                }
            }, dismissDelay);
        }
    }



    /**
     * Lets the owner remove the row after a successful delete. The position is the adapter
     * position read when delete is confirmed.
     */
    public interface OnEvent {
        /**
         * It is called from the delete request's success callback, and the position it receives is
         * never -1.
         */
        void remove(int posstion);


    }
}
