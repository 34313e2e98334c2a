/*
 * Hosts four tab fragments and a hidden PaiFragment in main_content. It switches tabs by hiding
 * the current fragment and showing or adding the chosen one. bt_pai opens PaiFragment's dialog,
 * whose photo and video choices open the picture picker, and onActivityResult joins the picked
 * paths and hands them to NewExpActivity. EventBus events toggle the red dot and can switch back
 * to the home tab and refresh it.
 */
package com.example.administrator.lianpi.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.RadioGroup;

import com.example.administrator.lianpi.EventBUsEntity;
import com.example.administrator.lianpi.R;
import com.example.administrator.lianpi.fragment.FaXianFragment;
import com.example.administrator.lianpi.fragment.HomeFragment;
import com.example.administrator.lianpi.fragment.MyFragment;
import com.example.administrator.lianpi.fragment.PaiFragment;
import com.example.administrator.lianpi.fragment.TiaoJieragment;
import com.example.administrator.lianpi.help.MonitorHelper;
import com.example.administrator.lianpi.utils.Getuserid;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.List;

/**
 * 主界面：首页、调解、快拍、消息、我的
 */
public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Points at the most recently created MainActivity. onDestroy clears it only while it still
     * points at itself, so destroying an older instance after a newer one exists leaves the newer
     * reference in place.
     */
    public static MainActivity instance;
    private static final int PICK_PHOTO = 1;
    /**
     * Both codes are also sent as the "type" extra, so changing their values changes what
     * NewExpActivity receives.
     */
    private static final int PICK_VIDEO = 2;

    private HomeFragment homeFragment;
    /**
     * Never passed to show(). It is added hidden and used only for the dialog that its dia()
     * returns.
     */
    private PaiFragment paiFragment = new PaiFragment();
    /**
     * The index order must match the tab ids in onCheckedChanged.
     */
    private Fragment[] fragments;
    private Fragment current;
    private RadioGroup rgTab;
    private View redDot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            //重建时先移除恢复出来的旧页面，下面会重新添加
            List<Fragment> restored = getSupportFragmentManager().getFragments();
            if (restored != null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                for (Fragment f : restored) {
                    if (f != null) {
                        ft.remove(f);
                    }
                }
                // commitNow finishes the removal before setContentView runs and before the new
                // fragments are added below.
                ft.commitNow();
            }
        }
        setContentView(R.layout.activity_main);
        instance = this;
        homeFragment = new HomeFragment();
        fragments = new Fragment[]{homeFragment, new TiaoJieragment(), new FaXianFragment(), new MyFragment()};
        redDot = findViewById(R.id.v_red);
        rgTab = (RadioGroup) findViewById(R.id.rg_tab);
        rgTab.setOnCheckedChangeListener(this);
        // The listener is set first, so this check runs onCheckedChanged and shows homeFragment
        // through show().
        rgTab.check(R.id.rb_home);
        //消息页一开始就加上（隐藏）：推送到达时收进消息，未读时点亮红点
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragments[2]).hide(fragments[2]).commitNow();
        //中间的快拍按钮：弹出 PaiFragment 的快拍面板
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, paiFragment).hide(paiFragment).commitNow();
        findViewById(R.id.bt_pai).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dia() is called on every click, and kuaipai wires that dialog's three buttons
                // each time.
                kuaipai(paiFragment.dia());
            }
        });
        // Registered after redDot, rgTab and homeFragment are set, since onEvent uses all three.
        // onDestroy unregisters it.
        EventBus.getDefault().register(this);
        //启动时检查一次更新，没有新版本时不提示
        MonitorHelper.checkUpdate(this, getString(R.string.app_name), getPackageName());
    }

    /**
     * The dialog must contain kuaipai_photo, kuaipai_video and kuaipai_complain, or findViewById
     * returns null and the wiring fails. Each button dismisses the dialog before it acts.
     */
    private void kuaipai(final Dialog dialog) {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.kuaipai_photo:
                        PictureSelector.create(MainActivity.this).openGallery(PictureMimeType.ofImage())
                                .maxSelectNum(9).selectionMode(PictureConfig.MULTIPLE).forResult(PICK_PHOTO);
                        break;
                    case R.id.kuaipai_video:
                        PictureSelector.create(MainActivity.this).openGallery(PictureMimeType.ofVideo())
                                .maxSelectNum(1).forResult(PICK_VIDEO);
                        break;
                    case R.id.kuaipai_complain:
                        //未登录先去登录，与投诉列表的按钮一样
                        boolean loggedIn = !"0".equals(Getuserid.Getuserid(MainActivity.this));
                        startActivity(new Intent(MainActivity.this, loggedIn ? ComplainActivity.class : LoginActivity.class));
                        break;
                }
            }
        };
        dialog.findViewById(R.id.kuaipai_photo).setOnClickListener(listener);
        dialog.findViewById(R.id.kuaipai_video).setOnClickListener(listener);
        dialog.findViewById(R.id.kuaipai_complain).setOnClickListener(listener);
    }

    //选好的照片或视频交给发布页：url 为逗号分隔的路径，type 1 照片 2 视频
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or any other request code, gets nothing beyond the super call.
        if (resultCode == RESULT_OK && (requestCode == PICK_PHOTO || requestCode == PICK_VIDEO)) {
            List<LocalMedia> medias = PictureSelector.obtainMultipleResult(data);
            StringBuilder url = new StringBuilder();
            for (LocalMedia media : medias) {
                // Only items after the first get a leading comma, so paths a and b give "a,b".
                url.append(url.length() > 0 ? "," : "").append(media.getPath());
            }
            startActivity(new Intent(this, NewExpActivity.class).putExtra("url", url.toString()).putExtra("type", requestCode));
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        int[] tabs = {R.id.rb_home, R.id.rb_tiaojie, R.id.rb_faxian, R.id.rb_my};
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == checkedId) {
                // An id that is not in tabs shows nothing and leaves current unchanged.
                show(fragments[i]);
            }
        }
    }

    //切换时隐藏而不替换，保留各页的状态
    private void show(Fragment fragment) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            ft.hide(current);
        }
        // fragments[2] is added hidden in onCreate, so the first time it is chosen it is shown
        // rather than added again. The other tabs are added the first time they are chosen.
        if (fragment.isAdded()) {
            ft.show(fragment);
        } else {
            ft.add(R.id.main_content, fragment);
        }
        // commitNow applies the change at once, so the next show() already sees this fragment as
        // added.
        ft.commitNow();
        current = fragment;
    }

    /**
     * 消息红点，以及发布后回到首页刷新
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void onEvent(EventBUsEntity event) {
        // Values other than "yes" and "no" leave the dot as it is.
        if ("yes".equals(event.getRed())) {
            redDot.setVisibility(View.VISIBLE);
        } else if ("no".equals(event.getRed())) {
            redDot.setVisibility(View.GONE);
        }
        if ("refresh".equals(event.getMessage())) {
            // Checking the home tab shows homeFragment through the listener before refish runs.
            rgTab.check(R.id.rb_home);
            homeFragment.refish();
        }
    }

    /**
     * 推送的自定义消息
     */
    public void showDialog(String message) {
        new AlertDialog.Builder(this).setTitle("脸诉").setMessage(message).setPositiveButton("确定", null).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (instance == this) {
            instance = null;
        }
    }
}
