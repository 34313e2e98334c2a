/*
 * Searches for points of interest near the user and returns the one picked to the calling
 * activity. onCreate takes the search centre and city from the location held by the application
 * object, starts a high-accuracy AMap location client that reports every 8000 ms, and runs a first
 * POI search. Each successful fix replaces the city and centre and searches again. Results arrive
 * asynchronously in onPoiSearched, which fills the list. Tapping a row returns its text, tapping
 * the root layout returns the shown place name, and onDestroy stops and releases the location
 * client.
 */
package com.example.administrator.lianpi.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.Select_PotionAdapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.utils.SearchSelect;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.List;

/**
 * 选择位置
 */
public class SelectPostionActivity extends Activity implements
        AMapLocationListener,View.OnClickListener, PoiSearch.OnPoiSearchListener{

    private Context mContext;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;

    @BindView(R.id.lv_postion)
    ListView lvPostion;
    @BindView(R.id.no_postion)
    LinearLayout noPostion;

    @BindView(R.id.activity_select_postion)
    LinearLayout activitySelectPostion;
    @BindView(R.id.tv_city)
    TextView tvCity;

    /**
     * Created once in initDate and released in onDestroy. The null check in initDate keeps a
     * second call from building another client.
     */
    private AMapLocationClient mlocationClient;

    private KProgressHUD hud;
        /**
         * Keyword used by every POI query.
         */
        private String titlename="美食";
    /**
     * Fallback city, replaced by getCity() from the stored location and again on each fix.
     */
    private String city="太原市";
    /**
     * Radius in metres of the search circle drawn around lppoint.
     */
    private   int longs=5000;
    /**
     * Holds the page-0 results that the adapter shows. Any later page would be appended to this
     * same list.
     */
    private List<PoiItem> poiItems;
    /**
     * Never assigned in this class, so every search asks for page 0 and replaces the list.
     */
    private int currentPage;// 当前页面，从0开始计数
    /**
     * Search centre, built from the stored location or the latest fix.
     */
    private LatLonPoint lppoint;
    private Select_PotionAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_postion);
        ButterKnife.bind(this);
        mContext = this;
        // The search centre and city come from the location the application already holds.
        // Without it lppoint stays null, and doSearchQuery sends no request until the first fix
        // arrives.
        if (MyAppliction.getInstance().amapLocation!=null ){
           Double latitude = MyAppliction.getInstance().amapLocation.getLatitude();
           Double longitude = MyAppliction.getInstance().amapLocation.getLongitude();
            Log.e("SRXweizhiwww", latitude + ":" + longitude);
            lppoint = new LatLonPoint(latitude,longitude);
            city = MyAppliction.getInstance().amapLocation.getCity();
            if (MyAppliction.getInstance().amapLocation != null && latitude != null && longitude != null  &&  MyAppliction.getInstance().amapLocation != null) {
                // The shared SearchSelect is created only the first time a location is seen here,
                // and later visits leave it unchanged.
                if (MyAppliction.getInstance().searchselect==null){
                    String citycode = MyAppliction.getInstance().amapLocation.getCityCode();
                    MyAppliction.getInstance().searchselect = new SearchSelect(latitude.doubleValue(), longitude.doubleValue(), MyAppliction.getInstance().amapLocation.getCity(), citycode);
                }
            }
        }else {
            // The location client still starts below, and its first fix triggers the search.
            Toast.makeText(mContext,"定位失败，请重新定位",Toast.LENGTH_SHORT).show();
        }
        // Location updates start before the first search; each fix sets city and the centre in
        // onLocationChanged and searches again.
        initDate();
        initViews();
        doSearchQuery();

    }

    private void initViews() {
        tvTitle.setText("选择位置");
        lvPostion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row object is turned into a string with toString, so the caller receives
                // text rather than the PoiItem.
                String data = adapter.getItem(position).toString();
                Log.e("bbbbbbbbbbbb",data);
                // 将选中的位置返回给调用方
                Intent intent = new Intent();
                // The caller reads this under the key entity, together with RESULT_OK.
                intent.putExtra("entity", data);
                setResult(Activity.RESULT_OK,intent);
                finish();
            }
        });

    }

    private void initDate() {

        if (mlocationClient == null){
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为高精度模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(8000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            //启动定位
            mlocationClient.startLocation();
        }

    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // An error code of 0 marks a valid fix. Any other code is ignored, so the previous
            // centre stays in use.
            if (amapLocation.getErrorCode() == 0) {
                // Stored on the application object so the next onCreate here starts from this fix.
                MyAppliction.getInstance().amapLocation = amapLocation;
                // The header shows the fix's POI name, and send() returns that text.
                tvCity.setText(amapLocation.getPoiName());
                city=amapLocation.getCity();
                lppoint = new LatLonPoint(amapLocation.getLatitude(), amapLocation.getLongitude());
                // With a fix every 8000 ms, this runs a new search each time, and each one
                // replaces the list because currentPage stays 0.
                doSearchQuery();
            }
        }
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }
    @OnClick(R.id.ll_back)
    void back(){
        finish();
    }

    @OnClick(R.id.ll_back)
    void back2(){
        finish();
    }

    @OnClick(R.id.activity_select_postion)
    void send(){
        Intent intent = new Intent();
        // Unlike a row tap, this returns under the key entityname with result code 0, which is the
        // value of Activity.RESULT_CANCELED.
        intent.putExtra("entityname", tvCity.getText().toString());
        setResult(0,intent);
        finish();
    }

    /**
     * 开始进行poi搜索
     */
    protected void doSearchQuery() {

        // The empty string sets no POI category, and city limits the keyword search.
        PoiSearch.Query query = new PoiSearch.Query(titlename,"",city);
        query.setPageSize(20);// 设置每页最多返回多少条poiitem
        query.setPageNum(currentPage);// 设置查询页码

        if (lppoint != null) {
            PoiSearch poiSearch = new PoiSearch(mContext, query);
            poiSearch.setOnPoiSearchListener(this);
            // The true flag asks for results sorted by distance from lppoint.
            poiSearch.setBound(new PoiSearch.SearchBound(lppoint, longs, true));
            // 设置搜索区域为以lp点为圆心，其周围5000米范围
            poiSearch.searchPOIAsyn();// 异步搜索
        }
    }

    /**
     * POI搜索回调方法
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        if (rCode ==AMapException.CODE_AMAP_SUCCESS) {
           if (poiResult != null && poiResult.getQuery() != null) {// 搜索poi的结果
                   // Page 0 builds a new adapter over the returned list. Other pages append to
                   // poiItems and notify the existing adapter.
                   if (currentPage==0){
                       poiItems = poiResult.getPois();// 取得搜索到的poiitems
                       adapter = new Select_PotionAdapter(poiItems,SelectPostionActivity.this);
                       lvPostion.setAdapter(adapter);
                       // hud is only assigned in inithub, so it stays null unless that method has
                       // run.
                       if (hud != null) {
                           hud.dismiss();
                       }
                   }else {
                       poiItems.addAll(poiResult.getPois());
                       adapter.notifyDataSetChanged();
                   }
           }
        } else {
            // A non-success code only shows a toast, and the list already on screen stays as it
            // is.
            Toast.makeText(mContext, "搜索有异常", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {

    }

    @Override
    protected void onDestroy() {
        if (mlocationClient != null) {
            // The client is stopped, then destroyed, and the field is nulled so initDate would
            // build a fresh one.
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
            mlocationClient = null;
        }
        super.onDestroy();
    }
    public void  inithub(){
        // Spinner that the user can cancel, dismissed when a page-0 result arrives.
        hud = KProgressHUD.create(mContext)
                .setLabel("请稍后")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setDetailsLabel("正在加载中")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }
}
