/*
 * Lets the user write a text post with either images or one video, then uploads it as a multipart
 * form to the "Api/AircleApi/addAircleList" endpoint under the server base URL from resources.
 * onCreate reads the comma-separated media paths and the media type (1 image, 2 video) from the
 * intent, fills selectMedia for the thumbnail grid and starts a location client whose callback
 * keeps the current city in postion. The title bar's right button checks the text and the
 * selection, then calls send3, which posts through OkGo while driving pbProgress. send and send2
 * build the same form through OkHttp and AsyncHttpClient with a KProgressHUD spinner. On a
 * "success" flag every upload path posts a "refresh" EventBus message and finishes the activity.
 */
package com.example.administrator.lianpi.activity;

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
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.example.administrator.lianpi.EventBUsEntity;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.GridImageAdapter2;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.manager.FullyGridLayoutManager;
import com.example.administrator.lianpi.utils.OkHttpUtils;
import com.example.administrator.lianpi.utils.SearchSelect;
import com.example.administrator.lianpi.utils.pictureselect.PictureVideoPlayActivity;
import com.example.administrator.lianpi.zidingyi.NumberProgressBar;
import com.example.administrator.lianpi.zidingyi.TitleBar;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.DebugUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements AMapLocationListener so the client created at the end of onCreate reports each fix to
 * onLocationChanged.
 */
public class NewExpActivity extends Activity implements AMapLocationListener {

    @BindView(R.id.titlebar)
    TitleBar titlebar;
    @BindView(R.id.newsay_input)
    EditText newsayInput;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    private GridImageAdapter2 adapter2;
    private Context context;
    /**
     * onCreate splits this on commas into selectMedia entries, while send2 opens it as one file
     * path.
     */
    String url; //传入的媒体路径，多个以逗号分隔
    private static final String TAG = "上传头像";
    private static final String TAG2 = "上传头像aaaaaaaaaaaaa";
    /**
     * saveBitmap builds this same path itself instead of reading the field, so both must name one
     * file for the "firstimg" part to carry the saved frame.
     */
    String url2 = Environment.getExternalStorageDirectory() + "/firstimage.png";//保存视频第一帧图片
    private SharedPreferences sp2;
    private SharedPreferences sp;
    /**
     * Value sent as user_id: the "ID" from the "userinfo" preferences, or, when that is "0", the
     * "WX_USER_ID" from "WeiXin_Userinfo", which may itself be "0".
     */
    private String id;
    private String wx_id;
    private KProgressHUD hud;
    private LatLonPoint lppoint;
    private AMapLocationClient mlocationClient;
    /**
     * Written from the POI name of each successful location fix.
     */
    private String poidata;
    @BindView(R.id.tv_address)
    TextView tvAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: ButterKnife.bind must run before any bound view such as pbProgress
        // or titlebar is touched, and type must be read before the picker limits and the media
        // list are set up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_exp);
        ButterKnife.bind(this);
        context = this;
        url = getIntent().getStringExtra("url");
        // The bar stays hidden until send3 shows it for an upload.
        pbProgress.setVisibility(View.GONE);
        // With no "type" extra the default -1 matches neither picker branch below, so maxSelectNum
        // and mimeType stay 0, and the path parsing treats the entries as video.
        int type = getIntent().getIntExtra("type", -1); // 获取前页面是选择单张图片还是视频

        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        id = sp.getString("ID", "0");
        sp2 = getSharedPreferences("WeiXin_Userinfo", MODE_PRIVATE);
        wx_id = sp2.getString("WX_USER_ID", "0");
        if (id.equals("0")) {
            id = wx_id;
        }

