/*
 * Shows a bottom-anchored gift picker dialog with two swipeable tabs, each a child fragment
 * listing gifts, plus a count chooser and send buttons. onCreateView inflates and caches the
 * views, onViewCreated builds the tabs, wires clicks and creates the countdown Handler, and
 * onStart styles the window. Child fragments report the checked gift through onItemChecked, which
 * stores it and resets the count to "1". The count popup reports a new count through onItemClick.
 * sendGift hands the stored gift and count to the OnPsimSendGiftFinish listener and closes the
 * dialog.
 */
package com.gallalio.simple.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gallalio.simple.base.PsimApp;
import com.gallalio.simple.interfaces.OnPsimItemClickListener;
import com.gallalio.simple.interfaces.OnPsimSendGiftFinish;
import com.gallalio.simple.model.entity.PSimChatGiftBean;
import com.gallalio.simple.ui.adapter.PSimGiftCountAdapter;
import com.gallalio.simple.ui.adapter.PsimBaseFragmentAdapter;
import com.gallalio.simple.ui.fragment.PSimGiftHorizontalFragment;
import com.gallalio.simple.ui.fragment.PSimUserBagGiftHorizontalFragment;
import com.gallalio.simple.util.PsimDpUtil;
import com.gallalio.simple.util.PsimUserInstance;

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

/**
 * Listens to three sources: its own button clicks, count rows from the popup (onItemClick), and
 * gift selection from both tab fragments (onItemChecked).
 */
public class PSimGiftHorizontalFragment2 extends DialogFragment implements View.OnClickListener , OnPsimItemClickListener<String>, PSimGiftHorizontalFragment.ActionListener, PSimUserBagGiftHorizontalFragment.ActionListener {
    /**
     * Count used at start and restored whenever a different gift is checked, so a count picked for
     * one gift never carries over to the next.
     */
    private static final String DEFAULT_COUNT = "1";
    /**
     * Message code for the one-second countdown ticks; hideLianBtn removes pending messages by
     * this code to stop the countdown.
     */
    private static final int WHAT_LIAN = 100;

    private TextView mCoin;
    private TextView mLianText;
    private Drawable mDrawable1, mDrawable2;
    private PSimChatGiftBean mChatGiftBean;
    private TextView mBtnChooseCount;
    private View mBtnSend, mArrow;
    private View mBtnSendLian, mBtnSendGroup;
    private PopupWindow mGiftCountPopupWindow;
    private OnPsimSendGiftFinish onSendGiftFinish;
    private Handler mHandler;
    private String mCount = DEFAULT_COUNT;
    /**
     * Seconds left on the countdown; handleMessage decrements it once per tick and hides the
     * button when it reaches 0.
     */
    private int mLianCountDownCount;
    private Context mContext;
    private View mRootView;

    /**
     * Static, so the tab titles are read once from the application's resources when the class
     * loads, not per dialog.
     */
    private static final String[] titlesTabs = PsimApp.getContextInstance().getResources().getStringArray(R.array.chat_gift_dialog);
    private final ArrayList<String> mTitles = new ArrayList<>();
    private final List<Fragment> list_fragment = new ArrayList<>();

    private PSimGiftHorizontalFragment chatGiftFragment;
    private PSimUserBagGiftHorizontalFragment chatUserBagGiftFragment;
    private ViewPager mViewPager;
    private MagicIndicator magic_indicator;

    /**
     * Only closes the dialog when the coin balance is tapped.
     */
    private void forwardMyCoin() {
        dismiss();
    }

    private void hideGiftCount() {
        if (mGiftCountPopupWindow != null)
            mGiftCountPopupWindow.dismiss();
    }

    /**
     * Removing queued WHAT_LIAN messages first stops later ticks from re-showing countdown text
     * after the button is hidden. INVISIBLE keeps the button's layout space, and the group view is
     * shown in its place.
     */
    private void hideLianBtn() {
        if (mHandler != null)
            mHandler.removeMessages(WHAT_LIAN);
        if (null != mBtnSendLian && mBtnSendLian.getVisibility() == View.VISIBLE)
            mBtnSendLian.setVisibility(View.INVISIBLE);
        if (null != mBtnSendGroup && mBtnSendGroup.getVisibility() != View.VISIBLE)
            mBtnSendGroup.setVisibility(View.VISIBLE);
    }

