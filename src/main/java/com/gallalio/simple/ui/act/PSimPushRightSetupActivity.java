/*
 * Shows a screen that guides the user through device settings that push delivery depends on.
 * initData binds the views and makes this activity the click listener for three controls. It then
 * shows either a status text or a request button, depending on whether the app already ignores
 * battery optimizations, and fills in background-running steps from PsimRomUtils. The battery
 * button opens the system request screen with request code 22116, and onActivityResult checks the
 * state again. The push-message icon only swaps its image and flips isOpen.
 */
package com.gallalio.simple.ui.act;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;

import com.gallalio.simple.base.PSimBase2Activity;
import com.gallalio.simple.util.PsimRomUtils;

import ka.ee.srr.R;

/**
 * 推送权限设置
 */
public class PSimPushRightSetupActivity extends PSimBase2Activity implements View.OnClickListener {

    private Button batteryOptimizeBtn;
    private TextView batteryOptimizeStatusTv;
    private ImageView ivOpenPushMessage;
    /**
     * true means the next tap shows the close image and sets this to false.
     */
    private boolean isOpen = true;

    /**
     * 更新省电优化设置状态
     */
    private void updateBatteryOptimizeState(boolean isIgnoring) {
        // The status text and the button are toggled in opposition, so exactly one of them is
        // visible.
        batteryOptimizeStatusTv.setVisibility(isIgnoring ? View.VISIBLE : View.GONE);
        batteryOptimizeBtn.setVisibility(isIgnoring ? View.GONE : View.VISIBLE);
    }

    @RequiresApi(api = 23)
    private boolean isIgnoringBatteryOptimizations() {
        // Stays false if no PowerManager is returned, so in that case the screen offers the
        // button.
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_push_right_setup_psim;
    }

    @Override
    protected void initData() {
        setBasePsimTitle(getString(R.string.PushAccessSetup));

        batteryOptimizeBtn = (Button) findViewById(R.id.battery_optimize_btn);
        ivOpenPushMessage = (ImageView) findViewById(R.id.iv_open_push_message);
        batteryOptimizeBtn.setOnClickListener(this);
        findViewById(R.id.background_running_access_btn).setOnClickListener(this);
        ivOpenPushMessage.setOnClickListener(this);

        batteryOptimizeStatusTv = (TextView) findViewById(R.id.battery_optimize_status_tv);
        // The battery state is read once here. After that it is refreshed only by
        // onActivityResult.
        updateBatteryOptimizeState(isIgnoringBatteryOptimizations());

        TextView backgroundAccessTv = (TextView)findViewById(R.id.background_running_steps_tv);
        // The steps text comes entirely from PsimRomUtils.
        backgroundAccessTv.setText(PsimRomUtils.getBackgroundAccessSetupSteps());
    }

    @RequiresApi(api = 23)
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The package URI names this app, so the system screen asks about this app alone.
            intent.setData(Uri.parse("package:" + getPackageName()));
            // 22116 must match the check in onActivityResult, or the result is ignored.
            startActivityForResult(intent, 22116);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result with this request code is handled. Any other result leaves the views
        // unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 22116) {
            // If the app is still not ignoring battery optimizations, the system request is
            // launched again.
            if(!isIgnoringBatteryOptimizations()) {
                requestIgnoreBatteryOptimizations();
            } else {
                // Same visibility outcome as updateBatteryOptimizeState(true).
                batteryOptimizeStatusTv.setVisibility(View.VISIBLE);
                batteryOptimizeBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Clicks are told apart by view id, and ids not listed here are ignored.
        switch (view.getId()) {
            case R.id.background_running_access_btn:
                PsimRomUtils.skipHandlingBackgroundAccess(this);
                break;
            case R.id.battery_optimize_btn:
                // The state is checked again, so the system screen is not opened if the app
                // already ignores optimizations.
                if (!isIgnoringBatteryOptimizations()) {
                    requestIgnoreBatteryOptimizations();
                }
                break;
            case R.id.iv_open_push_message:
                // Example: isOpen starts true, so the first tap sets the close image and isOpen
                // becomes false, and the second tap restores the open image.
                if(isOpen){
                    ivOpenPushMessage.setBackgroundResource(R.mipmap.ic_close_psim);
                }else{
                    ivOpenPushMessage.setBackgroundResource(R.mipmap.ic_open_psim);
                }
                isOpen = !isOpen;
                break;
        }
    }
}