        //定位获取经纬度
        if(MyAppliction.getInstance().amapLocation!=null){
            Double latitude = MyAppliction.getInstance().amapLocation.getLatitude();
            Double longitude = MyAppliction.getInstance().amapLocation.getLongitude();
            Log.e("SRXweizhiwww",latitude+":"+longitude);
            lppoint = new LatLonPoint(latitude, longitude);
            if(MyAppliction.getInstance().amapLocation!=null){
                if(latitude!=null&&longitude!=null){
                    if(MyAppliction.getInstance().amapLocation!=null&&MyAppliction.getInstance().searchselect==null){
                        MyAppliction.getInstance().searchselect=new SearchSelect(latitude,longitude,MyAppliction.getInstance().amapLocation.getCity(),MyAppliction.getInstance().amapLocation.getCityCode());
                    }
                }
            }
        }else {
            Toast.makeText(context,"定位失败，请重新定位",Toast.LENGTH_SHORT).show();
        }
        //自定义标题栏及属性监听
        titlebar.setOnTitleBarLeftListener(new TitleBar.TitleBarLeftListener() {
            @Override
            public void leftClick(View v) {
                finish();
            }
        });
        titlebar.setRightTvSize(14);
        titlebar.setTitleSize(18);
        titlebar.setOnTitleBarRightTvListener(new TitleBar.TitleBarRightTvListener() {
            @Override
            public void rightTvClick(View v) {
                // Three gates in order: the trimmed text must be non-blank, the untrimmed length
                // must be at least 9 characters, and the selection must be non-empty. An empty
                // selection returns without any toast.
                if (!"".equals(newsayInput.getText().toString().trim())) {

                    if (9 <= newsayInput.getText().length()) {
                        if (selectMedia!=null&&selectMedia.size()>0){

                            // s counts in one pass whether the list holds exactly one video or
                            // only images. An image sets s to 1, and a video raises it, aborting
                            // with a toast if s is already 1. [video] gives 1 and [image, image]
                            // gives 1, so both upload. [video, video] and [image, video] reach 2
                            // and stop. [video, image] ends at 1 because the image resets it, so
                            // it uploads. Only s == 1 sends.
                            int s = 0;
                            for (int i = 0; i < selectMedia.size(); i++) {
                                if (selectMedia.get(i).getMimeType()== 2){ // 视频
                                    if (s==1){
                                        s++;
                                        Toast.makeText(context,"您只能上传一个视频！",Toast.LENGTH_SHORT).show();
                                        break;
                                    }else {
                                        s++;
                                    }
                                }else {
                                    s=1;
                                }
                            }
                            if(s==1){
                                send3();
                            }
                        }
                    } else {
                        Toast.makeText(NewExpActivity.this, "曝光内容请不少于十个字", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(NewExpActivity.this, "请输入曝光内容", Toast.LENGTH_SHORT).show();
                }
            }
        });


        // selectMedia is still empty at this point because the intent paths are added below, so
        // the limits come out as 9 - 0 = 9 images or 1 - 0 = 1 video. They are not recomputed
        // after the list is filled.
        if (1 == type) {
            maxSelectNum = 9 - selectMedia.size();
            mimeType = PictureMimeType.ofImage();
        } else if (2 == type) {
            maxSelectNum = 1 - selectMedia.size();
            mimeType = PictureMimeType.ofVideo();
        }
        // Four thumbnail columns laid out vertically.
        recycler.setLayoutManager(new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false));
        adapter2 = new GridImageAdapter2(this, onAddPicClickListener);
        // For example, "a.jpg,b.jpg" with type 1 yields two image entries typed "image/jpeg". Any
        // other type yields video entries whose picture type is derived from each path. The
        // duration lookup runs for images too.
        if(url!=null&&url.length()>0){
            String[] split = url.split(",");
            if(type==1){
                for (String s : split) {
                    LocalMedia localMedia = new LocalMedia(s, PictureMimeType.getLocalVideoDuration(s), false, 0, 0, PictureMimeType.ofImage());
                    localMedia.setPictureType("image/jpeg");
                    selectMedia.add(localMedia);
                }
            }else{
                for (String s : split) {
                    LocalMedia localMedia = new LocalMedia(s, PictureMimeType.getLocalVideoDuration(s), false, 0, 0, PictureMimeType.ofVideo());
                    localMedia.setPictureType(PictureMimeType.createVideoType(s));
                    selectMedia.add(localMedia);
                }
            }
        }

        // The adapter is handed selectMedia and refreshed. onActivityResult repeats these two
        // steps after replacing the list contents.
        adapter2.setList(selectMedia);
        adapter2.notifyDataSetChanged();
        adapter2.setOnItemClickListener(new GridImageAdapter2.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                // pictureToVideo maps the stored picture type to 1 for images or 2 for video.
                // Images open the library preview over the whole list at the tapped position.
                // Videos open PictureVideoPlayActivity with the file path as "video_path". Any
                // other value does nothing.
                if (selectMedia.size() > 0) {
                    LocalMedia media = selectMedia.get(position);
                    String pictureType = media.getPictureType();
                    int mediaType = PictureMimeType.pictureToVideo(pictureType);
                    switch (mediaType) {
                        case 1:
                            // 预览图片
                            PictureSelector.create(NewExpActivity.this).externalPicturePreview(position, selectMedia);
                            break;
                        case 2:
                            // 预览视频
                        Logger.i(url);
                            Intent intent = new Intent(context, PictureVideoPlayActivity.class);
                            intent.putExtra("video_path", media.getPath());
                           startActivity(intent);
                            break;
                    }
                }
            }
        });

        recycler.setAdapter(adapter2);

        // Created once per activity instance. It reports in high-accuracy mode every 8000 ms to
        // onLocationChanged until onDestroy stops it, so postion follows the latest city.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(8000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }

    }

    @Override
    protected void onDestroy() {
        // Stops updates before releasing the client and clears the field, so the listener is no
        // longer called on a destroyed activity.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }

    /**
     * Opens the gallery with the limits fixed in onCreate and the current selection preselected.
     * Multi-select requires at least one item, allows the camera and compression, and returns
     * under request code 188, which onActivityResult matches.
     */
    private GridImageAdapter2.onAddPicClickListener onAddPicClickListener = new GridImageAdapter2.onAddPicClickListener() {
        @Override
        public void onAddPicClick() {
            PictureSelector.create((Activity) context)
                    .openGallery(mimeType)
                    .maxSelectNum(maxSelectNum)
                    .minSelectNum(1)
                    .selectionMedia(selectMedia)
                    .imageSpanCount(4)
                    .selectionMode(2) // 多选
                    .previewImage(true)
                    .compress(true)
                    .openClickSound(false)
                    .compressGrade(3)
                    .compressMode(2)
                    .isCamera(true)
                    .glideOverride(160, 160)
                    .forResult(188);
        }
    };

    /**
     * Both are set only by the type branches in onCreate and stay 0 for any other type.
     */
    int maxSelectNum;
    int mimeType;
    /**
     * The one list shared by the grid adapter, the send-button check, the previews and every
     * upload path.
     */
    private List<LocalMedia> selectMedia = new ArrayList<>();
    private List<String> selectMedia2 = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request 188 touches the list. A cancelled pick leaves the previous
        // selection and grid as they were.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 188:
                    // 图片选择结果回调，用新结果替换原有列表
                    selectMedia.clear();
                    selectMedia.addAll(PictureSelector.obtainMultipleResult(data));
                    adapter2.setList(selectMedia);
                    adapter2.notifyDataSetChanged();

                    DebugUtil.i("PictureSelector", "onActivityResult:" + selectMedia.size());

                    break;
            }
        }
    }


    /**
     * Builds an OkHttp multipart form and sends it with OkHttpUtils.postJsonAsync, showing the hud
     * spinner first. It re-reads the user id from preferences so a login made since onCreate is
     * used.
     */
    private void send() {
        inithub();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        RequestBody body = null;
        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        id = sp.getString("ID", "0");
        sp2 = getSharedPreferences("WeiXin_Userinfo", MODE_PRIVATE);
        wx_id = sp2.getString("WX_USER_ID", "0");
        if (id.equals("0")) {
            id = wx_id;
        }
        String lianpiurl1 = context.getResources().getString(R.string.url) + "Api/AircleApi/addAircleList";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        File file2 = new File(url2);

        // With no type extra the default here is 0, which matches neither branch, so the form
        // carries no fields at all.
        if (getIntent().getIntExtra("type", 0) == 2) {//选的视频
            // Each pass saves the video's first frame to url2 and adds a "video" part and a
            // "firstimg" part. Several videos therefore add several pairs, and every cover part
            // reads the same url2 file.
            for (int i = 0; i < selectMedia.size(); i++) {
                File file = new File(selectMedia.get(i).getPath());
                mmr.setDataSource(file.getAbsolutePath());
                Bitmap bitmap = mmr.getFrameAtTime();
                saveBitmap(bitmap);
                body = RequestBody.create(MediaType.parse("*/image"), new File(url2)); //封面
                RequestBody body1=  RequestBody.create(MediaType.parse("*/video"), new File(selectMedia.get(i).getPath()));
                MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(selectMedia.get(i).getPath())));
                int duration = mediaPlayer.getDuration();
                long m = mediaPlayer.getDuration() / 1000;
                // Called for its side effect: it stores the mm:ss or hh:mm:ss text in formatTime,
                // which the "videotime" part below reads.
                String s = formattedTime(m);
                builder.addFormDataPart("video", url, body1);
                builder.addFormDataPart("firstimg", url2, body);
            }

            builder.addFormDataPart("user_id", id);
            builder.addFormDataPart("content", newsayInput.getText().toString());
            builder.addFormDataPart("applies", "android");
            builder.addFormDataPart("videotime", "" + formatTime);//视频时长
            // postion stays null until onLocationChanged has had a successful fix.
            builder.addFormDataPart("fyaddress", postion);//获取到的城市信息

        } else if (getIntent().getIntExtra("type", 0) == 1) {//选的照片
                if (selectMedia!=null&&selectMedia.size()>0){
                    for (int i = 0; i < selectMedia.size(); i++){
                        // The compressed copy is uploaded when the picker made one. The original
                        // path is kept as the part's file name either way, so the server sees the
                        // same name for both.
                        if (selectMedia.get(i).isCompressed()){
                            body = RequestBody.create(MediaType.parse("*/image"), new File(selectMedia.get(i).getCompressPath()));
                            builder.addFormDataPart("img" + "[" + i + "]", selectMedia.get(i).getPath(), body);

                        }else{
                            body = RequestBody.create(MediaType.parse("*/image"), new File(selectMedia.get(i).getPath()));
                            builder.addFormDataPart("img" + "[" + i + "]", selectMedia.get(i).getPath(), body);
                        }
                    }
                }
            builder.addFormDataPart("user_id", id);
            builder.addFormDataPart("content", newsayInput.getText().toString());
            builder.addFormDataPart("applies", "android");
            builder.addFormDataPart("fyaddress", postion);//获取到的城市信息
        }



        // OkHttp callbacks run off the main thread, which is why each toast below is posted
        // through runOnUiThread.
        OkHttpUtils.postJsonAsync(lianpiurl1, builder.build(), new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(NewExpActivity.this, "上传失败", Toast.LENGTH_SHORT).show();
                        hud.dismiss();

                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body can be read only once, so it is kept as a string before parsing.
                String result = response.body().string();

                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String s4 = jsonObject.getString("flag");
                    // s5 is a field so the Runnable below can read it after this method returns.
                    s5 = jsonObject.getString("msg");
                    if (s4.equals("success")) {
                        EventBUsEntity eventBUsEntity = new EventBUsEntity();
                        eventBUsEntity.setMessage("refresh");
                        // Besides the "refresh" message this path also sets tab 0 on the event,
                        // which the send3 events do not.
                        eventBUsEntity.setCurrentTab(0);
                        EventBus.getDefault().post(eventBUsEntity);

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                Toast.makeText(NewExpActivity.this, "曝光成功", Toast.LENGTH_SHORT).show();
                            }
                        });

                        finish();
                    } else {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                Toast.makeText(NewExpActivity.this, s5 +"", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                okhttp3.Callback callback = new okhttp3.Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {

                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {

                    }
                };
                hud.dismiss();
            }
        });


    }


    /**
     * Posts through the application's AsyncHttpClient with RequestParams instead of OkHttp. Here
     * url is treated as a single file, and the address part comes from tvAddress's text, not
     * postion. The local id hides the field of the same name within this method.
     */
    private void send2() {
        inithub();
        inithub();
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        sp = getSharedPreferences("userinfo", MODE_PRIVATE);
        String id = sp.getString("ID", "0");
        sp2 = getSharedPreferences("WeiXin_Userinfo", MODE_PRIVATE);
        wx_id = sp.getString("WX_ID", "0");
        if (id.equals("0") && wx_id.equals("0")) {
            id = wx_id.toString();
        }
        String lianpiurl1 = context.getResources().getString(R.string.url) + "Api/AircleApi/addAircleList";
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        File file = new File(url);
        File file2 = new File(url2);

        Log.e("FILEeeeeeeee", file+"");
        Log.e("FILEeeeeeeeerrrrr", file2+"");

        RequestParams params = new RequestParams();

        // The video case takes the first frame of url as the cover and the duration from a
        // MediaPlayer. The photo case sends url as "img" plus one "img[i]" part per selected path.
        // A missing file is only logged, and that part is skipped.
        if (getIntent().getIntExtra("type", 0) == 2) {//选的视频
            mmr.setDataSource(file.getAbsolutePath());
            Bitmap bitmap = mmr.getFrameAtTime();
            saveBitmap(bitmap);
            MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(url)));
            int duration = mediaPlayer.getDuration();
           RequestBody requestBody= RequestBody.create(MediaType.parse("*/video"), new File(url));
            Log.e("qazwsxdx", mediaPlayer.getDuration()+"");
            long m = mediaPlayer.getDuration() / 1000;
            String s = formattedTime(m);
            try {
                params.put("video", file);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                params.put("firstimg", file2);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            params.put("user_id", id);
            params.put("content", newsayInput.getText().toString());
            params.put("applies", "android");
            params.put("videotime", formatTime);//视频时长
            params.put("address", tvAddress.getText().toString());//地址

        } else if (getIntent().getIntExtra("type", 0) == 1) {//选的照片
            try {
                params.put("img", new File(url));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            params.put("user_id", id);
            params.put("content", newsayInput.getText().toString());
            params.put("applies", "android");
            params.put("address", tvAddress.getText().toString());//地址
            if (selectMedia!=null&&selectMedia.size()>0){
                for (int i = 0; i < selectMedia.size(); i++) {
                    Log.e("jiangjiang", selectMedia.get(i).getPath()+"");
                    try {
                        params.put("img" + "[" + i + "]", new File(selectMedia.get(i).getPath()));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // On success with flag "success" it posts "refresh" and finishes. On any other flag, or
        // either failure callback, it shows "上传失败". Every outcome dismisses the spinner.
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(NewExpActivity.this);
            client.post(lianpiurl1, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                hud.dismiss();
                if (content != null) {

                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String s4 = jsonObject.getString("flag");
                        String s5 = jsonObject.getString("msg");
                        if (s4.equals("success")) {
                            Log.e("TAG发布的2", "上传成功");

                                EventBUsEntity eventBUsEntity = new EventBUsEntity();
                                eventBUsEntity.setMessage("refresh");
                                EventBus.getDefault().post(eventBUsEntity);
                            finish();
                        } else {
                            Toast.makeText(NewExpActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                            Log.e("TAG发布的2", "上传失败");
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
                Toast.makeText(NewExpActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                hud.dismiss();
            }

            @Override
            public void onFailure(Throwable error) {
                super.onFailure(error);
                Toast.makeText(NewExpActivity.this, "上传失败", Toast.LENGTH_LONG).show();
                hud.dismiss();
            }
        });
    }

    /**
     * City name from the latest successful fix, sent as "fyaddress" by send and send3. It is null
     * before the first fix.
     */
    String postion;
    int newsayInput_size;
    /**
     * 定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Only fixes with error code 0 are used. Each one replaces the application-wide location
        // that the next onCreate reads, updates poidata, and shows the city in tvAddres.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                MyAppliction.getInstance().amapLocation = amapLocation;
                poidata = amapLocation.getPoiName().toString();
                Log.e("SRXweizhi2", amapLocation + "");
                tvAddres.setText(amapLocation.getCity());
                postion = amapLocation.getCity();
            }
        }
    }

    @BindView(R.id.tv_addres)
    TextView tvAddres;


    String s4;
    String s5;

    float nummber;
    @BindView(R.id.pbProgress)
    NumberProgressBar pbProgress;
    /**
     * Upload started by the send button. It shows pbProgress and posts through OkGo, taking the
     * video or the images according to the intent's type, where a missing extra (0) sends nothing.
     */
    private void send3(){
        pbProgress.setVisibility(View.VISIBLE);

        String lianpiurl1 = context.getResources().getString(R.string.url) + "Api/AircleApi/addAircleList";

        if (getIntent().getIntExtra("type", 0) == 2) {//选的视频
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            // For each selected video, writes its first frame to url2 and stores its length as
            // mm:ss (hh:mm:ss from an hour up) in formatTime. Each pass overwrites the same file
            // and field, so the last video wins.
            for (int i = 0; i < selectMedia.size(); i++) {
                File file = new File(selectMedia.get(i).getPath());
                mmr.setDataSource(file.getAbsolutePath());
                Bitmap bitmap = mmr.getFrameAtTime();
                saveBitmap(bitmap);
                RequestBody body = RequestBody.create(MediaType.parse("*/image"), new File(url2)); //封面
                RequestBody body1=  RequestBody.create(MediaType.parse("*/video"), new File(selectMedia.get(i).getPath()));
                MediaPlayer mediaPlayer = MediaPlayer.create(this, Uri.fromFile(new File(selectMedia.get(i).getPath())));
                // MediaPlayer.create returns null when the file can't be prepared. The duration
                // step is then skipped, and formatTime keeps whatever it held before. The player
                // is released once its duration has been read.
                if (mediaPlayer != null) {
                    int duration = mediaPlayer.getDuration();
                    long m = mediaPlayer.getDuration() / 1000;
                    String s = formattedTime(m);
                    mediaPlayer.release();
                }
            }
            try {
                mmr.release();
            } catch (IOException e) {
                e.printStackTrace();
            }


            // The video part is the selected video. The cover at url2 and formatTime come from
            // the last item processed by the loop above.
            OkGo.<String>post(lianpiurl1)
                    .tag(NewExpActivity.this)
                    .params("video",new File(selectMedia.get(0).getPath()))
                    .params("firstimg",new File(url2))
                    .params("user_id",id)
                    .params("content",newsayInput.getText().toString())
                    .params("applies","android")
                    .params("videotime",""+ formatTime)//视频时长
                    .params("fyaddress",postion)//获取到的城市信息
                    .execute(new StringCallback() {
                        // On "success" it posts "refresh", toasts and finishes. It hides the bar
                        // only if nummber is exactly 1, and nummber is written only by the image
                        // branch's upProgress, so here it holds its earlier value, 0 for a first
                        // upload. Any other flag shows the server's msg text.
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                s4 = jsonObject.getString("flag");
                                s5 = jsonObject.getString("msg");
                                if (s4.equals("success")) {

                                    EventBUsEntity eventBUsEntity = new EventBUsEntity();
                                    eventBUsEntity.setMessage("refresh");
                                    EventBus.getDefault().post(eventBUsEntity);

                                    Toast.makeText(NewExpActivity.this,"曝光成功",Toast.LENGTH_SHORT).show();

                                    if (1==nummber){
                                        pbProgress.setVisibility(View.GONE);
                                    }

                                    finish();
                                } else {


                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            Toast.makeText(NewExpActivity.this, s5 +"", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // Resets the bar to 0 and hides it so a later attempt starts from an empty
                        // bar.
                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Toast.makeText(NewExpActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                            pbProgress.setProgress(0);
                            pbProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.upProgress(currentSize, totalSize, progress, networkSpeed);
                            pbProgress.setMax(10000);
                            pbProgress.setProgress((int) (progress*10000));


                        }
                    });




        }else if (getIntent().getIntExtra("type", 0) == 1) {//选的照片
            // Collects one "img[i]" file part per selected item, using the compressed copy when
            // there is one. For example, two images give img[0] and img[1].
            HttpParams parms = new HttpParams();
            if (selectMedia!=null&&selectMedia.size()>0) {
                for (int i = 0; i < selectMedia.size(); i++) {
                    filelist = new ArrayList<>();
                   if (selectMedia.get(i).isCompressed()){
                       File files = new File(selectMedia.get(i).getCompressPath());
                        parms.put("img"+"["+i+"]",files);
                    }else {
                       File files = new File(selectMedia.get(i).getPath());

                       parms.put("img"+"["+i+"]",files);
                   }

                }
            }

            // "videotime" is sent for photos as well. formatTime is set only by formattedTime, so
            // here it holds what an earlier video pass left, and if it was never set, string
            // concatenation sends the text "null".
            OkGo.<String>post(lianpiurl1)
                    .tag(NewExpActivity.this)
                    .params("user_id",id)
                    .params(parms)
                    .params("content",newsayInput.getText().toString())
                    .params("applies","android")
                    .params("videotime",""+ formatTime)//视频时长
                    .params("fyaddress",postion)//获取到的城市信息
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(String s, Call call, Response response) {
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                s4 = jsonObject.getString("flag");
                                s5 = jsonObject.getString("msg");
                                if (s4.equals("success")) {

                                    EventBUsEntity eventBUsEntity = new EventBUsEntity();
                                    eventBUsEntity.setMessage("refresh");
                                    EventBus.getDefault().post(eventBUsEntity);

                                    Toast.makeText(NewExpActivity.this,"曝光成功",Toast.LENGTH_SHORT).show();

                                    if (1==nummber){
                                        pbProgress.setVisibility(View.GONE);
                                    }

                                    finish();
                                } else {


                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {

                                            Toast.makeText(NewExpActivity.this, s5 +"", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(Call call, Response response, Exception e) {
                            super.onError(call, response, e);
                            Toast.makeText(NewExpActivity.this,"上传失败",Toast.LENGTH_SHORT).show();
                            pbProgress.setProgress(0);
                            pbProgress.setVisibility(View.GONE);
                        }

                        @Override
                        public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            super.upProgress(currentSize, totalSize, progress, networkSpeed);
                            Log.e(TAG2, progress+"");
                            // Keeps the last fraction so onSuccess can hide the bar once it has
                            // reached 1.0. With 100 steps, 0.456 shows as 45.
                            nummber=progress;
                            pbProgress.setMax(100);
                            pbProgress.setProgress((int)(progress*100));
                        }

                });

        }

    }

    List<File> filelist;
    /**
     * Written only by formattedTime and read as the "videotime" form value.
     */
    String formatTime;

    /**
     * Splits a number of seconds into hours, minutes and seconds, each padded to two digits. Hours
     * are included only when non-zero, and the result is stored in formatTime. For example, 3725
     * s gives h=1, m=2, s=5 and returns "01:02:05", and 59 s returns "00:59".
     */
    public String formattedTime(long second) {
        long h = second / 3600;
        long m = second % 3600 / 60;
        long s = second % 3600 % 60;
        String sh = "";
        // Values of 10 and more are used as they are, so hours past 99 give three digits. For
        // example, 360000 s gives h = 100 and "100:00:00".
        if (h < 10) {
            sh = "0" + h + "";
        } else {
            sh = h + "";
        }

        String sm = "";
        if (m < 10) {
            sm = "0" + m + "";
        } else {
            sm = m + "";
        }
        String ss = "";
        if (s < 10) {
            ss = "0" + s + "";
        } else {
            ss = s + "";
        }
        formatTime = h > 0 ? sh + ":" + sm + ":" + ss : sm + ":" + ss;

        return formatTime;

    }

    /**
     * Each call builds and shows a new spinner and stores it in hud, which the send and send2
     * callbacks dismiss. The cancellable flag lets the user close it with the back key.
     */
    public void inithub() {
        hud = KProgressHUD
                .create(this)
                .setLabel("发布中")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }


    /**
     * Removes any previous cover, then writes the frame as PNG to the fixed external-storage path
     * that url2 also names. PNG is lossless, so the 90 quality value does not change the output.
     * Write errors are only logged, and the caller still uploads whatever file is at that path.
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
            Log.i(TAG, "已经保存");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * On message 100 it starts a counter 100 ms later that raises hud's progress by 1 every 50 ms
     * and relabels it at 80. It stops after reaching 100, about 5050 ms in, so hud must already
     * exist through inithub before the message arrives.
     */
    Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    myHandler.postDelayed(new Runnable() {
                        int currentProgress = 0;

                        @Override
                        public void run() {
                            currentProgress++;
                            hud.setProgress(currentProgress);
                            if (currentProgress == 80) {
                                hud.setLabel("Almost finish...");
                            }
                            if (currentProgress < 100) {
                                myHandler.postDelayed(this, 50);
                            }
                        }
                    }, 100);
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
