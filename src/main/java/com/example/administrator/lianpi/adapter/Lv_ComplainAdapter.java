/*
 * Lists a user's complaints, showing each title, the user name given at construction and the post
 * date. Each row has a delete button in a swipe menu and a "buchong" link that opens
 * SupplementComplanitActivity with the complaint id as "newsid". Delete shows a spinner, posts the
 * id to the complaint delete endpoint under the url string resource, and on a "success" flag
 * removes that entry object and refreshes the list. The hud field is replaced by each delete, so
 * every request keeps its own reference to dismiss.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.SupplementComplanitActivity;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.utils.Lv_TouSu2;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Lv_ComplainAdapter extends BaseAdapter {

    /**
     * The empty ArrayList is replaced by the caller's list in the constructor, so removals here
     * change the caller's list.
     */
    List<Lv_TouSu2.DataBean> dataBeanList = new ArrayList<>();


    private Context context;
    private LayoutInflater inflater;
    private KProgressHUD hud;
    /**
     * Shown unchanged on every row; it is not read from the items.
     */
    private String user_name;
    private String id;

    public Lv_ComplainAdapter(Context context, List<Lv_TouSu2.DataBean> mList, String user_name) {
        dataBeanList = mList;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.user_name = user_name;
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }


    @Override
    public Object getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Looks up the views only for a fresh row; the tag read after this serves both the fresh
        // and the recycled case.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.lv_complain, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.time);
            holder.buchong = (TextView) convertView.findViewById(R.id.buchong);
            holder.swipeMenuLayout = (SwipeMenuLayout) convertView.findViewById(R.id.swipeMenuLayout);
            holder.btnDelete = (Button) convertView.findViewById(R.id.btnDelete);
            convertView.setTag(holder);
        }
        holder = (ViewHolder) convertView.getTag();
        holder.title.setText(dataBeanList.get(position).getComplaint_title());
        holder.tv_name.setText(user_name);

        // Both row listeners are rebound on every bind so a recycled row acts on its current item.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sends the row's server id along with the position it had when bound. The
                // row found at that position when tapped is what gets removed on success.
                Delete(dataBeanList.get(position).getId(), position);
            }
        });

        holder.tv_time.setText(dataBeanList.get(position).getPostdate());
        holder.buchong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the complaint's server id under the extra name "newsid".
                context.startActivity(new Intent(context, SupplementComplanitActivity.class)
                        .putExtra("newsid", dataBeanList.get(position).getId()));
            }
        });
        return convertView;
    }

    /**
     * Sends af_id as the "id" parameter. position is used only to find the entry object that gets
     * removed.
     */
    private void Delete(String af_id, final int position) {
        inithub();
        // Keeps this request's spinner, because a second Delete before the reply reassigns hud and
        // would otherwise leave the first spinner showing.
        final KProgressHUD progressHud = hud;
        // The entry is captured as an object and removed with remove(Object), which drops the
        // first element equal to it, wherever it sits by the time the reply arrives.
        final Lv_TouSu2.DataBean bean = dataBeanList.get(position);

        // Builds the endpoint by appending the API path to the base url from the string resources.
        String url = context.getResources().getString(R.string.url) + "Api/ComplaintApi/delComplaintApi";
        RequestParams rp = new RequestParams();
        rp.put("id", af_id);

        // Uses the client supplied by MyAppliction rather than creating a new one for each
        // request.
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    // Only a "success" flag removes the row; a refusal shows the server's msg. A
                    // JSONException leaves the row in place.
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String massage = jsonObject.optString("msg");
                        if ("success".equals(jsonObject.optString("flag"))) {
                            dataBeanList.remove(bean);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, massage, Toast.LENGTH_SHORT).show();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Runs after the body is handled, so the spinner closes even when the content is
                // null or the parse fails.
                progressHud.dismiss();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // Shows the server's error text when there is one, and a fixed network message
                // otherwise.
                super.onFailure(error, content);
                progressHud.dismiss();
                if (content != null) {
                    Toast.makeText(context, "" + content, Toast.LENGTH_SHORT).show();
                } else
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Builds and shows at once a cancellable spinning HUD with a half dim, storing it in hud.
     * Delete calls it before sending its request.
     */
    public void inithub() {
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * Caches the row's views. The swipe layout is stored alongside the delete button that sits in
     * its menu.
     */
    class ViewHolder {
        public SwipeMenuLayout swipeMenuLayout;
        public TextView title;
        public TextView buchong;
        public TextView tv_name;
        public TextView tv_time;
        public Button btnDelete;
    }
}
