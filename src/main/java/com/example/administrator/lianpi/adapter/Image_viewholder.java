/*
 * Binds one feed post (author, text, images and like, comment and collect counts) into a list row,
 * and turns taps into navigation, server calls or a bottom share sheet. setData rebuilds the row
 * each time it is bound. It writes the post's id into newid and registers click listeners that
 * capture the bound model. Like, collect, follow and delete post form parameters through the
 * shared AsyncHttpClient, then patch the row's views in the response callbacks instead of
 * rebinding. A bus event whose id matches newid is passed to the Refiese callback, and a
 * successful delete reports the row position through OnEvent.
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
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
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
import com.example.administrator.lianpi.activity.ImageActivity;
import com.example.administrator.lianpi.activity.LoginActivity;
import com.example.administrator.lianpi.activity.Main2Activity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Frist_Model;
import com.example.administrator.lianpi.utils.KickBackAnimator;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Row holder for the first_image layout. The user id comes from preferences, and a user id of "0"
 * is treated as "not logged in" throughout setData.
 */
public class Image_viewholder extends BaseViewHolder<Frist_Model> {
    ImageView sns_item_picture;
    private TextView  sns_item_name;
    String[] urls;
    ImageView sns_item_image;
    private TextView dismiss;
    private Dialog dialog;
    private LinearLayout share;
    private OnEvent onEvent;
    private Refiese Refiese;
    private Handler mHandler=new Handler();
    private TextView sns_item_praise;
    private LinearLayout snsb_item_praise;
    String pingnun;
    String zannum;
    /**
     * Set once a like request is sent for the bound post and cleared when the request fails, so a
     * second tap cannot send another like before the response arrives.
     */
    boolean check= false;
    GridView sns_item_gridView;
    private LinearLayout snsb_item_comment;
    private TextView sns_item_comment;
    private Context context;
    private TextView sns_item_time;
    private TextView no_guanzhu;
    private TextView sns_item_shou;
    private SharedPreferences sp;
    /**
     * id is the logged-in user id sent as u_id in every request, and wx_id is the fallback read
     * from the second preferences file.
     */
    private String id,wx_id;
    private SharedPreferences weinxin_Preferences;
    private int   position;
    private KProgressHUD hud;
    private LinearLayout snsb_shou;
    private TextView tv_delete;
    private LinearLayout ll_delete;
    private LinearLayout tv_share;
    private TextView tv_item_share;
    /**
     * Id of the post currently bound. Incoming bus events are matched against it, so a recycled
     * holder only reacts to events for its current post.
     */
    private String newid;
    private TextView tv_guan;
    private ExpandableTextView sns_item_content;
    private String images;
    /**
     * Copy of the bound post's is_likes value; the praise click handler reads it to refuse a like
     * on an already-liked post.
     */
    String states;
    String shounum;
    private LinearLayout all_layout;
    private String videos;
    private String videosurl;
    private String title;
    private String dec;
    private LinearLayout no_idpostion;
    private ProgressBar progressBar4;

