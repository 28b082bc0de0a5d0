/*
 * Shows a bottom-anchored dialog where the user picks a red packet from a gift list or a coin list
 * and hands the choice to an OnSendListener. The dialog can also switch to a rules page loaded
 * into a WebView, or to a tabbed history pager. onStart creates a presenter and requests the
 * packet list. The packageList callback then refills giftList and coinList, and the matching
 * adapters and click handlers read these same lists. The selected item's position is kept in each
 * adapter, and both the tab-switch handler and the send handler read it to show the total or build
 * the send arguments.
 */
package com.gallalio.simple.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.contract.PSimPlayerContrat;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimRedpacketList;
import com.gallalio.simple.net.PSimAPIService;
import com.gallalio.simple.presenter.PSimPlayerPresenter;
import com.gallalio.simple.ui.adapter.PSimRedpCoinAdapter;
import com.gallalio.simple.ui.adapter.PSimRedpGiftAdapter;
import com.gallalio.simple.ui.adapter.PsimBaseFragmentAdapter;
import com.gallalio.simple.ui.fragment.PSimRedPacDrawHistoryFragment;
import com.gallalio.simple.ui.fragment.PSimRedPacReturnHistoryFragment;
import com.gallalio.simple.ui.fragment.PSimRedPacSendHistoryFragment;
import com.gallalio.simple.util.PsimMatchUtils;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimVerticalDecoration;
import com.gallalio.simple.widget.PsimDialogs;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ka.ee.srr.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class PSimRedpacketDialog extends DialogFragment implements PSimPlayerContrat.View, View.OnClickListener {
    /**
     * Read once, when the class is first loaded, from the application context. The entries become
     * the history tab titles, and their order must match the three fragments added in
     * initFragment.
     */
    private static final String[] titlesTabs = PsimApp.getContextInstance().getResources().getStringArray(R.array.red_packet_record_title);
    private PsimBaseFragmentAdapter adapter;
    TextView ruleText;
    TextView backText;
    TextView recordText;
    private Dialog dialog;
    RadioButton giftRadio;
    RadioButton coinRadio;
    RadioGroup titleGroup;
    RecyclerView giftRecycler;
    RecyclerView coinRecycler;
    CheckBox attendAnchorCheck;
    CheckBox showRedpacketCheck;
    TextView totalText;
    LinearLayout sendLayout;
    private View mRootView;
    LinearLayout sendContentLayout;
    LinearLayout recordContentLayout;
    private OnSendListener onSendListener;
    WebView webView;
    LinearLayout ruleLayout;
    MagicIndicator magicIndicator;
    ViewPager viewPager;
    PSimRedpGiftAdapter giftAdapter;
    PSimRedpCoinAdapter coinAdapter;
    /**
     * Raw list shared with giftAdapter. Every reader casts its elements to
     * PSimRedpacketList.GiftBean, so only gift beans may be added here.
     */
    List giftList = new ArrayList<>();
    /**
     * Shared with coinAdapter in the same way, and its elements are cast to
     * PSimRedpacketList.GoldBean.
     */
    List coinList = new ArrayList<>();

    PSimRedpacketList redpacketList;
    PSimPlayerPresenter presenter;

    public PSimRedpacketDialog() {
    }

    /**
     * Keeps the given context for inflation in onCreateView. If it is null, onCreateView falls
     * back to the hosting activity.
     */
    public PSimRedpacketDialog(Context context) {
        this.mContext = context;
    }

    /**
     * Adds the pages in send, draw, return order. Index i of list_fragment pairs with index i of
     * mTitles in the adapter.
     */
    private void initFragment() {
        list_fragment.add(new PSimRedPacSendHistoryFragment());
        list_fragment.add(new PSimRedPacDrawHistoryFragment());
        list_fragment.add(new PSimRedPacReturnHistoryFragment());
    }

    private final ArrayList<String> mTitles = new ArrayList<>();
    private final List<Fragment> list_fragment = new ArrayList<>();

    /**
     * Runs on every history click. It clears both lists and rebuilds them, so repeated clicks
     * never stack duplicate titles or pages. A new adapter is then created on the child fragment
     * manager.
     */
    private void setupViewPager(ViewPager viewPager) {

        if (!(mTitles.size() == 0)) {
            mTitles.clear();
        }

        if (!(list_fragment.size() == 0)) {
            list_fragment.clear();
        }

        Collections.addAll(mTitles, titlesTabs);
        initFragment();
        adapter = new PsimBaseFragmentAdapter(list_fragment, mTitles, getChildFragmentManager());
        // With three pages the limit is 3, which keeps every history page alive while the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(list_fragment.size());//给出一个不在视图中的页面应该保留的页面数。默认为1
        viewPager.setAdapter(adapter);
        initTab();
    }

    private void initTab() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // mTitles is final and never null, so the count is its size: 3 after
                // setupViewPager, or 0 before.
                return getTitles() == null ? 0 : getTitles().size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The indicator line has a fixed 22dp width because of MODE_EXACTLY, rather than
                // following the width of the title text.
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context, 22));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 3));
                linePagerIndicator.setColors(context.getResources().getColor(R.color.color_race_tab_select));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView scaleTransitionPagerTitleView = new SimplePagerTitleView(context);
                scaleTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_text_one));
                scaleTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_race_tab_select));
                scaleTransitionPagerTitleView.setTextSize(15f);
                scaleTransitionPagerTitleView.setText(getTitles().get(index));
                scaleTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A click on a title moves the pager. ViewPagerHelper.bind below moves the
                        // indicator in the opposite direction.
                        viewPager.setCurrentItem(index);
                    }
                });

                return scaleTransitionPagerTitleView;
            }
        });

        navigator.setAdjustMode(true);//自适应模式
        magicIndicator.setNavigator(navigator);

        ViewPagerHelper.bind(magicIndicator, viewPager);
        // Always starts on the first tab, the send history, even when the user returns after
        // viewing another tab.
        viewPager.setCurrentItem(0);
    }

    private ArrayList<String> getTitles() {
        return mTitles;
    }

    private void initClickListener() {
        ruleText.setOnClickListener(this);
        backText.setOnClickListener(this);
        recordText.setOnClickListener(this);
        sendLayout.setOnClickListener(this);
    }

    /**
     * Adds the divider only when none exists, so a repeated call does not add a second one.
     */
    private void initGift() {
        giftRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (giftRecycler.getItemDecorationCount() <= 0) {
            giftRecycler.addItemDecoration(new PsimVerticalDecoration(getContext(), R.drawable.bg_decoration_12_psim));
        }
        giftAdapter = new PSimRedpGiftAdapter();
        giftAdapter.submitList(giftList);
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The adapter stores the clicked position, and the total is read back through it. For
            // example, an item with amount 100 shows "(100金币)".
            giftAdapter.setSelectPos(position);
            totalText.setText("(" + ((PSimRedpacketList.GiftBean) giftList.get(giftAdapter.getSelectPos())).getAmount() + "金币)");
        });
        giftRecycler.setAdapter(giftAdapter);
    }

    private void initCoin() {
        coinRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        if (coinRecycler.getItemDecorationCount() <= 0) {
            coinRecycler.addItemDecoration(new PsimVerticalDecoration(getContext(), R.drawable.bg_decoration_12_psim));
        }
        coinAdapter = new PSimRedpCoinAdapter();
        coinAdapter.submitList(coinList);
        coinAdapter.setOnItemClickListener((adapter, view, position) -> {
            coinAdapter.setSelectPos(position);
            // Same as the gift list, but the element is cast to GoldBean.
            totalText.setText("(" + ((PSimRedpacketList.GoldBean) coinList.get(coinAdapter.getSelectPos())).getAmount() + "金币)");
        });
        coinRecycler.setAdapter(coinAdapter);
    }

    Context mContext;

    public int getLayout() {
        return R.layout.dialog_redpacket_psim;
    }

    @Override
    public int getTheme() {
        return R.style.dialog_bottom;
    }

    @Override
    public boolean isAlreadyLogged(boolean isPopPage) {
        return false;
    }

    @Override
    public <T> AutoDisposeConverter<T> disposeAuto() {
        // Ties the presenter's Rx subscriptions to this fragment's ON_DESTROY event, so requests
        // still pending at that point are disposed.
        return AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY));
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // A failed request only closes the loading dialog. The packet lists keep whatever they
        // held before.
        hidePSimProgress();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the bottom dialog style without a title bar.
        setStyle(STYLE_NO_TITLE, getTheme());
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter = new PSimPlayerPresenter();
        presenter.attachView(this);
        presenter.packageList();
        // This local variable shadows the loading-dialog field. It refers to the fragment's own
        // dialog.
        Dialog dialog = getDialog();
        if (dialog == null) return;
        Window window = dialog.getWindow();
        if (window == null) return;
        // The window layout and the cancel flags are applied only when both the dialog and its
        // window exist.
        applyWindowLayout(window);
        dialog.setCancelable(allowCancel());
        dialog.setCanceledOnTouchOutside(allowCancel());
    }

    /**
     * Subclasses can return false so that back presses and outside touches no longer close the
     * dialog.
     */
    protected boolean allowCancel() {
        return true;
    }

    /**
     * Sets full width, content height and bottom gravity, which makes the dialog sit like a bottom
     * sheet.
     */
    protected void applyWindowLayout(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public boolean isShowing() {
        if (getDialog() != null) {
            return getDialog().isShowing();
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (null == mContext)
            mContext = getActivity();
        // A view from the superclass is returned as is, and none of the fields below are looked up
        // then. The layout is inflated only when the superclass gives null.
        if ((mRootView = super.onCreateView(inflater, container, savedInstanceState)) != null) {
            return mRootView;
        }
        // Inflated with no parent, so the root layout's own layout params are not applied here.
        mRootView = LayoutInflater.from(mContext).inflate(getLayout(), null, false);
        magicIndicator = mRootView.findViewById(R.id.magic_indicator);
        attendAnchorCheck = mRootView.findViewById(R.id.cb_attend_anchor);
        ruleText = mRootView.findViewById(R.id.tv_rule);
        backText = mRootView.findViewById(R.id.tv_back);
        recordText = mRootView.findViewById(R.id.tv_record);
        giftRadio = mRootView.findViewById(R.id.rbtn_gift);
        coinRadio = mRootView.findViewById(R.id.rbtn_coin);
        titleGroup = mRootView.findViewById(R.id.rg_title);
        giftRecycler = mRootView.findViewById(R.id.rv_gift);
        coinRecycler = mRootView.findViewById(R.id.rv_coin);
        attendAnchorCheck = mRootView.findViewById(R.id.cb_attend_anchor);
        showRedpacketCheck = mRootView.findViewById(R.id.cb_show_redpacket);
        totalText = mRootView.findViewById(R.id.tv_total);
        sendLayout = mRootView.findViewById(R.id.lin_send);
        sendContentLayout = mRootView.findViewById(R.id.lin_content_send);
        recordContentLayout = mRootView.findViewById(R.id.ll_content_record);
        webView = mRootView.findViewById(R.id.wv_rule);
        ruleLayout = mRootView.findViewById(R.id.ll_content_rule);
        viewPager = mRootView.findViewById(R.id.viewPager);
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getDialog() must already exist at this point, because setFillWidth dereferences it
        // without a null check.
        setFillWidth(true);
        attendAnchorCheck.setChecked(true);
        // Switching tabs toggles which recycler is visible and refreshes the total from the other
        // list's selection. On an empty list it returns before touching the total, so the old text
        // stays.
        titleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressLint({"SetTextI18n", "NonConstantResourceId"})
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rbtn_gift:
                        giftRecycler.setVisibility(View.VISIBLE);
                        coinRecycler.setVisibility(View.GONE);
                        if (giftList.isEmpty()) return;
                        totalText.setText("(" + ((PSimRedpacketList.GiftBean) giftList.get(giftAdapter.getSelectPos())).getAmount() + "金币)");
                        break;
                    case R.id.rbtn_coin:
                        giftRecycler.setVisibility(View.GONE);
                        coinRecycler.setVisibility(View.VISIBLE);
                        if (coinList.isEmpty()) return;
                        totalText.setText("(" + ((PSimRedpacketList.GoldBean) coinList.get(coinAdapter.getSelectPos())).getAmount() + "金币)");
                        break;
                }
            }
        });
        initGift();
        initCoin();
        initClickListener();
        webSettings(webView);
    }

    /**
     * backText is both the back button and the title of the current pane. tv_rule and tv_record
     * hide the send pane and show their own pane. tv_back restores the send pane.
     */
    @Override
    public void onClick(View v) {
        String redpacketId = "";
        switch (v.getId()) {
            case R.id.tv_rule:
                backText.setText("规则");
                backText.setVisibility(View.VISIBLE);
                recordText.setVisibility(View.GONE);
                ruleText.setVisibility(View.GONE);
                sendContentLayout.setVisibility(View.GONE);
                recordContentLayout.setVisibility(View.GONE);
                ruleLayout.setVisibility(View.VISIBLE);
                // The page is reloaded on every rule click, from the H5 address built from
                // PSimAPIService.Package_rule.
                webView(webView, PsimMatchUtils.getSkinH5Url(PSimAPIService.Package_rule));
                Log.e(this.getClass().getSimpleName(), PsimMatchUtils.getSkinH5Url(PSimAPIService.Package_rule));
                break;
            case R.id.tv_back:
                backText.setText("");
                backText.setVisibility(View.GONE);
                recordText.setVisibility(View.VISIBLE);
                ruleText.setVisibility(View.VISIBLE);
                sendContentLayout.setVisibility(View.VISIBLE);
                recordContentLayout.setVisibility(View.GONE);
                ruleLayout.setVisibility(View.GONE);
                break;
            case R.id.tv_record:
                backText.setText("历史记录");
                backText.setVisibility(View.VISIBLE);
                recordText.setVisibility(View.GONE);
                ruleText.setVisibility(View.GONE);
                sendContentLayout.setVisibility(View.GONE);
                recordContentLayout.setVisibility(View.VISIBLE);
                ruleLayout.setVisibility(View.GONE);
                // The history pager is built only when the user first opens the record pane, and
                // it is rebuilt on each later opening.
                setupViewPager(viewPager);
                break;
            case R.id.lin_send:
                //礼物选择
                if (giftRadio.isChecked()) {
                    if (giftList.isEmpty()) {
                        // With an empty list, break leaves the switch without calling the
                        // listener, so nothing is sent.
                        break;
                    }
                    // A negative position means nothing is selected yet. A toast asks the user to
                    // pick a packet first.
                    if (giftAdapter.getSelectPos() < 0) {
                        PsimToastUtils.showT("请先选择红包");
                        return;
                    }
                    // The bean's id is turned into a string. For example, id 15 becomes "15".
                    redpacketId = ((PSimRedpacketList.GiftBean) giftList.get(giftAdapter.getSelectPos())).getId() + "";
                } else {
                    //金币选择
                    if (coinList.isEmpty()) {
                        break;
                    }
                    if (coinAdapter.getSelectPos() < 0) {
                        PsimToastUtils.showT("请先选择红包");
                        return;
                    }
                    redpacketId = ((PSimRedpacketList.GoldBean) coinList.get(coinAdapter.getSelectPos())).getId() + "";
                }
                // Both flags are sent as "1" or "0". For example, with both boxes checked, id 15
                // gives onSendClick("15", "1", "1").
                String showRedpacket = showRedpacketCheck.isChecked() ? "1" : "0";
                String attendAnchor = attendAnchorCheck.isChecked() ? "1" : "0";
                if (onSendListener != null) {
                    onSendListener.onSendClick(redpacketId, showRedpacket, attendAnchor);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void packageList(PSimBaseResponse<PSimRedpacketList> response) {
        redpacketList = response.getData();
        if (redpacketList != null) {
            if (!(giftList.size() == 0)) {
                giftList.clear();
            }
            if (!(coinList.size() == 0)) {
                coinList.clear();
            }
            giftList.addAll(redpacketList.getGift());
            giftAdapter.submitList(giftList);
            coinList.addAll(redpacketList.getGold());
            coinAdapter.submitList(coinList);
        }
    }

    @Override
    public void popPSimProgress() {
        // The loading dialog is created lazily on first use and reused afterwards. show() is
        // called only when it is not already visible, and any exception is swallowed.
        try {
            if (dialog == null || !dialog.isShowing()) {
                if (dialog == null) {
                    dialog = PsimDialogs.createLoadingDialog(getActivity());
                }
                dialog.show();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void hidePSimProgress() {
        // Does nothing when the loading dialog was never created.
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Turns on JavaScript and DOM storage for the rules page. Pinch zoom is allowed, but the
     * on-screen zoom buttons are hidden.
     */
    private void webSettings(WebView mWebView) {
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);
    }

    /**
     * Sets new clients before each load, so the most recent call's handlers apply.
     */
    private void webView(WebView mWebView, String url) {

        mWebView.setFocusable(true);
        mWebView.setFocusableInTouchMode(true);
        mWebView.requestFocus();

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of continuing.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // URLs with these two prefixes are handed to other apps through an ACTION_VIEW
                    // intent. If startActivity throws, the catch falls through and the same URL is
                    // loaded in the WebView.
                    if (url.startsWith("scheme://") || url.startsWith("https://app-Appkey.openinstall.io")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW,
                                Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) { //防止crash (如果手机上没有安装处理某个scheme开头的url的APP, 会导致crash)
                }
                //处理http和https开头的url
                view.loadUrl(url);
                // Every other URL stays inside this WebView, because the method always returns
                // true after loading it.
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.loadUrl(url);
    }

    /**
     * With false, the width becomes 75% of the screen. For example, 1080 px gives (int) 810.0,
     * which is 810 px. Height always wraps the content.
     */
    public PSimRedpacketDialog setFillWidth(boolean fillWidth) {
        if (fillWidth) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            DisplayMetrics dm = new DisplayMetrics();
            Display display = getDialog().getWindow().getWindowManager().getDefaultDisplay();
            display.getMetrics(dm);
            getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.75), WindowManager.LayoutParams.WRAP_CONTENT);
        }
        return this;
    }

    public void show(FragmentManager manager) {
        // The tag is the current time in milliseconds, so each show gets its own tag and does not
        // replace an earlier fragment by tag.
        super.show(manager, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 点击发送按钮回调
     */
    public interface OnSendListener {
        void onSendClick(String redpacketId, String showRedpacket, String attendAnchor);
    }

    /**
     * Returns this so that setup calls can be chained. Without a listener, the send button does
     * nothing after its checks.
     */
    public PSimRedpacketDialog setOnSendListener(OnSendListener onSendListener) {
        this.onSendListener = onSendListener;
        return this;
    }
}
