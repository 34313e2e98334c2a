/*
 * Binds one video post (a Frist_Model2) into a list row. It shows the author, time, title, counts,
 * thumbnail and an embedded player, and wires taps for opening the post, like, collect, follow,
 * unfollow, share, delete and fullscreen. Each action sends a POST to a path appended to the
 * R.string.url base, and its reply edits the row's views in place rather than rebinding. While its
 * row is attached, the holder listens on EventBus and passes matching Frist_Model2 updates to
 * Refiese with its adapter position; a confirmed delete reports the position to OnEvent. The user
 * id is read once at construction, and null or "0" counts as not logged in.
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
import com.example.administrator.lianpi.bean.Frist_Model2;
import com.example.administrator.lianpi.utils.Getuserid;
import com.example.administrator.lianpi.utils.KickBackAnimator;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kaopiz.kprogresshud.KProgressHUD;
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

/**
 * Each bind replaces every listener with one that captures the newly bound model, so a recycled
 * row always acts on the post it currently shows.
 */
public class Video_Viewholder extends BaseViewHolder<Frist_Model2> {

    /**
     * Like flag of the bound post, copied from getIs_likes() in setData and read by the like
     * handler; zan() never writes it, so a like sent after binding is tracked by check instead.
     */
    String states;
    private Dialog dialog;
    private LinearLayout share;
    private TextView dismiss;
    /**
     * Field initialisers run after the super constructor has inflated the row, so getContext()
     * already has a view to read from; the share code casts this value to Activity.
     */
    private Context context = getContext();
    private Refiese Refiese;
    /**
     * Id of the post last bound; helloEventBus filters events by it and setData compares against
     * it before overwriting it.
     */
    private String newid;
    /**
     * User id captured once in the constructor, never refreshed, so a holder built while logged
     * out keeps treating the user as logged out.
     */
    private String id;
    private SharedPreferences sp;
    private TextView sns_item_name, sns_item_time;
    ImageView sns_item_picture;
    ExpandableTextView sns_item_content;
    StandardGSYVideoPlayer video_item_player;
    private TextView sns_item_comment, sns_item_shou;
    /**
     * Layout position at bind time, handed to ExpandableTextView together with the title.
     */
    private int position;
    private SharedPreferences weinxin_Preferences;
    private String wx_id;
    /**
     * Set false when the post is shown as liked and true when it is not, both in setData and in
     * zan's reply handling.
     */
    private boolean isshouzan;
    private TextView tv_item_share;
    private LinearLayout tv_share;
    /**
     * Receives the position of a deleted post; Delete checks it for null before use.
     */
    private OnEvent onEvent;
    private LinearLayout snsb_item_comment, snsb_shou;
    private TextView sns_item_praise;
    private LinearLayout snsb_item_praise;
    private LinearLayout ll_delete;
    private TextView tv_delete;
    private TextView tv_guan;
    private TextView no_guanzhu;
    /**
     * Busy indicator for follow and unfollow; those methods toggle it rather than set it, so its
     * state depends on what it was before.
     */
    private ProgressBar progressBar4;
    private LinearLayout no_idpostion;
    private LinearLayout all_layout;
    /**
     * Spinner created by inithub; Delete dismisses it on every failure and on any non-null reply,
     * setcollect only on failure and only if it exists.
     */
    private KProgressHUD hud;
    /**
     * When false, logged-in users see none of the follow, unfollow or delete controls on any row.
     */
    boolean isguan;
    boolean isguanzhu = false;
    /**
     * Thumbnail view created in code rather than in the layout and given to the player; setData
     * loads the post image into it on every bind.
     */
    ImageView imageView;