    /**
     * Resolves the user id once per holder and looks up all row views. isguan decides whether the
     * follow, unfollow and delete controls may appear at all. Because the id is read here and not
     * in setData, a login that happens later is not seen by holders that already exist.
     */
    public Image_viewholder(ViewGroup parent, OnEvent onEvent, Refiese Refiese,boolean isguan) {
        super(parent, R.layout.first_image);

        this.context=getContext();
        this.onEvent=onEvent;
        this.Refiese=Refiese;
        this.isguan=isguan;
        // Registered on the bus only while the row is attached to the window.
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // The isRegistered check matters because EventBus throws when the same subscriber
                // is registered twice, and a row can be attached again without having been
                // recreated.
                if (!EventBus.getDefault().isRegistered(Image_viewholder.this)) {
                    EventBus.getDefault().register(Image_viewholder.this);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregistering on detach means rows scrolled off screen no longer receive events
                // and are not kept alive by the bus.
                EventBus.getDefault().unregister(Image_viewholder.this);
            }
        });
        // Mode 0 is Context.MODE_PRIVATE. The "0" default marks that no account id was stored.
        sp = context.getSharedPreferences("userinfo", 0);
        id = sp.getString("ID", "0");

        weinxin_Preferences = context.getSharedPreferences("WeiXin_Userinfo",
                0);
        wx_id = weinxin_Preferences.getString("WX_USER_ID", "0");
        // The account id wins; the WeiXin id is used only when the account id is "0". When both
        // are missing, id stays "0" and setData takes the logged-out branch.
        if (id.equals("0")) {
            id = wx_id;
        }
        sns_item_name = $(R.id.sns_item_name);
        sns_item_time =$(R.id.sns_item_time);
        sns_item_picture =$(R.id.sns_item_picture);
        sns_item_content = $(R.id.sns_item_content);
        sns_item_image = $(R.id.sns_item_image);
        sns_item_gridView=$(R.id.sns_item_gridView);
        sns_item_praise = $(R.id.sns_item_praise);
        sns_item_comment =$(R.id.sns_item_comment);
        sns_item_shou = $(R.id.sns_item_shou);
        tv_item_share = $(R.id.tv_item_share);
        snsb_item_praise = $(R.id.snsb_item_praise);
        snsb_item_comment = $(R.id.snsb_item_comment);
        snsb_shou = $(R.id.snsb_shou);
        tv_share = $(R.id.tv_share);
        ll_delete = $(R.id.ll_delete);
        tv_delete =$(R.id.tv_delete);
        tv_guan = $(R.id.tv_guan);//关注
        no_guanzhu=$(R.id.no_guanzhu);//取消关注
        all_layout = $(R.id.all_layout);
        progressBar4 = $(R.id.progressBar4);
        no_idpostion = $(R.id.no_idpostion);

    }

    /**
     * Shows a cancellable spinning HUD with a 50% dim and stores it in hud so Delete's callbacks
     * can dismiss it; call this before starting the request.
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
     * Runs on the main thread because notifiton ends in adapter updates. Any Frist_Model posted on
     * the bus reaches every attached row, so the id comparison picks the one row showing that
     * post.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(Frist_Model firsZAN) {
        if (newid.equals(firsZAN.getId())) {
            notifiton(firsZAN);
        }
    }

    /**
     * Forwards the updated model together with the holder's current adapter position, so the
     * adapter owner can replace that item; nothing happens without a Refiese callback.
     */
    public void notifiton(Frist_Model firsZAN) {

        if (Refiese != null) {
            Refiese.refirse(getAdapterPosition(),firsZAN);
        }
    }

    /**
     * Runs for every bind, including when a recycled holder is reused for another post. Each
     * visibility and listener is therefore set on every path, so nothing is carried over from the
     * previous post.
     */
    @Override
    public void setData(final Frist_Model data) {
        super.setData(data);
        // Keeps the pending-like flag only when the holder is bound to the same post again.
        // Example: a like is pending on post 7, then the holder is rebound to post 9, so check
        // becomes false and post 9 can be liked. On the first bind newid is null, equals returns
        // false, and check starts false.
        check = check && data.getId().equals(newid);
       newid= data.getId();
        // Tapping the avatar opens the author's profile with follow and fan counts turned into
        // strings.
        sns_item_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Id_Activity.class);
                intent.putExtra("g_num", ""+data.getGznum());
                intent.putExtra("fensi", ""+data.getBgznum());
                intent.putExtra("userid", data.getU_id());
                intent.putExtra("img",  data.getU_img());
                intent.putExtra("name", data.getNickname());
                context.startActivity(intent);

            }
        });
        // Logged-in branch. It wires share, comment, collect and like, and shows follow or delete
        // controls only when isguan is true.
        if (!id.equals("0")&&id!=null) {

            if (isguan) {
                // On someone else's post, delete is hidden and the follow state comes from getUrl:
                // "1" shows the unfollow control and "2" shows the follow control. Any other value
                // leaves both controls as the previous bind set them.
                if (!id.equals(data.getU_id())) {
                    tv_delete.setVisibility(View.GONE);
                    if("1".equals(data.getUrl())){
                        tv_guan.setVisibility(View.GONE);
                        no_guanzhu.setVisibility(View.VISIBLE);
                    }else if("2".equals(data.getUrl())){
                        tv_guan.setVisibility(View.VISIBLE);
                        no_guanzhu.setVisibility(View.GONE);
                    }
                } else {
                    no_guanzhu.setVisibility(View.GONE);
                    tv_guan.setVisibility(View.GONE);
                    tv_delete.setVisibility(View.VISIBLE);
                }
            }else{
                no_guanzhu.setVisibility(View.GONE);
                tv_guan.setVisibility(View.GONE);
                tv_delete.setVisibility(View.GONE);
            }
            tv_share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dia(data);

                }
            });
            idifnull(data);

            // Collect is not guarded like the like button. Each tap sends a request, and the
            // server's is_collection reply decides whether the count goes up or down.
            snsb_shou.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setcollect(id, data.getId());
                }
            });
            snsb_item_praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                // A like is sent only when the post is not already liked ("1") and no like is
                // pending; otherwise the toast is shown and no unlike request is made. check is
                // set right after the call, before the response, to block rapid repeat taps.
                if (!"1".equals(states)&&check==false) {
                    zan(id, data.getId());
                    check=true;

                } else {
                    Toast.makeText(context, "点赞很谨慎，不可反悔哦！", Toast.LENGTH_SHORT).show();
                }
                }
            });
        }else {
            // Logged-out branch: the row prompts login through no_idpostion, and all follow and
            // delete controls are hidden.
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
        // Wired in both branches, but the control is only visible in the logged-in, isguan branch.
        no_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setnozan(data);
            }
        });
        states=data.getIs_likes();
        Drawable drawable;

        // The like icon reflects is_likes at bind time. Later taps change it directly inside zan's
        // callback without rebinding.
        if ("1".equals(data.getIs_likes())) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_dzan3);
            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.icon_dzan2);
            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        // The same switch for the collect icon, driven by is_collection.
        if ("1".equals(data.getIs_collection())) {
            drawable = context.getResources().getDrawable(R.mipmap.icon_focus3);
            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        } else {
            drawable = context.getResources().getDrawable(R.mipmap.icon_focus2);
            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

        }
        // Deletion needs a confirmation dialog; the negative button only closes it.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog(context).builder().setTitle("提示")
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
        sns_item_name.setText(data.getNickname());
        // SOURCE disk caching keeps the originally downloaded avatar. dontAnimate avoids a fade
        // when a recycled row is rebound.
        Glide.with(getContext()).load(data.getU_img()).placeholder(R.drawable.no_mesg_grey).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(sns_item_picture);
        sns_item_time.setText(data.getPostdate());
        // The layout position is passed along with the text, which lets the expandable view keep
        // its state apart for each row.
        sns_item_content.setText(data.getTitle(),getLayoutPosition());
        tv_guan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setguanzhu(data);
            }
        });
        // Each counter shows its number when it is non-zero. On zero it shows a label ("赞", "评论",
        // "收藏"), and the like and collect callbacks later parse or restore that label.
        if (("" + data.getLikes_count()) != null) {
            if (!"0".equals("" + data.getLikes_count())) {
                sns_item_praise.setText("" + data.getLikes_count());
            } else {
                if("0".equals(data.getLikes_count())) {
                    sns_item_praise.setText("赞");
                }
            }
        }
        if (("" + data.getReview_count()) != null) {
            if (!"0".equals("" + data.getReview_count())) {
                sns_item_comment.setText("" + data.getReview_count());
            } else {
                if ("0".equals(data.getReview_count())) {
                    sns_item_comment.setText("评论");
                }
            }
        }
        if (("" + data.getCollection_count()) != null) {
            if (!"0".equals("" + data.getCollection_count())) {
                sns_item_shou.setText("" + data.getCollection_count());
            } else {
                if("0".equals(data.getCollection_count())) {
                    sns_item_shou.setText("收藏");
                }
            }
        }
        // Both image views are hidden first because the holder may be recycled from a post that
        // had images. A post with a null image string shows none.
        sns_item_image.setVisibility(View.GONE);
        sns_item_gridView.setVisibility(View.GONE);
        if (data.getImg() != null) {
            // The image field is a comma-separated list of URLs. Example: "a.jpg,b.jpg" gives two
            // entries and uses the grid; "a.jpg" gives one entry and uses the single view; ""
            // splits into one empty entry, so both views stay hidden.
            String[] pics = data.getImg().split(",");
            List<String> sList = new ArrayList<String>(pics.length);
            for (String uid : pics) {
                sList.add(uid);
            }

            for (int i = 0; i < sList.size(); i++) {
                // The single-image view is used only when there is exactly one entry and it is not
                // empty.
                if (!sList.get(i).equals("") && sList.size() == 1) {
                    sns_item_image.setVisibility(View.VISIBLE);
                    sns_item_gridView.setVisibility(View.GONE);
                    Glide.with(getContext()).load(sList.get(i)).dontAnimate().diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.nomesage).into(sns_item_image);
                    sns_item_image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getContext(), ImageActivity.class);
                            // The viewer receives the whole comma-separated string, not the single
                            // URL.
                            intent.putExtra("picurl", data.getImg());
                            intent.putExtra("position", position);
                            getContext().startActivity(intent);
                        }
                    });
                } else if (sList.size() > 1) {
                    sns_item_image.setVisibility(View.GONE);
                    sns_item_gridView.setVisibility(View.VISIBLE);
                    sns_item_gridView.setNumColumns(3);
                    sns_item_gridView.setAdapter(new NineGridVeiwAdapter(sList, getContext(), 2));
                    // Tagging the grid with the model lets code that receives only the grid view
                    // find the post it belongs to.
                    sns_item_gridView.setTag(data);
                    //解决GridView的点击选中背景无法更改
                    sns_item_gridView.setSelector(new ColorDrawable(0));//背景透明
                    // The tapped cell index is passed as the start position, together with the
                    // full URL string, so the viewer opens at that image.
                    sns_item_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int ids, long id) {
                            Intent intent = new Intent(getContext(), ImageActivity.class);
                            intent.putExtra("picurl", data.getImg());
                            intent.putExtra("position", ids);
                            getContext().startActivity(intent);
                        }
                    });
                }
            }
        }
    }
    /**
     * Makes the comment button, the text and the whole row open the post's detail screen with the
     * same set of extras. The extras carry the counts and the like and collect flags as bound, so
     * the detail screen starts from the row's bind-time values, not from any changes made since.
     */
    private void idifnull(final Frist_Model data) {
        if (!id.equals("0") && id != null) {
            snsb_item_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, Main2Activity.class)
                            .putExtra("title", data.getTitle()).putExtra("show_type", "1")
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
                            .putExtra("g_num", ""+data.getGznum())
                            .putExtra("fensi", ""+data.getBgznum())
                            .putExtra("is_show", "no"));
                }
            });
            sns_item_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, Main2Activity.class)
                            .putExtra("title", data.getTitle()).putExtra("show_type", "1")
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
                            .putExtra("g_num", ""+data.getGznum())
                            .putExtra("fensi", ""+data.getBgznum())
                            .putExtra("is_show", "no"));
                }
            });
            // A tap on the row container opens the same detail screen as the comment button and
            // the post text.
            all_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, Main2Activity.class)
                            .putExtra("title", data.getTitle()).putExtra("show_type", "1")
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
                            .putExtra("g_num", ""+data.getGznum())
                            .putExtra("fensi", ""+data.getBgznum())
                            .putExtra("is_show", "no"));
                }
            });
        } else {
            // Reached when no user id is known. It opens the login screen at once, at bind time,
            // instead of on a tap.
            getContext().startActivity(new Intent(getContext(), LoginActivity.class));

        }
    }
    /**
     * Set once in the constructor; when false, setData never shows the follow, unfollow or delete
     * controls.
     */
    boolean isguan;



    /**
     * Unfollow. It sends the same endpoint and parameters as setguanzhu, and only the view state
     * set on success differs. On success the follow control is shown again and the unfollow
     * control hidden.
     */
    private void setnozan(final Frist_Model data) {
        //取消关注
        if (progressBar4.getVisibility()==View.GONE) {
            progressBar4.setVisibility(View.VISIBLE);
        } else {
            progressBar4.setVisibility(View.GONE);

        }
        // The base URL comes from a string resource, so every request in this holder goes to the
        // host configured there.
        String url = context.getResources().getString(R.string.url) + "Api/UserApi/gzUserApi";
        RequestParams rp = new RequestParams();
        rp.put("u_id", id);
        rp.put("user_id", data.getU_id());

        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // Flips the bar back to its state before the request; onFailure instead hides it
                // outright.
                if (progressBar4.getVisibility()==View.VISIBLE) {
                    progressBar4.setVisibility(View.GONE);
                } else {
                    progressBar4.setVisibility(View.VISIBLE);

                }
                tv_guan.setVisibility(View.VISIBLE);
                no_guanzhu.setVisibility(View.GONE);
                if (content != null) {


                    try {
                        // The body is only checked for being valid JSON. The success toast appears
                        // only when parsing succeeds, while the view swap above has already
                        // happened regardless.
                        new JSONObject(content);

                        Toast.makeText(context, "取消关注成功", Toast.LENGTH_SHORT).show();

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                progressBar4.setVisibility(View.GONE);

                // The failure body, when present, is shown to the user as is; otherwise a generic
                // network message is shown.
                if (content != null) {
                    Toast.makeText(context, "" + content, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }

        });
    }
    /**
     * Follow. It mirrors setnozan with the same endpoint and parameters; on success it hides the
     * follow control and shows the unfollow control.
     */
    private void setguanzhu(final Frist_Model data) {
        //关注
        if (progressBar4.getVisibility()==View.GONE) {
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
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (progressBar4.getVisibility()==View.VISIBLE) {
                    progressBar4.setVisibility(View.GONE);
                } else {
                    progressBar4.setVisibility(View.VISIBLE);

                }
                tv_guan.setVisibility(View.GONE);
                no_guanzhu.setVisibility(View.VISIBLE);
                if (content != null) {


                    try {
                        JSONObject json = new JSONObject(content);
                        // msg is read but the toast text is fixed; the swap of the two controls
                        // above has already happened.
                        String msg = json.optString("msg");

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


    //删除
    private void Delete(String af_id) {
        // Deletes the post with the given id. The HUD from inithub stays up until a response
        // arrives. The row is removed only when the server's flag is "success"; any other flag
        // shows the server's msg and keeps the row.
        inithub();
        String url = context.getResources().getString(R.string.url) + "Api/AircleApi/delAircle";
        RequestParams rp = new RequestParams();
        rp.put("id", af_id);

        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {


                    try {
                        JSONObject json = new JSONObject(content);
                        String msg = json.optString("msg");

                        // The server reports the outcome in the flag field, whatever the HTTP
                        // status; only the exact string "success" counts.
                        if (!"success".equals(json.optString("flag"))) {
                            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            if (onEvent != null) {
                                // getAdapterPosition is read when the response arrives, so the
                                // position is still right if rows above moved while the request
                                // was running.
                                onEvent.remove(getAdapterPosition());
                            }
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
                if (content != null) {
                    Toast.makeText(context, "" + content, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }

        });
    }

    //收藏
    private void setcollect(String id, String af_id) {
        // Toggles the collection on the server and updates the icon and counter in place from the
        // reply, without rebinding the row.
        String url = context.getResources().getString(R.string.url) + "api/AircleApi/clickAircleCollection";
        RequestParams rp = new RequestParams();
        rp.put("af_id", af_id);
        rp.put("u_id", id);
        // applies tags the request as coming from the Android client; zan sends it too.
        rp.put("applies", "android");


        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {


                    try {
                        JSONObject json = new JSONObject(content);
                        String flag = json.optString("flag");
                        String state = json.optString("is_collection");
                        // "1" means now collected: the icon turns active and the counter goes up.
                        // "2" means no longer collected: the icon reverts and the counter goes
                        // down. Any other value leaves the row unchanged.
                        if (state.equals("1")) {
                            Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_focus3);
                            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            // The zero label must become "0" before parsing. Example: "收藏" becomes
                            // "0", then 0 + 1 = 1, and "1" is shown.
                            if ("收藏".equals(sns_item_shou.getText().toString())) {
                                sns_item_shou.setText("0");
                            }

                            int zannum = Integer.parseInt(sns_item_shou.getText().toString());
                            zannum = zannum + 1;

                            sns_item_shou.setText(zannum + "");


                        } else if (state.equals("2")) {

                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_focus2);
                            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            if ("收藏".equals(sns_item_shou.getText().toString())) {
                                sns_item_shou.setText("0");
                            }

                            // Example: "1" becomes 0 after the decrement, so the text turns to "0"
                            // and is then replaced by the label "收藏" below.
                            int zannum = Integer.parseInt(sns_item_shou.getText().toString());
                            zannum = zannum - 1;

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
                if (content != null) {
                    Toast.makeText(context, "" + content, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }

            }

        });
    }


    /**
     * Builds and shows the bottom share sheet for the post. The sheet has four targets; each tap
     * shares the post's share link with its title and first image through a different SHARE_MEDIA
     * platform. The dialog and the image URLs are stored in fields, which closeAnim later uses.
     */
    private void dia(final Frist_Model data) {
        // A null image field is treated as empty, so urls always has at least one entry and
        // urls[0] can be read; for a post without images it is "".
        urls = (data.getImg() == null ? "" : data.getImg()).split(",");
        View view1 = LayoutInflater.from(context).inflate(R.layout.base_dialog_1, null);


        dialog = new Dialog(context, R.style.alert_dialog);
        share = (LinearLayout) view1.findViewById(R.id.line1);
       final ImageView img01 = (ImageView) view1.findViewById(R.id.img_01);
      final  ImageView img02 = (ImageView) view1.findViewById(R.id.img_02);
       final ImageView img03 = (ImageView) view1.findViewById(R.id.img_03);
       final ImageView img04 = (ImageView) view1.findViewById(R.id.img_04);
        img01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The thumbnail is always the first image URL, and the link shared is the post's
                // getIs_shares value.
                UMImage thumb=new UMImage(context,urls[0]);
                UMWeb web=new UMWeb(data.getIs_shares());
                // Titles longer than 25 characters are cut to their first 25 for both title and
                // description. Example: a 40-character title shares characters 0 to 24. An empty
                // title gets the fixed default title and no description.
                if(!"".equals(data.getTitle())){
                    if(data.getTitle().length()>25){
                        web.setTitle(data.getTitle().substring(0,25));
                        web.setDescription(data.getTitle().substring(0,25));
                    }else {
                        web.setTitle(data.getTitle());
                        web.setDescription(data.getTitle());
                    }

                }else{
                    web.setTitle("曝光投诉，找脸诉");
                }

                web.setThumb(thumb);
                // The cast requires the holder's context to be an Activity, because ShareAction
                // needs one; umShareListener reports the result.
                new ShareAction(((Activity) context)).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener).withMedia(web).share();


            }
        });
        img02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb=new UMImage(context,urls[0]);
                UMWeb web=new UMWeb(data.getIs_shares());
                if(!"".equals(data.getTitle())){
                    if(data.getTitle().length()>25){
                        web.setTitle(data.getTitle().substring(0,25));
                        web.setDescription(data.getTitle().substring(0,25));
                    }else {
                        web.setTitle(data.getTitle());
                        web.setDescription(data.getTitle());
                    }

                }else{
                    web.setTitle("曝光投诉，找脸诉");
                }

                web.setThumb(thumb);

                // Same content as the first target, shared to SHARE_MEDIA.QZONE.
                new ShareAction(((Activity) context)).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener).withMedia(web).share();


            }
        });
        img03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb=new UMImage(context,urls[0]);
                UMWeb web=new UMWeb(data.getIs_shares());
                if(!"".equals(data.getTitle())){
                    if(data.getTitle().length()>25){
                        web.setTitle(data.getTitle().substring(0,25));
                        web.setDescription(data.getTitle().substring(0,25));
                    }else {
                        web.setTitle(data.getTitle());
                        web.setDescription(data.getTitle());
                    }

                }else{
                    web.setTitle("曝光投诉，找脸诉");
                }

                web.setThumb(thumb);
                // Same content, shared to SHARE_MEDIA.WEIXIN.
                new ShareAction(((Activity) context)).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener).withMedia(web).share();


            }
        });
        img04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMImage thumb=new UMImage(context,urls[0]);
                UMWeb web=new UMWeb(data.getIs_shares());
                if(!"".equals(data.getTitle())){
                    if(data.getTitle().length()>25){
                        web.setTitle(data.getTitle().substring(0,25));
                        web.setDescription(data.getTitle().substring(0,25));
                    }else {
                        web.setTitle(data.getTitle());
                        web.setDescription(data.getTitle());
                    }

                }else{
                    web.setTitle("曝光投诉，找脸诉");
                }

                web.setThumb(thumb);
                // Same content, shared to SHARE_MEDIA.WEIXIN_CIRCLE.
                new ShareAction(((Activity) context)).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener).withMedia(web).share();
            }
        });
        // The delays of 200 and 250 ms stagger the icons, so the first and third rise before the
        // second and fourth.
        showAnim(img01,200);
        showAnim(img02,250);
        showAnim(img03,200);
        showAnim(img04,250);
        dismiss = (TextView) view1.findViewById(R.id.quxiao);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each icon slides out after a delay of 100 or 150 ms. The third argument matters
                // only for img_02, whose call also schedules the dialog's dismissal 430 ms after
                // the tap.
                closeAnim(img01,100,380);
                closeAnim(img02,150,430);
                closeAnim(img03,100,380);
                closeAnim(img04,150,430);
            }
        });

        // The dim amount and FLAG_DIM_BEHIND are set before show(), so the screen behind is
        // darkened to 70% when the sheet appears.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);


        // Width and gravity are applied after show(). The sheet spans the full screen width and
        // sits at the bottom edge.
        dialog.setContentView(view1);
        dialog.show();
        Window dialogWindow = dialog.getWindow();

