/*
 * Binds one feed post (Frist_Model) into a list row and wires each control to a network call,
 * another screen or a share panel. The row shows the author, the text, four counters, and either
 * one image or a three-column grid. The constructor reads the viewer's user id once, and every
 * like, collect and follow request sends that id. Replies from zan and setcollect update this
 * row's views in place by reading back the current label text and rewriting it. Delete reports
 * success to the owner through OnEvent.remove. dia opens a bottom share dialog whose four icons
 * rise in through showAnim and leave through closeAnim.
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
import android.graphics.Color;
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
import com.example.administrator.lianpi.activity.Main2Activity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Frist_Model;
import com.example.administrator.lianpi.utils.KickBackAnimator;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.List;

import jaydenxiao.com.expandabletextview.ExpandableTextView;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The holder is reused across posts, so setData must reset or overwrite every view and flag that
 * an earlier post could have changed.
 */
public class Image2_viewholder extends BaseViewHolder<Frist_Model> {
    ImageView sns_item_picture;
    private TextView sns_item_name;
    private TextView sns_item_time;
    private TextView sns_item_comment;
    private TextView sns_item_praise;
    private TextView sns_item_shou;
    private TextView tv_item_share;
    private ExpandableTextView sns_item_content;
    ImageView sns_item_image;
    GridView sns_item_gridView;
    private LinearLayout snsb_item_praise;
    private LinearLayout snsb_item_comment;
    private LinearLayout snsb_shou;
    private LinearLayout ll_delete;
    private LinearLayout tv_share;
    private LinearLayout share;
    private TextView dismiss;
    /**
     * Holds the dialog most recently built by dia; closeAnim dismisses whatever this field holds
     * when its delayed runnable fires.
     */
    private Dialog dialog;
    private ProgressBar progressBar4;
    private TextView no_guanzhu,tv_guan,tv_delete;
    /**
     * The server's is_likes value for the post bound last, read by the like listener when it is
     * tapped.
     */
    String states;
    private String dec,title,videos,videosurl,images;
    private OnEvent onEvent;
    private KProgressHUD hud;
    /**
     * Viewer id sent with like, collect and follow requests; "0" is the default when neither
     * preference holds an id.
     */
    private String id;
    private String wx_id;
    private SharedPreferences sp;
    private SharedPreferences weinxin_Preferences;
    /**
     * Sent as the "position" extra when a single image is tapped; nothing in this class assigns
     * it, so it keeps the int default 0.
     */
    private int position;
    private Image_viewholder.Refiese Refiese;
    private Context context;
    /**
     * A no-argument Handler binds to the looper of the thread that builds the holder, so the
     * delayed animation runnables run on that thread.
     */
    private Handler mHandler=new Handler();
    /**
     * Set once a like request is sent, cleared on every bind and when a like request fails; with
     * states it blocks repeat likes.
     */
    boolean check=false;
    /**
     * Image URLs split from the shared post; every share thumbnail uses entry 0.
     */
    String[] urls;
    /**
     * Implemented by the owner of the list; remove gets the adapter position of the row whose post
     * the server confirmed deleted.
     */
    public interface OnEvent{
        void remove(int position);
    }
    /**
     * Inflates the first_image layout through super and caches the child views, so setData only
     * fills them.
     */
    public Image2_viewholder(ViewGroup parent, OnEvent onEvent) {
        super(parent, R.layout.first_image);
        this.onEvent=onEvent;
        context=getContext();
        this.Refiese=Refiese;
        // Preferences are read once per holder, so a login change after the holder exists is not
        // seen by it.
        sp = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        id = sp.getString("ID", "0");
        weinxin_Preferences = context.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id = weinxin_Preferences.getString("WX_USER_ID", "0");
        // The WeChat id is the fallback: an ID of "0" or a missing ID with WX_USER_ID "88" gives
        // "88"; if both are missing, id stays "0".
        if (id.equals("0")){
            id = wx_id;
        }
        sns_item_name = $(R.id.sns_item_name);
        sns_item_time = $(R.id.sns_item_time);
        sns_item_picture = $(R.id.sns_item_picture);
        sns_item_content = $(R.id.sns_item_content);
        sns_item_image = $(R.id.sns_item_image);
        sns_item_gridView = $(R.id.sns_item_gridView);
        sns_item_praise = $(R.id.sns_item_praise);
        sns_item_comment = $(R.id.sns_item_comment);
        sns_item_shou = $(R.id.sns_item_shou);
        tv_item_share = $(R.id.tv_item_share);
        snsb_item_praise = $(R.id.snsb_item_praise);
        snsb_item_comment=$(R.id.snsb_item_comment);
        snsb_shou=$(R.id.snsb_shou);
        tv_share=$(R.id.tv_share);
        ll_delete=$(R.id.ll_delete);
        tv_delete=$(R.id.tv_delete);
        tv_guan=$(R.id.tv_guan);
        no_guanzhu=$(R.id.no_guanzhu);
        progressBar4=$(R.id.progressBar4);
    }
    /**
     * Shows a cancellable spinning overlay and keeps it in hud so Delete's callbacks can dismiss
     * it; each call replaces the reference.
     */
    public void inithub(){
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }
    @Override
    public void setData(final Frist_Model data) {

      super.setData(data);
        // Both like guards are reset here because the holder may have liked a different post
        // before being recycled.
        states=data.getIs_likes();
        check=false;
        // Only the author sees the delete action; the two follow buttons are hidden on every bind
        // in both branches.
        if (!id.equals(data.getU_id())){
            tv_delete.setVisibility(View.GONE);
            no_guanzhu.setVisibility(View.GONE);
            tv_guan.setVisibility(View.GONE);
        }else {
            no_guanzhu.setVisibility(View.GONE);
            tv_guan.setVisibility(View.GONE);
            tv_delete.setVisibility(View.VISIBLE);
        }
        no_guanzhu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            setnozan(data);
            }
        });
        Drawable dra;
        // Writing the literal first means a null is_likes or is_collection picks the plain icon
        // instead of throwing.
        if ("1".equals(data.getIs_likes())) {
            dra = context.getResources().getDrawable(R.mipmap.icon_dzan3);
            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
        }
        else {
            dra = context.getResources().getDrawable(R.mipmap.icon_dzan2);
            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
        }
        if ("1".equals(data.getIs_collection())) {
            dra = context.getResources().getDrawable(R.mipmap.icon_focus3);
            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
        } else {
            dra = context.getResources().getDrawable(R.mipmap.icon_focus2);
            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
        }
        tv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia(data);
            }
        });
        snsb_item_praise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The guard reads states and check when the tap happens, not when the listener is
                // attached, so it sees a like made since the bind.
                if ("1".equals(states)|| check==true){
                    Toast.makeText(context, "点赞很谨慎，不可反悔哦！", Toast.LENGTH_SHORT).show();
                }
                else {
                    zan(id, data.getId());
                    // Set as soon as the request is sent, not on reply, so a second tap while the
                    // request is in flight is refused too; a failed request clears it.
                    check=true;
                }
            }
        });
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the positive button calls Delete; the negative handler does nothing.
                new AlertDialog(context).builder()
                        .setTitle("提示").setMsg("确定删除吗？").setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Delete(data.getId());
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).show();
            }
        });
        snsb_item_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
 // Passes the whole post to the detail screen as extras; "" + turns the follow and follower counts
 // into strings.
 context.startActivity(new Intent(context, Main2Activity.class).putExtra("title",data.getTitle())
         .putExtra("show_type","1").putExtra("name",data.getNickname()).putExtra("time",data.getPostdate())
         .putExtra("img_url",data.getU_img()).putExtra("video",data.getVideo()).putExtra("video_time",data.getVideotime())
         .putExtra("video_img",data.getImg()).putExtra("newsid",data.getId()).putExtra("zan_num",data.getLikes_count()).
                    putExtra("ping_num",data.getReview_count()).putExtra("is_likes",data.getIs_likes()).putExtra("img",data.getImg())
                    .putExtra("url",data.getIs_shares()).putExtra("s_num",data.getCollection_count()).putExtra("is_shou",data.getIs_collection())
                    .putExtra("userid",data.getU_id()).putExtra("g_num",""+data.getGznum()).putExtra("fensi",""+data.getBgznum())
                    .putExtra("is_show","no"));
            }
        });
        snsb_shou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No local guard here: every tap sends a request, and the reply's is_collection
                // value decides whether the count goes up or down.
                setcollect(id,data.getId());

            }
        });
        sns_item_name.setText(data.getNickname());
        // The avatar loads through the shared Universal Image Loader with the application's
        // options2.
        ImageLoader.getInstance().displayImage(data.getU_img(),sns_item_picture, MyAppliction.options2);
        sns_item_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(context, Id_Activity.class);
                in.putExtra("g_num",""+data.getGznum());
                in.putExtra("fensi",""+data.getBgznum());
                in.putExtra("userid",data.getU_id());
                in.putExtra("img",data.getU_img());
                in.putExtra("name",data.getNickname());
                context.startActivity(in);
            }
        });

        sns_item_time.setText(data.getPostdate());
        sns_item_content.setText(data.getTitle(),getLayoutPosition());
        tv_guan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setguanzhu(data);
            }
        });
        // A zero count shows the view's label instead. zan() and setcollect() treat the
        // labels "赞" and "收藏" as zero, so these views must hold either a number or that label.
        if (!"0".equals(""+data.getLikes_count())){
            sns_item_praise.setText(""+data.getLikes_count());
        } else {
            sns_item_praise.setText("赞");
        }
        if (!"0".equals(""+data.getReview_count())){
            sns_item_comment.setText(""+data.getReview_count());
        } else {
            sns_item_comment.setText("评论");
        }
        if (!"0".equals(""+data.getCollection_count())){
            sns_item_shou.setText(""+data.getCollection_count());
        } else {
            sns_item_shou.setText("收藏");
        }
        if (!"0".equals(""+data.getShare_count())){
            tv_item_share.setText(""+data.getShare_count());
        } else {
            tv_item_share.setText("分享");
        }
        // Image URLs arrive comma-joined: "a.jpg,b.jpg" gives two entries and the grid, "a.jpg"
        // gives one and the single view. An empty string splits into one empty entry and shows
        // neither.
        String str[] = (data.getImg()).split(",");
        // A comma-joined value such as "a.jpg,b.jpg,c.jpg" gives three entries and a three-column
        // grid of three cells.
        final List<String> sList = new ArrayList<>(str.length);
        for (String uid : str) {
            sList.add(uid);
        }
        // Both image views are hidden first because a recycled holder may still show the previous
        // post's image or grid.
        sns_item_image.setVisibility(View.GONE);
        sns_item_gridView.setVisibility(View.GONE);
        // With more than one entry, every pass takes the grid branch and sets the same adapter and
        // listener again, so the result matches a single pass.
        for (int i = 0; i < sList.size(); i++) {
            // Needs both a non-empty entry and exactly one entry; a size of one with an empty
            // entry leaves both views hidden.
            if (!(sList.get(i)).equals("") && sList.size() == 1) {//单张图片
                sns_item_image.setVisibility(View.VISIBLE);
                sns_item_gridView.setVisibility(View.GONE);
                // The single split entry is loaded here, so a trailing comma is dropped.
                Glide.with(getContext()).load(sList.get(i)).diskCacheStrategy(DiskCacheStrategy.SOURCE).placeholder(R.mipmap.nomesage).into(sns_item_image);
                sns_item_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), ImageActivity.class);
                        // ImageActivity gets the whole comma-joined string and splits or indexes
                        // it itself.
                        intent.putExtra("picurl",data.getImg());
                        intent.putExtra("position",position);
                        getContext().startActivity(intent);
                    }
                });
            } else if (sList.size() > 1) {//多张图片
                sns_item_image.setVisibility(View.GONE);
                sns_item_gridView.setVisibility(View.VISIBLE);
                sns_item_gridView.setNumColumns(3);
                // The adapter gets the same split list, so cell indexes match the list's indexes.
                sns_item_gridView.setAdapter(new NineGridVeiwAdapter(sList, getContext(),2));
                // The post is stored as the grid's tag; nothing in this class reads it back.
                sns_item_gridView.setTag(data);
                sns_item_gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
                sns_item_gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // ids is the tapped cell's index, for example 2 for the third image; the
                    // parameter named id hides the viewer-id field inside this callback.
                    public void onItemClick(AdapterView<?> adapterView, View view, int ids, long id) {
                        Intent intent = new Intent(getContext(), ImageActivity.class);
                        intent.putExtra("picurl",data.getImg());
                        // The tapped index goes as "position", so the viewer can open on that
                        // image in the full string.
                        intent.putExtra("position",ids);
                        getContext().startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Posts the same follow request as setguanzhu; the server decides the new state, and this
     * method differs only in showing tv_guan afterwards.
     */
    private  void  setnozan(Frist_Model data){
        // The progress bar stays up until either callback runs.
        progressBar4.setVisibility(View.VISIBLE);
        String url = context.getResources().getString(R.string.url) + "Api/UserApi/gzUserApi";
        RequestParams rp = new RequestParams();
        rp.put("u_id", id);
        rp.put("user_id", data.getU_id());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                // The buttons switch before the body is parsed, so a body that is not JSON still
                // switches them and only skips the toast.
                progressBar4.setVisibility(View.GONE);
                tv_guan.setVisibility(View.VISIBLE);
                no_guanzhu.setVisibility(View.GONE);
                if (content != null) {
                    try {
                        JSONObject jsonobj = new JSONObject(content);
                        // optString returns an empty string when "msg" is absent, so the toast may
                        // be blank.
                        String state = jsonobj.optString("msg");
                        Toast.makeText(context, state, Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            @Override
            public void onFailure(Throwable error, String content) {
                // A non-null failure body is shown as it is; a null body shows the fixed network
                // message.
                super.onFailure(error, content);
                progressBar4.setVisibility(View.GONE);
                if (content!=null){
                    Toast.makeText(context,""+content,Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context,"您的网络不给力，请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * The mirror of setnozan: same endpoint and fields, but success hides tv_guan and shows
     * no_guanzhu.
     */
    private  void  setguanzhu(Frist_Model data){
        progressBar4.setVisibility(View.VISIBLE);
        String url = context.getResources().getString(R.string.url) + "Api/UserApi/gzUserApi";
        RequestParams rp = new RequestParams();
        rp.put("u_id", id);
        rp.put("user_id", data.getU_id());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                progressBar4.setVisibility(View.GONE);
                tv_guan.setVisibility(View.GONE);
                no_guanzhu.setVisibility(View.VISIBLE);
                if (content != null) {
                    try {
                        JSONObject jsonobj = new JSONObject(content);
                        String state = jsonobj.optString("msg");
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
                if (content!=null){
                    Toast.makeText(context,""+content,Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context,"您的网络不给力，请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Shows the HUD, then posts the post id to the delete endpoint; the row is removed only when
     * the reply's flag is "success".
     */
    private void Delete(String af_id) {
        inithub();
        String url = context.getResources().getString(R.string.url) + "Api/AircleApi/delAircle";
        RequestParams rp = new RequestParams();
        rp.put("id",af_id);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    try {
                        JSONObject jsonobj = new JSONObject(content);
                        String state = jsonobj.optString("msg");
                        Toast.makeText(context, state, Toast.LENGTH_SHORT).show();
                        // getAdapterPosition is read when the reply arrives, so it gives the row's
                        // position at that time, not when the delete was tapped.
                        if (onEvent!=null && "success".equals(jsonobj.optString("flag"))){
                            onEvent.remove(getAdapterPosition());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                   // Inside the null check, so the HUD is dismissed after parsing whether or not
                   // the JSON parse threw.
                   hud.dismiss();
                }
            }
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                hud.dismiss();
                if (content!=null){
                    Toast.makeText(context,""+content,Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context,"您的网络不给力，请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    //收藏
    private void setcollect(String id, String af_id) {
        // Posts the post id, the viewer id and the client tag "android"; the reply's is_collection
        // is "1" for collected or "2" for removed.
        String url = context.getResources().getString(R.string.url) + "api/AircleApi/clickAircleCollection";
        RequestParams rp = new RequestParams();
        rp.put("af_id", af_id);
        rp.put("u_id", id);
        rp.put("applies", "android");
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    try {
                        JSONObject jsonobj = new JSONObject(content);
                        jsonobj.optString("flag");
                        String state = jsonobj.optString("is_collection");
                        // A count showing the label first becomes "0" so the parse succeeds: the
                        // label gives 0 then 1, and "12" gives 13.
                        if (state.equals("1")) {
                            Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
                            Drawable dra = context.getResources().getDrawable(R.mipmap.icon_focus3);
                            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
                            if ("收藏".equals(sns_item_shou.getText().toString())) {
                                sns_item_shou.setText("0");
                            }
                            int zannum = Integer.parseInt(sns_item_shou.getText().toString()) + 1;
                            sns_item_shou.setText("" + zannum);
                        } else if (state.equals("2")) {
                            Drawable dra = context.getResources().getDrawable(R.mipmap.icon_focus2);
                            sns_item_shou.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
                            int zannum = Integer.parseInt(sns_item_shou.getText().toString()) - 1;
                            sns_item_shou.setText("" + zannum);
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
                if (content!=null){
                    Toast.makeText(context,""+content,Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context,"您的网络不给力，请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Builds a new dialog on each share tap and stores it in dialog, so closeAnim later dismisses
     * this one.
     */
    private void dia(final Frist_Model data) {
        // Splitting again keeps the share thumbnail in step with the post being shared, even if
        // the holder was rebound since.
        urls = data.getImg().split(",");
        LayoutInflater inflater = LayoutInflater.from(context);
        View view1 = inflater.inflate(R.layout.base_dialog_1, null);
        dialog = new Dialog(context, R.style.alert_dialog);

        share = (LinearLayout) view1.findViewById(R.id.line1);
        final ImageView img01 = (ImageView) view1.findViewById(R.id.img_01);
        final ImageView img02 = (ImageView) view1.findViewById(R.id.img_02);
        final ImageView img03 = (ImageView) view1.findViewById(R.id.img_03);
        final ImageView img04 = (ImageView) view1.findViewById(R.id.img_04);
        img01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(context, urls[0]);
                // The shared link is the post's is_shares value; title and description come from
                // its text.
                UMWeb web = new UMWeb(data.getIs_shares());
                // A 30-character title is cut to its first 25 characters for both fields; a title
                // of 25 characters or fewer is used as it is; an empty title gets a fixed title
                // and no description.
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
                // The cast needs the holder's context to be an Activity; all four icons share
                // umShareListener and differ only in the SHARE_MEDIA platform.
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
                        .withMedia(web).share();
            }
        });
        img02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(context, urls[0]);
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
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
                        .withMedia(web).share();
            }
        });
        img03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(context, urls[0]);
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
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
                        .withMedia(web).share();
            }
        });
        img04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UMImage thumb = new UMImage(context, urls[0]);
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

        // Delays of 200 and 250 ms make the outer icons and the inner icons rise as two staggered
        // pairs.
        showAnim(img01, 200);
        showAnim(img02, 250);
        showAnim(img03, 200);
        showAnim(img04, 250);


        dismiss = (TextView) view1.findViewById(R.id.quxiao);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close delays are 100 and 150 ms; only the img02 call's dismissDelay is used, so
                // the dialog closes 430 ms after the tap, while that icon's 600 ms slide started
                // at 150 ms would run until 750 ms.
                closeAnim(img01, 100, 480 - 100);
                closeAnim(img02, 150, 480 - 50);
                closeAnim(img03, 100, 480 - 100);
                closeAnim(img04, 150, 480 - 50);
            }
        });

        // The 0.7 dim and FLAG_DIM_BEHIND are set before show, so the first frame already darkens
        // the screen behind.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view1);
        dialog.show();
        // Width and gravity are applied after show, with setAttributes, so the panel spans the
        // screen width at the bottom.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }
    /**
     * One listener serves all four share icons; each toast names the platform from the SHARE_MEDIA
     * value.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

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
     * Sends a like for post af_id by user id. Only a reply updates the icon and count; the
     * holder's check flag is already set by then, and a failure clears it.
     */
    private void zan(String id, String af_id) {
        // Posts the viewer id, the post id and the client tag "android"; the reply's is_like is
        // "1" for liked or "2" for removed.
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
                        JSONObject jsonobj = new JSONObject(content);
                        String state = jsonobj.optString("is_like");
                        // The label becomes "0" before parsing: the label gives 0 then 1, and "7"
                        // gives 8.
                        if (state.equals("1")) {
                            Toast.makeText(context, "点赞成功", Toast.LENGTH_SHORT).show();
                            Drawable dra = context.getResources().getDrawable(R.mipmap.icon_dzan3);
                            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
                            if ("赞".equals(sns_item_praise.getText().toString())) {
                                sns_item_praise.setText("0");
                            }
                            int zannum = Integer.parseInt(sns_item_praise.getText().toString()) + 1;
                            sns_item_praise.setText("" + zannum);
                        } else if (state.equals("2")) {
                            Drawable dra = context.getResources().getDrawable(R.mipmap.icon_dzan2);
                            sns_item_praise.setCompoundDrawablesWithIntrinsicBounds(dra, null, null, null);
                            int zannum = Integer.parseInt(sns_item_praise.getText().toString()) - 1;
                            sns_item_praise.setText("" + zannum);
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
                // Clearing the flag lets the user retry the like after a network or server
                // failure.
                check=false;
                if (content!=null){
                    Toast.makeText(context,""+content,Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(context,"您的网络不给力，请稍后重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The icon is hidden at once, then after the delay it becomes visible and slides from 1000 px
     * below its place back to 0 over 600 ms.
     */
    private void showAnim(final ImageView view, int delay) {
        view.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.VISIBLE);//每个菜单项延迟不同时间显示出来
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(view, "translationY", 1000, 0);
                fadeAnim.setDuration(600);
                KickBackAnimator kickAnimator = new KickBackAnimator();
                kickAnimator.setDuration(600);
                // KickBackAnimator is the TypeEvaluator, so it shapes the values between 1000 and
                // 0 instead of the default linear float evaluation.
                fadeAnim.setEvaluator(kickAnimator);
                fadeAnim.start();
                // Added after start, so a start callback fired inside start() is missed; that
                // method is empty, and the end callback comes on a later frame.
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
     * After the delay the icon slides from 0 to 1000 px down over 600 ms, then is hidden; only the
     * img_02 call also schedules the dialog dismissal.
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
                // start() runs before addListener here too; the end handler that hides the icon
                // still runs because the animation ends on a later frame.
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
        // Limiting dismissal to img_02 means the four closeAnim calls schedule exactly one
        // dismiss, at that call's dismissDelay.
        if (img.getId() == R.id.img_02) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Dismisses the dialog field as it is when this runs; a newer dia call before
                    // then would make this close the newer dialog.
                    dialog.dismiss();
                }
            }, dismissDelay);

        }
    }
}