    /**
     * Inflates R.layout.frist_video through the superclass, keeps both callbacks and the isguan
     * flag, hooks EventBus to attach and detach, then looks up every child view once.
     */
    public Video_Viewholder(ViewGroup parent, OnEvent onEvent, Refiese Refiese, boolean isguan) {
        super(parent, R.layout.frist_video);
        this.onEvent = onEvent;
        this.Refiese = Refiese;
        this.isguan = isguan;
        // The holder is registered while its row is attached to the window, not per bind. newid
        // is what ties incoming events to the current item.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // greenrobot EventBus throws when the same subscriber registers twice, so the
                // check keeps a second attach from failing.
                if (!EventBus.getDefault().isRegistered(Video_Viewholder.this)) {
                    EventBus.getDefault().register(Video_Viewholder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregistering on detach means rows scrolled off screen stop receiving updates
                // until they are attached again.
                EventBus.getDefault().unregister(Video_Viewholder.this);
            }
        });
        // Read here only, so login state changes reach a row only when the adapter builds a new
        // holder.
        id = Getuserid.Getuserid(context);
        imageView = new ImageView(context);
        sns_item_name = $(R.id.sns_item_name);
        sns_item_time = $(R.id.sns_item_time);
        sns_item_picture = $(R.id.sns_item_picture);
        sns_item_content = $(R.id.sns_item_content);
        video_item_player = $(R.id.video_item_player);
        sns_item_comment = $(R.id.sns_item_comment);
        sns_item_shou = $(R.id.sns_item_shou);
        tv_item_share = $(R.id.tv_item_share);
        tv_share = $(R.id.tv_share);
        snsb_item_comment = $(R.id.snsb_item_comment);
        snsb_shou = $(R.id.snsb_shou);
        sns_item_praise = $(R.id.sns_item_praise);
        snsb_item_praise = $(R.id.snsb_item_praise);
        ll_delete = $(R.id.ll_delete);
        tv_delete = $(R.id.tv_delete);
        tv_guan = $(R.id.tv_guan);
        no_guanzhu = $(R.id.no_guanzhu);
        progressBar4 = $(R.id.progressBar4);
        no_idpostion = $(R.id.no_idpostion);
        all_layout = $(R.id.all_layout);
        // The player shows this ImageView as its cover until playback starts.
        video_item_player.setThumbImageView(imageView);
    }

    /**
     * Sets the three tap targets (comment button, title text, whole card) to open Main2Activity
     * for the post, or starts LoginActivity at once when no user id is present.
     */
    private void idifnull(final Frist_Model2 data) {
        if (id != null && !id.equals("0")) {
            snsb_item_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Integer counts are made into strings with + ""; both "video_img" and "img"
                    // carry getImg(), "url" carries getIs_shares(), and "show_type" "2" with
                    // "is_show" "no" are fixed.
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
                            .putExtra("g_num", data.getGznum() + "")
                            .putExtra("fensi", data.getBgznum() + "")
                            .putExtra("is_show", "no")
                    );
                }
            });
            // Same extras as the comment button; the three intents must be edited together or the
            // targets will open the post differently.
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
                            .putExtra("g_num", data.getGznum() + "")
                            .putExtra("fensi", data.getBgznum() + "")
                            .putExtra("is_show", "no")
                    );

                }
            });
            // Third copy of the same intent, for a tap anywhere on the card.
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
                            .putExtra("g_num", data.getGznum() + "")
                            .putExtra("fensi", data.getBgznum() + "")
                            .putExtra("is_show", "no")
                    );
                }
            });
        } else {
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));
        }

    }

    /**
     * Delivered on the main thread. Every holder registers itself while attached, so each such
     * holder receives every posted Frist_Model2 and keeps only the one whose id matches the post
     * last bound here.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(Frist_Model2 firsZAN) {
        // A holder that receives an update for another post ignores it, so only rows showing that
        // post refresh.
        if (newid.equals(firsZAN.getId())) {
            //获取到刷新的id。刷新数据
            notifiton(firsZAN);
        }
    }


    /**
     * Forwards the new model with getAdapterPosition(); Refiese receives -1 unchanged if the
     * holder no longer has an adapter position.
     */
    public void notifiton(Frist_Model2 firsZAN) {
        if (Refiese != null) {
            Refiese.refirse(getAdapterPosition(), firsZAN);
        }
    }

    /**
     * True while a like sent from this holder for the bound post has not failed; it blocks further
     * like requests together with states.
     */
    boolean check=false;

    @Override
    public void setData(final Frist_Model2 data) {
        super.setData(data);
        states = data.getIs_likes();
        // Must run before newid is overwritten. Example: a like was sent (check true) for post
        // "A"; rebinding "A" keeps check true, while binding "B" resets it to false so B can be
        // liked.
        check = check && data.getId().equals(newid);
        newid = data.getId();
        Drawable drawable1;
        Drawable drawable2;
        // Lets a tap on the thumbnail start playback.
        video_item_player.setThumbPlay(true);
        // Only the exact string "1" counts as liked; any other value, null included, shows the
        // unliked icon, and the constant-first equals avoids a null dereference.
        if ("1".equals(data.getIs_likes())) {
            isshouzan = false;
            drawable1 = context.getResources().getDrawable(R.mipmap.icon_dzan3);
            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
        } else {
            isshouzan = true;
            drawable2 = context.getResources().getDrawable(R.mipmap.icon_dzan2);
            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
        }
        // Same rule for the collected icon: "1" shows icon_focus3, anything else icon_focus2.
        if ("1".equals(data.getIs_collection())) {
            drawable1 = context.getResources().getDrawable(R.mipmap.icon_focus3);
            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
        } else {
            drawable2 = context.getResources().getDrawable(R.mipmap.icon_focus2);
            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
        }
        sns_item_name.setText(data.getNickname());
        // Logged in when the id is neither null nor "0"; only then are the collect, share and like
        // taps wired.
        if (id != null && !id.equals("0")) {
            if (isguan) {
                // Another user's post: delete is hidden, and getUrl() picks the control, where "1"
                // shows unfollow and "2" shows follow; only these two values change them.
                if(!id.equals(data.getU_id())){
                    tv_delete.setVisibility(View.GONE);
                    if ("1".equals(data.getUrl())) {
                        tv_guan.setVisibility(View.GONE);
                        no_guanzhu.setVisibility(View.VISIBLE);
                    } else if ("2".equals(data.getUrl())) {
                        tv_guan.setVisibility(View.VISIBLE);
                        no_guanzhu.setVisibility(View.GONE);
                    }
                } else {
                    // The user's own post offers only delete.
                    no_guanzhu.setVisibility(View.GONE);
                    tv_guan.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.VISIBLE);
                }
            } else {
                // With isguan false, none of the three controls appear, whoever wrote the post.
                no_guanzhu.setVisibility(View.GONE);
                tv_guan.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
            }
            // Wires the comment, title and card taps to the detail screen.
            idifnull(data);
            //收藏
            snsb_shou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the logged-in id and the post id; the reply decides whether the count
                    // goes up or down.
                    setcollect(id, data.getId());
                }
            });
            //分享
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Opens the bottom share sheet built for this post.
                    dia(data);
                }
            });
            //点赞
            snsb_item_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A like cannot be taken back. Once states says "1", or a like has been sent
                    // from this holder for this post, a tap only shows a toast. check is set right after the
                    // request goes out, before any reply, so quick repeat taps send only one
                    // request; a failed request clears it so the like can be sent again.
                    if ("1".equals(states) || check) {
                        Toast.makeText(context, "点赞很谨慎，不可反悔哦！", Toast.LENGTH_SHORT).show();
                    } else {
                        zan(id, data.getId());
                        check=true;
                    }
                }
            });
        } else {
            // Logged out: only no_idpostion is wired here, to the login screen, and the three
            // controls are hidden.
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
        //取消关注
        no_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setnozan(data);
            }
        });
        //关注
        tv_guan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setguanzhu(data);
            }
        });
        //全屏
        video_item_player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Replaces the player's own fullscreen action with resolveFullBtn.
                resolveFullBtn(video_item_player);
            }
        });
        sns_item_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the author's profile with their id, avatar, name and both follow counts.
                context.startActivity(new Intent(getContext(), Id_Activity.class)
                        .putExtra("userid", data.getU_id())
                        .putExtra("img", data.getU_img())
                        .putExtra("name", data.getNickname())
                        .putExtra("g_num", data.getGznum() + "")
                        .putExtra("fensi", data.getBgznum() + "")
                );
            }
        });
        // DiskCacheStrategy.SOURCE caches the downloaded original, so rebinding the same post
        // reuses it from disk.
        Glide.with(getContext()).load(data.getImg()).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(imageView);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The placeholder shows while the avatar loads.
        Glide.with(getContext()).load(data.getU_img()).placeholder(R.drawable.no_mesg_grey).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(sns_item_picture);
        // Kept in fields for the share and fullscreen code; videosurl and images both hold the
        // thumbnail URL.
        videosurl = data.getImg();
        videos = data.getVideo();
        title = data.getTitle();
        images = data.getImg();
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete runs only after the positive button; the negative button does nothing and
                // leaves the dialog to close.
                new AlertDialog(context).builder()
                        .setTitle("提示")
                        .setMsg("确定删除吗？")
                        .setPositiveButton("确认", new View.OnClickListener() {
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
        // getvideo_time() is the player's duration label, filled with the server's preformatted
        // text.
        video_item_player.getvideo_time().setText(data.getVideotime());
        sns_item_time.setText(data.getPostdate() + "");
        position = getLayoutPosition();
        // The layout position is passed along with the text to the expandable view.
        sns_item_content.setText(data.getTitle() + "", position);
        // A nonzero count shows as its number. The word label appears only when the count is the
        // string "0"; zan and setcollect turn that label back into "0" before adding one.
        if (data.getLikes_count() + "" != null) {
            if (!"0".equals(data.getLikes_count() + "")) {
                sns_item_praise.setText(data.getLikes_count() + "");
            } else if ("0".equals(data.getLikes_count())) {
                sns_item_praise.setText("赞");
            }
        }
        if (data.getReview_count() + "" != null) {
            if (!"0".equals(data.getReview_count() + "")) {
                sns_item_comment.setText(data.getReview_count() + "");
            } else if ("0".equals(data.getReview_count())) {
                sns_item_comment.setText("评论");
            }
        }
        if (data.getCollection_count() + "" != null) {
            if (!"0".equals(data.getCollection_count() + "")) {
                sns_item_shou.setText(data.getCollection_count() + "");
            } else if ("0".equals(data.getCollection_count())) {
                sns_item_shou.setText("收藏");
            }
        }
        // Prepares the player for this post's video URL, with the title slot given an empty
        // string.
        video_item_player.setUp(data.getVideo(), true, null, new Object[]{""});

    }

    //取消关注
    private void setnozan(final Frist_Model2 data) {
        // Toggle, not show. Example: GONE becomes VISIBLE for a new request, but a second tap
        // while it is VISIBLE hides it.
        if (progressBar4.getVisibility() == View.GONE) {
            progressBar4.setVisibility(View.VISIBLE);
        } else {
            progressBar4.setVisibility(View.GONE);
        }
        String url = context.getResources().getString(R.string.url) + "Api/UserApi/gzUserApi";
        RequestParams rp = new RequestParams();
        rp.put("u_id", id);
        rp.put("user_id", data.getU_id());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                super.onSuccess(i, headers, s);
                // Reversed toggle: a bar shown by the tap is hidden here; one that was hidden
                // becomes visible.
                if (progressBar4.getVisibility() == View.VISIBLE) {
                    progressBar4.setVisibility(View.GONE);
                } else {
                    progressBar4.setVisibility(View.VISIBLE);
                }
                // The controls switch before the body is parsed, so a reply that is not JSON still
                // flips them, only without the toast.
                tv_guan.setVisibility(View.VISIBLE);
                no_guanzhu.setVisibility(View.GONE);
                if (s != null) {
                    try {
                        JSONObject json = new JSONObject(s);
                        String msg = json.optString("msg");
                        Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                progressBar4.setVisibility(View.GONE);
                if (s != null) {
                    Toast.makeText(context, s + "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }


        });

    }

    //关注
    private void setguanzhu(final Frist_Model2 data) {
        if (progressBar4.getVisibility() == View.GONE) {
            progressBar4.setVisibility(View.VISIBLE);
        } else {
            progressBar4.setVisibility(View.GONE);
        }
        String url = context.getResources().getString(R.string.url) + "Api/UserApi/gzUserApi";
        RequestParams rp = new RequestParams();
        rp.put("u_id", id);
        rp.put("user_id", data.getU_id());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                super.onSuccess(i, headers, s);
                // Same toggle-back as in setnozan.
                if (progressBar4.getVisibility() == View.VISIBLE) {
                    progressBar4.setVisibility(View.GONE);
                } else {
                    progressBar4.setVisibility(View.VISIBLE);
                }
                tv_guan.setVisibility(View.GONE);
                no_guanzhu.setVisibility(View.VISIBLE);
                if (s != null) {
                    try {
                        JSONObject json = new JSONObject(s);
                        String msg = json.optString("msg");
                        Toast.makeText(context, "关注成功", Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            // Failure leaves both follow controls as they were.
            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                progressBar4.setVisibility(View.GONE);
                if (s != null) {
                    Toast.makeText(context, s + "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }


        });

    }

    //收藏
    private void setcollect(String id, String af_id) {

        String url = context.getResources().getString(R.string.url) + "api/AircleApi/clickAircleCollection";
        RequestParams rp = new RequestParams();
        rp.put("af_id", af_id);
        rp.put("u_id", id);
        rp.put("applies", "android");
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                super.onSuccess(i, headers, s);
                if (s != null) {
                    try {
                        JSONObject json = new JSONObject(s);
                        String flag = json.optString("flag");
                        String state = json.optString("is_collection");
                        if (state.equals("1")) {
                            Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.icon_focus3);
                            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                            // Example: label "收藏" becomes "0", then 0 + 1 shows "1"; a label of
                            // "4" becomes "5".
                            if ("收藏".equals(sns_item_shou.getText().toString())) {
                                sns_item_shou.setText("0");
                            }
                            int zannum = Integer.parseInt(sns_item_shou.getText().toString()) + 1;
                            sns_item_shou.setText(zannum + "");
                        } else if (state.equals("2")) {
                            Drawable drawable3 = context.getResources().getDrawable(R.mipmap.icon_focus2);
                            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable3, null, null, null);
                            // Example: "3" becomes "2"; "1" becomes "0", which the next step turns
                            // back into the word label.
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
            public void onFailure(Throwable throwable, String s) {
                // Both branches dismiss the hud only if inithub has created one before.
                super.onFailure(throwable, s);
                if (s != null) {
                    Toast.makeText(context, s + "", Toast.LENGTH_SHORT).show();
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
     * Shared by all four share buttons; each result toasts the SHARE_MEDIA constant's name with a
     * success, failure or cancel message, and errors also log the throwable's message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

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
    private String images;

    /**
     * Builds a dialog from base_dialog_1, pinned to the bottom and dimmed behind, with four share
     * buttons and a cancel text. It is kept in the dialog field so closeAnim can dismiss it later.
     */
    private void dia(final Frist_Model2 data) {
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
                // Link to share is getIs_shares() with the post image as thumbnail.
                UMImage thumb = new UMImage(context, data.getImg());
                UMWeb web = new UMWeb(data.getIs_shares());
                // Empty title uses the fixed default title and no description. A title over 25
                // chars is cut to its first 25 for both; example: 40 chars keeps chars 0 to 24,
                // and 25 chars is used whole.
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
                web.setThumb(thumb);  //缩略图
                // The cast requires the row's context to be an Activity, which the share action is
                // built from.
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener).withMedia(web).share();


            }
        });
        img02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same payload as the first button; only the platform constant differs, so title
                // rules must be edited in all four.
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
                web.setThumb(thumb);  //缩略图
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener).withMedia(web).share();

            }
        });
        img03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Third copy of the payload, sent with SHARE_MEDIA.WEIXIN.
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
                web.setThumb(thumb);  //缩略图
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener).withMedia(web).share();

            }
        });
        img04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Fourth copy of the payload, sent with SHARE_MEDIA.WEIXIN_CIRCLE.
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
                web.setThumb(thumb);  //缩略图
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener).withMedia(web).share();
            }
        });
        // Delays of 200 and 250 ms alternate, so buttons one and three rise first and two and four
        // 50 ms later.
        showAnim(img01, 200);
        showAnim(img02, 250);
        showAnim(img03, 200);
        showAnim(img04, 250);
        dismiss = (TextView) view1.findViewById(R.id.quxiao);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Slides start at 100 or 150 ms. Only img_02's call schedules the dismiss, 430 ms
                // after the tap, before its own 600 ms slide from 150 ms has ended.
                closeAnim(img01, 100, 380);
                closeAnim(img02, 150, 430);
                closeAnim(img03, 100, 380);
                closeAnim(img04, 150, 430);

            }
        });
        // 0.7 dims most of the screen behind the sheet; FLAG_DIM_BEHIND makes the amount take
        // effect.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view1);
        dialog.show();

        // Applied after show(); width MATCH_PARENT and Gravity.BOTTOM make the sheet span the
        // screen along its bottom edge.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    /**
     * Sends a like for post af_id by user id. The reply's is_like "1" means liked and "2" means
     * not liked; success never clears check, so the row stays blocked until a different post is
     * bound.
     */
    private void zan(String id, String af_id) {

        String url = context.getResources().getString(R.string.url) + "api/AircleApi/clickAircleLikes";
        RequestParams rp = new RequestParams();
        rp.put("u_id", id);
        rp.put("af_id", af_id);
        rp.put("applies", "android");
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                super.onSuccess(i, headers, s);
                if (s != null) {
                    try {
                        JSONObject json = new JSONObject(s);
                        String state = json.optString("is_like");
                        if (state.equals("1")) {
                            isshouzan = false;
                            Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                            Drawable drawable2 = context.getResources().getDrawable(R.mipmap.icon_dzan3);
                            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable2, null, null, null);
                            // Example: label "赞" becomes "0", then "1"; a count of "7" becomes
                            // "8".
                            if ("赞".equals(sns_item_praise.getText().toString())) {
                                sns_item_praise.setText("0");
                            }
                            int zannum = Integer.parseInt(sns_item_praise.getText().toString()) + 1;
                            sns_item_praise.setText(zannum + "");
                        } else if (state.equals("2")) {
                            isshouzan = true;
                            Drawable drawable3 = context.getResources().getDrawable(R.mipmap.icon_dzan2);
                            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable3, null, null, null);
                            // Example: "1" drops to "0", which the next check turns back into the
                            // word label.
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
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                // Clearing check lets the user tap like again after a failed request.
                check = false;
                if (s != null) {
                    Toast.makeText(context, s + "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Builds and shows a cancellable indeterminate spinner with 0.5 dim, replacing any earlier one
     * in hud.
     */
    public void inithub() {
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        hud.show();
    }

    /**
     * Deletes post af_id while a spinner shows. On success the adapter is asked to drop the item
     * at the position this holder had when delete was confirmed.
     */
    private void Delete(String af_id) {
        inithub();
        // Captured before the request, because the holder may be rebound or moved before the reply
        // arrives.
        final int delPosition = getAdapterPosition();
        String url = context.getResources().getString(R.string.url) + "Api/AircleApi/delAircle";
        RequestParams rp = new RequestParams();
        rp.put("id", af_id);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, String s) {
                super.onSuccess(i, headers, s);
                if (s != null) {
                    try {
                        JSONObject json = new JSONObject(s);
                        String msg = json.optString("msg");
                        // Any flag other than "success" shows the server's msg and leaves the item
                        // in the list.
                        if (!"success".equals(json.optString("flag"))) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            // -1 is RecyclerView's NO_POSITION, the value when the holder had no
                            // adapter position at confirm time; no removal is reported then.
                            if (onEvent != null && delPosition != -1) {
                                onEvent.remove(delPosition);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Runs after parsing whether or not the JSON was valid, but only when a body
                    // arrived.
                    hud.dismiss();
                }

            }

            @Override
            public void onFailure(Throwable throwable, String s) {
                super.onFailure(throwable, s);
                // Dismissed first so the spinner goes away before the error toast.
                hud.dismiss();
                if (s != null) {
                    Toast.makeText(context, s + "", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Implemented by the list owner; w is the adapter position of the post just deleted.
     */
    public interface OnEvent {
        void remove(int w);
    }

    /**
     * Implemented by the list owner; w is the holder's adapter position and firsZAN the updated
     * model from the event.
     */
    public interface Refiese {
        void refirse(int w, Frist_Model2 firsZAN);
    }

    /**
     * Hides the button at once, then after delay ms shows it and slides it from 1000 px below its
     * place to 0 over 600 ms.
     */
    private void showAnim(final ImageView view, final int delay) {

        view.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(view, "translationY", 1000, 0);
                fadeAnim.setDuration(600);
                KickBackAnimator kickAnimator = new KickBackAnimator();
                kickAnimator.setDuration(600);
                // The KickBackAnimator evaluator, given the same 600 ms, computes the in-between
                // positions instead of straight interpolation.
                fadeAnim.setEvaluator(kickAnimator);
                fadeAnim.start();
                fadeAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Clears any view animation once the slide has ended.
                        view.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                });
            }
        }, delay);

    }

    /**
     * Created with the holder, on the Looper of the thread that builds it, where all delayed show,
     * close and dismiss Runnables run.
     */
    private Handler mHandler = new Handler();

    /**
     * After delay ms slides img down 1000 px over 600 ms and hides it at the end; for img_02 it
     * also dismisses the dialog after dismissDelay ms.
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
                    public void onAnimationStart(Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        img.setVisibility(View.INVISIBLE);
                        img.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                    }
                });
            }
        }, delay);
        // Only one button schedules the dismiss, so the four closeAnim calls close the dialog
        // once.
        if (img.getId() == R.id.img_02) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, dismissDelay);
        }
    }

    /**
     * Set true when fullscreen starts.
     */
    private boolean isFullVideo;
    private String videos;
    private String videosurl;
    private String title;

    /**
     * Opens the player's own full-screen window using the row's context.
     */
    private void resolveFullBtn(StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, false, true);
        isFullVideo = true;


    }
}
