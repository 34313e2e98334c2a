/*
 * Binds consult entries into list rows, each showing the poster's name, time, text and image, plus
 * an optional nested list of replies. Tapping a reply row opens a detail activity, with the whole
 * consult packed into intent extras. When type is "1", a per-row action is visible; it opens a
 * bottom dialog whose button posts a reply through senComment. senComment shows a progress HUD,
 * sends the request, and on a success flag refreshes the surrounding SmartRefreshLayout. The
 * dialog, its input and the HUD live in fields that are replaced each time a dialog opens, and
 * senComment reads the text from whichever input was created last.
 */
package com.example.administrator.lianpi.adapter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.activity.LvShiHuiFuActivity2;
import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.bean.Zixun;
import com.example.administrator.lianpi.zidingyi.ListViewForScrollView;
import com.velbetec.core.http.AsyncHttpClient;
import com.velbetec.core.http.AsyncHttpResponseHandler;
import com.velbetec.core.http.RequestParams;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class Lv_zixun_Adapter2 extends BaseAdapter {
    String lawyer_id;
    private LayoutInflater inflater;
    private Context context;
    /**
     * The constructor keeps the caller's list itself, so row count and contents follow whatever
     * that list holds when the list view redraws.
     */
    List<Zixun.DataBean> dataBeanList = new ArrayList<Zixun.DataBean>();
    /**
     * Reassigned for every bound row that has replies, so it holds only the nested adapter created
     * most recently.
     */
    Lv_zixun_huifu_Adapter adapter;
    /**
     * Only the value "1" makes the reply action visible on rows.
     */
    String type;
    private SmartRefreshLayout refreshLayout;
    private KProgressHUD hud;
    String my_id;
    /**
     * These four are created anew whenever the reply dialog is opened; senComment and its
     * callbacks always use the latest instances.
     */
    private TextView dismiss;
    private Button comment;
    private EditText newsay_input;
    private Dialog dialog;
    String id;
    String userimage;
    String name;

    /**
     * Stores all arguments as given. lawyer_id is later sent as reporter_id, and id, userimage and
     * name go into the reply-detail intent.
     */
    public Lv_zixun_Adapter2(Context context, List<Zixun.DataBean> dataBeanList, String my_id, String lawyer_id, String type, SmartRefreshLayout refreshLayout, String id, String userimage, String name) {

        this.dataBeanList = dataBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.my_id = my_id;
        this.lawyer_id = lawyer_id;
        this.type = type;
        this.refreshLayout = refreshLayout;
        this.id = id;
        this.userimage = userimage;
        this.name = name;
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
        // The position itself serves as the id, so an item's id changes when entries before it are
        // added or removed.
        return position;
    }

    /**
     * Inflates and caches a ViewHolder only when no recycled view is passed in. Text, image and
     * reply list are rebound on each call, so a reused row shows the entry at position.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_zixun, null);
            holder.snsDetailsItemPicture = (ImageView) convertView.findViewById(R.id.sns_details_item_picture);
            holder.iv_photo = (ImageView) convertView.findViewById(R.id.iv_photo);
            holder.snsDetailsItemName = (TextView) convertView.findViewById(R.id.sns_details_item_name);
            holder.snsDetailsItemDel = (TextView) convertView.findViewById(R.id.sns_details_item_del);
            holder.snsDetailsItemContent = (TextView) convertView.findViewById(R.id.sns_details_item_content);
            holder.snsDetailsItemTime = (TextView) convertView.findViewById(R.id.sns_details_item_time);
            holder.authorName = (TextView) convertView.findViewById(R.id.author_name);
            holder.zixunContent = (TextView) convertView.findViewById(R.id.zixun_content);
            holder.sns_details_item_del = (TextView) convertView.findViewById(R.id.sns_details_item_del);
            holder.hui_item_time = (TextView) convertView.findViewById(R.id.hui_item_time);
            holder.lv_huifu = (ListViewForScrollView) convertView.findViewById(R.id.lv_huifu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Keeps the nested reply list from taking focus inside the row.
        holder.lv_huifu.setFocusable(false);
        holder.snsDetailsItemContent.setText(dataBeanList.get(position).getContent());
        holder.snsDetailsItemTime.setText(dataBeanList.get(position).getPostdate());
        // Concatenating with an empty string turns a null nickname into the text "null" rather
        // than passing null to setText.
        holder.snsDetailsItemName.setText(dataBeanList.get(position).getNickname() + "");
        // Loads the poster's image asynchronously into the row, using display options shared from
        // the application object.
        ImageLoader.getInstance().displayImage(dataBeanList.get(position).getUser_img(), holder.snsDetailsItemPicture, MyAppliction.getInstance().options2);
        // Without reply data the nested list is hidden; otherwise a fresh reply adapter is built
        // for this entry's replies each time the row is bound.
        if (dataBeanList.get(position).getHuifu_info() == null) {
            holder.lv_huifu.setVisibility(View.GONE);
        } else {
            holder.lv_huifu.setVisibility(View.VISIBLE);
            adapter = new Lv_zixun_huifu_Adapter(context, dataBeanList.get(position).getHuifu_info());
            holder.lv_huifu.setAdapter(adapter);
            holder.lv_huifu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Extras come from the consult at the captured position, not from the clicked
                // reply index i. "id" is put twice, and the later value, this adapter's id field,
                // replaces lawyer_id under that key.
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    // the clicked row belongs to the reply list of this consult
                    context.startActivity(new Intent(context, LvShiHuiFuActivity2.class)
                            .putExtra("id", lawyer_id)
                            .putExtra("usericon", dataBeanList.get(position).getUser_img())
                            .putExtra("username", dataBeanList.get(position).getNickname())
                            .putExtra("time", dataBeanList.get(position).getPostdate())
                            .putExtra("content", dataBeanList.get(position).getContent())
                            .putExtra("lvshiicon", userimage)
                            .putExtra("lvshimingzi", name)
                            .putExtra("user_id", lawyer_id)
                            .putExtra("huifuinfo", (Serializable) dataBeanList.get(position).getHuifu_info())
                            .putExtra("class", "3")
                            .putExtra("id", Lv_zixun_Adapter2.this.id)
                    );


                }
            });
        }

        // There is no else branch, so for other types the view keeps whatever visibility it
        // already has.
        if ("1".equals(type)) {
            holder.sns_details_item_del.setVisibility(View.VISIBLE);
        }
        // The listener is attached regardless of visibility and captures position, so the dialog
        // replies to this row's entry.
        holder.sns_details_item_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Builds a fresh dialog on each click and stores it and its views in fields,
                // replacing any earlier ones.
                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_huifu,
                        null);
                //为了让Dialog显示为对话框模式 需要设置style

                dialog = new Dialog(context, R.style.alert_dialog);
                dismiss = (TextView) dialogView.findViewById(R.id.quxiao);
                comment = (Button) dialogView.findViewById(R.id.comment);
                newsay_input = (EditText) dialogView.findViewById(R.id.newsay_input);
                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                comment.setOnClickListener(new View.OnClickListener() {
                    @Override

                    public void onClick(View view) {
                        // Sends the current entry's id as the consult being answered; closing the
                        // dialog happens in senComment's response handler, not here.
                        senComment(position, my_id, dataBeanList.get(position).getId(), lawyer_id, refreshLayout);
                    }
                });

                // Dims the screen behind the dialog to 70 percent; the dim amount takes effect
                // together with FLAG_DIM_BEHIND, which is added below.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.dimAmount = 0.7f;
                dialog.getWindow().setAttributes(lp);


                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.setContentView(dialogView);
                dialog.show();
                // Width and gravity are written to the window after show(), stretching the dialog
                // across the screen and anchoring it to the bottom.
                Window window = dialog.getWindow();
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;

                window.setAttributes(params);
            }
        });


        return convertView;
    }

    /**
     * Creates and shows a cancellable spinning HUD labeled as posting a reply. It is stored in hud
     * so the response handlers can dismiss it; each call replaces the previous reference.
     */
    public void inithub() {
        hud = KProgressHUD.create(context)
                .setLabel("发表回复中")
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f)
                .show();
    }

    /**
     * Posts the typed reply for one consult: xx_userid becomes consult_id and lawyer_id becomes
     * reporter_id, with content read from the newsay_input field at call time. The HUD is shown
     * before the request is sent.
     */
    private void senComment(int position, String my_id, String xx_userid, String lawyer_id, final SmartRefreshLayout refreshLayout) {

        inithub();
        // The endpoint is the base address from the url string resource with the API path
        // appended.
        String url = context.getResources().getString(R.string.url) + "Api/ReporConsultApi/addConsult";
        RequestParams rp = new RequestParams();
        rp.put("consult_id", xx_userid);//评论的消息id
        rp.put("reporter_id", lawyer_id);
        rp.put("content", newsay_input.getText().toString());//留言
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url, rp, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);

                if (content != null) {
                    try {
                        JSONObject jsonObject = new JSONObject(content);
                        String flag = jsonObject.optString("flag");

                        // The HUD is dismissed only once the flag has been parsed; a JSON parse
                        // error dismisses it in the catch instead.
                        hud.dismiss();

                        // Only the exact flag "success" triggers autoRefresh; any other flag value
                        // is shown as the toast text. Both branches close the dialog.
                        if (flag.equals("success")) {
                            Toast.makeText(context, "回复成功", Toast.LENGTH_SHORT).show();
                            refreshLayout.autoRefresh();
                            dialog.dismiss();
                        } else {
                            Toast.makeText(context, flag + "", Toast.LENGTH_SHORT).show();

                            dialog.dismiss();

                        }

                    } catch (JSONException e) {
                        // On unparseable JSON the HUD is closed and a network-problem toast is
                        // shown, while the dialog is left open.
                        e.printStackTrace();
                        Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                        hud.dismiss();
                    }

                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A failure with a response body shows that body as the toast; without one, a
                // generic network message is shown. The HUD is dismissed either way, and the
                // dialog is left open.
                if (content != null) {
                    Toast.makeText(context, content + "", Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                }
            }
        });

    }


    /**
     * Caches the views found once per inflated row; snsDetailsItemDel and sns_details_item_del
     * both refer to the view with id sns_details_item_del.
     */
    static class ViewHolder {
        private ImageView snsDetailsItemPicture;
        private ImageView iv_photo;
        private TextView snsDetailsItemName;
        private TextView snsDetailsItemDel;
        private TextView snsDetailsItemContent;
        private TextView snsDetailsItemTime;
        private TextView authorName;
        private TextView zixunContent;
        private TextView sns_details_item_del;
        private TextView hui_item_time;
        private ListViewForScrollView lv_huifu;


    }
}
