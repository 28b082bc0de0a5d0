/*
 * Shows one news item passed in the "news" intent extra: its title, formatted publish time and
 * HTML body in a WebView. It then asks the presenter for the full item. The presenter's getNews
 * callback replaces the item, draws it again and appends its related items to the list below.
 * Tapping a related item needs a logged-in visitor and opens another instance of this screen; the
 * comment button opens a comment dialog.
 */
package com.gallalio.simple.ui.act;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimHomeContract;
import com.gallalio.simple.dialog.PSimNewsCommentDialog;
import com.gallalio.simple.model.entity.PSimBaseResponse;
import com.gallalio.simple.model.entity.PSimNews;
import com.gallalio.simple.presenter.PSimHomePresenter;
import com.gallalio.simple.ui.adapter.PSimNewsRelatedAdapter;
import com.gallalio.simple.util.PsimCommonUtils;
import com.gallalio.simple.util.PsimDateUtil;
import com.gallalio.simple.util.PsimToastUtils;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.util.PsimVerticalDecoration;
import com.gallalio.simple.util.PsimWebUtils;

import java.util.ArrayList;
import java.util.List;

import ka.ee.srr.R;

public class PSimNewsDetailActivity extends PSimBaseActivity<PSimHomePresenter> implements PSimHomeContract.View {

    PSimNewsRelatedAdapter relatedAdapter;

    @BindView(R.id.rv_comment)
    RecyclerView rvComment;
    @BindView(R.id.lin_comment_empty)
    LinearLayout linCommentEmpty;
    @BindView(R.id.rv_related)
    RecyclerView rvRelated;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.wv_content)
    WebView wvContent;
    @BindView(R.id.tv_comment_num)
    TextView tvCommentNum;

    /**
     * Shared with the adapter and grown by getNews; it starts empty.
     */
    List<PSimNews> relatedList=new ArrayList<>();
    PSimNews news;

    private void initNews() {
        tvName.setText(news.getTitle());
        if (!TextUtils.isEmpty(news.getPubdate())) {
            // Appends "000" to the publish value before formatting, which multiplies it by 1000 as
            // text: "15" becomes "15000".
            tvTime.setText(PsimDateUtil.getStringDate(news.getPubdate() + "000"));

            // The body is rendered only inside the publish-date check, so an item without a date
            // shows no body.
            if (!TextUtils.isEmpty(news.getBody())) {
                wvContent.setBackgroundColor(getResources().getColor(R.color.transparent));
                PsimCommonUtils.initH5WebView(this,wvContent);
                PsimWebUtils.showWebContent(news.getBody(), wvContent);
            }
        }

    }

    private void initRelated() {
        rvRelated.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        // Adds the spacing decoration only when none exists, so repeated setup does not stack it.
        if (rvRelated.getItemDecorationCount() <= 0) {
            rvRelated.addItemDecoration(new PsimVerticalDecoration(this, R.drawable.bg_decoration_20_psim));
        }
        relatedAdapter=new PSimNewsRelatedAdapter();
        relatedAdapter.submitList(relatedList);
        relatedAdapter.setOnItemClickListener((adapter, view, position) -> {
            // A visitor who is not logged in gets a tip and stays on this screen.
            if (!PsimUserInstance.getInstance().visitorIsLogin()) {
                PsimToastUtils.showT(getResources().getString(R.string.no_login_tip));
                return;
            }
            PSimNewsDetailActivity.start(PSimNewsDetailActivity.this,relatedList.get(position));
        });
        rvRelated.setAdapter(relatedAdapter);

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_news_detail_psim;
    }

    @Override
    protected void initViews() {
        mPresenter=new PSimHomePresenter();
        mPresenter.attachView(this);
        setBaseTitle("资讯详情");
        hideRightMenu(true);
        // Without the extra, nothing is rendered or fetched and the related list stays empty.
        // initRelated still runs, so the adapter exists before any presenter callback.
        news = (PSimNews) getIntent().getSerializableExtra("news");
        if (news != null) {
            initNews();
            mPresenter.getNews(news.getId(),news.getFr());
        }
        initRelated();

        if (PsimUserInstance.getInstance().visitorIsLogin2()) {
            PsimUserInstance.getInstance().setReadinfo();
        }

    }


    /**
     * Stores the news object as a serializable extra, which initViews reads back under the same
     * key.
     */
    public static void start(Context context, PSimNews news) {
        Intent intent = new Intent(context, PSimNewsDetailActivity.class);
        intent.putExtra("news", news);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
    }



    @OnClick({R.id.tv_comment})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_comment://评论
                // A new dialog is created on each tap.
                PSimNewsCommentDialog newsCommentDialog = new PSimNewsCommentDialog();
                newsCommentDialog.show(getSupportFragmentManager());
                break;
        }
    }

    @Override
    public void getNews(PSimBaseResponse<PSimNews> psimNewsPSimBaseResponse) {
        if (psimNewsPSimBaseResponse != null && psimNewsPSimBaseResponse.getData() != null) {
            // Server data replaces the passed item and is drawn again; related items are appended
            // to whatever the list already holds.
            news = psimNewsPSimBaseResponse.getData();
            initNews();
            relatedList.addAll(psimNewsPSimBaseResponse.getData().getRelated());
            relatedAdapter.submitList(relatedList);
        }
    }

    @Override
    public void onErrOcurred(Throwable throwable) {
        // Errors only hide the progress; the screen keeps what it already shows.
        hidePSimProgress();
    }
}
