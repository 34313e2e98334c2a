/*
 * Lists ShouCang.DataBean rows with a title, post date, first image and delete button, and removes
 * a row only after the server replies with a success flag. getView binds each new or reused row
 * through its ViewHolder and wires the button to Delete for that row's position. Delete shows a
 * spinner through inithub, posts the request, and on success removes the captured bean and calls
 * notifyDataSetChanged so getCount and getView see the shorter list. The list is the caller's own
 * object, so the caller sees the removal too.
 */
package com.example.administrator.lianpi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.ShouCang;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Lv_ExposureAdapter extends BaseAdapter{
    List<ShouCang.DataBean> dataBeanList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    private String id;
    private KProgressHUD hud;

    public Lv_ExposureAdapter(Context context, List<ShouCang.DataBean> dataBeanList, String id) {
        this.dataBeanList = dataBeanList;
        inflater = LayoutInflater.from(context);
        this.id=id;
        this.context = context;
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
        // The position serves as the id, so the ids of later rows shift down by one after a
        // removal.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to reuse: inflate one, look its views up once
        // and keep them as the row's tag so later reuses skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.lv_myshoucang, null);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.btnDelete = (Button) convertView.findViewById(R.id.btnDelete);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Set on every bind rather than only on inflate, because a reused row must act on the item
        // it now shows; position is that item's index at bind time.
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Delete(dataBeanList.get(position).getId(),position);

            }
        });
        holder.title.setText(dataBeanList.get(position).getTitle());
        holder.time.setText(dataBeanList.get(position).getPostdate());

        // Only the first comma-separated entry of img is loaded: "a.jpg,b.jpg" splits into two and
        // a.jpg is shown, while an img with no comma loads as a whole.
        String[] split = dataBeanList.get(position).getImg().split(",");
        // The nomesage image shows until loading ends, and SOURCE keeps the downloaded original in
        // Glide's disk cache.
        Glide.with(context).load(split[0]).placeholder(R.mipmap.nomesage).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(holder.icon);

        return convertView;
    }


    class ViewHolder {
        public TextView title;
        public TextView time;
        public TextView tv_name;
        public ImageView icon;
        private Button btnDelete;

    }
    /**
     * Sends the row's id as "id" to delAircle. On a "success" reply it drops the row that was at
     * the given position when called and redraws the list.
     */
    private void Delete(String af_id, final int position) {
        inithub();
        // The bean is taken now and later removed with remove(Object), not by index, so a row that
        // moved while the request ran is still the one removed.
        final ShouCang.DataBean bean = dataBeanList.get(position);
        String url = context.getResources().getString(R.string.url) + "Api/AircleApi/delAircle";
        RequestParams rp = new RequestParams();
        rp.put("id",af_id);
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url,rp,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        // Only a "success" flag removes the row; a refusal shows the server's msg.
                        if ("success".equals(jsonObject.optString("flag"))) {
                            dataBeanList.remove(bean);
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(context, jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON gets the same retry message as a network
                        // failure.
                        e.printStackTrace();
                        Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    }
                    // Runs after either branch or a parse error, so the spinner closes whenever a
                    // body came back.
                    hud.dismiss();
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                hud.dismiss();
                if (content != null) {
                    Toast.makeText(context, "" + content, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Builds a new cancellable, indeterminate spinner on a half-dimmed background, shows it at
     * once and stores it in hud for the reply handlers to close.
     */
    public void inithub() {
        hud = KProgressHUD.create(context)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }
}
