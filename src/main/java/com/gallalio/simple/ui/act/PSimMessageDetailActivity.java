/*
 * Shows one system message's title, time and HTML body, read from a serializable extra that
 * startSystemMessage puts into the launching intent.
 */
package com.gallalio.simple.ui.act;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import butterknife.BindView;

import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.model.entity.PSimSystemMeaasge;

import ka.ee.srr.R;

/**
 * 系统消息详情
 **/
public class PSimMessageDetailActivity extends PSimBaseActivity {

    @BindView(R.id.tv_msg_title)
    TextView tvMsgTitle;

    @BindView(R.id.tv_msg_time)
    TextView tvMsgTime;

    @BindView(R.id.tv_msg_content)
    TextView tvMsgContent;
    PSimSystemMeaasge message;

    /**
     * Sends the entity as a Serializable extra under the key "message", which initData reads back,
     * so the two keys must stay identical.
     */
    public static void startSystemMessage(Context context, PSimSystemMeaasge message) {
        Intent intent = new Intent(context, PSimMessageDetailActivity.class);
        intent.putExtra("message", message);
        context.startActivity(intent);
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_message_detail_psim;
    }

    @Override
    protected void initViews() {
        hideRightMenu(true);
    }

    @Override
    protected void initData() {
        setBaseTitle("消息详情");
        // If the extra is absent, the cast yields null and all three text views keep their layout
        // defaults.
        message = (PSimSystemMeaasge) getIntent().getSerializableExtra("message");
        if (message != null) {
            tvMsgTitle.setText(message.getTitle());
            // The content is parsed as HTML, so tags in it render as formatting instead of
            // appearing as text.
            tvMsgContent.setText(Html.fromHtml(message.getContent()));
            tvMsgTime.setText(message.getCreate_time());
        }
    }

    @Override
    public void onErrOcurred(Throwable e) {
        hidePSimProgress();

    }
}
