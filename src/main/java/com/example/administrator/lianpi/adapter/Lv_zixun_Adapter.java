/*
 * Lists consultation entries, each showing its text, post date, asker nickname and avatar, plus an
 * embedded list of replies and a button that opens a bottom reply dialog. getView binds the row,
 * builds a reply adapter for it, and wires two actions: tapping a reply opens LvShiHuiFuActivity2
 * with the whole entry, and the button opens a dialog whose send button calls senComment.
 * senComment shows a spinner through inithub, posts the typed text to addConsult and, on a success
 * flag, closes the dialog and starts an automatic refresh on refreshLayout. The dialog and its
 * views are adapter fields, so only the most recently opened dialog is tracked.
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

public class Lv_zixun_Adapter extends BaseAdapter{
    List<Zixun.DataBean> dataBeanList = new ArrayList<>();
    private Context context;
    private LayoutInflater inflater;
    String my_id;
    String lawyer_id;
    /**
     * When "1", getView shows the reply button on rows.
     */
    String type;
    /**
     * Views of the most recently opened reply dialog; senComment reads newsay_input and closes
     * dialog through these fields.
     */
    private TextView dismiss;
    private Button comment;
    private EditText newsay_input;
    private Dialog dialog;
    private KProgressHUD hud;
    /**
     * Told to refresh after a reply is accepted, so the list reloads with the new reply.
     */
    private SmartRefreshLayout refreshLayout;
    String id;
    /**
     * Replaced on every bind of a row with replies, so it holds the reply adapter of the last row
     * bound, not of any particular row.
     */
    Lv_zixun_huifu_Adapter adapter;
    String userimage;
    String name;

    public Lv_zixun_Adapter(Context context, List<Zixun.DataBean> dataBeanList,String my_id,String lawyer_id,String type,SmartRefreshLayout refreshLayout,String id,String userimage,String name) {
        this.dataBeanList = dataBeanList;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.my_id=my_id;
        this.lawyer_id=lawyer_id;
        this.type=type;
        this.refreshLayout=refreshLayout;
        this.id=id;
        this.userimage = userimage;
        this.name=name;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(
                    R.layout.item_zixun, null);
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
        // Keeps the nested reply list from taking focus away from the outer list's rows.
        holder.lv_huifu.setFocusable(false);
        holder.snsDetailsItemContent.setText(dataBeanList.get(position).getContent());
        holder.snsDetailsItemTime.setText(dataBeanList.get(position).getPostdate());
        holder.snsDetailsItemName.setText(""+dataBeanList.get(position).getNickname());
        ImageLoader.getInstance().displayImage(dataBeanList.get(position).getUser_img(), holder.snsDetailsItemPicture , MyAppliction.getInstance().options2);
        // Only a null reply list hides the view; an empty list still shows it, with no rows.
        if(dataBeanList.get(position).getHuifu_info()==null){
            holder.lv_huifu.setVisibility(View.GONE);
        }else {
            holder.lv_huifu.setVisibility(View.VISIBLE);
            // Each bind gets a new reply adapter for this entry's replies, since a reused row may
            // have shown another entry.
            adapter = new Lv_zixun_huifu_Adapter(context, dataBeanList.get(position).getHuifu_info());
            holder.lv_huifu.setAdapter(adapter);
            holder.lv_huifu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int p, long id) {
                    // putExtra replaces a key's value, so "id" ends up holding this adapter's id
                    // rather than lawyer_id, which still travels as user_id; the reply list goes
                    // in as a Serializable extra.
                    context.startActivity(new Intent(context, LvShiHuiFuActivity2.class)
                            .putExtra("id", lawyer_id)
                            .putExtra("usericon", dataBeanList.get(position).getUser_img())
                            .putExtra("username", dataBeanList.get(position).getNickname())
                            .putExtra("time", dataBeanList.get(position).getPostdate())
                            .putExtra("content", dataBeanList.get(position).getContent())
                            .putExtra("lvshiicon",userimage)
                            .putExtra("lvshimingzi" ,name)
                            .putExtra("user_id" ,lawyer_id)
                            .putExtra("huifuinfo" ,(Serializable) dataBeanList.get(position).getHuifu_info())
                            .putExtra("class" ,"2")
                            .putExtra("id" ,id));
                }
            });
        }


        // Only type "1" turns the button visible here; for other types it keeps whatever
        // visibility the layout or an earlier bind gave it.
        if("1".equals(type)){
            holder.sns_details_item_del.setVisibility(View.VISIBLE);
        }
        // The listener is set for every row whatever its visibility, and captures position so the
        // reply targets this entry.
        holder.sns_details_item_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap builds a fresh dialog and overwrites the dialog fields, so the send
                // and cancel handlers act on the newest one.
                View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_huifu, null);
                dialog = new Dialog(context, R.style.alert_dialog);
                dismiss = (TextView) inflate.findViewById(R.id.quxiao);
                comment = (Button) inflate.findViewById(R.id.comment);
                newsay_input = (EditText) inflate.findViewById(R.id.newsay_input);
                dismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                comment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sends the entry's id as the consultation to answer; the text is read
                        // from newsay_input when senComment runs, not here.
                        senComment(position,my_id,dataBeanList.get(position).getId(),lawyer_id,refreshLayout);
                    }
                });

                // Dimming at 0.7 is set on the window before the dialog shows, so the screen
                // behind darkens as it opens.
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.dimAmount = 0.7f;
                dialog.getWindow().setAttributes(lp);
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                dialog.setContentView(inflate);
                dialog.show();
                // 此处可以设置dialog显示的位置
                Window window = dialog.getWindow();
                // After show, the window is widened to the screen width and pinned to the bottom
                // edge.
                WindowManager.LayoutParams params = window.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.BOTTOM;
                window.setAttributes(params);
            }
        });

        return convertView;
    }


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
    /**
     * Shows a new cancellable spinner labelled with the posting message and stores it in hud;
     * senComment's handlers close it.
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
    private void senComment(final int position, final String my_id, String xx_userid, String lawyer_id, final SmartRefreshLayout refreshLayout) {
        inithub();
        // The endpoint is appended to the base address from the url string resource.
        String url = context.getResources().getString(R.string.url) + "Api/ConsultApi/addConsult";
        RequestParams rp = new RequestParams();
        rp.put("consult_id",xx_userid);
        rp.put("lawyer_id",lawyer_id);
        // The text is taken when the request is built, so edits made while it is sent are not
        // included.
        rp.put("content",newsay_input.getText().toString());
        AsyncHttpClient client = MyAppliction.getAsyncHttpClient(context);
        client.post(url,rp,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                super.onSuccess(statusCode, headers, content);
                if (content != null) {
                    try {
                        String jsonObject = new JSONObject(content).optString("flag");
                        // On success the list refresh is started before the dialog and spinner
                        // close.
                        if(jsonObject.equals("success")){
                            Toast.makeText(context, "回复成功", Toast.LENGTH_SHORT).show();
                            refreshLayout.autoRefresh();
                            dialog.dismiss();
                            hud.dismiss();
                        }else {
                            // A refusal also closes the dialog, so the typed text is dropped.
                            Toast.makeText(context, ""+jsonObject, Toast.LENGTH_SHORT).show();
                            dialog.dismiss();
                            hud.dismiss();
                        }
                    } catch (JSONException e) {
                        // A body that is not JSON leaves the dialog open with its text, closing
                        // only the spinner.
                        e.printStackTrace();
                        Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                        hud.dismiss();
                    }
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // A failed request also leaves the dialog open; the toast shows the failure body
                // or, with none, the fixed retry message.
                if (content != null) {
                    Toast.makeText(context, ""+content, Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                } else {
                    Toast.makeText(context, "您的网络不给力，请稍后重试", Toast.LENGTH_SHORT).show();
                    hud.dismiss();
                }
            }
        });
    }
}
