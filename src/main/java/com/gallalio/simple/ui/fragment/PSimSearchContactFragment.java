/*
 * Lets the user find people to chat with. When the screen opens, and whenever the box is cleared
 * after a search, it lists recommended experts; a search action lists users matching the typed
 * text. keyword holds the last searched text and decides which reply is shown, since a
 * recommendation reply is ignored while a keyword is set. Both replies go through showList, which
 * sets the heading, fills the adapter and toggles the empty view. Tapping a row opens a chat after
 * a login check.
 */
package com.gallalio.simple.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gallalio.simple.base.PSimBaseMvpFragment;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.RecommendExpert;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.act.PSimChatActivity;
import com.gallalio.simple.ui.adapter.PSimReaultContactAdapter;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;

import java.util.ArrayList;

import ka.ee.srr.R;

/**
 * 搜索用户：未输入时列出推荐专家（getRecommendExpert），搜索时列出匹配的用户（getUserByKeyword），点一行开始私聊。
 */
public class PSimSearchContactFragment extends PSimBaseMvpFragment<PSimHomePresenter> implements PSimHomeContract.View {

    private EditText et_search;
    private TextView tv_recommend;
    private View rl_nothing;
    private PSimReaultContactAdapter adapter;
    /**
     * Empty means the recommendations are showing or have been asked for. It is set only when a
     * search is sent.
     */
    private String keyword = "";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_contact_psim;
    }

    @Override
    protected void initView(View view) {
        et_search = view.findViewById(R.id.et_search);
        tv_recommend = view.findViewById(R.id.tv_recommend);
        rl_nothing = view.findViewById(R.id.rl_nothing);
        RecyclerView rv_result = view.findViewById(R.id.rv_result);
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            // Cancel closes the hosting activity, if there is one.
            if (getActivity() != null) getActivity().finish();
        });
        adapter = new PSimReaultContactAdapter(new ArrayList<>(), getContext());
        // Without login a toast is shown and no chat opens.
        adapter.setOnItemClickListener(expert -> {
            if (isFastClick()) return;
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            PsimUserInstance.getInstance().startChatActivity(getContext(), true, expert.getId(), expert.getNick_name(), false, PSimChatActivity.class);
        });
        rv_result.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_result.setAdapter(adapter);

        et_search.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Blank or whitespace-only text sends nothing and keeps the current list.
                String text = et_search.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    keyword = text;
                    popPSimProgress();
                    ((PSimHomePresenter) presenter).searchUser(text);
                }
            }
            // Returning false lets the editor's own handling of the action go on.
            return false;
        });
        // Clearing the box goes back to the recommended experts.
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the change to an empty box after a search reloads the experts; an empty box
                // while keyword is already "" asks for nothing.
                if (s.length() == 0 && !TextUtils.isEmpty(keyword)) {
                    keyword = "";
                    ((PSimHomePresenter) presenter).getRecommendExpert();
                }
            }
        });

        // The listeners read presenter only when they fire, so attaching it here, before the first
        // request, is enough.
        presenter = new PSimHomePresenter();
        presenter.attachView(this);
        ((PSimHomePresenter) presenter).getRecommendExpert();
    }

    private void showList(PSimBaseResponse<ArrayList<RecommendExpert>> response, String title) {
        hidePSimProgress();
        // A null or failed reply, or one without data, is shown as an empty list with the empty
        // view.
        ArrayList<RecommendExpert> list = response != null && response.isSuccess() && response.getData() != null
                ? response.getData() : new ArrayList<>();
        tv_recommend.setText(title);
        // The current keyword goes to the adapter along with the rows, and it is "" for
        // recommendations.
        adapter.setKeyword(keyword);
        adapter.setData(list);
        rl_nothing.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void getRecommendExpert(PSimBaseResponse<ArrayList<RecommendExpert>> response) {
        // A search typed while this was loading wins.
        if (TextUtils.isEmpty(keyword)) {
            showList(response, "推荐专家");
        }
    }

    @Override
    public void searchUser(PSimBaseResponse<ArrayList<RecommendExpert>> response) {
        showList(response, "搜索结果");
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // Hides the search progress, and the list keeps its last content.
        hidePSimProgress();
    }
}
