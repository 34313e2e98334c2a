/*
 * Lets the user arrange two grids of channel names: the top grid holds the chosen channels and the
 * bottom grid holds recommended ones. onCreate fills both backing lists, builds four-column
 * RecyclerViews over them, and then wires the listeners. Taps move a name from one list to the
 * other, after which both adapters get their lists again and redraw. An ItemTouchHelper driven by
 * ItemDragHelperCallback is attached to the top grid only. The edit button flips a flag that is
 * passed to the top adapter, and each time the flag turns false it posts the top list on the
 * default EventBus.
 */
package com.example.administrator.lianpi.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.adapter.RecycleAdapter;
import com.example.administrator.lianpi.adapter.RecycleBottomAdapter;
import com.example.administrator.lianpi.example.Listener.OnItemOnclikListener;
import com.example.administrator.lianpi.example.callback.ItemDragHelperCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public  class SelectActivity extends AppCompatActivity  {
       /**
        * Filled once in initData and not read or changed anywhere else in this class.
        */
       ArrayList<String> allRecleList;
       /**
        * Backing list of the top grid. It is given to topadapter at creation and again through
        * setmData after every move.
        */
       ArrayList<String> topRecleList;
       /**
        * Backing list of the bottom grid, handled the same way with bottomadapter.
        */
       ArrayList<String> bottomRecleList;
      RecyclerView recyclerView;
      RecyclerView bottomrecleView;
      RecycleAdapter topadapter;
      RecycleBottomAdapter bottomadapter;
      TextView tv_caozuo;
      /**
       * Boxed flag set to true in initView, before listenView installs the click handler that
       * unboxes it.
       */
      Boolean caozuo_flag;
    private ImageView shut;
    /**
     * Starting contents of the top list, in display order.
     */
    private String[] MyChannels = { "热点", "太原", "视频", "社会", "正能量", "娱乐", "图片","科技","汽车","体育","财经","军事","国际","段子","趣图",
            "美女","健康","房产","特卖","要闻"};
    /**
     * Starting contents of the bottom list, in display order.
     */
    private String[] recommend = { "长治", "临汾", "运城", "晋中", "忻州", "朔州", "吕梁", "晋城", "大同", "阳泉"};



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select);
        // The order of these calls matters: initView creates the adapters from the lists, and
        // listenView registers on those adapters, so each step needs the one before it.
        initData();
        initView();
        listenView();
        LoadData();


    }

    /**
     * allRecleList gets every name from both arrays, channels first and then recommendations.
     */
    private void initData() {
        allRecleList = new ArrayList<>();

        topRecleList = new ArrayList<>();
        for (int i = 0; i < MyChannels.length; i++) {
            topRecleList.add(MyChannels[i]);
            allRecleList.add(MyChannels[i]);
        }
        bottomRecleList = new ArrayList<>();
        for (char i = 0; i < recommend.length; i++) {
            bottomRecleList.add(recommend[i]);
            allRecleList.add(recommend[i]);
        }

    }

    private void initView() {
        tv_caozuo=(TextView)findViewById(R.id.tvEdit);
        caozuo_flag=true;

        shut=(ImageView)findViewById(R.id.shut);
        shut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView=(RecyclerView)findViewById(R.id.recyle_top);
        topadapter=new RecycleAdapter(topRecleList,getApplication());
        // With four columns, the twenty starting channels fill five full rows.
        RecyclerView.LayoutManager manager=new GridLayoutManager(getApplicationContext(),4);
        recyclerView.setLayoutManager(manager);
        // The callback is built on topadapter, so touch gestures only work on the top grid's data,
        // and the bottom grid gets no such helper.
        ItemDragHelperCallback callback=new ItemDragHelperCallback(topadapter);
        ItemTouchHelper touchHelper=new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(topadapter);
        bottomrecleView=(RecyclerView)findViewById(R.id.recyle_bottom);
        bottomadapter=new RecycleBottomAdapter(getApplication(),bottomRecleList);
        // The ten recommended names take three rows here, and the last row holds two.
        RecyclerView.LayoutManager manager2=new GridLayoutManager(getApplicationContext(),4);
        bottomrecleView.setLayoutManager(manager2);
        bottomrecleView.setAdapter(bottomadapter);



    }

    private void listenView() {
        topadapter.SetOnClikListener(new OnItemOnclikListener() {
            @Override
            public void OnItemLongClik(View view, int postion) {
                if(view.getId()==R.id.tv_single)
                {
                }

            }

            @Override
            public void OnItemClik(View view, int postion){
                if(view.getId()==R.id.tv_single)
                {
                }else if(view.getId()==R.id.img_toprecycle_delete)
                {

                    // The name is read before remove(postion) shifts the later items left, and it
                    // is then added to the end of the bottom list. For example, deleting position
                    // 2 of twenty leaves nineteen on top, and the name becomes the eleventh bottom
                    // entry.
                    String str=topRecleList.get(postion);
                    bottomRecleList.add(str);
                    topRecleList.remove(postion);
                    // Both adapters get their lists again and then a full redraw, so there is no
                    // per-item animation.
                    bottomadapter.setmData(bottomRecleList);
                    topadapter.setmData(topRecleList);
                    topadapter.notifyDataSetChanged();
                    bottomadapter.notifyDataSetChanged();
                }
            }
        });

        bottomadapter.SetOnClikListener(new OnItemOnclikListener() {
            @Override
            public void OnItemLongClik(View view, int postion) {
                // The clicked view is cast to TextView, so the bottom adapter must pass the text
                // view itself. The name is read from the view's text, not from bottomRecleList.
                TextView tv=(TextView)view;
                String str=tv.getText().toString();
                topRecleList.add(str);
                // The item is removed by position only after its text has been read. The name is
                // appended to the end of the top list.
                bottomRecleList.remove(postion);


                bottomadapter.setmData(bottomRecleList);
                topadapter.setmData(topRecleList);
                topadapter.notifyDataSetChanged();
                bottomadapter.notifyDataSetChanged();

            }

            @Override
            public void OnItemClik(View view, int postion) {

                // A short tap does the same move as a long press.
                TextView tv=(TextView)view;
                String str=tv.getText().toString();
                topRecleList.add(str);
                bottomRecleList.remove(postion);


                bottomadapter.setmData(bottomRecleList);
                topadapter.setmData(topRecleList);
                topadapter.notifyDataSetChanged();
                bottomadapter.notifyDataSetChanged();

            }
        });
        tv_caozuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // caozuo_flag starts true. A tap on "完成" sets it false, shows "编辑" and posts
                // the top list. The next tap sets it true and shows "完成". changeAllImg receives
                // the new value either way.
                if (caozuo_flag){
                    caozuo_flag=false;
                    tv_caozuo.setText("编辑");
                    EventBus.getDefault().post(topRecleList);
                }else {
                    caozuo_flag=true;
                    tv_caozuo.setText("完成");
                }

                topadapter.changeAllImg(caozuo_flag);
                // This full redraw rebinds every cell after changeAllImg has been given the new
                // flag.
                topadapter.notifyDataSetChanged();
            }
        });


    }

    private void LoadData() {

    }






}
