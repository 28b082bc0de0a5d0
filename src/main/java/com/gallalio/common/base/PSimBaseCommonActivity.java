/*
 * Base activity that wraps every subclass screen in a shared title-bar layout and keeps the window
 * brightness in step with the system setting. onCreate registers the activity with
 * PsimActivityManager and EventBus, inflates the base layout, puts the subclass content into its
 * stub, binds ButterKnife and styles the status bar. Only after all that does it call initViews
 * and then initData, so subclasses see bound views. A ContentObserver on the main looper copies
 * each brightness change into this window's attributes. onDestroy undoes the EventBus, ButterKnife
 * and observer registrations before the framework teardown.
 */
package com.gallalio.common.base;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.ImmersionBar;
import com.gallalio.common.R;
import com.gallalio.common.event.SkinChangeEvent;
import com.gallalio.common.tools.PsimActivityManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 监听屏幕亮度
 */
public abstract class PSimBaseCommonActivity extends AppCompatActivity {
    public Context context;
    protected View rootView;

    private Unbinder psimUnbinder;
    public RelativeLayout rlTitle;
    public ImageView iv_back;
    public TextView tvTitle;
    public TextView tvRightMenu;

    /**
     * Runs on the main looper, so window attributes change on the UI thread. It fires only when
     * the setting changes, so the window keeps its default brightness until the first change.
     */
    private ContentObserver mPsimBrightnessObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {//系统亮度变化监听
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            try {
                if (getContentResolver() == null || isFinishing()) {
                    return;
                }
                int brightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
                //局部控制活动窗口的亮度
                Window window = getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                // Dividing by 255 maps the setting to the window's fractional brightness; a
                // setting of 128 gives about 0.502.
                lp.screenBrightness = brightness / 255.0f;
                window.setAttributes(lp);
            } catch (Settings.SettingNotFoundException e) {
                // If the setting is missing, the window brightness is left as it was.
                e.printStackTrace();
            }
        }
    };


    public RelativeLayout rlBack;

    protected abstract int getContentLayout();

    protected abstract void   initViews();

    protected abstract void initData();

    //监听屏幕亮度
    private void registerContentObserver() {
        if (getContentResolver() == null) {
            return;
        }
        getContentResolver().registerContentObserver(Settings.System.getUriFor(Settings.System.SCREEN_BRIGHTNESS), true, mPsimBrightnessObserver);
    }

    public void addBaseContent() {
        tvTitle = rootView.findViewById(R.id.tv_title);
        rlBack = rootView.findViewById(R.id.rl_back);
        iv_back = rootView.findViewById(R.id.iv_back);
        rlBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rlTitle = rootView.findViewById(R.id.v_top_title);
        tvRightMenu = rootView.findViewById(R.id.tv_right_menu);
        FrameLayout stub = rootView.findViewById(R.id.v_stub);
        // Inflated with no parent, so the content root's own layout params are dropped and the
        // MATCH_PARENT params below make it fill the stub.
        View inflateLayout = View.inflate(this, getContentLayout(), null);
        if (inflateLayout != null) {
            stub.addView(inflateLayout, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    public void setBaseTitle(String baseTitle) {
        tvTitle.setText(baseTitle);
    }

    public void setRightMenu(String rightMenu) {
        tvRightMenu.setText(rightMenu);
    }

    /**
     * Passing true sets GONE and false sets VISIBLE.
     */
    public void hideRightMenu(boolean isVisible) {
        if (isVisible) {
            tvRightMenu.setVisibility(View.GONE);
        } else {
            tvRightMenu.setVisibility(View.VISIBLE);
        }

    }

    public void hideBaseTitle(boolean hideTitle) {
        // Only hides; passing false leaves the title bar as it is.
        if (hideTitle) {
            rlTitle.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PsimActivityManager.getAppManager().addActivity(this);
        // The guard avoids a second registration. EventBus rejects a class with no @Subscribe
        // method, and the empty SwitchSkinEvent handler supplies one for every subclass.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        context = this;
        rootView = View.inflate(this, R.layout.activity_base_psim, null);
        setContentView(rootView);
        registerContentObserver();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Must follow setContentView, since it looks up title views in rootView and fills the stub
        // before ButterKnife binds the subclass fields.
        addBaseContent();
        psimUnbinder = ButterKnife.bind(this);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (psimUnbinder != null) {
            psimUnbinder.unbind();
        }
        if (getContentResolver() != null) {
            getContentResolver().unregisterContentObserver(mPsimBrightnessObserver);
        }
        mPsimBrightnessObserver = null;
        context = null;
        super.onDestroy();
    }

    /**
     * 主题切换事件统一监听
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SwitchSkinEvent(SkinChangeEvent event) {
    }

}
