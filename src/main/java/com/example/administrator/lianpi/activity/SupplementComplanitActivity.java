/*
 * Lets a user add text, images, videos and audio to an existing complaint and submit them. Each
 * album pick returns through onActivityResult into selectMedia, and senfile starts one upload for
 * each path not yet in hassendfile. sendSingleFile counts each upload in pendingUploads, drives
 * the grid's progress bars through myHandler, and appends each returned URL to img_sb, video_sb or
 * record_sb. Pressing send calls requestData, which posts the text plus those URL lists only once
 * pendingUploads is back to zero, and otherwise opens the leave dialog. A back press checks the
 * same counter, and onDestroy cancels every request tagged with the activity.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.GridImageAdapter;
import com.example.administrator.lianpi.bean.BaseBean;
import com.example.administrator.lianpi.manager.FullyGridLayoutManager;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.utils.OpenPhotoManager;
import com.example.administrator.lianpi.zidingyi.MyBottomSheetDialog;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补充投诉的Activity
 */
public class SupplementComplanitActivity extends Activity implements View.OnClickListener {
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.content_supplement_complanit)
    LinearLayout contentSupplementComplanit;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.send)
    Button send;
    private Context mContext;
    private KProgressHUD hud;
    private KProgressHUD hud2;
    private Dialog dialog2;
    private Button query;
    private Button cancel;
    private boolean isExit;
    private GridImageAdapter adapter;
    /**
     * Set by senfile to 1 for an image, 2 for a video and 3 for audio; after a pass it holds the
     * kind of the last item looked at.
     */
    public int type;
    /**
     * Every item picked so far, in pick order; picks only add to it in this class, so the album
     * limit of nine shrinks as it grows.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    /**
     * Comma-terminated URL lists returned by the upload endpoint, one per media kind; for example,
     * two image uploads leave "u1,u2," in img_sb. requestData sends them as the img, video and
     * record params.
     */
    public StringBuffer img_sb = new StringBuffer();
    public StringBuffer video_sb = new StringBuffer();
    public StringBuffer record_sb = new StringBuffer();
    /**
     * Latest progress event from any upload: [request id, percent 0-99, total*100].
     */
    Object[] objnneed = new Object[3];
    /**
     * Request id to media path, written in senfile before each upload so the callbacks, which only
     * get the id, can find the path, its hassendfile entry and its progress bar.
     */
    Map<Integer, String> key_id = new HashMap();
    /**
     * Maps a path to false while its upload runs and to true once it reported progress 1.0. A
     * failed upload's path is removed, so the next pick sends it again.
     */
    private Map<String, Boolean> hassendfile = new HashMap<>();
    /**
     * Uploads started but not yet answered: sendSingleFile adds one before executing, and onError
     * or onResponse takes one off, so zero means send may submit.
     */
    private int pendingUploads;

    @BindView(R.id.tv_video)
    TextView tvVideo;
    @BindView(R.id.tv_audio)
    TextView tvAudio;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplement_complanit);
        // Must come after setContentView, since the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        mContext = this;

        llBack.setOnClickListener(this);
        tvTitle.setText("投诉补充");

        // Prefills the text box with the description the caller passed in; a missing extra leaves
        // the box empty.
        etContent.setText(getIntent().getStringExtra("buchongComplaintDesc2"));
        setViewData();
    }

    @OnClick({R.id.tv_video, R.id.send, R.id.tv_audio, R.id.tv_photo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_video:
                // The third argument caps the pick at the slots left out of nine; for example,
                // with three items already chosen, at most six more can be picked.
                OpenPhotoManager.openAlbum((Activity) mContext, PictureMimeType.ofVideo(), 9 - selectMedia.size());
                break;
            case R.id.tv_audio:
                OpenPhotoManager.openAlbum((Activity) mContext, PictureMimeType.ofAudio(), 9 - selectMedia.size());
                break;
            case R.id.tv_photo:
                OpenPhotoManager.openAlbum((Activity) mContext, PictureMimeType.ofImage(), 9 - selectMedia.size());
                break;
            case R.id.send:
                // The user id comes from the userinfo preferences; when it is absent (default
                // "0"), the WeChat login id is used instead, which is itself "0" if that is also
                // absent.
                SharedPreferences userinfo = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
                SharedPreferences WeiXin_Userinfo = getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
                String id = userinfo.getString("ID", "0");
                String wx_id = WeiXin_Userinfo.getString("WX_USER_ID", "0");//微信登录的user_id
                if (id.equals("0")) {
                    id = wx_id.toString();
                }
                int imgsize = 0;
                for (int i = 0; i < selectMedia.size(); i++) {
                    if (selectMedia.get(i).getMimeType() == PictureMimeType.ofImage()) {
                        imgsize++;
                    }
                }
                // The text is read at press time, so edits made while uploads ran are included.
                requestData(id, etContent.getText().toString(), selectMedia);

                break;
        }
    }

    private void setViewData() {

        // Four-column vertical grid that shows the picked media.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        // The grid's add tile opens a bottom sheet that offers the same three album types as the
        // tv_video, tv_audio and tv_photo buttons; each choice closes the sheet after opening the
        // album.
        adapter = new GridImageAdapter(mContext, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {


                final MyBottomSheetDialog dialog = new MyBottomSheetDialog(mContext);
                View inflate = getLayoutInflater().inflate(R.layout.item_photo_type, null);
                inflate.findViewById(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转至视频
                        OpenPhotoManager.openAlbum((Activity) mContext, PictureMimeType.ofVideo(), 9 - selectMedia.size());
                        dialog.dismiss();
                    }
                });
                inflate.findViewById(R.id.tv_audio).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转至录音
                        OpenPhotoManager.openAlbum((Activity) mContext, PictureMimeType.ofAudio(), 9 - selectMedia.size());
                        dialog.dismiss();
                    }
                });
                inflate.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转至图片
                        OpenPhotoManager.openAlbum((Activity) mContext, PictureMimeType.ofImage(), 9 - selectMedia.size());
                        dialog.dismiss();
                    }
                });
                inflate.findViewById(R.id.tv_cacal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(inflate);
                dialog.show();

            }
        });
        adapter.getMap();


        adapter.setList(selectMedia);
        recycler.setAdapter(adapter);
        // Tapping a tile previews it by kind: the image preview gets the whole list and the
        // position to page through, while video and audio get only that item's path.
        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (selectMedia.size() > 0) {
                    LocalMedia media = selectMedia.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create((Activity) mContext).externalPicturePreview(position, selectMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create((Activity) mContext).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create((Activity) mContext).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or any result other than RESULT_OK, changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // 图片选择结果回调
                    selectMedia.addAll(PictureSelector.obtainMultipleResult(data));

                    adapter.setList(selectMedia);
                    adapter.notifyDataSetChanged();
                    DebugUtil.i("PictureSelector", "onActivityResult:" + selectMedia.size());
                    Log.e("PictureSelector", "onActivityResult:" + selectMedia.size());
                    // Starts uploads right away; senfile skips paths already in hassendfile, so
                    // earlier items are not sent again.
                    senfile();
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The title bar's back area leaves at once, without the two-press check that the
            // hardware back key goes through.
            case R.id.ll_back:
                finish();
                break;

        }

    }


    /**
     * Submits only when every upload has answered (pendingUploads is 0); otherwise it opens the
     * leave dialog instead.
     */
    private void requestData(String id, String suqiu, List<LocalMedia> selectMedia) {

        // The HUD is shown first, so both branches below dismiss it: the submit callbacks when the
        // server answers, and the else branch at once.
        inithub();
        String url = mContext.getResources().getString(R.string.url) + "Api/ComplaintApi/suppleComplaintApi";
        Map<String, String> map = new HashMap<>();

        // complaint_id comes from the newsid extra the caller passed in.
        map.put("complaint_id", getIntent().getStringExtra("newsid"));
        map.put("supple", suqiu);

        // Only URL lists from uploads that have already answered are sent; the files themselves
        // went up earlier through sendSingleFile.
        map.put("img", img_sb.toString());
        map.put("record", record_sb.toString());
        map.put("video", video_sb.toString());
        Map<String, File> imageMap = new HashMap();
        Map<String, File> videoMap = new HashMap();
        Map<String, File> audioMap = new HashMap();
        for (int i = 0; i < selectMedia.size(); i++) {

            int type = selectMedia.get(i).getMimeType();
            switch (type) {

                case PictureConfig.TYPE_IMAGE:
                    // 图片
                    String imagePath = selectMedia.get(i).getCompressPath();
                    File file = new File(imagePath);
                    imageMap.put(file.getName(), file);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    // 视频
                    String videoPath = selectMedia.get(i).getPath();
                    File file1 = new File(videoPath);
                    videoMap.put(file1.getName(), file1);
                    break;
                case PictureConfig.TYPE_AUDIO:
                    // 音频
                    String audioPath = selectMedia.get(i).getPath();
                    File file3 = new File(audioPath);
                    audioMap.put(file3.getName(), file3);
                    break;
            }
        }
        // 文件仍在上传中时弹出退出确认框，否则提交补充投诉
        if (pendingUploads == 0) {
            ((PostFormBuilder) OkHttpUtils.post()
                    .url(url)
                    .tag(this)).params(map)
                    .build()
                    .execute(new StringCallback() {

                        @Override
                        public void onError(Call call, Exception e, int id) {
                            hud.dismiss();
                            Toast.makeText(mContext, "投诉失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            BaseBean logBean = GsonUtil.GsonToBean(response, BaseBean.class);
                            // Success needs both code "200" and flag "success"; any other answer
                            // keeps the screen open and shows the flag and message.
                            if (logBean.getCode().equals("200") && logBean.getFlag().equals("success")) {
                                hud.dismiss();
                                finish();
                                Toast.makeText(mContext, "补充投诉成功", Toast.LENGTH_SHORT).show();
                            } else {
                                hud.dismiss();
                                Toast.makeText(mContext, logBean.getFlag() + ":" + logBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }


                        }

                    });
        } else {

            hud.dismiss();
            dia2();
        }


    }

    //自定义弹框
    private void dia2() {
        // Builds a new dialog on each call: query leaves the screen without submitting, and cancel
        // only closes the dialog.
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.complain_tuichu, null);
        dialog2 = new Dialog(mContext, R.style.alert_dialog);

        query = (Button) view1.findViewById(R.id.query);
        cancel = (Button) view1.findViewById(R.id.cancel);

        query.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();


            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog2.dismiss();


            }
        });

        android.view.WindowManager.LayoutParams lp = dialog2.getWindow().getAttributes();
        // Dims the screen behind the dialog at 0.7; FLAG_DIM_BEHIND below turns the dimming on.
        lp.dimAmount = 0.7f;
        dialog2.getWindow().setAttributes(lp);
        dialog2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog2.setContentView(view1);
        dialog2.show();
        // Not cancelable, so neither back nor a tap outside closes it; one of the two buttons must
        // be used.
        dialog2.setCancelable(false);
        Window window = dialog2.getWindow();
        // Full width with 50 pixels of padding on each side, centred on the screen.
        window.getDecorView().setPadding(50, 0, 50, 0);
        android.view.WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The submit and every upload are tagged with this activity, so this cancels whichever of
        // them are still running.
        OkHttpUtils.getInstance().cancelTag(this);

    }

    //一张张发送开始
    public void senfile() {

        // Left empty, so each upload request carries only its file.
        Map<String, String> map = new HashMap<>();
        Map<String, File> imageMap = new HashMap();
        Map<String, File> videoMap = new HashMap();
        Map<String, File> audioMap = new HashMap();
        for (int i = 0; i < selectMedia.size(); i++) {
            // The int cast keeps the low 32 bits of the clock, and adding i gives each item in
            // this pass its own id.
            int id = (int) System.currentTimeMillis() + i;
            File fileitem = null;
            // Images are uploaded from their compressed path, while video and audio are uploaded
            // from their original path.
            int mimeType = selectMedia.get(i).getMimeType();
            switch (mimeType) {


                case PictureConfig.TYPE_IMAGE:
                    // 图片
                    type = 1;
                    String imagePath = selectMedia.get(i).getCompressPath();
                    fileitem = new File(imagePath);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    // 视频
                    type = 2;
                    String videoPath = selectMedia.get(i).getPath();
                    fileitem = new File(videoPath);
                    break;
                case PictureConfig.TYPE_AUDIO:
                    // 音频
                    type = 3;
                    String audioPath = selectMedia.get(i).getPath();
                    fileitem = new File(audioPath);
                    break;
            }


            // Paths already uploading or uploaded are skipped; a failed upload's entry is removed
            // so it can be sent again.
            if (hassendfile.get(selectMedia.get(i).getPath()) == null) {


                Log.v("SRXF", selectMedia.get(i).getPath());
                // The key is always getPath, even for images whose uploaded file is the compressed
                // one, so the same pick is recognised on the next pass.
                key_id.put(id, selectMedia.get(i).getPath());
                // false marks the path as in flight; inProgress turns it true once progress
                // reaches 1.0.
                hassendfile.put(selectMedia.get(i).getPath(), false);

                sendSingleFile(map, fileitem, id);

            }
        }
    }


    private void sendSingleFile(Map<String, String> map, File fileitem, int id) {

        String url = mContext.getResources().getString(R.string.url) + "Api/Common/upload_Cmp";
        // The id set here comes back as the id argument of every callback below, which is how they
        // find the path in key_id.
        RequestCall build = ((PostFormBuilder) OkHttpUtils.post().url(url).tag(this)).params(map).addFile("file", fileitem.getName(), fileitem).id(id).build();
        // Incremented here and decremented once in onError or onResponse, so requestData sees zero
        // only when every started upload has answered.
        pendingUploads++;
        build.execute(new StringCallback() {

            @Override
            public void onError(Call call, Exception e, int id) {
                pendingUploads--;
                // Removing the path lets the next senfile pass, after another pick, send that file
                // again.
                hassendfile.remove(key_id.get(id));
                if (hud != null) {
                    hud.dismiss();
                }
                Toast.makeText(mContext, "投诉失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // For example, progress 0.42 posts percent 42, and the handler shows that tile's
                // bar at 42.
                if (progress < 1.0f) {
                    Message message = new Message();
                    message.what = 100;
                    objnneed[0] = id;
                    objnneed[1] = (int) (progress * 100);
                    objnneed[2] = (int) (total * 100);
                    // The clone gives each message its own array, so a later event that rewrites
                    // objnneed cannot change a message still waiting in the queue.
                    message.obj = objnneed.clone();
                    myHandler.sendMessage(message);
                } else {
                    // At 1.0 the last percent becomes 100, the path is marked sent and its bar is
                    // hidden directly, without the handler.
                    objnneed[1] = 100;
                    hassendfile.put(key_id.get(id), true);
                    // The bar is looked up in the adapter's map by the media path, so a tile
                    // without a registered bar is simply skipped.
                    ProgressBar progressBar = (ProgressBar) adapter.getMap().get(key_id.get(id));
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE);
                    }


                }
            }

            @Override
            public void onResponse(String response, int id) {

                // Decremented before parsing, so a reply that is not valid JSON still counts as
                // answered.
                pendingUploads--;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Log.e("tttttttttt", response + "");
                    js_url = jsonObject.optString("url");
                    js_code = jsonObject.optString("code");
                    js_type = jsonObject.optString("type");

                    // The server's type field picks the list, and any other type is dropped; each
                    // URL gets a trailing comma, so the lists grow like "v1," then "v1,v2,".
                    if (js_type.equals("img")) {
                        img_sb.append(js_url).append(",");
                    } else if (js_type.equals("record")) {
                        record_sb.append(js_url).append(",");
                    } else if (js_type.equals("video")) {
                        video_sb.append(js_url).append(",");
                    }
                    // hud belongs to requestData and stays null until send is first pressed, hence
                    // the check.
                    if (hud != null) {
                        hud.dismiss();

                    }

                } catch (JSONException e) {

                    e.printStackTrace();
                }
            }
        });
    }




    /**
     * Fields from the most recent upload reply, overwritten by each one.
     */
    String js_url;
    String js_code;
    String js_type;

    //捕获返回按钮
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed by returning true, so the activity does not finish on the first press;
        // other keys get the default handling.
        boolean returnkeyCode = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitAppWithToast();
        } else {
            returnkeyCode = super.onKeyDown(keyCode, event);
        }

        return returnkeyCode;
    }

    /**
     * Creates and shows a new HUD on each call and replaces hud; the user can cancel it.
     */
    public void inithub() {
        hud = KProgressHUD.create(this)
                .setLabel("补充投诉中")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(.5f)
                .show();
    }

    /**
     * Created with the activity on the main thread, so the queued progress messages update the
     * bars on the UI thread.
     */
    Handler myHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 100:
                    //更新ui
                    Object[] obj = (Object[]) msg.obj;
                    // obj[0] is the boxed request id, which matches the Integer keys of key_id.
                    ProgressBar progressBar = (ProgressBar) adapter.getMap().get(key_id.get(obj[0]));
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setMax(100);
                        // For example, percent 96 first sets the bar to 96, and the check below
                        // then hides it.
                        progressBar.setProgress((Integer) obj[1]);
                    }
                    // Bars hide at 95 and up.
                    if (progressBar != null && (int) obj[1] >= 95) {
                        progressBar.setVisibility(View.GONE);
                    }


                    break;

            }
            super.handleMessage(msg);
        }

        ;
    };

    /**
     * A second back press within 2 seconds finishes the activity; the first arms the flag and, if an
     * upload has not answered yet, also opens the leave dialog.
     */
    private void exitAppWithToast() {
        if (!isExit) {
            isExit = true; // 准备退出
            // An upload that has not answered yet (pendingUploads above 0) shows the dialog.
            if (pendingUploads > 0) {
                dia2();
            }
            // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's own thread 2000 ms after the first press, reopening the
                    // window for a fresh first press.
                    isExit = false;
                }
            }, 2000);
        } else {

            // A second press inside the window leaves the screen, even while uploads are still
            // unanswered.
            finish();

        }
    }
}
