/*
 * Shows one video post as a feed row and turns taps on that row into server requests whose replies
 * change the same row in place. The constructor finds the current user and looks up the child
 * views once; setData then fills the header, counters and player from a Frist_Model4 and sets
 * every click listener. The like, collect, follow, unfollow and delete handlers post form data to
 * paths under the R.string.url base through the application's shared async client. The bound
 * item's id, its like flag and a pending-like guard sit in fields that the listeners and callbacks
 * read later, so setData must run before any tap. Results leave the row through two callbacks:
 * OnEvent.remove after a confirmed delete, and Refiese.refirse when an item with the same id is
 * posted on the default EventBus.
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
import com.example.administrator.lianpi.activity.LoginActivity;
import com.example.administrator.lianpi.activity.Main2Activity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Frist_Model4;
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

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Video_Viewholder2 extends BaseViewHolder<Frist_Model4> {

    /**
     * Runs the delayed open and close steps of the share sheet. The no-argument constructor ties
     * it to the looper of the thread that builds the holder.
     */
    private Handler mHandler = new Handler();
    private Context context;
    private TextView sns_item_name, sns_item_time;
    ImageView sns_item_picture;
    ExpandableTextView sns_item_content;
    StandardGSYVideoPlayer video_item_player;
    ImageView imageView;
    private TextView sns_item_comment;
    private TextView sns_item_shou;
    private TextView tv_item_share;
    private boolean isshouzan;
    /**
     * Share sheet built by dia and dismissed by closeAnim. Each share tap replaces it with a new
     * Dialog.
     */
    private Dialog dialog;
    private LinearLayout share;
    private String dec, videosurl;
    private String videos;
    private String title,newid;
    private String images;
    /**
     * Copy of the bound item's is_likes value. The like click handler treats "1" as already liked.
     */
    String states;
    private int position;
    private boolean isFullVideo;
    /**
     * Current user id. It is the stored login ID, or the stored WX_USER_ID value when the login ID
     * is "0". A value of "0" after both lookups means nobody is signed in. It is set only in the
     * constructor.
     */
    private String id;
    /**
     * Spinner created by inithub. Delete's callbacks and setcollect's failure path dismiss it.
     */
    private KProgressHUD hud;
    private TextView dismiss;
    private LinearLayout tv_share;
    private LinearLayout snsb_item_comment;
    private LinearLayout snsb_shou;
    private TextView sns_item_praise;
    private LinearLayout snsb_item_praise;
    private LinearLayout ll_delete;
    private TextView tv_delete, tv_guan, no_guanzhu;
    private ProgressBar progressBar4;
    private SharedPreferences sp;
    /**
     * Owner callback that refreshes this row with a model received on the event bus. When null,
     * bus updates for this row are dropped.
     */
    private Refiese Refiese;
    /**
     * Owner callback that removes the row after a successful delete. It may be null, and then the
     * row stays.
     */
    private OnEvent onEvent;
    private String wx_id;
    private SharedPreferences weinxin_Preferences;
    private LinearLayout no_idpostion;
    private LinearLayout all_layout;

    /**
     * BaseViewHolder inflates R.layout.frist_video. The constructor then finds the current user
     * and every child view once, so setData only rebinds values and listeners.
     */
    public Video_Viewholder2(ViewGroup parent, OnEvent onEvent, Refiese Refiese) {
        super(parent, R.layout.frist_video);
        this.onEvent = onEvent;
        this.Refiese = Refiese;
        // Registers each holder on the default bus while its row is attached to the window.
        // Posted Frist_Model4 objects reach helloEventBus on the main thread.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // EventBus throws if the same subscriber registers twice, so attach checks first.
                if (!EventBus.getDefault().isRegistered(Video_Viewholder2.this)) {
                    EventBus.getDefault().register(Video_Viewholder2.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregistering on detach means holders that are off screen get no bus updates.
                EventBus.getDefault().unregister(Video_Viewholder2.this);
            }
        });
        // The holder's context. dia casts it to Activity, so the list must be hosted in an
        // Activity.
        this.context = getContext();
        sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        id = sp.getString("ID", "0");
        weinxin_Preferences = context.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id = weinxin_Preferences.getString("WX_USER_ID", "0");
        // Example: ID "0" and WX_USER_ID "57" give id "57". If both are "0", id stays "0" and
        // setData takes the signed-out branch for every item bound here.
        if (id.equals("0")) {
            id = wx_id;
        }
        // The thumbnail view is built in code, not found in the layout. The player shows it as its
        // cover, and setData loads each item's image into it.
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
        no_idpostion = (LinearLayout) $(R.id.no_idpostion);
        all_layout = (LinearLayout) $(R.id.all_layout);
        video_item_player.setThumbImageView(imageView);


    }


    /**
     * Delivery on the main thread lets the handler read the adapter position and touch views
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(Frist_Model4 firsZAN) {
        // Any Frist_Model4 posted on the default bus reaches every attached holder, and only the
        // one whose bound id matches passes it on. newid comes from setData, so the row must be
        // bound before it is attached.
        if (newid.equals(firsZAN.getId())) {
            notifiton(firsZAN);
        }

    }


    /**
     * The model goes out with the holder's current adapter position, which is -1 when the row is
     * no longer in the adapter.
     */
    public void notifiton(Frist_Model4 firsZAN) {
        if (Refiese != null) {
            Refiese.refirse(getAdapterPosition(), firsZAN);
        }
    }


    /**
     * Runs on every bind, including when a recycled holder is rebound, so each view and listener
     * is set again for the new item. The listeners capture data, so the like, collect, follow and
     * delete actions always act on the item bound at the time of the tap.
     */
    @Override
    public void setData(final Frist_Model4 data) {
        super.setData(data);
        states = data.getIs_likes();
        // A new item gets a fresh like attempt, even if the item bound here before was tapped.
        check = false;

        newid = data.getId();

        // The icon follows is_likes only. "1" shows icon_dzan3; any other value, null included,
        // shows icon_dzan2.
        if ("1".equals(data.getIs_likes())) {
            isshouzan = false;
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_dzan3);
            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            isshouzan = true;
            Drawable drawable2 = getContext().getResources().getDrawable(R.mipmap.icon_dzan2);
            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
        }

        // Same rule for collection: "1" shows icon_focus3 and anything else shows icon_focus2.
        if ("1".equals(data.getIs_collection())) {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_focus3);
            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            Drawable drawable = getContext().getResources().getDrawable(R.mipmap.icon_focus2);
            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        }
        sns_item_name.setText(data.getNickname());


        // Signed-in branch. id never changes after the constructor, so a given holder takes the
        // same branch on every bind.
        if (!id.equals("0") && id != null) {
            // Own posts get the delete button and no follow buttons. For other users' posts,
            // getUrl holds the follow state: "1" shows no_guanzhu (tap calls setnozan) and "2"
            // shows tv_guan (tap calls setguanzhu). Any other value leaves both buttons as the
            // previous bind of this holder left them.
            if (!id.equals(data.getU_id())) {
                tv_delete.setVisibility(View.GONE);
                if ("1".equals(data.getUrl())) {
                    tv_guan.setVisibility(View.GONE);
                    no_guanzhu.setVisibility(View.VISIBLE);
                } else if ("2".equals(data.getUrl())) {
                    tv_guan.setVisibility(View.VISIBLE);
                    no_guanzhu.setVisibility(View.GONE);
                }

            } else {
                no_guanzhu.setVisibility(View.GONE);
                tv_guan.setVisibility(View.GONE);
                tv_delete.setVisibility(View.VISIBLE);

            }
            // The comment button, the post text and the whole row all open Main2Activity with the
            // item's extras, show_type "2" and is_show "no". Only this listener also passes
            // shou_tum. The url extra carries the share link from getIs_shares, and the two follow
            // counts are turned into strings with "" +.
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
                            .putExtra("shou_tum", data.getCollection_count())
                            .putExtra("userid", data.getU_id())
                            .putExtra("g_num", "" + data.getGznum())
                            .putExtra("fensi", "" + data.getBgznum())
                            .putExtra("is_show", "no"));
                }
            });

            // Same extras as the comment button, without shou_tum.
            sns_item_content.setOnClickListener(new View.OnClickListener() {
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
                            .putExtra("url", data.getIs_shares())
                            .putExtra("s_num", data.getCollection_count())
                            .putExtra("is_shou", data.getIs_collection())
                            .putExtra("userid", data.getU_id())
                            .putExtra("g_num", "" + data.getGznum())
                            .putExtra("fensi", "" + data.getBgznum())
                            .putExtra("is_show", "no"));
                }
            });

            // A tap anywhere else in all_layout opens the same detail screen.
            all_layout.setOnClickListener(new View.OnClickListener() {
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
                            .putExtra("url", data.getIs_shares())
                            .putExtra("s_num", data.getCollection_count())
                            .putExtra("is_shou", data.getIs_collection())
                            .putExtra("userid", data.getU_id())
                            .putExtra("g_num", "" + data.getGznum())
                            .putExtra("fensi", "" + data.getBgznum())
                            .putExtra("is_show", "no"));
                }
            });

            // The server toggles the collection, and its reply decides whether the icon and count
            // go up or down.
            snsb_shou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setcollect(id, data.getId());
                }
            });
            // Opens the share sheet for this item's link, title and cover.
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dia(data);
                }
            });
            snsb_item_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A like cannot be undone from this row. Once the item is already liked, or
                    // this holder has sent a like request, taps only show the toast. check is a
                    // field and is reset in setData and when the request fails.
                    if (!"1".equals(states) && !check) {
                        zan(id, data.getId());
                        check = true;
                    } else {
                        Toast.makeText(context, "点赞很谨慎，不可反悔哦！", Toast.LENGTH_SHORT).show();
                    }

                }
            });
        } else {
            // Signed-out branch. Only no_idpostion reacts, sending the user to LoginActivity; the
            // comment, like, collect and share buttons get no listeners here.
            no_idpostion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getContext().startActivity(new Intent(getContext(), LoginActivity.class));
                }
            });

            no_guanzhu.setVisibility(View.GONE);
            tv_guan.setVisibility(View.GONE);
            tv_delete.setVisibility(View.GONE);
        }
        // These two listeners are set in both branches, but only the signed-in branch can make the
        // buttons visible.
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

        // Setting this listener routes the player's full-screen button through resolveFullBtn.
        video_item_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                resolveFullBtn(video_item_player);
            }
        });


        // The avatar opens the author's page with their user id, avatar, name and both follow
        // counts.
        sns_item_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(getContext(), Id_Activity.class)
                        .putExtra("userid", data.getU_id()).putExtra("img", data.getU_img())
                        .putExtra("name", data.getNickname())
                        .putExtra("g_num", "" + data.getGznum())
                        .putExtra("fensi", "" + data.getBgznum()));
            }
        });


        // Loads the cover into the player's thumbnail view, with nomesage as placeholder. SOURCE
        // caches the downloaded original on disk.
        Glide.with(getContext()).load(data.getImg()).placeholder(R.mipmap.nomesage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        // The avatar goes through ImageLoader with the display options shared by the application.
        ImageLoader.getInstance().displayImage(data.getU_img(), sns_item_picture, MyAppliction.getInstance().options2);
        videosurl = data.getImg();
        videos = data.getVideo();
        title = data.getTitle();
        images = data.getImg();


        // Delete asks for confirmation first. Only the positive button calls Delete; the negative
        // one just closes the dialog.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog(context).builder().setTitle("提示").setMsg("确定删除吗？").setPositiveButton("确认", new View
                        .OnClickListener() {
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

        // CENTER_CROP fills the thumbnail frame by cropping the cover.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        video_item_player.getvideo_time().setText(data.getVideotime());
        sns_item_time.setText("" + data.getPostdate());
        sns_item_content.setText("" + data.getTitle(), getLayoutPosition());


        // Each counter shows its number when the value is not "0" and a text label when it is "0".
        // The like and collect callbacks rely on this and turn the label back into "0" before
        // adding one. Example: likes "0" shows 赞, and a successful like then makes it "1".
        if (!"0".equals("" + data.getLikes_count())) {
            sns_item_praise.setText("" + data.getLikes_count());
        } else if ("0".equals(data.getLikes_count())) {
            sns_item_praise.setText("赞");
        }
        if (!"0".equals("" + data.getReview_count())) {
            sns_item_comment.setText("" + data.getReview_count());
        } else if ("0".equals(data.getReview_count())) {
            sns_item_comment.setText("评论");
        }

        if (!"0".equals("" + data.getCollection_count())) {
            sns_item_shou.setText("" + data.getCollection_count());
        } else if ("0".equals(data.getCollection_count())) {
            sns_item_shou.setText("收藏");
        }
        // Points the player at this item's video on every bind, so a recycled player does not keep
        // the previous item's source.
        video_item_player.setUp(data.getVideo(),
                true, null,
                new Object[]{""});

    }

    /**
     * Guard kept per holder, not per item. After a successful like it stays true until the holder
     * is bound again.
     */
    boolean check = false;

    /**
     * Unfollows the post's author. It posts the same gzUserApi request as setguanzhu. Which pair
     * of buttons is swapped depends only on which method was called, not on the reply.
     */
    private void setnozan(Frist_Model4 data) {
        // Toggles instead of setting. A tap turns GONE into VISIBLE and the reply flips it back.
        // With two quick taps: the second tap hides the bar, the first reply shows it, and the
        // second reply hides it.
        if (progressBar4.getVisibility() == View.GONE) {
            progressBar4.setVisibility(View.VISIBLE);
        } else {
            progressBar4.setVisibility(View.GONE);
        }
        String url = context
                .getResources()
                .getString(R.string.url) + "Api/UserApi/gzUserApi";
        RequestParams rp = new RequestParams();
        rp.put("u_id", id);
        // u_id is the current user and user_id is the post's author.
        rp.put("user_id", data.getU_id());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (progressBar4.getVisibility() == View.VISIBLE) {
                    progressBar4.setVisibility(View.GONE);
                } else {
                    progressBar4.setVisibility(View.VISIBLE);
                }
                // Success shows the follow button whatever the body says. A body that is not JSON
                // skips the toast but still swaps the buttons.
                tv_guan.setVisibility(View.VISIBLE);
                no_guanzhu.setVisibility(View.GONE);
                if (content != null) {
                    JSONObject object = null;
                    try {

                        object = new JSONObject(content);
                        String ms = object.optString("msg");

                        Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Throwable error, String content) {

                super.onFailure(error, content);
                // Failure hides the bar and leaves the buttons unchanged. A server body is shown
                // as it is; otherwise a generic network message appears.
                progressBar4.setVisibility(View.GONE);
                if (content != null) {
                    Toast.makeText(context, "" + content, Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Follows the post's author. It mirrors setnozan but swaps the buttons the other way on
     * success, leaving no_guanzhu visible.
     */
    private void setguanzhu(Frist_Model4 data) {
        if (progressBar4.getVisibility() == View.GONE) {
            progressBar4.setVisibility(View.VISIBLE);
        } else {
            progressBar4.setVisibility(View.GONE);
        }
        String url = context
                .getResources()
                .getString(R.string.url) + "Api/UserApi/gzUserApi";
        RequestParams rp = new RequestParams();
        rp.put("u_id", id);
        rp.put("user_id", data.getU_id());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // Same toggle as in setnozan: with one tap in flight, this hides the bar shown
                // when the request started.
                if (progressBar4.getVisibility() == View.VISIBLE) {
                    progressBar4.setVisibility(View.GONE);
                } else {
                    progressBar4.setVisibility(View.VISIBLE);
                }
                tv_guan.setVisibility(View.GONE);
                no_guanzhu.setVisibility(View.VISIBLE);
                if (content != null) {
                    JSONObject object = null;
                    try {

                        object = new JSONObject(content);
                        String ms = object.optString("msg");

                        Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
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

                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Toggles the collection of post af_id for user id. The reply's is_collection drives the row:
     * "1" fills the icon and adds one, "2" empties it and subtracts one. Any other value, or a
     * body that is not JSON, changes nothing.
     */
    private void setcollect(String id, String af_id) {

        String url = context
                .getResources()
                .getString(R.string.url) + "api/AircleApi/clickAircleCollection";
        RequestParams rp = new RequestParams();
        rp.put("af_id", af_id);
        rp.put("u_id", id);
        // applies marks the request as coming from the android client; zan sends the same field.
        rp.put("applies", "android");
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(content);
                        String flag = json.optString("flag");
                        String state = json.optString("is_collection");
                        if (state.equals("1")) {
                            Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_focus3);
                            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            // The label stands for zero, so it becomes "0" before parsing.
                            // Example: 收藏 becomes "0" and then "1"; "4" becomes "5".
                            if ("收藏".equals(sns_item_shou.getText().toString())) {
                                sns_item_shou.setText("0");
                            }
                            int zannum = Integer.parseInt(sns_item_shou.getText().toString());
                            sns_item_shou.setText("" + (zannum + 1));
                        } else if (state.equals("2")) {
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_focus2);
                            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            // Parsing needs numeric text here. Example: "1" becomes "0", and the
                            // check below turns that back into the label.
                            int zannum = Integer.parseInt(sns_item_shou.getText().toString());
                            sns_item_shou.setText("" + (zannum - 1));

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
                if (content != null) {
                    Toast.makeText(context, "" + content, Toast.LENGTH_SHORT).show();
                    // hud is set only by inithub, so the null check covers holders where no
                    // spinner was ever created.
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

    /**
     * Lets the owner refresh one row with a model received on the event bus. pos is the adapter
     * position when the event arrives.
     */
    public interface Refiese {
        void refirse(int pos, Frist_Model4 firsZAN);

    }

    /**
     * Lets the owner drop a row after its post was deleted on the server. pos is the position read
     * when the delete was confirmed.
     */
    public interface OnEvent {
        /**
         * 删除列表
         */
        void remove(int pos);

    }

    /**
     * All four share icons use this listener. Each outcome shows a toast with the platform name,
     * and errors also log the throwable's message when there is one.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA shareMedia) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);
            Toast.makeText(context, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(context, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(context, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Builds and shows a bottom share sheet for one item. Every call creates a new Dialog and
     * stores it in the dialog field, which closeAnim later dismisses. Each of the four icons
     * shares a web link from getIs_shares, with the cover as thumbnail, to a different SHARE_MEDIA
     * target.
     */
    private void dia(Frist_Model4 data) {
        View view1 = LayoutInflater.from(context).inflate(R.layout.base_dialog_1, null);
        dialog = new Dialog(context, R.style.alert_dialog);
        share = (LinearLayout) view1.findViewById(R.id.line1);
        final ImageView img01 = (ImageView) view1.findViewById(R.id.img_01);
        final ImageView img02 = (ImageView) view1.findViewById(R.id.img_02);
        final ImageView img03 = (ImageView) view1.findViewById(R.id.img_03);
        final ImageView img04 = (ImageView) view1.findViewById(R.id.img_04);

        img01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Title and description are the post title cut to its first 25 chars. Example: a
                // 40-char title gives chars 0 to 24 for both, while a 10-char title is used whole.
                // An empty title gets a fixed title and no description. The cast to Activity needs
                // the context to be an Activity.
                UMImage thumb = new UMImage(context, data.getImg());
                UMWeb web = new UMWeb(data.getIs_shares());
                if (!"".equals(data.getTitle())) {
                    if (data.getTitle().length() > 25) {
                        web.setTitle(data.getTitle().substring(0, 25));
                        web.setDescription(data.getTitle().substring(0, 25));
                    } else {
                        web.setTitle(data.getTitle());
                        web.setDescription(data.getTitle());
                    }
                } else {
                    web.setTitle("曝光投诉，找脸诉");
                }
                web.setThumb(thumb);
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(web).share();
            }
        });
        // Same link, title and thumbnail as img01, sent to SHARE_MEDIA.QZONE.
        img02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(context, data.getImg());
                UMWeb web = new UMWeb(data.getIs_shares());
                if (!"".equals(data.getTitle())) {
                    if (data.getTitle().length() > 25) {
                        web.setTitle(data.getTitle().substring(0, 25));
                        web.setDescription(data.getTitle().substring(0, 25));
                    } else {
                        web.setTitle(data.getTitle());
                        web.setDescription(data.getTitle());
                    }
                } else {
                    web.setTitle("曝光投诉，找脸诉");
                }
                web.setThumb(thumb);
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withMedia(web).share();
            }
        });
        // Same content again, sent to SHARE_MEDIA.WEIXIN.
        img03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(context, data.getImg());
                UMWeb web = new UMWeb(data.getIs_shares());
                if (!"".equals(data.getTitle())) {
                    if (data.getTitle().length() > 25) {
                        web.setTitle(data.getTitle().substring(0, 25));
                        web.setDescription(data.getTitle().substring(0, 25));
                    } else {
                        web.setTitle(data.getTitle());
                        web.setDescription(data.getTitle());
                    }
                } else {
                    web.setTitle("曝光投诉，找脸诉");
                }
                web.setThumb(thumb);
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(web).share();
            }
        });
        // Same content again, sent to SHARE_MEDIA.WEIXIN_CIRCLE.
        img04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(context, data.getImg());
                UMWeb web = new UMWeb(data.getIs_shares());
                if (!"".equals(data.getTitle())) {
                    if (data.getTitle().length() > 25) {
                        web.setTitle(data.getTitle().substring(0, 25));
                        web.setDescription(data.getTitle().substring(0, 25));
                    } else {
                        web.setTitle(data.getTitle());
                        web.setDescription(data.getTitle());
                    }
                } else {
                    web.setTitle("曝光投诉，找脸诉");
                }
                web.setThumb(thumb);
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
                        .withMedia(web).share();
            }
        });
        // Icons start hidden and rise in pairs: img01 and img03 at 200 ms, img02 and img04 at 250
        // ms.
        showAnim(img01, 200);
        showAnim(img02, 250);
        showAnim(img03, 200);
        showAnim(img04, 250);
        dismiss = (TextView) view1.findViewById(R.id.quxiao);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel slides the icons down in the same pairs, 100 and 150 ms after the tap.
                // The img02 call also schedules the dialog's dismissal 430 ms after the tap.
                closeAnim(img01, 100, 380);
                closeAnim(img02, 150, 430);
                closeAnim(img03, 100, 380);
                closeAnim(img04, 150, 430);
            }
        });
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();//获取窗口参数
        lp.dimAmount = 0.7f;//设置背景变暗程度
        dialog.getWindow().setAttributes(lp);//重新赋值属性
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view1);
        dialog.show();
        // After show, the window is stretched to full width and pinned to the bottom, which gives
        // the sheet its layout.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);


    }

    /**
     * Sends a like for post af_id by user id. Reply is_like "1" means now liked and adds one; "2"
     * means not liked and subtracts one; other values change nothing. states is not updated here;
     * check keeps further taps from sending again until the request fails.
     */
    private void zan(String id, String af_id) {
        // Posts to clickAircleLikes with the same applies field as setcollect.
        String url = context
                .getResources()
                .getString(R.string.url) + "api/AircleApi/clickAircleLikes";
        RequestParams rp = new RequestParams();
        rp.put("u_id", id);
        rp.put("af_id", af_id);
        rp.put("applies", "android");
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(content);
                        String state = json.optString("is_like");
                        if (state.equals("1")) {
                            isshouzan = false;
                            Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_dzan3);
                            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            // The label stands for zero. Example: 赞 becomes "0" and then "1"; "12"
                            // becomes "13".
                            if ("赞".equals(sns_item_praise.getText().toString())) {
                                sns_item_praise.setText("0");
                            }


                            int zannum = Integer.parseInt(sns_item_praise.getText().toString());
                            sns_item_praise.setText("" + (zannum + 1));
                        } else if (state.equals("2")) {
                            isshouzan = true;

                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_dzan2);
                            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            // Example: "1" becomes "0", and the check below shows the label again.
                            int zannum = Integer.parseInt(sns_item_praise.getText().toString());
                            sns_item_praise.setText("" + (zannum - 1));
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
                if (content != null) {
                    Toast.makeText(context, "" + content, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Shows a cancellable spinning HUD over a 0.5 dim and stores it in hud, so later callbacks can
     * close it. Each call replaces the field with a new HUD.
     */
    public void inithub() {
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f).show();


    }

    /**
     * Deletes post af_id on the server behind a HUD. A reply with flag "success" removes the row
     * through onEvent; any other flag shows the server's msg and keeps the row.
     */
    private void Delete(String af_id) {
        inithub();
        final int delPosition = getAdapterPosition();
        String url = context
                .getResources()
                .getString(R.string.url) + "Api/AircleApi/delAircle";
        RequestParams rp = new RequestParams();
        rp.put("id", af_id);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    JSONObject json = null;
                    try {
                        json = new JSONObject(content);
                        String ms = json.optString("msg");
                        if (!"success".equals(json.optString("flag"))) {
                            Toast.makeText(context, ms, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            if (onEvent != null && delPosition != -1) {
                                // The adapter position is read when delete is confirmed, not when
                                // the reply arrives. RecyclerView.NO_POSITION (-1) is not passed on.
                                onEvent.remove(delPosition);
                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Reached whether the body parsed or not, since JSONException is caught above.
                    hud.dismiss();

                }


            }

            @Override
            public void onFailure(Throwable error, String content) {

                super.onFailure(error, content);
                // On failure the HUD is closed before the message appears, and the row is kept.
                hud.dismiss();
                if (content != null) {
                    Toast.makeText(context, "" + content, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Hides the icon at once. After delay ms it makes the icon visible and slides it from 1000 px
     * below its place up to 0 over 600 ms, using a KickBackAnimator as evaluator. Posting through
     * mHandler lets the icons start one after another.
     */
    private void showAnim(final ImageView view, int delay) {
        view.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                //anim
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
                        // Leaves the icon visible in place once it has risen.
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
     * Reverse of showAnim: after delay ms it slides the icon from 0 down to 1000 px over 600 ms
     * and hides it when the slide ends. dismissDelay counts from this call, not from the end of
     * the slide. Example: img02 starts sliding at 150 ms and the dialog is dismissed at 430 ms.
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
                    public void onAnimationEnd(Animator animation) {
                        // Hiding at the end keeps the icon from showing at its shifted position.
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

        // only the second icon closes the dialog, once its animation is over
        if (img.getId() == R.id.img_02) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, dismissDelay);
        }
    }


    /***
     * 全屏
     * @param standardGSYVideoPlayer
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, false, true);
        isFullVideo = true;

    }

}
