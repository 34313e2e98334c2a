/*
 * Runs a keyword search screen with two result lists: feed items from getAircleList shown in
 * recycler through First_Adapter, and complaint items from getComplaintListApi shown in recycler2
 * through a RecyclerArrayAdapter of Lv_TouSu. onCreate binds the views, works out the user id from
 * shared preferences, builds both adapters and wires the keyboard search key. The search key and
 * the search icon both hide the hint and call onRefresh, which resets page to 1 and calls setData.
 * Tapping ll_zan calls setData2 and swaps which list is visible. Both requests post the text of
 * etContent, show the shared hud, and on success parse JSON into models, fill their adapter and
 * advance the shared page counter.
 */
package com.example.administrator.lianpi.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.First_Adapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.AircleList;
import com.example.administrator.lianpi.bean.Frist_Model;
import com.example.administrator.lianpi.bean.Frist_Model2;
import com.example.administrator.lianpi.bean.Lv_TouSu;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.example.administrator.lianpi.utils.Lv_TouSu2;
import com.example.administrator.lianpi.viewholder.ViewHolder_TouSu;
import com.google.gson.Gson;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens for clicks on the tabs and icons, and takes the refresh and load-more callbacks that
 * feed setData.
 */
public class SearchActivity extends FragmentActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * ButterKnife.bind in onCreate fills the views below through SearchActivity_ViewBinding. They
     * are null until that call, and they must stay non-private so the binding class can assign
     * them.
     */
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_shou)
    TextView tvShou;
    @BindView(R.id.tv_shounumber)
    TextView tvShounumber;
    @BindView(R.id.ll_shou)
    LinearLayout llShou;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.tv_zannumber)
    TextView tvZannumber;
    @BindView(R.id.ll_zan)
    LinearLayout llZan;
    @BindView(R.id.v_3)
    View v3;
    @BindView(R.id.v_2)
    View v2;
    @BindView(R.id.recycler)
    EasyRecyclerView recycler;
    @BindView(R.id.recycler2)
    EasyRecyclerView recycler2;
    @BindView(R.id.activity_search)
    LinearLayout activitySearch;
    @BindView(R.id.rl_hint)
    RelativeLayout rlHint;
    @BindView(R.id.zhaungtai)
    LinearLayout zhaungtai;
    @BindView(R.id.ll_head)
    LinearLayout llHead;

    /**
     * Backs recycler. setData fills it; onRefresh clears it, and so does setData when re is "1".
     */
    First_Adapter adapter;
    /**
     * Backs recycler2. setData2 clears it on every successful response, so it holds the items of
     * one response at a time.
     */
    private RecyclerArrayAdapter<Lv_TouSu> adapter2;
    /**
     * Page counter shared by both requests. onRefresh sets it to 1, and each non-empty setData
     * response increments it. For example, a refresh sends "1", success makes it 2, and a later
     * onLoadMore sends "2".
     */
    private int page = 0;
    /**
     * inithub replaces this on every request, so a dismiss in any callback acts on the HUD that
     * was created last.
     */
    KProgressHUD hud;
    private Context mContext;
    /**
     * When false, onRefresh and onLoadMore pause the adapter's load-more instead of sending a
     * request.
     */
    private boolean hasNetWork = true;
    /**
     * Holds the last parsed complaint response; setData2 reassigns it on each non-empty reply.
     */
    Lv_TouSu2 toudatas;

    private SharedPreferences sp;
    /**
     * Sent as u_id with both requests; onCreate resolves it.
     */
    private String id;
    private SharedPreferences weinxin_Preferences;
    private String wx_id;

    /**
     * Raw list reused by setData. It is cleared at the start of each non-empty response, so
     * adapter.addAll receives only that response's items.
     */
    List allList = new ArrayList<>();
    private Gson gson = new Gson();

    //是否展示
    boolean isbanner = false;
    /**
     * Both flags are passed by value to the First_Adapter constructor in initViews, so changing
     * them after onCreate does not reach the adapter.
     */
    boolean isguan = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        mContext = this;

        // Starts the clear icon's rotation at creation; fillAfter leaves it at 180 degrees.
        rotate(ivClear);

        // The ID preference defaults to "0", which means no stored user.
        sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        id = sp.getString("ID", "0");

        weinxin_Preferences = mContext.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id = weinxin_Preferences.getString("WX_USER_ID", "0");

        // With no ID, the WX_USER_ID value is used instead; that value also defaults to "0" when
        // absent.
        if (id.equals("0")) {
            id = wx_id;
        }

        //自动弹出键盘
        View view = getCurrentFocus();
        // getCurrentFocus can return null this early in onCreate, and then no keyboard is
        // requested.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
        // The header stays hidden until a search response arrives; setData and setData2 make it
        // visible again.
        llHead.setVisibility(View.GONE);

        // initViews must run before any search can start, because onRefresh and setData
        // dereference adapter and adapter2.
        initViews();

        //点击软键盘上的搜索键开始搜索
        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {


                //判断是否是“搜索”键
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                    // The keyboard is hidden only when the input method is active, before the
                    // search runs.
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
                    }
                    //搜索
                    rlHint.setVisibility(View.GONE);
                    // Takes the same path as tapping iv_search: reset page and query the feed
                    // list.
                    onRefresh();

                    // Returning true consumes the search action.
                    return true;
                }

                // Returning false leaves every other editor action to default handling.
                return false;

            }
        });
    }

    //视频 单位，文章
    private void setData(final String num, final String re) {
        // Posts page_num=num, u_id and the current keyword. When re is "1", adapter is cleared
        // before new items are added; any other value appends. onRefresh passes ("1", "2") after
        // clearing the adapter itself, and onLoadMore passes (page, "1").
        inithub();

        // The server base address comes from the url string resource.
        String url = mContext.getResources().getString(R.string.url) + "Api/AircleApi/getAircleList";
        RequestParams rp = new RequestParams();
        rp.put("page_num", num);
        rp.put("u_id", id);
        rp.put("keyword", etContent.getText().toString());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);

                AircleList aircleList = new AircleList();
                // Gson returns null for empty content, and the check below handles that case.
                aircleList = gson.fromJson(content, AircleList.class);

                // On a null or empty result, the HUD is dismissed and a "no more" toast is shown,
                // while page and the adapter stay unchanged.
                if (aircleList == null || aircleList.getData() == null || aircleList.getData().size() == 0 || "".equals(aircleList.getData())) {
                    hud.dismiss();
                    //null值处理
                    Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                } else {
                    List<AircleList.DataBean> newsList = aircleList.getData();

                    // Clearing here runs only on the re == "1" path used by onLoadMore.
                    if ("1".equals(re)) {
                        adapter.clear();
                    }

                    hud.dismiss();
                    // Shows the tab bar and header once a search has results.
                    zhaungtai.setVisibility(View.VISIBLE);
                    llHead.setVisibility(View.VISIBLE);

                    if (!"".equals(aircleList.getData())) {
                        // Dropping the previous response's items keeps addAll below from adding
                        // them a second time.
                        allList.clear();
                        for (int i = 0; i < newsList.size(); i++) {
                            // Null entries are skipped. Type 1 becomes a Frist_Model and type 2
                            // becomes a Frist_Model2; any other type adds nothing. For example,
                            // types [1, 3, 2] yield two items.
                            if (newsList.get(i) != null) {
                                switch (newsList.get(i).getType()) {
                                    case 1:
                                        if (!newsList.isEmpty()) {
                                            allList.add(new Frist_Model(
                                                    newsList.get(i).getId(),
                                                    newsList.get(i).getType(),
                                                    newsList.get(i).getImg(),
                                                    newsList.get(i).getVideo(),
                                                    newsList.get(i).getVideotime(),
                                                    newsList.get(i).getTitle(),
                                                    newsList.get(i).getPostdate(),
                                                    newsList.get(i).getU_id(),
                                                    newsList.get(i).getNickname(),
                                                    newsList.get(i).getU_img(),
                                                    newsList.get(i).getIs_likes(),
                                                    newsList.get(i).getLikes_count(),
                                                    newsList.get(i).getReview_count(),
                                                    newsList.get(i).getIs_review(),
                                                    newsList.get(i).getCollection_count(),
                                                    newsList.get(i).getIs_collection(),
                                                    newsList.get(i).getShare_count(),
                                                    newsList.get(i).getUrl(),
                                                    newsList.get(i).getIs_guanzhu(),
                                                    newsList.get(i).getIs_shares(),
                                                    newsList.get(i).getGznum(),
                                                    newsList.get(i).getBgznum()));
                                        }
                                        break;

                                    case 2:
                                        if (!newsList.isEmpty()) {
                                            allList.add(new Frist_Model2(
                                                    newsList.get(i).getId(),
                                                    newsList.get(i).getType(),
                                                    newsList.get(i).getImg(),
                                                    newsList.get(i).getVideo(),
                                                    newsList.get(i).getVideotime(),
                                                    newsList.get(i).getTitle(),
                                                    newsList.get(i).getPostdate(),
                                                    newsList.get(i).getU_id(),
                                                    newsList.get(i).getNickname(),
                                                    newsList.get(i).getU_img(),
                                                    newsList.get(i).getIs_likes(),
                                                    newsList.get(i).getLikes_count(),
                                                    newsList.get(i).getReview_count(),
                                                    newsList.get(i).getIs_review(),
                                                    newsList.get(i).getCollection_count(),
                                                    newsList.get(i).getIs_collection(),
                                                    newsList.get(i).getShare_count(),
                                                    newsList.get(i).getUrl(),
                                                    newsList.get(i).getIs_guanzhu(),
                                                    newsList.get(i).getIs_shares(),
                                                    newsList.get(i).getGznum(),
                                                    newsList.get(i).getBgznum()));
                                        }
                                        break;
                                }
                            }

                        }
                        // newsList is known to be non-empty here, so this always appends the
                        // converted items and refreshes the list.
                        if (newsList != null && newsList.size() != 0) {
                            adapter.addAll(allList);
                            adapter.notifyDataSetChanged();
                            hud.dismiss();
                        }
                    }

                    // page advances only after a non-empty response, so the next onLoadMore
                    // requests the following page.
                    page++;
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // On failure, the HUD is dismissed and a network toast is shown; page and the list
                // are left as they were.
                hud.dismiss();
                Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }


    //单位
    private void setData2(final String num) {
        // Queries the complaint list with the same u_id and keyword. The request always sends
        // page_num "1", and the result replaces adapter2's contents.
        inithub();

        String url = mContext.getResources().getString(R.string.url) + "api/ComplaintApi/getComplaintListApi";
        RequestParams rp = new RequestParams();
        rp.put("page_num", "1");
        rp.put("u_id", id);
        rp.put("keyword", etContent.getText().toString());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);

                // isdataempty is set when "data" is missing or an empty string. If the JSON fails
                // to parse, it stays false and the Gson path below runs.
                boolean isdataempty = false;

                if (content != null && !"".equals(content)) {

                    try {
                        JSONObject json = new JSONObject(content);
                        if (json.opt("data") == null || json.opt("data").equals("")) {
                            isdataempty = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    // The tab bar and header are shown for any non-empty reply, even one with no
                    // items.
                    zhaungtai.setVisibility(View.VISIBLE);
                    llHead.setVisibility(View.VISIBLE);


                    // An empty data field clears the list, so the complaint tab shows nothing but
                    // the toast.
                    if (isdataempty) {
                        adapter2.clear();
                        hud.dismiss();
                        //null值处理
                        Toast.makeText(mContext, "没有更多了", Toast.LENGTH_SHORT).show();
                    } else {
                        // Clearing before the fill makes the list show only this response.
                        adapter2.clear();
                        toudatas = GsonUtil.GsonToBean(content, Lv_TouSu2.class);
                        List<Lv_TouSu2.DataBean> newsList = toudatas.getData();

                        List allList2 = new ArrayList<>();
                        // A parsed but empty list stops the load-more footer and adds nothing.
                        if (newsList == null || newsList.size() == 0) {
                            hud.dismiss();
                            adapter2.stopMore();
                            //没有更多页面显示
                        } else {
                            for (int i = 0; i < newsList.size(); i++) {
                                allList2.add(new Lv_TouSu(newsList.get(i).getId(),
                                        newsList.get(i).getB_complaint_name(),
                                        newsList.get(i).getB_complaint_mobile(),
                                        newsList.get(i).getComplaint_suqiu(),
                                        newsList.get(i).getComplaint_title(),
                                        newsList.get(i).getImg(),
                                        newsList.get(i).getRecord(),
                                        newsList.get(i).getVideo(),
                                        newsList.get(i).getPostdate(),
                                        newsList.get(i).getComplaint_desc(),
                                        newsList.get(i).getReview_num(),
                                        newsList.get(i).getPraise_num(),
                                        newsList.get(i).getIs_praise(),
                                        newsList.get(i).getState(),
                                        newsList.get(i).getNickname(),
                                        newsList.get(i).getBgznum(),
                                        newsList.get(i).getGznum(),
                                        newsList.get(i).getU_img(),
                                        newsList.get(i).getUser_id()
                                ));
                            }
                        }

                        // Items are added only when the parsed list has entries.
                        if (toudatas.getData() != null && toudatas.getData().size() != 0) {
                            adapter2.addAll(allList2);
                            hud.dismiss();
                        }

                        // Runs for every non-empty reply, including one whose list was empty. For
                        // example, data [] still raises page from 2 to 3.
                        page++;
                    }
                } else {
                    // Null or empty content only dismisses the HUD, with no toast and no change to
                    // the list.
                    hud.dismiss();
                }

            }


            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                hud.dismiss();
                Toast.makeText(mContext, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Registers this activity as click handler for both tabs and both icons, gives each list a
     * vertical LinearLayoutManager and creates both adapters.
     */
    private void initViews() {
        llShou.setOnClickListener(this);
        llZan.setOnClickListener(this);
        ivClear.setOnClickListener(this);
        ivSearch.setOnClickListener(this);

        //线性布局
        recycler.setLayoutManager(new LinearLayoutManager(mContext));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        recycler2.setLayoutManager(layoutManager);
        // setAdapterWithProgress shows the list's progress view until items arrive. The assignment
        // also stores the adapter in the field used by setData.
        recycler.setAdapterWithProgress(adapter = new First_Adapter(mContext, isbanner, isguan));

        // Every view type gets a ViewHolder_TouSu, so all complaint rows share one layout.
        recycler2.setAdapterWithProgress(adapter2 = new RecyclerArrayAdapter<Lv_TouSu>(mContext) {
            @Override
            public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
                return new ViewHolder_TouSu(parent);
            }
        });

        adapter2.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // position indexes adapter2's full data list, which holds the items of the last
                // setData2 response.
                Lv_TouSu data2 = adapter2.getAllData().get(position);
                // Copies the tapped complaint's fields into extras for DetailsComplainActivity,
                // one key per getter.
                startActivity(new Intent(mContext, DetailsComplainActivity.class)
                        .putExtra("ping", data2.getReview_num())
                        .putExtra("zan", data2.getPraise_num())
                        .putExtra("b_complaint_name", data2.getB_complaint_name())
                        .putExtra("b_complaint_mobile", data2.getB_complaint_mobile())
                        .putExtra("complaint_suqiu", data2.getComplaint_suqiu())
                        .putExtra("complaint_title", data2.getComplaint_title())
                        .putExtra("img", data2.getImg())
                        .putExtra("video", data2.getVideo())
                        .putExtra("postdate", data2.getPostdate())
                        .putExtra("complaint_desc", data2.getComplaint_desc())
                        .putExtra("id", data2.getId())
                        .putExtra("is_praise", data2.getIs_praise())
                        .putExtra("record", data2.getRecord())
                        .putExtra("state", data2.getState())
                        .putExtra("userid", data2.getUser_id())
                        .putExtra("mingzi", data2.getNickname())
                        .putExtra("touixng", data2.getU_img())
                        .putExtra("fensi", data2.getBgznum())
                        .putExtra("guanzhu", data2.getGznum())
                        .putExtra("didianm", data2.getIspostad())
                );

            }
        });
    }

    @Override
    public void onClick(View v) {
        // Handles the clear icon, both tabs and the search icon; any other id falls through with
        // no effect.
        switch (v.getId()) {

            case R.id.iv_clear:
                // finish does not destroy the window at once, so the keyboard hide after it still
                // applies to this screen.
                finish();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etContent.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            // Shows the feed list and its indicator. The selected tab's label and count turn black
            // at 16sp, and the other tab's turn grey at 15sp.
            case R.id.ll_shou:
                recycler2.setVisibility(View.GONE);
                recycler.setVisibility(View.VISIBLE);
                v2.setVisibility(View.INVISIBLE);
                v3.setVisibility(View.VISIBLE);
                tvShou.setTextColor(mContext.getResources().getColor(R.color.black));
                tvShounumber.setTextColor(mContext.getResources().getColor(R.color.black));
                tvZan.setTextColor(Color.parseColor("#999999"));
                tvZannumber.setTextColor(Color.parseColor("#999999"));
                tvShou.setTextSize(16);
                tvShounumber.setTextSize(16);
                tvZannumber.setTextSize(15);
                tvZan.setTextSize(15);
                break;
            case R.id.ll_zan:
                // The complaint request is sent before the views swap, and adapter2 is filled when
                // the response arrives. The current page is passed, though the request itself
                // sends page 1.
                setData2(page + "");
                recycler2.setVisibility(View.VISIBLE);
                recycler.setVisibility(View.GONE);
                v2.setVisibility(View.VISIBLE);
                v3.setVisibility(View.INVISIBLE);
                tvZan.setTextColor(mContext.getResources().getColor(R.color.black));
                tvZannumber.setTextColor(mContext.getResources().getColor(R.color.black));
                tvShou.setTextColor(Color.parseColor("#999999"));
                tvShounumber.setTextColor(Color.parseColor("#999999"));
                tvZan.setTextSize(16);
                tvZannumber.setTextSize(16);
                tvShounumber.setTextSize(15);
                tvShou.setTextSize(15);
                break;
            case R.id.iv_search:
                // Hides the hint and runs the same search as the keyboard search key.
                rlHint.setVisibility(View.GONE);

                onRefresh();
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Loading more sends re "1", so setData clears adapter before adding. For example, after a
        // refresh page is 2, and this call replaces the list with the page 2 items.
        if (!hasNetWork) {
            adapter.pauseMore();

        } else {
            setData(page + "", "1");

        }
    }

    @Override
    public void onRefresh() {
        // Resets paging and empties the list before asking for page "1".
        page = 1;
        adapter.clear();
        if (!hasNetWork) {
            adapter.pauseMore();
        } else {
            setData(page + "", "2");

        }
    }

    private void rotate(View view) {
        // Turns the view from 90 to 180 degrees about its own centre over 400 ms.
        RotateAnimation ra = new RotateAnimation(90, 180,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f); // 点所在的宽度的二分之一（0.5f）

        ra.setDuration(400);
        ra.setFillAfter(true); // 保持旋转后的状态
        view.startAnimation(ra);
    }


    /**
     * Shows a spinning progress HUD that dims the background by half, and stores it in hud for the
     * request callbacks to dismiss. setCancellable(true) lets the user close it while the request
     * continues.
     */
    public void inithub() {
        hud = KProgressHUD.create(mContext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }
}
