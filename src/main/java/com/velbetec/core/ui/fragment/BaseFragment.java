/*
 * Builds a fragment whose view comes from a layout looked up by name through the application's
 * layout loader, with members filled in by the application's fragment injector. onCreateView first
 * runs initFragment, which sets moduleName from the class name when it is empty, copies it into
 * layoutName when that is empty, and injects resources and members; only then is the layout ID
 * resolved and inflated. onActivityCreated later injects views into that inflated tree.
 * setModuleName and setLayoutName take effect only if called before onCreateView, and the host
 * application must be a JCXApplication.
 */
package com.velbetec.core.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.velbetec.core.app.JCXApplication;

/**
 * 基础ui类
 * 
 */
public class BaseFragment extends Fragment {
    
    /**
     * Root view inflated in onCreateView; null before that call.
     */
    protected View fragmentView;
    
    /**
     * Empty means getModuleName derives it from the class name.
     */
    private String moduleName = "";
    
    /**
     * Empty means getLayoutName falls back to moduleName; this string is the key passed to
     * getLayoutID.
     */
    private String layoutName = "";
    
    protected int page = 1;
    
    protected int pageSize = 20;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run before getDefaultLayout, because it fills layoutName; otherwise the lookup
        // would get an empty name.
        initFragment();
        fragmentView = inflater.inflate(getDefaultLayout(), container, false);
        return fragmentView;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // View injection waits until here, after fragmentView exists, while resource and member
        // injection ran earlier in initFragment.
        getAPP().getFragmentInjector().injectView(this);
    }
    
    @Override
    public void onPause() {
        super.onPause();
    }
    
    /**
     * 获取application对象
     */
    public JCXApplication getAPP() {
        // Works only while the fragment is attached, and throws ClassCastException if the
        // application is not a JCXApplication.
        return (JCXApplication)getActivity().getApplication();
    }
    
    /**
     * 获得布局layout的ID
     * 
     * @return 布局的ID
     */
    private int getDefaultLayout() {
        // When the lookup throws, the failure is rethrown with its cause.
        int layoutID = -1;
        try {
            // With no overrides, a subclass named HomeFragment asks the loader for "homefragment".
            layoutID = getAPP().getLayoutLoader().getLayoutID(layoutName);
        }
        catch (Exception e) {
            // The exception keeps the cause, so -1 is returned only if the loader itself returns
            // it.
            throw new IllegalStateException("Layout lookup failed: " + layoutName, e);
        }
        return layoutID;
    }
    
    /**
     * 初始化Fragment
     */
    private void initFragment() {
        // The order matters: getLayoutName copies moduleName, so the module name must be resolved
        // first; both results are discarded because only their side effects are needed.
        getModuleName();
        getLayoutName();
        initInjector();
    }
    
    /**
     * 从当前类名获取模块名
     * 
     * @return 模块名
     */
    private String getModuleName() {
        // 模块名为空，则根据类名获取模块名
        if (this.moduleName == null || this.moduleName.equalsIgnoreCase("")) {
            // The substring spans the whole name, so for "com.app.ui.HomeFragment" the last
            // dot-separated part, "HomeFragment", becomes "homefragment".
            String className = getClass().getName().substring(0, getClass().getName().length());
            String[] tempMName = className.split("\\.");
            moduleName = tempMName[tempMName.length - 1].toLowerCase();
        }
        return moduleName;
    }
    
    /**
     * 设置模块名
     * 
     * @param moduleName 模块名
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }
    
    /**
     * 获取布局名称
     * 
     * @return 布局名称
     */
    private String getLayoutName() {
        if (layoutName == null || layoutName.equalsIgnoreCase("")) {
            this.layoutName = this.moduleName;
        }
        return layoutName;
    }
    
    /**
     * 设置布局名称
     * 
     * @param layoutName 布局名称
     */
    public void setLayoutName(String layoutName) {
        this.layoutName = layoutName;
    }
    
    /**
     * 初始化注解
     */
    private void initInjector() {
        getAPP().getFragmentInjector().injectResource(this);
        getAPP().getFragmentInjector().inject(this);
    }
    
    /**
     * 添加Fragment
     */
    protected void startFragment(Fragment target, Bundle bundle, int containerId, boolean isToStake,
        FragmentActivity activity) {
        // With a null bundle, any arguments the target already has are kept.
        if (bundle != null) {
            target.setArguments(bundle);
        }
        FragmentTransaction fragmentTransactions = activity.getSupportFragmentManager().beginTransaction();
        // add places the target on top of fragments already in the container, whereas
        // replaceFragment removes them.
        fragmentTransactions.add(containerId, target);
        if (isToStake) {
            // Lets the back button undo this transaction.
            fragmentTransactions.addToBackStack(null);
        }
        // commit schedules the transaction rather than running it at once.
        fragmentTransactions.commit();
    }
    
    /**
     * 替换Fragment
     */
    protected void replaceFragment(Fragment target, Bundle bundle, int containerId, boolean isToStake,
        FragmentActivity activity) {
        if (bundle != null) {
            target.setArguments(bundle);
        }
        FragmentTransaction fragmentTransactions = activity.getSupportFragmentManager().beginTransaction();
        fragmentTransactions.replace(containerId, target);
        if (isToStake) {
            fragmentTransactions.addToBackStack(null);
        }
        fragmentTransactions.commit();
    }
    
    // ----- 跳转Activity方法 start-----
    /**
     * 从一个Activity到另一个Activity
     */
    protected void startActivity(Class<?> descActivity) {
        // A null bundle means the intent carries no extras.
        startActivity(descActivity, null);
    }
    
    /**
     * 从一个Activity到另一个Activity
     */
    protected void startActivity(Class<?> descActivity, Bundle bundle) {
        Intent intent = new Intent();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.setClass(getActivity(), descActivity);
        startActivity(intent);
    }
}
