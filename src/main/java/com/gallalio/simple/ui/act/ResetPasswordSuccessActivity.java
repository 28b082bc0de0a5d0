/*
 * Shows a confirmation after a password reset, phone binding or account-name setup, choosing its
 * two lines of text from the int "type" extra. The next button only closes the screen.
 */
package com.gallalio.simple.ui.act;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gallalio.simple.base.PSimBaseActivity;
import com.gallalio.simple.contract.PSimLoginContract;
import com.gallalio.simple.presenter.PSimLoginPresenter;

import ka.ee.srr.R;

public class ResetPasswordSuccessActivity extends PSimBaseActivity<PSimLoginPresenter> implements PSimLoginContract.View {

    @BindView(R.id.tv_suc_tip)
    TextView tv_suc_tip;
    @BindView(R.id.tv_tip)
    TextView tv_tip;

    /**
     * Replaced in initViews from the intent; a missing extra leaves it at SUCCESS_PASSWORD.
     */
    private int type = 1;
    public static final int SUCCESS_PASSWORD = 1;
    public static final int SUCCESS_PHONE = 2;
    public static final int SUCCESS_ACCOUNT = 3;

    /**
     * 获取当前Activity的布局文件
     * @return Activity的布局文件
     */
    @Override
    protected int getContentLayout() {
        return R.layout.activity_reset_password_success;
    }

    /**
     * 初始化布局View
     */
    @Override
    protected void initViews() {
        hideBaseTitle(true);
        // A value other than 1, 2 or 3 matches no branch, so both text views keep whatever text
        // the layout gives them.
        type = getIntent().getIntExtra("type", SUCCESS_PASSWORD);
        if (type == SUCCESS_PASSWORD){
            tv_suc_tip.setText("您可通过手机号+密码登录");
            tv_tip.setText("密码重置成功");
        }else if (type == SUCCESS_PHONE){
            tv_suc_tip.setText("您可通过手机号+密码登录");
            tv_tip.setText("手机绑定成功");
        }else if (type == SUCCESS_ACCOUNT){
            tv_suc_tip.setText("您可通过账户名+密码登录");
            tv_tip.setText("账户名设置成功");
        }
    }

    /**
     * 初始化数据
     */
    @Override
    protected void initData() {

    }

    @OnClick({ R.id.next_tv })
    public void onClick(View view){
        if(isFastClick()){
            return ;
        }

        // next_tv is the only id wired to this handler, so every accepted tap finishes the
        // activity.
        switch(view.getId()){
            case R.id.next_tv:
                finish();
                break;
        }
    }

    @Override
    public void onErrOcurred(Throwable e) {
        // Only hides progress; this screen starts no request of its own.
        hidePSimProgress();
    }

}
