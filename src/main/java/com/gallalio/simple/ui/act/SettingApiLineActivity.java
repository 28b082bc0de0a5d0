/*
 * Lists the available API lines in a RecyclerView and marks one as selected. initViews attaches
 * the presenter, restores the saved index from "CUR_API_LINE_INDEX" and shows the still-empty
 * list; initData asks the presenter for the lines. getApiLines then replaces the list and
 * recomputes the selected index by matching each line's URL against the saved "CUR_API_LINE"
 * domain.
 */
package com.gallalio.simple.ui.act;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SPUtils;
import com.gallalio.common.model.ApiLineItem;
import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.presenter.PSimLoginPresenter;
import com.gallalio.simple.ui.adapter.ApiLineAdapter;

import java.util.ArrayList;

import ka.ee.srr.R;

/**
 * 线路切换
 */
public class SettingApiLineActivity extends PSimBaseActivity<PSimLoginPresenter> implements PSimLoginContract.View {

    @BindView(R.id.rv_line)
    RecyclerView rv_line;

    ApiLineAdapter adapter;

    /**
     * Raw list that stays empty until getApiLines replaces it with the presenter's data.
     */
    ArrayList apiLines = new ArrayList();
    int selectedIndex = 0;

    @Override
    public void getApiLines(ArrayList<ApiLineItem> data) {
        if (data != null && !data.isEmpty()){
            this.apiLines = data;
            String domain = SPUtils.getInstance().getString("CUR_API_LINE");
            // parseInt throws NumberFormatException if the stored index is not a plain integer.
            selectedIndex = Integer.parseInt(SPUtils.getInstance().getString("CUR_API_LINE_INDEX", "0"));

            // When a domain is saved, the saved index is kept if that line's URL matches;
            // otherwise the last matching line wins. For example, with the domain at positions 1
            // and 3 and saved index 3, the loop sets 1 and then stops at 3; with saved index 0 and
            // a match only at 2, the result is 2. If nothing matches, the saved index stays, even
            // when it lies past the end of the list.
            if (!TextUtils.isEmpty(domain)){
                for (Object object: apiLines) {
                    if (object == null) {
                        continue;
                    }

                    ApiLineItem apiLineItem = (ApiLineItem) object;
                    // indexOf returns the first equal element, so items that compare equal all map
                    // to the earliest position.
                    if (selectedIndex == apiLines.indexOf(object) && TextUtils.equals(apiLineItem.getUrl(), domain)){
                        selectedIndex = apiLines.indexOf(object);
                        break;
                    }

                    if (TextUtils.equals(apiLineItem.getUrl(), domain)){
                        selectedIndex = apiLines.indexOf(object);
                    }

                }

            }

            adapter.setSelectId(selectedIndex);
            adapter.submitList(this.apiLines);
        }
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // Errors only hide the progress indicator; the list keeps whatever it showed before.
        hidePSimProgress();
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_set_api_line;
    }

    @Override
    protected void initViews() {
        setBaseTitle("线路切换");
        mPresenter = new PSimLoginPresenter();
        mPresenter.attachView(this);

        selectedIndex = Integer.parseInt(SPUtils.getInstance().getString("CUR_API_LINE_INDEX", "0"));
        rv_line.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new ApiLineAdapter();
        rv_line.setAdapter(adapter);

        adapter.setSelectId(selectedIndex);
        adapter.submitList(this.apiLines);
    }

    @Override
    protected void initData() {
        mPresenter.getApiLines();
    }
}