    /**
     * 初始化选项卡
     */
    private void initTab() {
        // Both lists are cleared first so that rebuilding the tabs, for example after the view is
        // recreated, does not add duplicate pages or titles.
        if (0 != mTitles.size())
            mTitles.clear();
        if (0 != list_fragment.size())
            list_fragment.clear();
        // The tab fragments are created once and reused. The listener is set again on every build,
        // so both report to this instance.
        if (null == chatGiftFragment)
            chatGiftFragment = new PSimGiftHorizontalFragment();
        if (null == chatUserBagGiftFragment)
            chatUserBagGiftFragment = new PSimUserBagGiftHorizontalFragment();
        chatGiftFragment.setActionListener(this);
        chatUserBagGiftFragment.setActionListener(this);
        list_fragment.add(chatGiftFragment);
        list_fragment.add(chatUserBagGiftFragment);

        Collections.addAll(mTitles, titlesTabs);
        PsimBaseFragmentAdapter adapter = new PsimBaseFragmentAdapter(list_fragment, mTitles, getChildFragmentManager());
        // A limit equal to the page count (2 here) keeps both tab fragments alive, so switching
        // tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(list_fragment.size());
        mViewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One tab title per entry in mTitles, which initTab filled from titlesTabs.
                return mTitles == null ? 0 : mTitles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 22));
                indicator.setRoundRadius(UIUtil.dip2px(context, 3));
                indicator.setColors(context.getResources().getColor(R.color.color_race_tab_select));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int position) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setNormalColor(getResources().getColor(R.color.color_7F7F7F));
                title.setSelectedColor(context.getResources().getColor(R.color.color_race_tab_select));
                title.setTextSize(15);
                title.setText(mTitles.get(position));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager directly to that page.
                        mViewPager.setCurrentItem(position);
                    }
                });
                return title;
            }
        });
        commonNavigator.setAdjustMode(false);
        magic_indicator.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager swipes as well as title taps.
        ViewPagerHelper.bind(magic_indicator, mViewPager);
        mViewPager.setCurrentItem(0);

    }

    /**
     * Builds a new popup on every call and keeps it in mGiftCountPopupWindow so hideGiftCount and
     * onDestroy can dismiss it.
     */
    private void showGiftCount() {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.view_gift_count_psim, null);
        RecyclerView recyclerView = inflate.findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);
        // The third argument reverses the layout, so rows stack from the bottom of the list.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, true));
        PSimGiftCountAdapter temp = new PSimGiftCountAdapter(mContext);
        temp.setOnItemClickListener(this);
        recyclerView.setAdapter(temp);
        // The final true makes the popup focusable. Together with the background drawable and
        // outside-touchable flag below, this lets a tap outside close it.
        mGiftCountPopupWindow = new PopupWindow(inflate, PsimDpUtil.dp2px(70), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mGiftCountPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mGiftCountPopupWindow.setOutsideTouchable(true);
        // Anchored to the bottom-right of the window, offset 70dp from the right edge and 40dp
        // from the bottom.
        mGiftCountPopupWindow.showAtLocation(mBtnChooseCount, Gravity.BOTTOM | Gravity.RIGHT, PsimDpUtil.dp2px(70), PsimDpUtil.dp2px(40));
    }

    /**
     * Read in onStart for both back-button cancel and cancel on an outside tap.
     */
    protected boolean shouldCancel() {
        return true;
    }

    protected int getThemeStyle() {
        return R.style.dialog3;
    }

    /**
     * Called from onStart: a full-width, content-height window pinned to the bottom of the screen
     * with the share animation.
     */
    protected void applyWindowStyle(@NonNull Window window) {
        window.setWindowAnimations(R.style.share_animation);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    protected int getLayoutId() {
        return R.layout.dialog_chat_gift_horizontal2_psim;
    }

    @Override
    public void onDestroy() {
        // Dropping every pending message here stops a countdown tick from reaching views after the
        // fragment is gone.
        if (mHandler != null)
            mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        if (mGiftCountPopupWindow != null)
            mGiftCountPopupWindow.dismiss();
        if (null != onSendGiftFinish)
            onSendGiftFinish = null;
        if (null != mContext)
            mContext = null;
        if (null != chatGiftFragment)
            chatGiftFragment = null;
        if (null != chatUserBagGiftFragment)
            chatUserBagGiftFragment = null;
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the normal and the "lian" send buttons go through sendGift, so each uses the
            // same stored gift and count.
            case R.id.btn_send:
            case R.id.btn_send_lian:
                sendGift();
                break;
            case R.id.btn_choose:
                showGiftCount();
                break;
            case R.id.coin:
                forwardMyCoin();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; the theme comes from getThemeStyle, which subclasses can override.
        setStyle(STYLE_NO_TITLE, getThemeStyle());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Uses the hosting activity as the context unless one is already set. The inflation and
        // all view lookups below depend on it.
        if (null == mContext)
            mContext = getActivity();
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        // The views are inflated and cached only when the superclass supplies no view. Every field
        // used later in onViewCreated is assigned in this block.
        if (mRootView == null) {
            mRootView = LayoutInflater.from(mContext).inflate(getLayoutId(), null, false);
            mCoin = mRootView.findViewById(R.id.coin);
            mArrow = mRootView.findViewById(R.id.arrow);
            mBtnSend = mRootView.findViewById(R.id.btn_send);

            mBtnSendGroup = mRootView.findViewById(R.id.btn_send_group);
            mBtnSendLian = mRootView.findViewById(R.id.btn_send_lian);
            mBtnChooseCount = mRootView.findViewById(R.id.btn_choose);
            mLianText = mRootView.findViewById(R.id.lian_text);
            mDrawable1 = ContextCompat.getDrawable(mContext, R.drawable.bg_chat_gift_send_psim);
            mDrawable2 = ContextCompat.getDrawable(mContext, R.drawable.bg_chat_gift_send_2_psim);
            mViewPager = mRootView.findViewById(R.id.viewPager);
            magic_indicator = mRootView.findViewById(R.id.magic_indicator);
        }
        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run after onCreateView, because initTab uses mViewPager, magic_indicator and
        // mContext set there.
        initTab();
        mBtnSend.setOnClickListener(this);
        mBtnSendLian.setOnClickListener(this);
        mBtnChooseCount.setOnClickListener(this);
        mCoin.setOnClickListener(this);
        // Each countdown tick decrements mLianCountDownCount. At 0 it hides the button; otherwise
        // it shows the remaining seconds, for example "4s", and posts the next tick 1000 ms later.
        mHandler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                mLianCountDownCount--;
                if (mLianCountDownCount == 0) {
                    hideLianBtn();
                } else {
                    if (mLianText != null) {
                        mLianText.setText(mLianCountDownCount + "s");
                        // Checking mHandler stops rescheduling once onDestroy has cleared it.
                        if (mHandler != null) {
                            mHandler.sendEmptyMessageDelayed(WHAT_LIAN, 1000);
                        }
                    }
                }
            }
        };
        mCoin.setText(PsimUserInstance.getInstance().getUserinfo().getGold());
    }


    @Override
    public void onItemChecked(PSimChatGiftBean chatGiftBean) {
        this.mChatGiftBean = chatGiftBean;
        hideLianBtn();
        mBtnSend.setEnabled(true);
        // Resets the count to "1" when a new gift is picked, so a count chosen earlier is not sent
        // with a different gift.
        if (!TextUtils.equals(DEFAULT_COUNT, mCount)) {
            mCount = DEFAULT_COUNT;
            mBtnChooseCount.setText(DEFAULT_COUNT);
        }
        // Type 0 gifts get the count chooser, its arrow and the first send background. Any other
        // type hides the chooser and switches to the second background. The visibility checks make
        // each branch act only when the state actually changes.
        if (0 == chatGiftBean.getType())
            {
                if (null != mBtnChooseCount && mBtnChooseCount.getVisibility() != View.VISIBLE) {
                    mBtnChooseCount.setVisibility(View.VISIBLE);
                    mArrow.setVisibility(View.VISIBLE);
                    mBtnSend.setBackground(mDrawable1);
                }
            }
        else if (null != mBtnChooseCount && mBtnChooseCount.getVisibility() == View.VISIBLE)
            {
                mBtnChooseCount.setVisibility(View.INVISIBLE);
                mArrow.setVisibility(View.INVISIBLE);
                mBtnSend.setBackground(mDrawable2);
            }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Styling runs here rather than in onCreateView because the dialog window only has
                // its final attributes once the dialog is started.
                applyWindowStyle(window);
                dialog.setCancelable(shouldCancel());
                dialog.setCanceledOnTouchOutside(shouldCancel());
            }
        }
    }

    public void sendGift() {
        // Sending does nothing until a child fragment has reported a checked gift.
        if (null == mChatGiftBean)
            return;
        if (null != onSendGiftFinish)
            onSendGiftFinish.onSendClick(mChatGiftBean, mCount);
        // The state-loss variant avoids an exception when this runs after the host's state has
        // already been saved.
        dismissAllowingStateLoss();
    }

    public void setOnSendGiftFinish(OnPsimSendGiftFinish onSendGiftFinish) {
        this.onSendGiftFinish = onSendGiftFinish;
    }

    /**
     * Only works after onCreateView has assigned mCoin; calling it earlier throws a
     * NullPointerException.
     */
    public void setmCoin(String gold) {
        mCoin.setText(gold);
    }

    @Override
    public void onItemClick(String text, int postion) {
        // The row text is taken as the count itself and sent as-is by sendGift.
        mCount = text;
        mBtnChooseCount.setText(text);
        hideGiftCount();
    }
}
