/*
 * Drives one video row built on a StandardGSYVideoPlayer. The constructor creates a thumbnail
 * ImageView and hands it to the player. setData copies the item's video URL, image, title and
 * description into fields, sets the counters, and wires the fullscreen, share and details buttons.
 * The share button builds a bottom dialog whose four icons slide in on Handler delays and each
 * share the stored video through UMeng to QQ, QZone, WeChat or WeChat Moments. Cancel slides the
 * icons out and dismisses the dialog. Because the shared fields are overwritten on every bind, a
 * share always uses the item most recently bound to this holder.
 */
package com.example.administrator.lianpi.viewholder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.Video_Details_Activity;
import com.example.administrator.lianpi.bean.Lv_Video;
import com.example.administrator.lianpi.utils.KickBackAnimator;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;

public class VideoHoder extends BaseViewHolder<Lv_Video.DataBean> {


    private StandardGSYVideoPlayer gsyVideoPlayer;
    private ImageView imageView;
    /**
     * Cast to Activity when sharing, so the parent's context must be an Activity.
     */
    private Context context;
    private boolean isFullVideo;
    private TextView tv_time;
    private TextView tv_brower;
    private ImageView ll_details;
    private TextView tv_comment;
    private TextView Praise;
    private TextView Review;
    private LinearLayout share;
    /**
     * Replaced on each share tap; closeAnim dismisses whichever dialog was built last.
     */
    private Dialog dialog;
    private TextView dismiss;
    /**
     * Written by setData and read by the share click handlers; videosurl holds the image URL,
     * which is used as the share thumbnail.
     */
    private String images, videos, title,dec,videosurl;
    /**
     * Created with no Looper argument, so posts run on the thread that constructed the holder.
     */
    private Handler mHandler = new Handler();
    private ImageView share1;
    private TextView ipraise;

    public VideoHoder(ViewGroup parent) {
        super(parent, R.layout.lv_video);

        context = getContext();
        // The thumbnail view is created in code rather than taken from the layout, then given to
        // the player below.
        imageView = new ImageView(context);
        tv_comment = $(R.id.tv_comment);
        gsyVideoPlayer = (StandardGSYVideoPlayer) $(R.id.video_item_player);
        ll_details = $(R.id.ll_details);
        share1 = $(R.id.share);

        gsyVideoPlayer.setThumbImageView(imageView);
    }

    @Override
    public void setData(final Lv_Video.DataBean person) {

        videos = person.getVideo();
        images = person.getImg();
        title = person.getTitle();
        dec = person.getDesc();
        videosurl=person.getImg();


        // Prefixing "" converts the numeric count to text.
        tv_comment.setText("" + person.getReview_num());
        gsyVideoPlayer.getNum().setText(person.getBrowse() + "观看");
        gsyVideoPlayer.getvideo_time().setText(person.getVideotime());
        gsyVideoPlayer.getCurrentState();

        // skipMemoryCache means the thumbnail comes from the disk cache or network, never from
        // Glide's memory cache.
        Glide.with(getContext()).load(person.getImg()).error(R.mipmap.banner2).crossFade(1000).diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true).into(imageView);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Re-arms the player with this item's video URL and title each time the holder is rebound.
        gsyVideoPlayer.setUp(person.getVideo(), true, null, person.getTitle());


