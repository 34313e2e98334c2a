/*
 * Collects a complaint form plus up to nine picked images, videos or audio clips, uploads each
 * picked file as soon as it is chosen, and then posts the form with the returned file URLs.
 * Picking goes through the grid adapter or the album buttons into onActivityResult, which appends
 * to selectMedia and calls senfile; sendSingleFile uploads one file and reports progress to
 * myHandler, which updates that file's bar in the grid. Pending uploads live in key_id, finished
 * ones in hassendfile, and returned URLs in img_sb, video_sb and record_sb. On submit, requestData
 * posts only when key_id is empty; otherwise, like the back key, it shows the leave-or-stay
 * dialog.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.lianpi.EventBUsEntity;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.GridImageAdapter;
import com.example.administrator.lianpi.bean.BaseBean;
import com.example.administrator.lianpi.manager.FullyGridLayoutManager;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.utils.OpenPhotoManager;
import com.example.administrator.lianpi.utils.TextUtils;
import com.example.administrator.lianpi.zidingyi.MyBottomSheetDialog;
import com.example.administrator.lianpi.zidingyi.TitleBar;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.request.RequestCall;

import de.greenrobot.event.EventBus;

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

/*
投诉
 */
public class ComplainActivity extends Activity {
    /**
     * Filled by ButterKnife.bind in onCreate, which must run after setContentView so these ids can
     * be found in the inflated layout.
     */
    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.ed_name)
    EditText edName;
    @BindView(R.id.ed_mobile)
    EditText edMobile;
    @BindView(R.id.ed_title)
    EditText edTitle;
    @BindView(R.id.ed_desc)
    EditText edDesc;
    @BindView(R.id.ed_suqiu)
    EditText edSuqiu;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    /**
     * Buttons of dialog2; dia2 reassigns them each time it builds a new dialog.
     */
    private Button query, cancel;
    private Dialog dialog2;

    private Context mContext;
    /**
     * Set to a horizontal progress style in onCreate; the error paths of the upload and of the
     * post dismiss it.
     */
    private ProgressDialog dialog;
    /**
     * A new HUD is made by each inithub call; every path of requestData dismisses it again.
     */
    private KProgressHUD hud;
    private GridImageAdapter adapter;
    /**
     * A field rather than a local so the Runnable that shows the server's msg can still read the
     * parsed reply.
     */
    BaseBean bean;
    /**
     * Media path to true once an upload's progress reached 1.0; senfile never sends these paths
     * again.
     */
    private Map<String, Boolean> hassendfile = new HashMap<>();
    /**
     * The same list object is handed to the adapter, so additions here show in the grid after
     * notifyDataSetChanged. Its size caps further picks at 9 minus the count already chosen.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private List<String> urls = new ArrayList<>();
    /**
     * Request id to media path for uploads sent but not yet answered: senfile adds an entry, the
     * upload's onError or onResponse removes it.
     */
    Map<Integer, String> key_id = new HashMap<>();
    /**
     * Each returned URL is followed by a comma, so two images give "u1,u2,"; requestData sends the
     * text as it stands, trailing comma included.
     */
    public StringBuffer img_sb = new StringBuffer();
    public StringBuffer video_sb = new StringBuffer();
    public StringBuffer record_sb = new StringBuffer();
    /**
     * Scratch array of request id, percent and total times 100, reused by every progress callback.
     */
    Object[] objnneed = new Object[3];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complain);
        ButterKnife.bind(this);
        mContext = ComplainActivity.this;
        urls = new ArrayList<>();
        dialog = new ProgressDialog(mContext);
        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // 退出
        titlebar.setOnTitleBarLeftListener(new TitleBar.TitleBarLeftListener() {
            @Override
            public void leftClick(View v) {
                //收起键盘
                InputMethodManager inputMethodManager =
                        (InputMethodManager) getSystemService( Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow( edName.getWindowToken(), 2);
                finish();
            }
        });
        // Four columns, vertical.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(ComplainActivity.this, 4, FullyGridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new GridImageAdapter(ComplainActivity.this, new GridImageAdapter.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // A fresh sheet on each tap; each of its three options dismisses it, the first two
                // after opening the album.
                final MyBottomSheetDialog dialog = new MyBottomSheetDialog(mContext);
                View view = getLayoutInflater().inflate(R.layout.item_photo_type, null);
                view.findViewById(R.id.tv_video).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With 3 files already chosen the album allows at most 6 more, keeping the
                        // total at 9.
                        OpenPhotoManager.openAlbum(ComplainActivity.this, PictureMimeType.ofVideo(), (9 - selectMedia.size()));
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tv_photo).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OpenPhotoManager.openAlbum(ComplainActivity.this, PictureMimeType.ofImage(), (9 - selectMedia.size()));
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.tv_cacal).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(view);
                dialog.show();
            }
        });
        adapter.getMap();
        // Passing selectMedia itself ties the grid to the list that onActivityResult appends to.
        adapter.setList(selectMedia);
        recycler.setAdapter(adapter);


        adapter.setOnItemClickListener(new GridImageAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // position indexes selectMedia directly; an empty list opens no preview.
                if (selectMedia.size() > 0) {
                    LocalMedia media = selectMedia.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    // The three cases open image, video and audio previews; any other value does
                    // nothing.
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(ComplainActivity.this).externalPicturePreview(position, selectMedia);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create(ComplainActivity.this).externalPictureVideo(media.getPath());
                            break;
                        case 3:
                            // 预览音频
                            PictureSelector.create(ComplainActivity.this).externalPictureAudio(media.getPath());
                            break;
                    }
                }
            }
        });

    }
    // 风火轮

    public void inithub() {
        // Cancellable, so the user can dismiss the spinner while the post is still running.
        hud =
                KProgressHUD.create(mContext)
                        .setLabel("请稍后")
                        .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                        .setCancellable(true)
                        .setAnimationSpeed(2)
                        .setDimAmount(0.5f)
                        .show();
    }

    /**
     * Set by senfile to 1, 2 or 3 for an image, video or audio file, holding the kind of the last
     * file it looked at.
     */
    public int type;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the selection and uploads as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    // Appends rather than replaces, so earlier picks stay; senfile then walks the
                    // whole list but skips files that are done or still pending.
                    selectMedia.addAll(PictureSelector.obtainMultipleResult(data));
                    adapter.setList(selectMedia);
                    adapter.notifyDataSetChanged();
                    /*发送文件*/
                    senfile();
                    break;

                default:
                    break;
            }
        }
    }


    /**
     * The album buttons mirror the bottom-sheet options and use the same 9-file cap.
     */
    @OnClick({R.id.tv_video, R.id.tv_photo, R.id.send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //视频
            case R.id.tv_video:
                OpenPhotoManager.openAlbum(ComplainActivity.this, PictureMimeType.ofVideo(), (9 - selectMedia.size()));
                break;
            //图片
            case R.id.tv_photo:
                OpenPhotoManager.openAlbum(ComplainActivity.this, PictureMimeType.ofImage(), (9 - selectMedia.size()));
                break;
            // 提交
            case R.id.send:
                // 判断是否登录,获取登录信息中的ID
                SharedPreferences SP = getSharedPreferences("userinfo", MODE_PRIVATE);
                // "0" marks no logged-in user; then the WeChat id is used, which falls back to "0"
                // as well.
                String id = SP.getString("ID", "0");
                // 获取微信的信息
                SharedPreferences WXSP = getSharedPreferences("WeiXin_Userinfo", MODE_PRIVATE);
                String wx_id = WXSP.getString("WX_USER_ID", "0");
                if (id.equals("0")) {
                    id = wx_id.toString();
                }
                String name = edName.getText().toString().trim();
                String mobile = edMobile.getText().toString().trim();
                String title = edTitle.getText().toString().trim();
                String desc = edDesc.getText().toString().trim();
                String suqiu = edSuqiu.getText().toString().trim();
                int imgsize = 0;

                //统计图片数量
                for (int i = 0; i < selectMedia.size(); i++) {
                    int mimeType = selectMedia.get(i).getMimeType();
                    switch (mimeType) {
                        case PictureConfig.TYPE_IMAGE:
                            imgsize++;
                            break;
                        case PictureConfig.TYPE_AUDIO:
                            break;
                        case PictureConfig.TYPE_VIDEO:
                            break;
                        case PictureConfig.TYPE_ALL:
                            break;
                    }

                }

                // Checks run in this order and the first failing one shows its toast and stops;
                // mobile is never checked.
                if (TextUtils.isNull(id)) {
                    Toast.makeText(mContext, "没有获取到id", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isNull(name)) {
                    Toast.makeText(mContext, "请输入被投诉者名称", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isNull(title)) {
                    Toast.makeText(mContext, "请输入投诉标题", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isNull(desc)) {
                    Toast.makeText(mContext, "请输入描述详情", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isNull(suqiu)) {
                    Toast.makeText(mContext, "请输入投诉诉求", Toast.LENGTH_SHORT).show();
                    return;
                }
                requestData(id, name, mobile, title, desc, suqiu, selectMedia);
                break;
            default:
                break;
        }
    }

    /**
     * Sends the text fields plus the comma-joined upload URLs as form parameters, so the files
     * must already have been uploaded by senfile.
     */
    private void requestData(String id, String name, String mobile, String title, String desc, String suqiu, List<LocalMedia> selectMedia) {
        Map<String, String> map = new HashMap<>();
        map.put("user_id", id);
        map.put("b_complaint_name", name);
        map.put("b_complaint_mobile", mobile);
        map.put("complaint_title", title);
        map.put("complaint_desc", desc);
        map.put("complaint_suqiu", suqiu);
        map.put("img", img_sb.toString());
        map.put("record", record_sb.toString());
        map.put("video", video_sb.toString());
        // Files are keyed by name, so two picks with the same file name keep only the later one in
        // a map.
        Map<String, File> imageMap = new HashMap<>();
        Map<String, File> videoMap = new HashMap<>();
        Map<String, File> audioMap = new HashMap<>();
        for (int i = 0; i < selectMedia.size(); i++) {
            int mimeType = selectMedia.get(i).getMimeType();
            File file;
            String compress;
            switch (mimeType) {
                case PictureConfig.TYPE_IMAGE:
                    compress = selectMedia.get(i).getCompressPath();
                    file = new File(compress);
                    imageMap.put(file.getName(), file);
                    break;
                case PictureConfig.TYPE_AUDIO:
                    String audiopath = selectMedia.get(i).getPath();
                    file = new File(audiopath);
                    audioMap.put(file.getName(), file);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    String videopath = selectMedia.get(i).getPath();
                    file = new File(videopath);
                    videoMap.put(file.getName(), file);
                    break;
                case PictureConfig.TYPE_ALL:
                    break;
            }
        }

        // Shown before the check so that both branches have a HUD to dismiss.
        inithub();
        // key_id holds only the uploads that have not answered yet. The complaint is posted only
        // when every upload has answered. Otherwise the leave-or-stay dialog is shown and no
        // request is sent.
        if (key_id.isEmpty()) {
            // Tagged with the activity so onDestroy cancels it if the screen closes first.
            OkHttpUtils
                    .post()
                    .url(mContext.getResources().getString(R.string.url) + "api/ComplaintApi/addComplaintApi")
                    .tag(this)
                    .params(map)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            dialog.dismiss();
                            hud.dismiss();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ComplainActivity.this, "投诉失败,请检查网络", Toast.LENGTH_SHORT).show();
                                }
                            });


                        }


                        @Override
                        public void onResponse(String response, int id) {
                            // The complaint counts as accepted only when code is "200" and flag is
                            // "success". An unreadable reply shows the failure toast, and any other
                            // reply shows the server's msg.
                            try {
                                // A malformed body makes the Gson call throw; catching it turns
                                // the reply into bean == null and the failure toast.
                                bean = GsonUtil.GsonToBean(response, BaseBean.class);
                            } catch (RuntimeException e) {
                                bean = null;
                            }
                            hud.dismiss();
                            if (bean == null) {
                                Toast.makeText(ComplainActivity.this, "投诉失败,请检查网络", Toast.LENGTH_SHORT).show();
                            } else if (bean.getCode().equals("200") && bean.getFlag().equals("success")) {
                                // The screen closes first, then the toast shows and an EventBus
                                // event with tab 1 and message "refresh" goes to its subscribers.
                                finish();
                                Toast.makeText(ComplainActivity.this, "投诉成功", Toast.LENGTH_SHORT).show();
                                // 保存成功 刷新页面
                                EventBUsEntity eventBUsEntity = new EventBUsEntity();
                                // 添加成功 进入第二个投诉 list 页面
                                eventBUsEntity.setCurrentTab(1);
                                eventBUsEntity.setMessage("refresh");
                                EventBus.getDefault().post(eventBUsEntity);
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(ComplainActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                                    }
                                });


                            }
                        }
                    });
        } else {
            /*上传文件没上传完成*/
            hud.dismiss();
            dia2();
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels every upload and the complaint post, since all were tagged with this activity.
        OkHttpUtils.getInstance().cancelTag(this);
    }

    /**
     * Fields of the most recent upload reply; each reply overwrites them.
     */
    String js_url;
    String js_code;
    String js_type;

    /**
     * Starts one upload per picked file not yet sent: images use the compressed path, videos and
     * audio the original path. Each sent file is first registered in key_id under its request id,
     * which is how the callbacks find its path and progress bar.
     */
    public void senfile() {
        // The same empty parameter map goes with every upload; only the file differs.
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < selectMedia.size(); i++) {
            // The cast keeps only the low 32 bits of the millisecond clock; the index keeps files
            // sent in the same millisecond apart. The value is the request id passed to every
            // callback, and key_id maps it back to the media path.
            int timespam = (int) System.currentTimeMillis() + i;
            File f = null;
            int mimeType = selectMedia.get(i).getMimeType();
            String compress;
            String videopath;
            String audiopath;
            switch (mimeType) {
                case PictureConfig.TYPE_IMAGE:
                    type = 1;
                    compress = selectMedia.get(i).getCompressPath();
                    f = new File(compress);
                    break;
                case PictureConfig.TYPE_VIDEO:
                    type = 2;
                    videopath = selectMedia.get(i).getPath();
                    f = new File(videopath);
                    break;
                case PictureConfig.TYPE_AUDIO:
                    type = 3;
                    audiopath = selectMedia.get(i).getPath();
                    f = new File(audiopath);
                    break;
            }
            // 先判断是否 在集合中存在
            if (hassendfile.get(selectMedia.get(i).getPath()) == null && !key_id.containsValue(selectMedia.get(i).getPath())) {
                // Registered before sending, so a second senfile call made while this upload runs
                // sees the path in key_id and does not send it twice.
                key_id.put(timespam, selectMedia.get(i).getPath());
                sendSingleFile(map, f, timespam);
            }


        }

    }


    /**
     * Posts one file as the multipart field "file"; the request id given here comes back as id in
     * every callback, and all callbacks share key_id, hassendfile and the URL buffers with the
     * rest of the activity.
     */
    private void sendSingleFile(Map<String, String> map, File f, final int timespam) {
        String url = mContext.getResources().getString(R.string.url);
        url += "Api/Common/upload_Cmp";
        RequestCall build = OkHttpUtils.post()
                .url(url)
                .tag(this)
                .params(map)
                .addFile("file", f.getName(), f)
                .id(timespam)
                .build();
        build.execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Ending the pending state lets the form be submitted. If progress never reached
                // 1.0, hassendfile stays unset and the next senfile call sends this file again.
                key_id.remove(id);
                dialog.dismiss();
                Toast.makeText(ComplainActivity.this, "投诉失败:" + e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void inProgress(float progress, long total, int id) {
                // Below 1.0 the percent goes to objnneed[1] and the handler; progress 0.953 becomes
                // (int) 95.3 = 95, which hides the bar in the handler.
                // At 1.0 objnneed[1] becomes 100.
                if (progress < 1.0f) {
                    Message message = new Message();
                    message.what = 100;
                    objnneed[0] = id;
                    objnneed[1] = (int) (100 * progress);
                    objnneed[2] = (int) (100 * total);
                    // The message carries a copy of objnneed, so the handler reads this upload's
                    // id and percent even when another upload reports before it runs.
                    message.obj = objnneed.clone();
                    myHandler.sendMessage(message);
                } else {
                    objnneed[1] = 100;
                    // The file counts as done once all bytes are written, before the server's
                    // answer arrives.
                    hassendfile.put(key_id.get(id), true);
                    // The adapter's map finds a file's bar by media path, so the request id is
                    // turned back into a path through key_id.
                    ProgressBar progressBar = adapter.getMap().get(key_id.get(id));
                    if (progressBar != null)
                        progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onResponse(String response, int id) {
                // Removed before parsing, so even an unreadable reply ends the pending state; such
                // a reply adds no URL.
                key_id.remove(id);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    js_url = jsonObject.optString("url");
                    js_code = jsonObject.optString("code");
                    js_type = jsonObject.optString("type");
                    // A type other than img, record or video adds its URL to no buffer.
                    if (js_type.equals("img")) {
                        img_sb.append(js_url).append(",");
                    } else if (js_type.equals("record")) {
                        record_sb.append(js_url).append(",");
                    } else if (js_type.equals("video")) {
                        video_sb.append(js_url).append(",");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Built during activity construction on the main thread, so handleMessage runs there and may
     * touch the progress bars.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case 100:
                    Object[] objnneed = (Object[]) msg.obj;
                    // objnneed[0] is a boxed Integer, so it matches the Integer keys of key_id; a
                    // finished upload whose id was removed finds no bar.
                    ProgressBar progressBar = adapter.getMap().get(key_id.get(objnneed[0]));
                    if (progressBar != null) {
                        progressBar.setVisibility(View.VISIBLE);
                        progressBar.setMax(100);
                        progressBar.setProgress((Integer) objnneed[1]);
                    }
                    // A file at 95 or more has its bar hidden.
                    if (progressBar != null && (Integer) objnneed[1] >= 95) {
                        progressBar.setVisibility(View.GONE);
                    }

                    break;
            }

            super.handleMessage(msg);
        }
    };

    // 是否退出
    private boolean isExit;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed, so the system's own back handling never runs; the screen closes
        // only through finish in exitAppWithToast or dia2.
        boolean isConsumed = false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitAppWithToast();
                isConsumed = true;
                break;
        }
        return isConsumed ? isConsumed : super.onKeyDown(keyCode, event);
    }

    /**
     * The first back press arms isExit for 2000 ms. A second press within that time finishes the
     * activity. If an upload has not answered yet, the first press also opens the leave dialog.
     */
    private void exitAppWithToast() {
        if (isExit == false) {
            isExit = true;
            if (!key_id.isEmpty()) {
                dia2();
            }
            // A new Timer runs the reset on its own thread, off the UI thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;//两秒后恢复原态
                }
            }, 2000);
        } else {
            finish();
        }
    }

    /**
     * Builds a new leave-or-stay dialog each call: query closes the whole screen, cancel only
     * closes the dialog and keeps the uploads running.
     */
    private void dia2() {
        View view1 = LayoutInflater.from(mContext).inflate(R.layout.complain_tuichu, null);
        dialog2 = new Dialog(mContext, R.style.alert_dialog);
        query = (Button) view1.findViewById(R.id.query);
        cancel = (Button) view1.findViewById(R.id.cancel);

        query.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog2.dismiss();
            }
        });


        WindowManager.LayoutParams lp = dialog2.getWindow()
                .getAttributes();
        // Dims the screen behind the dialog to 0.7.
        lp.dimAmount = 0.7f; //setting to behind content translucency, value can be anywhere between 0-1
        dialog2.getWindow().setAttributes(lp);
        dialog2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog2.setContentView(view1);
        dialog2.show();
        // Back presses and outside taps cannot close it, so the user must choose one of the two
        // buttons.
        dialog2.setCancelable(false);

        Window window = dialog2.getWindow();
        // 50-pixel side padding with match-parent width keeps a margin of 50 on each side of the
        // centered dialog.
        window.getDecorView().setPadding(50, 0, 50, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;

        params.gravity = Gravity.CENTER; //设置居中  
        window.setAttributes(params);
    }

}
