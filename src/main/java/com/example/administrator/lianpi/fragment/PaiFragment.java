/*
 * Inflates a fixed layout and offers dia(), which builds a dialog from dialog_kuaipai, dims the
 * screen behind it, shows it across the full width at the bottom of the screen and returns it.
 * context is only set in onCreateView, so dia() needs the view to have been created first.
 */
package com.example.administrator.lianpi.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.administrator.lianpi.R;

public class PaiFragment extends Fragment {
    View view;
    private Context context;
    private TextView text;
    private LinearLayout line1;
    private Button qwewq;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_pai, container, false);
        context = getActivity();

        return view;
    }


    public Dialog dia() {
        // Inflated with no parent, so the root's own layout_ attributes are ignored; the width is
        // set on the window further down.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_kuaipai, null);
        Dialog dialog = new Dialog(context, R.style.alert_dialog);
        line1 = (LinearLayout) view.findViewById(R.id.line1);

        //整个Dialog背景变暗
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // A dim of 0.7 only has an effect together with FLAG_DIM_BEHIND, which is added right
        // after.
        lp.dimAmount = 0.7f;
        dialog.getWindow().setAttributes(lp);
        dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        dialog.setContentView(view);
        dialog.show();
        //宽度沾满
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); //获取对话框当前的参数值
        p.width = WindowManager.LayoutParams.MATCH_PARENT;             //宽度填充屏幕
        // Together with the MATCH_PARENT width, this anchors the already shown dialog to the
        // bottom edge as a full-width sheet.
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);
        return dialog;
    }
}
