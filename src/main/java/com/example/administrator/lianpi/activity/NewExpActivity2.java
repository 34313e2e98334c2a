/*
 * Lets the user post an exposure entry to the server, either a video or one or more images,
 * together with text and an address under the stored user id. onCreate builds the picture grid and
 * registers with EventBus; each EventBUsEntity received then reads the intent's "url" and "type"
 * and adds that media to selectList. That one list is shared by the grid, the album results in
 * onActivityResult and the upload. send reads the intent type again: type 2 sends the video, a
 * captured frame saved to url2 and a duration from formattedTime, and type 1 sends every entry of
 * selectList. A "success" reply posts a "refresh" event and closes the screen.
 */
package com.example.administrator.lianpi.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.example.administrator.lianpi.EventBUsEntity;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.GridImageAdapter3;
import com.example.administrator.lianpi.manager.FullyGridLayoutManager;
import com.example.administrator.lianpi.utils.OkHttpUtils;
import com.example.administrator.lianpi.utils.OpenPhotoManager;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.permissions.RxPermissions;
import com.luck.picture.lib.tools.PictureFileUtils;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 暴光
 */

public class NewExpActivity2 extends Activity {

    private SharedPreferences sp;
    private SharedPreferences sp2;

    /**
     * id ends up as the "user_id" form part; wx_id only serves as its fallback.
     */
    String id, wx_id;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.newsay_input)
    EditText newsayInput;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private GridImageAdapter3 adapter;
    /**
     * Shared by every grid adapter built here, by the album and by send; for type 1 its entries
     * are uploaded in this order.
     */
    private List<LocalMedia> selectList = new ArrayList<>();
    /**
     * Handed to the gallery at click time; visend lowers it to 1.
     */
    private int maxSelectNum = 9;
    private Context mContext;
    private KProgressHUD hud;
    boolean bao = true;
    /**
     * Set from the intent's "type" in helloEventBus; 1 means image there, and any other value is
     * treated as video.
     */
    private int type;
    /**
     * Local path of the intent media, set only in helloEventBus; send reads it, so a send relies
     * on an event having arrived first.
     */
    String url;
    /**
     * Written by formattedTime and read by send as the "videotime" part.
     */
    String formatTime;
    private int mimeTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_exp2);
        ButterKnife.bind(this);//ButterKnife获取用
        mContext = this;
        setrecycle();
        sp = getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // "ID" defaults to "0", and a stored or missing "0" switches to the WeChat id, which also
        // defaults to "0"; with neither stored, user_id is sent as "0".
        id = sp.getString("ID", "0");
        sp2 = getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id = sp2.getString("WX_USER_ID", "0");
        if (id.equals("0")) {
            id = wx_id.toString();
        }

        //这里需要判断是否是第一次
        if (selectList != null && selectList.size() != 0) {
            bao = false;
        } else {
            bao = true;
        }
        initviews();
        /**
         * 注册 EventBus
         */
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread for every EventBUsEntity, whatever its type or message. Each call
     * appends the intent media to selectList once more and replaces the grid adapter with a new
     * one.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    //在ui线程执行
    public void helloEventBus(EventBUsEntity message) {
        Log.e("qwhekwq", message.getType() + "bus");
        url = getIntent().getStringExtra("url");
        Log.e("qwer", url);
        type = getIntent().getIntExtra("type", -1);
        Log.e("qwer", "type:" + type);
        // type is -1 only when the intent carries no "type"; the toast warns, but the media is
        // still added and is then counted as video below.
        if (-1 == type) {
            Toast.makeText(this, "未获取到路径", Toast.LENGTH_SHORT).show();
        }
        recycler.setLayoutManager(new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
        // This add button opens OpenPhotoManager's album for the intent type with a limit of 9 and
        // clears albumHasList, so onActivityResult appends its picks instead of replacing the
        // list.
        adapter = new GridImageAdapter3(mContext, new GridImageAdapter3.onAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                albumHasList = false;
                OpenPhotoManager.openAlbum((Activity) mContext, type, 9);
            }
        }, bao);
        // Type 1 gives an image entry with picture type "image/jpeg"; any other type gives a video
        // entry whose picture type is derived from the url, and that picture type later picks
        // image or video preview on a tap.
        LocalMedia localMedia = new LocalMedia(url, PictureMimeType.getLocalVideoDuration(url),
                false, 0, 0, type == 1 ? PictureMimeType.ofImage() : PictureMimeType.ofVideo());
        localMedia.setPictureType(type == 1 ? "image/jpeg" : PictureMimeType.createVideoType(url));
        selectList.add(localMedia);
        adapter.setList(selectList);
        recycler.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The spinner is cancellable, so the user can dismiss it; nothing in send cancels the request
     * when that happens.
     */
    public void inithub() {
        hud = KProgressHUD.create(mContext)
                .setLabel("发布中")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    private void initviews() {
        tvTitle.setText("曝光");
        llSend.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @OnClick(R.id.ll_send)
    public void senddata() {
        send();
    }

    /**
     * With a negative request code no result comes back to onActivityResult, so activities started
     * through startActivity here never report to it.
     */
    @Override
    public void startActivity(Intent intent) {
        startActivityForResult(intent, -1);
    }

    /**
     * Builds the first grid: four columns, the gallery add button, a cap of maxSelectNum, and taps
     * that preview an image or play a video. It also asks for write-storage permission and clears
     * the picture library's cache directory when that is granted.
     */
    private void setrecycle() {
        /**
         * 添加图片
         */
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new GridImageAdapter3(mContext, onAddPicClickListener, bao);
        adapter.setList(selectList);
        LocalMedia localMedia = new LocalMedia(url, PictureMimeType.getLocalVideoDuration(url),
                false, 0, 0, type == 1 ? PictureMimeType.ofImage() : PictureMimeType.ofVideo());
        localMedia.setPictureType(type == 1 ? "image/jpeg" : PictureMimeType.createVideoType(url));
        adapter.setSelectMax(maxSelectNum);
        recycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new GridImageAdapter3.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {

                // position is used as an index into selectList, which lines up because the adapter
                // was given that same list.
                if (selectList.size() > 0) {
                    LocalMedia media = selectList.get(position);
                    String pictureType = media.getPictureType();
                    // pictureToVideo yields 1 for an image and 2 for a video; any other value
                    // falls through with no preview.
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create((Activity) mContext).externalPicturePreview(position, selectList);
                            break;
                        case 2:
                            // 预览视频
                            PictureSelector.create((Activity) mContext).externalPictureVideo(media.getPath());
                            break;
                    }
                }
            }
        });
        RxPermissions permissions = new RxPermissions(this);
        // The answer arrives asynchronously, after setrecycle has returned, and only onNext does
        // anything with it.
        permissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Observer<Boolean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Boolean aBoolean) {
                if (aBoolean) {
                    PictureFileUtils.deleteCacheDirFile(mContext);
                } else {
                    Toast.makeText(mContext,
                            getString(R.string.picture_jurisdiction), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Rebuilds the grid as setrecycle does but with a cap of 1 and without the tap handler or the
     * permission request. Because onAddPicClickListener reads maxSelectNum when clicked, the
     * gallery then allows a single pick.
     */
    private void visend() {

        maxSelectNum = 1;

    /**
     * 添加图片
     */
        FullyGridLayoutManager manager = new FullyGridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false);
        recycler.setLayoutManager(manager);
        adapter = new GridImageAdapter3(mContext, onAddPicClickListener, bao);
        adapter.setList(selectList);
        adapter.setSelectMax(maxSelectNum);
        recycler.setAdapter(adapter);
    }

    /**
     * Shows the spinner, builds a multipart form for the intent type and posts it asynchronously;
     * the callbacks dismiss the spinner, and on success the screen closes.
     */
    private void send() {
        inithub();

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        String lianpiurl1 = mContext.getResources().getString(R.string.url) + "Api/AircleApi/addAircleList";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        final File file3 = new File(url);

        File file2 = new File(url2);
        Log.e("FILEeeeeeeee", file3 + "");
        Log.e("FILEeeeeeeeerrrrr", file2 + "");

        // The type is read again from the intent, this time defaulting to 0; types other than 1
        // and 2 add no form parts.
        if (getIntent().getIntExtra("type", 0) == 2) {//上传视频
            // A frame of the video is written as PNG to the same path url2 names, before the
            // request bodies below refer to that file.
            mmr.setDataSource(file3.getAbsolutePath());
            Bitmap bitmap = mmr.getFrameAtTime();
            saveBitmap(bitmap);
            RequestBody requestbody = RequestBody.create(MediaType.parse("image/*"), new File(url2));
            RequestBody requestfile = RequestBody.create(MediaType.parse("video/*"), new File(url));


            MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(url)));
            mediaPlayer.getDuration();
            Log.e("qazwsxdx", mediaPlayer.getDuration() + "");

            // getDuration is in milliseconds and integer division truncates, so 83,900 ms becomes
            // 83 s.
            long d = mediaPlayer.getDuration() / 1000;
            mediaPlayer.release();
            // The return value is not used here; formattedTime also stores its text in formatTime,
            // which the "videotime" part reads.
            formattedTime(d);


            // The full local path is sent as the file name of each file part.
            builder.addFormDataPart("video", url, requestfile);
            builder.addFormDataPart("firstimg", url2, requestbody);
            builder.addFormDataPart("user_id", id);
            builder.addFormDataPart("content", newsayInput.getText().toString());
            builder.addFormDataPart("applies", "android");//applies
            builder.addFormDataPart("videotime", formatTime);
            builder.addFormDataPart("address", tvAddress.getText().toString());
        } else if (getIntent().getIntExtra("type", 0) == 1) {//添加图片
            // Every selected item, the intent's url first, goes out as img[0], img[1] and so on,
            // in list order.
            if (selectList != null && selectList.size() > 0) {
                for (int i = 0; i < selectList.size(); i++) {
                    RequestBody requestfile2 = RequestBody.create(MediaType.parse("image/*"), new File(selectList.get(i).getPath()));
                    Log.e("jiangjiang", selectList.get(i).getPath() + "");
                    builder.addFormDataPart("img["+i+"]",  selectList.get(i).getPath(), requestfile2);
                }
            }
            builder.addFormDataPart("user_id", id);
            builder.addFormDataPart("content", newsayInput.getText().toString());
            builder.addFormDataPart("applies", "android");//applies
            builder.addFormDataPart("address", tvAddress.getText().toString());
        }
        // Released after both branches; in the image branch it was never given a data source.
        try {
            mmr.release();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // A flag of "success" posts a "refresh" event and closes the screen; any other flag shows
        // a toast. A missing flag key or a non-JSON body throws JSONException, which is logged
        // and shown as the same toast.
        OkHttpUtils.postJsonAsync(lianpiurl1, builder.build(), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> Toast.makeText(mContext, "上传失败", Toast.LENGTH_LONG).show());
                hud.dismiss();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body at once and can be called only once per response.
                String s = response.body().string();
                Log.e("TAG发布的3", s);
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String flag = jsonObject.getString("flag");
                    // Its value is not used, but a reply without "msg" still throws JSONException
                    // and ends in the failure toast.
                    jsonObject.getString("msg");
                    if (flag.equals("success")) {
                        Log.e("TAG发布的2", "上传成功");

                        EventBUsEntity eventBUsEntity = new EventBUsEntity();
                        eventBUsEntity.setMessage("refresh");
                        // The "refresh" event goes to every registered subscriber before this
                        // screen finishes.
                        EventBus.getDefault().post(eventBUsEntity);

                        finish();
                    } else {
                        runOnUiThread(() -> Toast.makeText(mContext, "上传失败", Toast.LENGTH_LONG).show());
                        hud.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> Toast.makeText(mContext, "上传失败", Toast.LENGTH_LONG).show());
                }
                hud.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the album request changes the list; a cancelled album leaves it as
        // it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:

                    // The album of onAddPicClickListener is given the current list, so its result
                    // holds the whole selection and replaces the list. The album of the grid that
                    // helloEventBus sets up is not, so its result holds only the new ones.
                    if (albumHasList) {
                        selectList.clear();
                    }
                    selectList.addAll(PictureSelector.obtainMultipleResult(data));
                    // 例如 LocalMedia 里面返回三种path
                    // 1.media.getPath(); 为原图path
                    // 2.media.getCutPath();为裁剪后path，需判断media.isCut();是否为true
                    // 3.media.getCompressPath();为压缩后path，需判断media.isCompressed();是否为true
                    // 如果裁剪并压缩了，已取压缩路径为准，因为是先裁剪后压缩的
                    adapter.setList(selectList);
                    adapter.notifyDataSetChanged();
                    Log.e("wbjwq", "onActivityResult:" + selectList.size());

                    break;
            }
        }
    }

    /**
     * The same path saveBitmap writes to; it is built when the activity object is constructed.
     */
    String url2 = Environment.getExternalStorageDirectory() + "/firstimage.png";

    /** Whether the album opened last was given the current list (onAddPicClickListener). */
    boolean albumHasList;

    /**
     * Opens an image-only gallery with the current selection pre-marked, between 1 and
     * maxSelectNum picks, a camera tile and 160x160 thumbnails. The cap is read at each click, so
     * a change made by visend applies to later opens.
     */
    private GridImageAdapter3.onAddPicClickListener onAddPicClickListener = new GridImageAdapter3.onAddPicClickListener() {

        @Override
        public void onAddPicClick() {
            albumHasList = true;
            PictureSelector.create((Activity) mContext).openGallery(PictureMimeType.ofImage())
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .selectionMedia(selectList)
                    .imageSpanCount(4)
                    .selectionMode(PictureConfig.MULTIPLE)
                    .previewImage(true)
                    .compressGrade(3)
                    .isCamera(true)
                    .glideOverride(160, 160)
                    .forResult(PictureConfig.CHOOSE_REQUEST);
        }
    };

    /**
     * Deletes any old file first and then writes PNG; PNG is lossless, so the 90 quality hint has
     * no effect. Write failures are only logged.
     */
    public void saveBitmap(Bitmap bm) {
        File f = new File(Environment.getExternalStorageDirectory() + "/firstimage.png");
        if (f.exists()) {
            f.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(f);
            bm.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
            Log.i("qwqwewqe", "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 将秒转化成 分:秒，满一小时为 时:分:秒
     *
     * @param second
     * @return MM:SS, or HH:MM:SS from an hour up
     */
    public String formattedTime(long second) {

        //将秒转换成时分秒
        String hh = second / 3600 >= 10 ? second / 3600 + "" : "0" + second / 3600;
        // For 3725 s: 3725 / 3600 = 1 gives "01"; the remainder 125 gives 125 / 60 = 2, so "02",
        // and 125 % 60 = 5, so "05". Hours are not capped, so 360000 s gives "100".
        String mm = (second % 3600) / 60 >= 10 ? (second % 3600) / 60 + "" : "0" + (second % 3600) / 60;
        String ss = (second % 3600) % 60 >= 10 ? (second % 3600) % 60 + "" : "0" + (second % 3600) % 60;

        // hh is added from an hour up, so 3725 s gives "01:02:05" and 83 s "01:23". Values under
        // 10 are padded with a leading zero.
        formatTime = second >= 3600 ? hh + ":" + mm + ":" + ss : mm + ":" + ss;
        return formatTime;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate, so the finished activity stops receiving events.
        EventBus.getDefault().unregister(this);
    }
}
