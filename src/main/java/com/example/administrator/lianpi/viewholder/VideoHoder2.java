/*
 * Binds one video list item and runs a share sheet for it. setData shows the comment count and
 * wires two taps: the details image opens the video details screen with the item's fields, and the
 * share image calls dia, which builds a dimmed dialog docked at the bottom. dia makes four icons
 * slide in through showAnim after staggered delays, and the dialog's cancel text slides them out
 * through closeAnim, where the img_02 call also schedules the dismissal. All delays run through
 * one Handler field, and the dialog field holds the newest dialog, which that scheduled dismissal
 * closes.
 */
package com.example.administrator.lianpi.viewholder;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.Video_Details_Activity;
import com.example.administrator.lianpi.bean.VideoModel;
import com.example.administrator.lianpi.utils.KickBackAnimator;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class VideoHoder2 extends BaseViewHolder<VideoModel> {

    private TextView dismiss;
    private Dialog dialog;
    private LinearLayout share;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the holder; every show, close and dismiss step is timed through it.
     */
    private Handler mHandler = new Handler();
    private Context context;
    private TextView tv_browse;
    private TextView tv_comment;
    private TextView ipraise;
    private TextView Review;
    private TextView Praise;
    private TextView tv_time;
    private TextView tv_title;

    private ImageView ll_details;
    private ImageView share1;


    /**
     * Inflates R.layout.lv_video through the base class and looks up only the three views setData
     * uses; the context is kept for building the dialog in dia.
     */
    public VideoHoder2(ViewGroup parent) {
        super(parent, R.layout.lv_video);
        context = getContext();
        tv_comment = $(R.id.tv_comment);
        ll_details = $(R.id.ll_details);
        share1 = $(R.id.share);
    }

    @Override
    public void setData(final VideoModel person) {
        // String concatenation turns the count into text before it is shown.
        tv_comment.setText("" + person.getReview_num());

        // Each bind installs a fresh listener; the dialog it opens does not use the item.
        share1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia();
            }
        });

        // person is final, so this listener reads the item bound by this call; a later bind of a
        // recycled holder replaces it with one for the new item.
        ll_details.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getContext().startActivity(new Intent(getContext(), Video_Details_Activity.class)
                        .putExtra("title", person.getTitle()).putExtra("url", person.getVideo())
                        .putExtra("newsid", person.getId()).putExtra("Review", person.getReview_num())
                        .putExtra("Praise", person.getPraise_num()).putExtra("ipraise", person.getIs_praise())
                        .putExtra("time", person.getPostdate()
                        ));
            }
        });
    }


    /**
     * Inflates a new dialog layout on each call and stores the dialog in the field so the delayed
     * dismissal from closeAnim can reach it. The icons start rising at 200, 250, 200 and 250 ms,
     * so the first and third move together ahead of the second and fourth.
     */
    private void dia() {
        final View view = LayoutInflater.from(context).inflate(R.layout.base_dialog_1, null);
        dialog = new Dialog(context, R.style.alert_dialog);
        share = (LinearLayout) view.findViewById(R.id.line1);
        final ImageView img01 = (ImageView) view.findViewById(R.id.img_01);
        final ImageView img02 = (ImageView) view.findViewById(R.id.img_02);
        final ImageView img03 = (ImageView) view.findViewById(R.id.img_03);
        final ImageView img04 = (ImageView) view.findViewById(R.id.img_04);
        showAnim(img01, 200);
        showAnim(img02, 250);
        showAnim(img03, 200);
        showAnim(img04, 250);

        // Closing mirrors the opening stagger: the first and third icons leave 100 ms after the
        // tap, the second and fourth at 150 ms, and only the img_02 call uses its second delay,
        // closing the dialog 430 ms after the tap.
        dismiss = (TextView) view.findViewById(R.id.quxiao);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                closeAnim(img01, 100, 380);
                closeAnim(img02, 150, 430);
                closeAnim(img03, 100, 380);
                closeAnim(img04, 150, 430);
            }
        });
        // Dims the screen behind the dialog to 70 percent before the content is set and the dialog
        // shown.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.setContentView(view);
        dialog.show();
        // After showing, stretches the window to full width and pins it to the bottom edge, so the
        // sheet sits along the screen's base.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    //显示
    private void showAnim(final ImageView img, int row) {

        // Hidden at once so the icon is not seen at its resting spot while it waits for its
        // delayed start.
        img.setVisibility(View.INVISIBLE);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                img.setVisibility(View.VISIBLE);
                // Moves translationY from 1000 px below the resting spot back to 0 over 600 ms.
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(img, "translationY", 1000f, 0f);
                fadeAnim.setDuration(600);
                // The custom evaluator computes each intermediate value; its own duration is set
                // to 600 to match the animator's.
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
        }, row);
    }

    /**
     * Schedules this icon's slide down after row milliseconds; row2 is read only when img is
     * img_02. Since the cancel tap calls this four times, that id check makes the dismissal run
     * once per tap.
     */
    private void closeAnim(final ImageView img, final int row, int row2) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The reverse of showAnim: from 0 to 1000 px down over 600 ms with the same
                // evaluator.
                ValueAnimator fadeAnim = ObjectAnimator.ofFloat(img, "translationY", 0f, 1000f);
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
                        // Keeps the icon hidden once it has slid off, instead of leaving it
                        // visible below.
                        img.setVisibility(View.INVISIBLE);
                        img.clearAnimation();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }
                });
            }
        }, row);

        if (img.getId() == R.id.img_02) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, row2);
        }

    }
}
