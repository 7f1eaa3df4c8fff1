/*
 * Base screen for the app. onCreate calls setStatusBarTransparent(false), then runs
 * super.onCreate, installs the view from createContentView, and only then calls initData, so
 * subclasses can use their views in initData. RxJava subscriptions collected through addDisposable
 * are disposed in onDestroy. A loading overlay is built lazily over the content root and shown
 * with a numeric type. For AutoSize, every screen scales by width except TimingSettingActivity.
 */
package com.solnovik.hilighting.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solnovik.hilighting.timing.TimingSettingActivity;

import i4.LoadingHelper;

import io.reactivex.rxjava3.disposables.CompositeDisposable;

import io.reactivex.rxjava3.disposables.Disposable;

import me.jessyan.autosize.internal.CustomAdapt;

public abstract class BaseActivity extends AppCompatActivity implements CustomAdapt {

    /**
     * Created on the first addDisposable call; onDestroy clears it and sets it back to null.
     */
    public CompositeDisposable disposables;


    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(disposable);
    }

    /**
     * Built on the first showLoading or hideLoading call and then reused for the activity's
     * lifetime.
     */
    public LoadingHelper.Holder loader;

    //显示遮罩（类型 2）
    public void hideLoading() {
        // Any exception from building or showing the overlay is printed and swallowed, so the
        // caller never sees it.
        try {
            if (loader == null) {
                loader = createLoader();
            }
            loader.show(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //显示遮罩（类型 1）
    public void showLoading() {
        try {
            if (loader == null) {
                loader = createLoader();
            }
            loader.show(1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Combines the shared LoadingHelper's viewFactory, which HLApplication.onCreate sets, with
     * this activity and its android.R.id.content root.
     */
    public LoadingHelper.Holder createLoader() {
        LoadingHelper instance = LoadingHelper.getInstance();
        ViewGroup root = findViewById(android.R.id.content);
        return new LoadingHelper.Holder(instance.viewFactory, this, root);
    }

    /**
     * Does nothing when isLighting is false. When it is true, content is laid out under a
     * transparent status bar; below API 23 only the fullscreen-layout flag is applied.
     */
    public  void setStatusBarTransparent(boolean isLighting){
        if (isLighting){
            Window window = getWindow();
            View decorView = window.getDecorView();
            //两个 flag 要结合使用，表示让应用的主体内容占用系统状态栏的空间
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                decorView.setSystemUiVisibility(option);
            }else {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
            window.setStatusBarColor(Color.TRANSPARENT);
        }

    }


    public abstract View createContentView();

    public abstract void initData();

    @Override
    public void onDestroy() {
        if (disposables != null) {
            disposables.clear();
            disposables = null;
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Passing false makes this call a no-op.
        setStatusBarTransparent(false);
        super.onCreate(savedInstanceState);
        setContentView(createContentView());
        initData();
    }

    @Override
    public boolean isBaseOnWidth() {
        // TimingSettingActivity scales by height; every other screen scales by width.
        return !(this instanceof TimingSettingActivity);
    }

    @Override
    public float getSizeInDp() {
        // Returning 0 leaves AutoSize on its globally configured design size.
        return 0;
    }
}
