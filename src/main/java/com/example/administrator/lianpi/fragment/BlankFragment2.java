/*
 * Shows a grid of categories fetched from the server, lets the user pick one and type keywords,
 * then opens FaguiActivity with both as extras. onCreateView binds the views and starts getdata.
 * The asynchronous success callback fills provList and only then calls initViews, so the grid
 * stays empty until the reply arrives. The grid click handler records the picked item's text,
 * position, view and cid. onViewClicked reads cid and the edit text to build the Intent, or resets
 * them.
 */
package com.example.administrator.lianpi.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.FaguiActivity;
import com.example.administrator.lianpi.adapter.CitiesAdapter;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.FaGuifenlei;
import com.example.administrator.lianpi.utils.GsonUtil;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class BlankFragment2 extends Fragment {

    View view;

    CitiesAdapter provAdapter;
    /**
     * Replaced as a whole by the parsed reply in getdata, not appended to.
     */
    private List provList = new ArrayList<>();
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    TextView tv_close;
    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.bt_intentfa)
    Button btIntentfa;
    private Context mContext;
    /**
     * -1 means nothing is picked yet; oldView holds the grid cell at this position so its style
     * can be restored.
     */
    private int oldpostion = -1;
    private View oldView;
    Unbinder unbinder;
    String classify;

    /**
     * Sent as the "cid" extra: null if no item was ever tapped, "" after a reset.
     */
    String cid;

    TextView textView;
    FaGuifenlei datas;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_blank_fragment2, container, false);
        mContext = getActivity();
        unbinder = ButterKnife.bind(this, view);
        getdata();
        return view;
    }


    private void initViews() {
        provAdapter = new CitiesAdapter(mContext, provList,gridView);
        gridView.setAdapter(provAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView = (TextView) view.findViewById(R.id.tv_name);
                // Nothing is restored on the first tap or when the same cell is tapped again.
                // Example: tap 2, then 5, and cell 2 gets shape_quan2 and gray1 text.
                if (oldpostion != -1) {
                    if (oldpostion != position) {
                        oldView.setBackgroundResource(R.drawable.shape_quan2);
                        ((TextView) oldView.findViewById(R.id.tv_name)).setTextColor(mContext.getResources().getColor(R.color.gray1));
                    }
                }
                classify = textView.getText().toString();
                oldpostion = position;
                oldView=view;
                // The adapter is told the selected index and redrawn so it can paint the chosen
                // cell.
                provAdapter.setSelect(oldpostion);
                provAdapter.notifyDataSetChanged();
                // The id comes from the adapter by position, not from the cell text stored in
                // classify.
                cid = provAdapter.getitemcid(position);

            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are cleared, which the gridView null check in getdata
        // relies on.
        unbinder.unbind();
    }

    @OnClick({R.id.iv_clear, R.id.bt_chongzhi,R.id.bt_intentfa, R.id.tv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                etContent.setText("");
                break;
            case R.id.bt_chongzhi:
                // A fresh adapter over the same provList drops the highlight; oldpostion, oldView
                // and classify keep their values.
                cid="";
                provAdapter = new CitiesAdapter(mContext, provList,gridView);
                gridView.setAdapter(provAdapter);
                provAdapter.notifyDataSetChanged();
                break;
            case R.id.bt_intentfa:
                // Keywords are sent as typed, even when empty, together with the current cid.
                mContext.startActivity(new Intent(mContext, FaguiActivity.class).putExtra("keywords",etContent.getText().toString()).putExtra("cid",cid));
                break;
        }
    }

    private void getdata() {
        String url = mContext.getResources().getString(R.string.url) + "api/newsApi/getFlcate";
        RequestParams rp = new RequestParams();
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(mContext);
        //1. http 请求
        client.get(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);

                // A null or empty body leaves the grid unbuilt, and no retry follows.
                if (content != null && !"".equals(content)) {

                    //1. json数据解析
                    datas = GsonUtil.GsonToBean(content, FaGuifenlei.class);
                    provList = datas.getData();
                    // If the view was destroyed before the reply came back, gridView is null and
                    // the grid is not built.
                    if (gridView != null) {
                        initViews();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // A failed request changes nothing on screen.
                super.onFailure(error, content);
            }
        });
    }

}
