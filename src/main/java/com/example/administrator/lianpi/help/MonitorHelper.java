/*
 * Wraps the PgyCrashManager and PgyUpdateManager SDK calls: init registers crash reporting, the
 * two unregister methods release each manager, and checkUpdate first asks for storage permissions
 * and only then registers an update listener. The listener compares the remote version code with
 * MyAppliction.getAppVersion(). When the remote code is higher, it shows an UpdateDialogCell
 * inside an AlertDialog, and the confirm button passes the download URL to startDownloadTask. When
 * no update exists, a toast appears only if the caller asked for it.
 */
package com.example.administrator.lianpi.help;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.example.administrator.lianpi.base.MyAppliction;
import com.example.administrator.lianpi.cell.UpdateDialogCell;
import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class MonitorHelper {
    public static final void init(Context context) {
        PgyCrashManager.register(context);
    }

    public static void unregisterUpdate() {
        PgyUpdateManager.unregister();
    }

    public static void unregisterCrash() {
        PgyCrashManager.unregister();
    }

    /**
     * Overload that stays silent when the app is already current, because it passes showNoUpdate
     * as false.
     */
    public static void checkUpdate(Activity  context, final String appName, final String providerPath) {
        checkUpdate(context, appName, providerPath, false);
    }

    /**
     * An Activity is required because RxPermissions and the AlertDialog both need it, and the
     * listener callbacks keep using it after this method returns.
     */
    public static void checkUpdate(final Activity context, final String appName, final String providerPath, final boolean showNoUpdate) {
        Log.e("providerPath",providerPath );
        // 判定是否授予申请权限
        RxPermissions rxPermissions = new RxPermissions(context);
        // Both storage permissions must be granted for the consumer to receive true. On false
        // nothing is registered, so there is no update check, no dialog and no toast.
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            // The check runs asynchronously, and its results arrive later in the
                            // listener callbacks below.
                            PgyUpdateManager.register(context, providerPath,
                                    new UpdateManagerListener() {

                                        @Override
                                        public void onUpdateAvailable(final String result) {
                                            final AppBean appBean = getAppBeanFromString(result);
                                            if(appBean != null) {
                                                // A version code that cannot be parsed stays 0,
                                                // which cannot exceed a non-negative current
                                                // version, so no dialog is shown.
                                                int newVersion = 0;
                                                try {
                                                    newVersion = Integer.parseInt(appBean.getVersionCode());
                                                } catch (NumberFormatException e) {
                                                    // 版本号无法解析时按 0 处理
                                                }
                                                final int currVersion = MyAppliction.getAppVersion();
                                                Log.e("result",result+"******currVersion:"+currVersion );
                                                // The comparison is strictly greater: a remote "12"
                                                // against a current 11 shows the dialog, while 11
                                                // against 11 does not.
                                                if (newVersion > currVersion) {
                                                    StringBuilder content = new StringBuilder();
                                                    content.append("版本：")
                                                            .append(appBean.getVersionName())
                                                            .append("\n\n")
                                                            .append("更新说明：")
                                                            .append("\n\n")
                                                            .append(TextUtils.isEmpty(appBean.getReleaseNote()) ? "暂无更新说明" : appBean.getReleaseNote());
                                                    UpdateDialogCell cell = new UpdateDialogCell(context);
                                                    // The dialog is shown before the cell is filled, so
                                                    // the title, info and buttons are set on a view that
                                                    // is already visible.
                                                    final AlertDialog dialog = new AlertDialog.Builder(context)
                                                            .setView(cell)
                                                            .show();
                                                    // Outside taps no longer close the dialog, so the
                                                    // user has to pick one of the two buttons; this call
                                                    // alone does not block the back key.
                                                    dialog.setCanceledOnTouchOutside(false);
                                                    cell.setTitle(appName)
                                                            .setInfo(content)
                                                            .setBtn("下次再说", "立即更新", new UpdateDialogCell.OnBtnClickListener() {
                                                                //取消
                                                                @Override
                                                                public void onCancel() {
                                                                    dialog.dismiss();
                                                                }

                                                                //确定
                                                                @Override
                                                                public void onDone() {
                                                                    // The dialog is dismissed first, and then the
                                                                    // download URL from the parsed AppBean is handed to
                                                                    // startDownloadTask.
                                                                    dialog.dismiss();
                                                                    startDownloadTask(context, appBean.getDownloadURL());
                                                                }
                                                            });

                                                }
                                            }

                                        }

                                        @Override
                                        public void onNoUpdateAvailable() {
                                            if(showNoUpdate) {
                                                Toast.makeText(context, "已经是最新版!", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                    });
                        }
                    }
                });

    }
}
