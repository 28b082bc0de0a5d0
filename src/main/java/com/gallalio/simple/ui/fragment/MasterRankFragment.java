/*
 * Shows a monthly ranking of masters for one ranking type (0, 1 or 2), with the first three
 * entries in a separate top section and the rest in a paged vertical list. initView attaches a
 * PSimHomePresenter, reads the type from the arguments, wires pull-to-refresh and load-more, and
 * requests page 1 with 20 items. The presenter answers through getMonthlyRanking, which either
 * replaces or appends data depending on the shared page field. Subscribe taps store the target in
 * selectedUserId before calling the presenter, and subscribeMaster uses that id to flip the
 * matching entry's is_subscribed flag locally.
 */
package com.gallalio.simple.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.eventbus.PSimLoginChangeBus;
import com.gallalio.simple.model.entity.MonthlyRankData;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimPageInfo;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.MasterInfoActivity;
import com.gallalio.simple.ui.adapter.ItemMasterRankAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MasterRankFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {
    @BindView(R.id.rv_rank)
    RecyclerView rv_rank;
    @BindView(R.id.v_refresh)
    SmartRefreshLayout v_refresh;
    @BindView(R.id.v_nothing)
    View v_nothing;

    /**
     * Created once in initMatchList, which initView calls before the first request, so load-more
     * can read its item count.
     */
    private ItemMasterRankAdapter pSimMatchAdapter;
    /**
     * Entries below the top three. After a first-page response this refers to the part of the
     * response list past index 2, so later pages are appended through that view.
     */
    private List<MonthlyRankData> matchLists = new ArrayList<>();
    /**
     * Last requested page. getMonthlyRanking replaces the data only when this is 1 and appends
     * otherwise, so each request must set it before calling the presenter.
     */
    private int page = 1;
    /**
     * Ranking type taken from the arguments. It picks the title and value shown in each top slot
     * and is also passed to the adapter and to each request.
     */
    private int type;

    @BindView(R.id.v_first)
    View v_first;
    @BindView(R.id.iv_avatar_first)
    CircleImageView iv_avatar_first;
    @BindView(R.id.tv_nickname1)
    TextView tv_nickname1;
    @BindView(R.id.tv_rate1)
    TextView tv_rate1;
    @BindView(R.id.tv_rate1_title)
    TextView tv_rate1_title;
    @BindView(R.id.tv_sale_count1)
    TextView tv_sale_count1;
    @BindView(R.id.tv_first_subscribe)
    TextView tv_first_subscribe;

    @BindView(R.id.v_second)
    View v_second;
    @BindView(R.id.iv_avatar_second)
    CircleImageView iv_avatar_second;
    @BindView(R.id.tv_nickname2)
    TextView tv_nickname2;
    @BindView(R.id.tv_rate2)
    TextView tv_rate2;
    @BindView(R.id.tv_rate2_title)
    TextView tv_rate2_title;
    @BindView(R.id.tv_sale_count2)
    TextView tv_sale_count2;
    @BindView(R.id.tv_second_subscribe)
    TextView tv_second_subscribe;

    @BindView(R.id.v_third)
    View v_third;
    @BindView(R.id.iv_avatar_third)
    CircleImageView iv_avatar_third;
    @BindView(R.id.tv_nickname3)
    TextView tv_nickname3;
    @BindView(R.id.tv_rate3)
    TextView tv_rate3;
    @BindView(R.id.tv_rate3_title)
    TextView tv_rate3_title;
    @BindView(R.id.tv_sale_count3)
    TextView tv_sale_count3;
    @BindView(R.id.tv_third_subscribe)
    TextView tv_third_subscribe;

    /**
     * Top-three entries kept between responses so the podium views and subscribe buttons can act
     * on them. initTopData overwrites a slot only when its list is long enough.
     */
    MonthlyRankData firstRankData = null, secondRankData = null, thirdRankData = null;

    /**
     * Builds the list adapter and its click handlers. This runs after type is read in initView,
     * because setType is called here.
     */
    private void initMatchList() {
        pSimMatchAdapter = new ItemMasterRankAdapter();
        // The adapter's button calls back with its row data. The id is stored first so the
        // subscribeMaster callback can find the row to update.
        pSimMatchAdapter.setOnBtnClick((data) -> {
            selectedUserId = data.getUser_id();
            presenter.subscribeMaster(data.getUser_id());
        });
        pSimMatchAdapter.setType(type);
        pSimMatchAdapter.submitList(matchLists);
        LinearLayoutManager managerHorizontal = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        rv_rank.setLayoutManager(managerHorizontal);
        // A row tap first drops repeated fast taps, then requires a logged-in visitor, then
        // refuses masters whose is_master_has_detail is "0". Otherwise it opens MasterInfoActivity
        // with the row's user_id.
        pSimMatchAdapter.setOnItemClickListener((adapter, view, position) -> {
            if (isFastClick()) {
                return;
            }
            if (matchLists == null || matchLists.size() < position) {
                return;
            }
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            MonthlyRankData data = matchLists.get(position);
            if (data != null) {
                if ("0".equals(data.getIs_master_has_detail())) {
                    PsimToastUtils.showT("该大师隐藏了个人主页");
                    return;
                }
                startActivity(new Intent(getActivity(), MasterInfoActivity.class).putExtra("user_id", data.getUser_id()));
            }
        });
        rv_rank.setAdapter(pSimMatchAdapter);
    }

    /**
     * Fills the three podium slots from up to three entries, then shows or hides each slot by
     * whether its field is non-null. A two-entry list sets only the first two fields and leaves
     * thirdRankData as it was. A three-element list holding nulls sets those fields to null, which
     * hides their slots.
     */
    private void initTopData(List<MonthlyRankData> data) {
        if (data.size() > 0) {
            firstRankData = data.get(0);
        }
        if (data.size() > 1) {
            secondRankData = data.get(1);
        }
        if (data.size() > 2) {
            thirdRankData = data.get(2);
        }

        if (firstRankData != null) {
            v_first.setVisibility(View.VISIBLE);
            // The same placeholder is used while loading and when the avatar URL fails.
            Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim).error(R.mipmap.moren_psim)).load(firstRankData.getHeadurl()).into(iv_avatar_first);
            tv_nickname1.setText(firstRankData.getNickname());
            // Type 0 shows red_order_rate with a percent sign, 1 shows lian_hong and 2 shows
            // total_popularity. Any other type leaves the value text unchanged.
            if (type == 0)
                tv_rate1.setText(firstRankData.getRed_order_rate() + "%");
            else if (type == 1)
                tv_rate1.setText(firstRankData.getLian_hong());
            else if (type == 2)
                tv_rate1.setText(firstRankData.getTotal_popularity());

            // A sale count that is empty or "0" hides the label, so no zero count is shown.
            if (TextUtils.isEmpty(firstRankData.getSale_of_num()) || "0".equals(firstRankData.getSale_of_num())) {
                tv_sale_count1.setText("");
                tv_sale_count1.setVisibility(View.GONE);
            } else {
                tv_sale_count1.setText("在售" + firstRankData.getSale_of_num());
                tv_sale_count1.setVisibility(View.VISIBLE);
            }
            // The button shows the subscribed text and background only when is_subscribed is
            // exactly "1". Any other value, including null, shows the subscribe prompt.
            if ("1".equals(firstRankData.getIs_subscribed())) {
                tv_first_subscribe.setText("已订阅");
                tv_first_subscribe.setBackgroundResource(R.drawable.shape_ff7517_30_psim);
            } else {
                tv_first_subscribe.setText("+订阅");
                tv_first_subscribe.setBackgroundResource(R.drawable.shape_theme_30_psim);
            }
        } else {
            v_first.setVisibility(View.GONE);
        }
        if (secondRankData != null) {
            v_second.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim).error(R.mipmap.moren_psim)).load(secondRankData.getHeadurl()).into(iv_avatar_second);
            tv_nickname2.setText(secondRankData.getNickname());
            if (type == 0)
                tv_rate2.setText(secondRankData.getRed_order_rate() + "%");
            else if (type == 1)
                tv_rate2.setText(secondRankData.getLian_hong());
            else if (type == 2)
                tv_rate2.setText(secondRankData.getTotal_popularity());
            if (TextUtils.isEmpty(secondRankData.getSale_of_num()) || "0".equals(secondRankData.getSale_of_num())) {
                tv_sale_count2.setText("");
                tv_sale_count2.setVisibility(View.GONE);
            } else {
                tv_sale_count2.setText("在售" + secondRankData.getSale_of_num());
                tv_sale_count2.setVisibility(View.VISIBLE);
            }
            if ("1".equals(secondRankData.getIs_subscribed())) {
                tv_second_subscribe.setText("已订阅");
                tv_second_subscribe.setBackgroundResource(R.drawable.shape_ff7517_30_psim);
            } else {
                tv_second_subscribe.setText("+订阅");
                tv_second_subscribe.setBackgroundResource(R.drawable.shape_theme_30_psim);
            }
        } else {
            v_second.setVisibility(View.GONE);
        }

        if (thirdRankData != null) {
            v_third.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).applyDefaultRequestOptions(new RequestOptions().placeholder(R.mipmap.moren_psim).error(R.mipmap.moren_psim)).load(thirdRankData.getHeadurl()).into(iv_avatar_third);
            tv_nickname3.setText(thirdRankData.getNickname());
            if (type == 0)
                tv_rate3.setText(thirdRankData.getRed_order_rate() + "%");
            else if (type == 1)
                tv_rate3.setText(thirdRankData.getLian_hong());
            else if (type == 2)
                tv_rate3.setText(thirdRankData.getTotal_popularity());
            if (TextUtils.isEmpty(thirdRankData.getSale_of_num()) || "0".equals(thirdRankData.getSale_of_num())) {
                tv_sale_count3.setText("");
                tv_sale_count3.setVisibility(View.GONE);
            } else {
                tv_sale_count3.setText("在售" + thirdRankData.getSale_of_num());
                tv_sale_count3.setVisibility(View.VISIBLE);
            }
            if ("1".equals(thirdRankData.getIs_subscribed())) {
                tv_third_subscribe.setText("已订阅");
                tv_third_subscribe.setBackgroundResource(R.drawable.shape_ff7517_30_psim);
            } else {
                tv_third_subscribe.setText("+订阅");
                tv_third_subscribe.setBackgroundResource(R.drawable.shape_theme_30_psim);
            }
        } else {
            v_third.setVisibility(View.GONE);
        }
    }

    /**
     * Stores the type in the arguments so it survives fragment recreation. initView reads it back
     * and falls back to 0 when no arguments are set.
     */
    public static MasterRankFragment newInstance(int type) {
        MasterRankFragment f = new MasterRankFragment();
        Bundle b = new Bundle();
        b.putInt("type", type);
        f.setArguments(b);
        return f;
    }

    /**
     * Handles the three podium slots and their subscribe buttons. Each branch returns early when
     * its slot has no data.
     */
    @OnClick({R.id.v_first, R.id.v_second, R.id.v_third, R.id.tv_first_subscribe, R.id.tv_second_subscribe, R.id.tv_third_subscribe})
    public void OnclickView(View view) {
        switch (view.getId()) {
            // A slot tap opens the master's page unless is_master_has_detail is "0", in which case
            // a toast is shown instead.
            case R.id.v_first:
                if (firstRankData == null)
                    return;
                if ("0".equals(firstRankData.getIs_master_has_detail())) {
                    PsimToastUtils.showT("该大师隐藏了个人主页");
                    return;
                }
                startActivity(new Intent(getActivity(), MasterInfoActivity.class).putExtra("user_id", firstRankData.getUser_id()));
                break;
            case R.id.v_second:
                if (secondRankData == null)
                    return;
                if ("0".equals(secondRankData.getIs_master_has_detail())) {
                    PsimToastUtils.showT("该大师隐藏了个人主页");
                    return;
                }
                startActivity(new Intent(getActivity(), MasterInfoActivity.class).putExtra("user_id", secondRankData.getUser_id()));
                break;
            case R.id.v_third:
                if (thirdRankData == null)
                    return;
                if ("0".equals(thirdRankData.getIs_master_has_detail())) {
                    PsimToastUtils.showT("该大师隐藏了个人主页");
                    return;
                }
                startActivity(new Intent(getActivity(), MasterInfoActivity.class).putExtra("user_id", thirdRankData.getUser_id()));
                break;
            // A subscribe tap records the user id before the request, because the response handler
            // matches on selectedUserId.
            case R.id.tv_first_subscribe:
                if (firstRankData == null)
                    return;
                selectedUserId = firstRankData.getUser_id();
                presenter.subscribeMaster(firstRankData.getUser_id());
                break;
            case R.id.tv_second_subscribe:
                if (secondRankData == null)
                    return;
                selectedUserId = secondRankData.getUser_id();
                presenter.subscribeMaster(secondRankData.getUser_id());
                break;
            case R.id.tv_third_subscribe:
                if (thirdRankData == null)
                    return;
                selectedUserId = thirdRankData.getUser_id();
                presenter.subscribeMaster(thirdRankData.getUser_id());
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_master_rank;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginChange(PSimLoginChangeBus bus) {
    }

    @Override
    protected void initView(View view) {
        // EventBus throws if the same subscriber is registered twice, so registration is guarded.
        // onDestroy unregisters it again.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        // The presenter must be attached before any getMonthlyRanking call, including the one at
        // the end of this method.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        // The value titles are set once here, from the same type that initTopData uses to pick the
        // value.
        if (type == 0) {
            tv_rate1_title.setText("红单率");
            tv_rate2_title.setText("红单率");
            tv_rate3_title.setText("红单率");
        } else if (type == 1) {
            tv_rate1_title.setText("连红");
            tv_rate2_title.setText("连红");
            tv_rate3_title.setText("连红");
        } else if (type == 2) {
            tv_rate1_title.setText("人气值");
            tv_rate2_title.setText("人气值");
            tv_rate3_title.setText("人气值");
        }
        // Refresh resets page to 1 so the response replaces the top three and the list instead of
        // appending.
        v_refresh.setOnRefreshListener(refreshLayout -> {
            page = 1;
            presenter.getMonthlyRanking(1, 20, type);
        });
        v_refresh.setOnLoadMoreListener(refreshLayout -> {
            // next page derived from the number of items already shown, including the top three
            int pageNum = (pSimMatchAdapter.getItemCount() + 3) / 20;
            int pageY = (pSimMatchAdapter.getItemCount() + 3) % 20;
            if (pageNum > 0 && pageY > 0) {
                page = pageNum + 2;
            } else {
                page = pageNum + 1;
            }
            presenter.getMonthlyRanking(page, 20, type);
        });
        initMatchList();
        // Initial load of page 1, with 20 items, for this fragment's type.
        presenter.getMonthlyRanking(page, 20, type);
    }

    /**
     * Called by the presenter with a page of ranking data. It first stops both refresh indicators
     * so the layout can be pulled again whatever the outcome.
     */
    @Override
    public void getMonthlyRanking(PSimBaseResponse<PSimPageInfo<MonthlyRankData>> response) {
        if (v_refresh != null) {
            v_refresh.finishLoadMore();
            v_refresh.finishRefresh();
        }
        if (response != null && response.isSuccess()) {
            if (null != response.getData() && null != response.getData().getList() && !response.getData().getList().isEmpty()) {
                // A non-empty first page hides the empty view and shows the list and the first
                // slot. Slots two and three are shown or hidden by initTopData.
                if (page == 1) {
                    matchLists.clear();
                    v_nothing.setVisibility(View.GONE);
                    rv_rank.setVisibility(View.VISIBLE);
                    v_first.setVisibility(View.VISIBLE);
                }
                List<MonthlyRankData> data = response.getData().getList();
                if (page == 1) {
                    matchLists.clear();
                    // the first three entries go to the top section, the rest to the list
                    if (data.size() > 2) {
                        initTopData(data.subList(0, 3));
                        matchLists = data.subList(3, data.size());
                    } else {
                        initTopData(data);
                    }
                } else {
                    matchLists.addAll(data);
                }
                // Resubmitted on every non-empty response, because matchLists may now be a
                // different list object from the one the adapter last received.
                pSimMatchAdapter.submitList(matchLists);
            } else {
                // An empty page, or a failed response, changes the screen only on page 1, where it
                // shows the empty view and hides the list and all three slots. A later page leaves
                // the loaded rows in place.
                if (page == 1) {
                    v_nothing.setVisibility(View.VISIBLE);
                    rv_rank.setVisibility(View.GONE);
                    v_first.setVisibility(View.GONE);
                    v_second.setVisibility(View.GONE);
                    v_third.setVisibility(View.GONE);
                }
            }
        } else {
            if (page == 1) {
                v_nothing.setVisibility(View.VISIBLE);
                rv_rank.setVisibility(View.GONE);
                v_first.setVisibility(View.GONE);
                v_second.setVisibility(View.GONE);
                v_third.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stops refresh animations and hides the progress indicator before unregistering from
     * EventBus.
     */
    @Override
    public void onDestroy() {
        if (null != v_refresh) {
            v_refresh.finishLoadMore();
            v_refresh.finishRefresh();
        }
        hidePSimProgress();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * On a request error the refresh indicators are stopped so another pull or load-more can
     * start.
     */
    @Override
    public void onErrOcurred(Throwable e) {
        if (null != v_refresh) {
            v_refresh.finishLoadMore();
            v_refresh.finishRefresh();
        }
        hidePSimProgress();
    }

    /**
     * Id of the master whose subscription was last requested. It is set by the row button and the
     * podium buttons and read in subscribeMaster.
     */
    String selectedUserId;

    @Override
    public void subscribeMaster(PSimBaseResponse response) {
        if (response.isSuccess()) {
            if (null != matchLists) {
                boolean findData = false;
                for (int i = 0; i < matchLists.size(); i++) {
                    MonthlyRankData data = matchLists.get(i);
                    // TextUtils.equals treats two nulls as equal and one null as unequal, so a
                    // missing id matches only a missing selectedUserId.
                    if (data != null && TextUtils.equals(selectedUserId, data.getUser_id())) {
                        if ("1".equals(data.getIs_subscribed())) {
                            data.setIs_subscribed("0");
                            PsimToastUtils.showT("取消订阅成功.");
                        } else {
                            data.setIs_subscribed("1");
                            PsimToastUtils.showT("订阅成功.");
                        }
                        matchLists.set(i, data);
                        findData = true;
                    }
                }
                if (findData) {
                    pSimMatchAdapter.submitList(matchLists);
                    return;
                }
                if (firstRankData != null && TextUtils.equals(firstRankData.getUser_id(), selectedUserId)) {
                    if ("1".equals(firstRankData.getIs_subscribed())) {
                        firstRankData.setIs_subscribed("0");
                        PsimToastUtils.showT("取消订阅成功.");
                    } else {
                        firstRankData.setIs_subscribed("1");
                        PsimToastUtils.showT("订阅成功.");
                    }
                    // The podium is redrawn from a three-element list holding all current slots.
                    // Since its size is 3, initTopData reassigns every field, and null slots stay
                    // hidden.
                    List<MonthlyRankData> data = new ArrayList<>();
                    data.add(firstRankData);
                    data.add(secondRankData);
                    data.add(thirdRankData);
                    initTopData(data);
                    return;
                }
                if (secondRankData != null && TextUtils.equals(secondRankData.getUser_id(), selectedUserId)) {
                    if ("1".equals(secondRankData.getIs_subscribed())) {
                        secondRankData.setIs_subscribed("0");
                        PsimToastUtils.showT("取消订阅成功.");
                    } else {
                        secondRankData.setIs_subscribed("1");
                        PsimToastUtils.showT("订阅成功.");
                    }
                    // Same redraw for a change to the second slot, so the first and third slots
                    // keep their current state.
                    List<MonthlyRankData> data = new ArrayList<>();
                    data.add(firstRankData);
                    data.add(secondRankData);
                    data.add(thirdRankData);
                    initTopData(data);
                    return;
                }
                if (thirdRankData != null && TextUtils.equals(thirdRankData.getUser_id(), selectedUserId)) {
                    if ("1".equals(thirdRankData.getIs_subscribed())) {
                        thirdRankData.setIs_subscribed("0");
                        PsimToastUtils.showT("取消订阅成功.");
                    } else {
                        thirdRankData.setIs_subscribed("1");
                        PsimToastUtils.showT("订阅成功.");
                    }
                    // Same redraw for a change to the third slot. This is the last check, so a
                    // selectedUserId that matches no entry leaves the screen unchanged.
                    List<MonthlyRankData> data = new ArrayList<>();
                    data.add(firstRankData);
                    data.add(secondRankData);
                    data.add(thirdRankData);
                    initTopData(data);
                }
            }
        }
    }
}
