/*
 * Shows the current user's stored push messages as a newest-first list whose rows can be swiped to
 * delete, with a button that clears them all. On view creation it works out the user key, binds
 * the views, loads the list saved under that key, registers on the EventBus, and merges any pushes
 * waiting on the application object. Each change to pList is written back through ListDataSave
 * under user_id, and the adapter is refreshed with pList. After a change, an EventBUsEntity is
 * posted with a red value that depends on what clearRedPoint returns.
 */
package com.example.administrator.lianpi.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.adorkable.iosdialog.AlertDialog;
import com.example.administrator.lianpi.EventBUsEntity;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.FaxianAdapter2;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Push;
import com.example.administrator.lianpi.utils.ListDataSave;
import com.example.administrator.lianpi.zidingyi.pullfreshview.PullToRefreshLayout;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Pull-to-refresh callbacks come here, but they only end the gesture; the list changes through
 * setdata and the delete handlers.
 */
public class FaXianFragment extends Fragment implements View.OnClickListener, PullToRefreshLayout.OnRefreshListener {


    @BindView(R.id.ll_back)
    LinearLayout llBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_titlebar)
    RelativeLayout rlTitlebar;
    @BindView(R.id.loading_icon)
    ImageView loadingIcon;
    @BindView(R.id.state_tv)
    TextView stateTv;
    @BindView(R.id.state_iv)
    ImageView stateIv;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    @BindView(R.id.recycler_view)
    SwipeMenuRecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    String path;
    String contents;
    List<Push> data = new ArrayList<>();
    Gson gson = new Gson();
    FaxianAdapter2 adapter;
    View view;
    @BindView(R.id.loadmore_view)
    RelativeLayout loadmoreView;
    @BindView(R.id.pull_icon)
    ImageView pullIcon;
    @BindView(R.id.refreshing_icon)
    ImageView refreshingIcon;
    @BindView(R.id.pullup_icon)
    ImageView pullupIcon;
    @BindView(R.id.loadstate_tv)
    TextView loadstateTv;
    @BindView(R.id.loadstate_iv)
    ImageView loadstateIv;
    @BindView(R.id.sendtext)
    TextView sendtext;
    @BindView(R.id.ll_send)
    LinearLayout llSend;
    @BindView(R.id.no_postion)
    ImageView noPostion;
    @BindView(R.id.edichcne)
    LinearLayout edichcne;
    private SharedPreferences sp;
    private SharedPreferences sp2;
    String ids;
    String titles;
    String time;
    String type;
    String wx_id;
    /**
     * The key under which the message list is read and saved; getMessData fills it before any list
     * access.
     */
    String user_id;
    private TextView tv_title;
    /**
     * Reads and writes message lists in the "Push_Data" preferences, keyed by user.
     */
    ListDataSave listDataSave;
    /**
     * The working message list; getPushData replaces it with the stored list, so it can briefly be
     * null.
     */
    LinkedList<Push> pList = new LinkedList<>();
    private SharedPreferences sharedPreferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_fa_xian, container, false);
        // mContext must be set first, because the ListDataSave, the preferences and getMessData
        // all use it.
        mContext = getActivity();
        listDataSave = new ListDataSave(mContext, "Push_Data");
        sharedPreferences = mContext.getSharedPreferences("Push_Data", Context.MODE_PRIVATE);
        // Views must be bound before initview, which sets text, visibility and the adapter on
        // them.
        unbinder = ButterKnife.bind(this, view);
        // Runs before initview, because getPushData reads the stored list under user_id.
        getMessData();
        initview();
        // Paired with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        refreshView.setOnRefreshListener(this);
        // initview made the clear button visible; here it is hidden again and shown only when
        // pList has entries, so an empty stored list leaves it hidden.
        llBack.setVisibility(View.GONE);
        llSend.setVisibility(View.GONE);
        if (pList != null && pList.size() > 0) {
            llSend.setVisibility(View.VISIBLE);
        }
        // Pushes that came while no messages page was open are merged now.
        setdata();


        return view;
    }

    private void getPushData() {
        // Returns the list saved under user_id; the null check guards the case where none was
        // stored.
        pList = listDataSave.getDataList(user_id);
        if (pList != null && pList.size() > 0) {
            edichcne.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            // Newest messages first
            Collections.sort(pList, new Comparator<Push>() {
                public int compare(Push o1, Push o2) {
                    // Sorts by timestamp, descending: for timestamps 5 and 9, compare returns 1,
                    // so the item with 9 is placed first.
                    return o1.getTimestamp() < o2.getTimestamp() ? 1 : o1.getTimestamp() == o2.getTimestamp() ? 0 : -1;
                }
            });
            // A new adapter is built on each reload, so the rows follow the order of the freshly
            // sorted pList.
            adapter = new FaxianAdapter2((Activity) mContext, pList,listDataSave);
            recyclerView.setAdapter(adapter);
        }
        // Posts red "yes" when clearRedPoint returns false; this runs even when the list is empty.
        if (!listDataSave.clearRedPoint(user_id)) {
            EventBUsEntity entity = new EventBUsEntity();
            entity.setRed("yes");
            EventBus.getDefault().post(entity);
        }
    }

    @OnClick(R.id.ll_send)
    public void cearall() {
        // Only the confirm button changes anything; the cancel listener is empty.
        new AlertDialog(mContext).builder().setTitle("提示").setMsg("确定清空全部消息吗？")
                .setPositiveButton("确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is cleared, the adapter refreshed and the empty list saved,
                        // before the red point is checked.
                        pList.clear();
                        adapter.update(pList);
                        listDataSave.setDataList(user_id, pList);
                        if(listDataSave.clearRedPoint(user_id)){
                            EventBUsEntity entity = new EventBUsEntity();
                            entity.setRed("no");
                            EventBus.getDefault().post(entity);
                        }
                    }
                }).setNegativeButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();

    }

    private SwipeMenuItemClickListener mMenuItemClickListener = new SwipeMenuItemClickListener() {
        @Override
        public void onItemClick(SwipeMenuBridge menuBridge) {
            // The menu is closed before the row is removed.
            menuBridge.closeMenu();
            // 左侧还是右侧菜单。
            int direction = menuBridge.getDirection();
            // Item的位置。
            int adapterPosition = menuBridge.getAdapterPosition();
            // 菜单在Item中的Position。
            int menuPosition = menuBridge.getPosition();
            // The menu creator adds items only to the right-hand menu, so deletion goes through
            // this branch.
            if (direction == SwipeMenuRecyclerView.RIGHT_DIRECTION) {
                clear(adapterPosition);
            } else if (direction == SwipeMenuRecyclerView.LEFT_DIRECTION) {
                Toast.makeText(mContext, "list第" + adapterPosition + "; 左侧菜单第" + menuPosition, Toast.LENGTH_SHORT)
                        .show();
            }
        }
    };

    private void clear(int adapterPosition) {
        // The adapter position is used directly as a pList index, which relies on the adapter last
        // being given pList in this order.
        pList.remove(adapterPosition);
        adapter.update(pList);
        // The saved list is updated before clearRedPoint is called; a "no" post follows only when
        // that call returns true.
        listDataSave.setDataList(user_id, pList);
        if(listDataSave.clearRedPoint(user_id)){
            EventBUsEntity entity = new EventBUsEntity();
            entity.setRed("no");
            EventBus.getDefault().post(entity);
        }
    }

    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            // One delete button, 70dp wide in pixels from the dimension resource, filling the
            // row's height.
            int width = getResources().getDimensionPixelSize(R.dimen.dp_70);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            SwipeMenuItem deleteItem = new SwipeMenuItem(mContext)
                    .setBackground(R.drawable.selector_red)
                    .setText("删除")
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setHeight(height);
            swipeRightMenu.addMenuItem(deleteItem);// 添加菜单到右侧。
        }
    };


    /**
     * Joins each push's toJson text with commas and no surrounding brackets, so two pushes A and B
     * store "A,B" and an empty list stores "". The text is committed under user_id.
     */
    private void saveJson(List<Push> pList) {
        SharedPreferences.Editor edit = sharedPreferences.edit();
        String jsons = "";
        for (Push p : pList) {
            if ("".equals(jsons)) {
                jsons += p.toJson();
            } else {
                jsons += "," + p.toJson();
            }
        }
        edit.putString(user_id, jsons);
        edit.commit();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(String message) {
        Log.e("service", message + "bus");
        setdata();
    }

    private void getMessData() {
        sp = mContext.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        // Falls back to the WeiXin user ID only when "ID" is missing or "0"; that fallback also
        // defaults to "0", so with neither stored the key is "0".
        user_id = sp.getString("ID", "0");
        sp2 = mContext.getSharedPreferences("WeiXin_Userinfo", Context.MODE_PRIVATE);
        wx_id = sp2.getString("WX_USER_ID", "0");

        if ("0".equals(user_id)) {
            user_id = wx_id;
        }
    }

    /**
     * Does nothing while push_type is empty. Otherwise it moves the pushes into the list, saves
     * them, then reloads through getPushData so the merged list is re-sorted.
     */
    private void setdata() {
        if (MyAppliction.getInstance().push_type.size() != 0) {
            edichcne.setVisibility(View.GONE);
            refreshView.setVisibility(View.VISIBLE);
            llSend.setVisibility(View.VISIBLE);
            if (pList == null) {
                pList = new LinkedList<>();
            }
            pList.addAll(MyAppliction.getInstance().push_type);
            // The pending queue is emptied right after copying, so each push is merged only once
            // even if setdata runs again from an event.
            MyAppliction.getInstance().push_type.clear();
            // The merged list is saved before getPushData reloads and re-sorts it from storage.
            listDataSave.setDataList(user_id, pList);
            getPushData();
        }
    }

    private void initview() {
        llSend.setVisibility(View.VISIBLE);
        sendtext.setText("清空");
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("消息");
        // Layout manager and swipe menu are set before getPushData attaches the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.setSwipeMenuItemClickListener(mMenuItemClickListener);
        getPushData();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering comes before unbinding, so no event can reach setdata after the views are
        // nulled.
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
    }

    private Unbinder unbinder;
    private Context mContext;

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Ends the gesture at once with SUCCEED; nothing is reloaded.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Same as refresh: no further data is fetched.
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
    }
}