//获得窗体的属性
        WindowManager.LayoutParams lp1 = dialogWindow.getAttributes();

        lp1.width = WindowManager.LayoutParams.MATCH_PARENT;
//设置Dialog从窗体底部弹出
        lp1.gravity = Gravity.BOTTOM;
//将属性设置给窗体
        dialogWindow.setAttributes(lp1);

    }


    //点赞
    private void zan(String id, String af_id) {
        // Sends a like for the post and updates the icon and counter in place. Only a failure
        // clears check, so after a reply the row stays locked against another like until it is
        // rebound to a different post.
        String url = context.getResources().getString(R.string.url) + "api/AircleApi/clickAircleLikes";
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


                    try {
                        JSONObject json = new JSONObject(content);
                        String state = json.optString("is_like");
                        // "1" confirms the like: the icon turns active and the count goes up.
                        // Example: the label "赞" becomes "0", then 0 + 1 = 1. "2" makes the icon
                        // inactive and counts down, showing "赞" again at zero.
                        if (state.equals("1")) {
                            Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();

                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_dzan3);
                            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            if ("赞".equals(sns_item_praise.getText().toString())) {
                                sns_item_praise.setText("0");
                            }
                            int zannum = Integer.parseInt(sns_item_praise.getText().toString());
                            zannum = zannum + 1;

                            sns_item_praise.setText(zannum + "");


                        } else if (state.equals("2")) {
                            Drawable drawable = context.getResources().getDrawable(R.mipmap.icon_dzan2);
                            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                            // Unlike the "1" branch, this parse has no label-to-"0" step, so the
                            // text must already be a number here.
                            int zannum = Integer.parseInt(sns_item_praise.getText().toString());
                            zannum = zannum - 1;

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
                // Clearing check on failure lets the user tap like again, since the server never
                // acknowledged the first request.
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
     * Shared callback for all four share targets; each outcome shows a toast that starts with the
     * platform's enum name, and errors are also logged.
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


    //渐入动画

    private void showAnim(final ImageView image, int i) {

        // The icon is hidden at once so it does not show in its resting place during the delay
        // before its entrance.
        image.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                image.setVisibility(View.VISIBLE);
                // Moves the icon from 1000 px below its place to its layout position over 600 ms.
                // KickBackAnimator is the evaluator that computes the values in between.
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(image, "translationY", 1000f, 0f);
                fadeAnim.setDuration(600);
                KickBackAnimator kickAnimator = new KickBackAnimator();
                kickAnimator.setDuration(600);
                fadeAnim.setEvaluator(kickAnimator);
                fadeAnim.start();

                // The listener is added after start(), which is still in time because the end
                // callback fires only when the 600 ms run finishes.
                fadeAnim.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        image.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }
        }, i);
    }
    //滑出动画

    private void closeAnim(final ImageView img, final int i,final int j) {


        // Reverses showAnim after a delay of i ms: the icon moves 1000 px down over 600 ms and is
        // made INVISIBLE at the end. It is not GONE, so the layout keeps its place.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(img, "translationY", 0f,1000f);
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
        }, i);



        // Only the img_02 call schedules dialog.dismiss, after j ms, so a single close tap
        // dismisses the dialog once. With j = 430 the dialog closes while img_02's slide, started
        // at 150 ms, is still running.
        if(img.getId()==R.id.img_02){
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, j);
        }
    }


    /**
     * Implemented by the adapter owner; it is called with the row's adapter position after the
     * server confirms a delete.
     */
    public interface OnEvent {
        void remove(int position);
    }
    /**
     * Implemented by the adapter owner; it receives the row position and the model from a matching
     * bus event, so that item can be replaced.
     */
    public interface Refiese {
        void refirse(int position,Frist_Model firsZAN);
    }

}