        //设置全屏按键功能
        gsyVideoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the row's own player, so fullscreen opens for the video bound here.
                resolveFullBtn(gsyVideoPlayer);
            }
        });

        gsyVideoPlayer.setNeedShowWifiTip(true);

        share1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dia();
            }
        });
        ll_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every extra comes from the captured item, so the details screen gets the values
                // of the row that was tapped.
                context.startActivity(new Intent(context, Video_Details_Activity.class)
                        .putExtra("title", (person.getTitle()))
                        .putExtra("url", (person.getVideo()))
                        .putExtra("newsid", (person.getId()))
                        .putExtra("Review", (person.getReview_num()))
                        .putExtra("Praise", (person.getPraise_num()))
                        .putExtra("ipraise", (person.getIs_praise()))
                        .putExtra("time", (person.getPostdate()))
                        .putExtra("img", (person.getImg()))
                        .putExtra("desc", (person.getDesc()))
                );
            }
        });
    }


    /**
     * Records the fullscreen state in isFullVideo after asking the player to open fullscreen.
     */
    private void resolveFullBtn(final StandardGSYVideoPlayer standardGSYVideoPlayer) {
        standardGSYVideoPlayer.startWindowFullscreen(context, false, true);
        isFullVideo = true;
    }

    /**
     * Inflates a fresh view and Dialog on every tap, so listeners and animations never carry over
     * between shares.
     */
    private void dia() {
        final View view1 = LayoutInflater.from(context).inflate(R.layout.base_dialog_1, null);
        dialog = new Dialog(context, R.style.alert_dialog);
        share = (LinearLayout) view1.findViewById(R.id.line1);
        final ImageView img_01 = (ImageView) view1.findViewById(R.id.img_01);
        final ImageView img_02 = (ImageView) view1.findViewById(R.id.img_02);
        final ImageView img_03 = (ImageView) view1.findViewById(R.id.img_03);
        final ImageView img_04 = (ImageView) view1.findViewById(R.id.img_04);
        img_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each platform handler builds the same UMVideo from the stored fields; only the
                // SHARE_MEDIA target differs.
                UMImage thumb = new UMImage(context, videosurl);
                UMVideo video = new UMVideo(videos);
                video.setTitle(title);
                //视频的标题
                video.setThumb(thumb);
                //视频的缩略图
                //视频的描述
                video.setDescription(dec);

                // The cast throws ClassCastException if the holder's context is not an Activity.
                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QQ)//传入平台
                        .withMedia(video)
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });
        img_02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMImage thumb = new UMImage(context, videosurl);
                UMVideo video = new UMVideo(videos);
                video.setTitle(title);
                //视频的标题
                video.setThumb(thumb);
                //视频的缩略图
                //视频的描述
                video.setDescription(dec);

                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.QZONE)//传入平台
                        .withMedia(video)
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });
        img_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMImage thumb = new UMImage(context, videosurl);
                UMVideo video = new UMVideo(videos);
                video.setTitle(title);
                //视频的标题
                video.setThumb(thumb);
                //视频的缩略图
                //视频的描述
                video.setDescription(dec);

                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN)//传入平台
                        .withMedia(video)
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });
        img_04.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UMImage thumb = new UMImage(context, videosurl);
                UMVideo video = new UMVideo(videos);
                video.setTitle(title);
                //视频的标题
                video.setThumb(thumb);
                //视频的缩略图
                //视频的描述
                video.setDescription(dec);

                new ShareAction((Activity) context).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//传入平台
                        .withMedia(video)
                        .setCallback(umShareListener)//回调监听器
                        .share();
            }
        });
        // Staggered starts: img_01 and img_03 appear after 200 ms, img_02 and img_04 after 250 ms.
        showAnim(img_01, 200);
        showAnim(img_02, 250);
        showAnim(img_03, 200);
        showAnim(img_04, 250);
        dismiss = (TextView) view1.findViewById(R.id.quxiao);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exit starts at 100 ms for icons 1 and 3 and at 150 ms for icons 2 and 4. Only
                // the img_02 call schedules dismiss, at 430 ms, while that icon's slide runs from
                // 150 ms to 750 ms.
                closeAnim(img_01, 100, 380);
                closeAnim(img_02, 150, 430);
                closeAnim(img_03, 100, 380);
                closeAnim(img_04, 150, 430);
            }
        });
        // Dims the activity behind by 70 percent; the attributes are applied before show.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f; // 透明度
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view1);
        dialog.show();

        // Width and bottom gravity are applied after show and make the dialog a full-width bottom
        // sheet.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();

        //设置宽度充满全屏
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;

        //设置窗口居底部
        wl.gravity = Gravity.BOTTOM;

        //赋值
        window.setAttributes(wl);
    }

    private void showAnim(final ImageView img, int time) {
        // Hidden first so the icon is not seen at its resting place during the delay.
        img.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                img.setVisibility(View.VISIBLE);
                // Slides the icon from 1000 px below up to its place over 600 ms, with the easing
                // supplied by KickBackAnimator.
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(img, "translationY", 1000, 0);
                fadeAnim.setDuration(600);
                KickBackAnimator kickAnimator = new KickBackAnimator();
                kickAnimator.setDuration(600f);
                fadeAnim.setEvaluator(kickAnimator);
                fadeAnim.start();
                // The listener is attached after start but still gets the end callback, because
                // the animator runs on later frames.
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
        }, time);


    }

    /**
     * time delays the slide-out; time1 is used only for the img_02 call, which is the one that
     * dismisses the dialog.
     */
    private void closeAnim(final ImageView img, int time, int time1) {
        //  被点击的条目向下移动
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(img, "translationY", 0, 1000);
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
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // Left invisible so the icon does not reappear at its slid-down position.
                        img.setVisibility(View.INVISIBLE);
                        img.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
            }
        }, time);
        // Checking a single id makes dismiss run exactly once per cancel tap, not once for each of
        // the four icons.
        if (img.getId() == R.id.img_02) {
            mHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, time1);
        }

    }

    /**
     * Shared by all four share buttons. Each callback shows a toast naming the platform, and
     * onError also logs the throwable's message when there is one.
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
}
