/*
 * Screen that lists DLNA devices reported to PsimDLNAContainer and casts the media URL from the
 * intent to the one the user taps. initViews binds the adapter to the container's device list,
 * registers a change listener that refreshes rows on the main thread, clears the container and
 * starts the DLNA search service and the cast foreground service. A tap selects the device in the
 * container, creates a new controller, stores both in PsimApp and plays the URL on a background
 * thread, closing the screen on success.
 */
package com.gallalio.simple.cast;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.common.base.PSimBaseCommonActivity;
import com.gallalio.common.tools.PsimActivityManager;
import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.cast.engine.PsimDLNAContainer;
import com.gallalio.simple.cast.engine.PsimMultiPointController;
import com.gallalio.simple.cast.inter.PsimIController;
import com.gallalio.simple.cast.service.PsimDLNAService;
import com.gallalio.simple.cast.util.PsimLogUtil;
import com.tx.im.utils.PsimToastUtil;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.cybergarage.upnp.Device;

public class PsimBrowserScreenActivity extends PSimBaseCommonActivity {
    private static final String TAG = PsimBrowserScreenActivity.class.getSimpleName();

    /**
     * 需要播放的URL
     */
    private String mMediaPath;


    TextView searchStatusView;

    View progressBar;


    /**
     * Raw list; initViews replaces it with the container's own device list, which the adapter
     * displays.
     */
    List deviceList;

    private PsimDevicesAdapter mDevicesAdapter;

    /*设备类*/
    private Device mDevice;

    /*控制器*/
    private PsimIController mController;

    private String getCurrentPlayPath() {
        return mMediaPath;

    }

    /**
     * Runs controller.play on a new thread so it stays off the main thread; the synchronized lock
     * covers only starting that thread, not the play itself.
     */
    private synchronized void play(String path) {
        new Thread() {
            @Override
            public void run() {
                // If either field is null the thread ends silently; otherwise the device is stored
                // in PsimApp, a toast confirms and the screen closes.
                if (mController != null && mDevice != null) {
                    PsimApp.getsInstance().setDevice(mDevice);
                    mController.play(mDevice, path);
                    PsimToastUtil.toastShortMessage("投屏成功");
                    finish();
                }

            }
        }.start();
    }

    private void refresh() {
        if (mDevicesAdapter != null) {
            mDevicesAdapter.notifyDataSetChanged();

        }
    }

    /**
     * Also stores the controller in PsimApp, next to the device stored by play.
     */
    private void setController(PsimIController controller) {
        mController = controller;
        PsimApp.getsInstance().setController(controller);

    }



    @Override
    protected int getContentLayout() {
        return R.layout.activity_browser_screen_psim;
    }


    @Override
    protected void initViews() {
        hideBaseTitle(true);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        RecyclerView listView = findViewById(R.id.deviceListView);
        listView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        searchStatusView = findViewById(R.id.tv_search);
        progressBar = findViewById(R.id.progressBar);
        if (deviceList == null) {
            deviceList = new ArrayList();
        }
        mDevicesAdapter = new PsimDevicesAdapter();
        // The container's list replaces the empty one made just above, and the adapter is given
        // this same list.
        deviceList = PsimDLNAContainer.getInstance().getDevices();
        mDevicesAdapter.submitList(deviceList);
        // Each tap builds a new controller and reads the selected device back from the container,
        // so play uses what the container returns rather than the tapped item directly.
        mDevicesAdapter.setOnItemClickListener((adapter, view, position) -> {
            Device item = mDevicesAdapter.getItem(position);
            if (item == null) return;
            PsimDLNAContainer.getInstance().setSelectedDevice(item);
            setController(new PsimMultiPointController());
            mDevice = PsimDLNAContainer.getInstance().getSelectedDevice();    // 获取设备
            if (mController != null && mDevice != null) {
                play(getCurrentPlayPath());
            } else {
                Toast.makeText(getApplicationContext(),
                        "获取设备信息错误，请重进页面",
                        Toast.LENGTH_SHORT).show();           // 设备信息错误
                PsimLogUtil.d(TAG, "Controller or Device is null, finish this activity");

            }
        });
        listView.setAdapter(mDevicesAdapter);
        mDevicesAdapter.submitList(deviceList);
        // Wrapped in runOnUiThread so the status text, spinner and rows change on the main thread
        // whichever thread reports the device change.
        PsimDLNAContainer.getInstance().setDeviceChangeListener(device -> runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 设备列表有变化，刷新界面
                searchStatusView.setText(getString(R.string.research_device));
                progressBar.setVisibility(View.GONE);
                refresh();
            }
        }));
        // Null when the intent has no "url" extra, and play then receives null.
        mMediaPath = getIntent().getStringExtra("url");                       // 获取媒体地址
        searchStatusView.setText(getString(R.string.search_device));
        progressBar.setVisibility(View.VISIBLE);
        // Emptied before the services start, so the list begins empty and fills as devices are
        // reported.
        PsimDLNAContainer.getInstance().clear();
        startService(new Intent(getApplicationContext(), PsimDLNAService.class));
        startService(new Intent(getApplicationContext(), PsimMediaService.class));
    }
    @Override
    protected void initData() {

    }


    @Override
    protected void onDestroy() {
        // Unregisters this screen from PsimActivityManager before the framework teardown in
        // super.onDestroy.
        PsimActivityManager.getAppManager().finishActivity(this);
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-binds rows on return in case devices changed while the screen was hidden; nothing new
        // is submitted.
        refresh();
    }



}
