/*
 * Gives MVP screens a common base fragment: onCreateView inflates getLayoutId(), binds ButterKnife
 * fields and hands the root to initView. One loading dialog is created lazily by popPSimProgress,
 * reused on later calls, and dismissed by hidePSimProgress and again in onDestroy. The presenter
 * field is set by subclasses; onDestroy releases the view binding and detaches that presenter.
 * disposeAuto ties Rx subscriptions to this fragment's ON_DESTROY event.
 */
package com.gallalio.simple.base;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import autodispose2.AutoDispose;
import autodispose2.AutoDisposeConverter;
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.luck.picture.lib.tools.DoubleUtils;
import com.gallalio.simple.presenter.PSimBasePresenter;
import com.gallalio.simple.ui.act.PSimPhoneLoginActivity;
import com.gallalio.simple.util.PsimUserInstance;
import com.gallalio.simple.widget.PsimDialogs;

public abstract class PSimBaseMvpFragment<T extends PSimBasePresenter> extends Fragment implements PSimBaseCommonView {

    /**
     * Set in onCreateView and cleared to null in onDestroy after unbinding.
     */
    private Unbinder psimUnBinder;
    protected T presenter;
    private Dialog dialog;
    private View fragmentView;
    /**
     * Computed at construction from the runtime subclass name, not from this base class.
     */
    protected String logTag = getClass().getSimpleName();

    @Override
    public <T> AutoDisposeConverter<T> disposeAuto() {
        // Subscriptions converted with this are disposed when the fragment's own lifecycle reaches
        // ON_DESTROY, not when its view is destroyed.
        return AutoDispose.autoDisposable(
                AndroidLifecycleScopeProvider.from(this, Lifecycle. Event.ON_DESTROY));
    }

    @Override
    public void hidePSimProgress() {
        // Any exception from dismiss is ignored, so hiding never fails the caller, including
        // inside onDestroy.
        try{
            if (dialog != null) {
                dialog.dismiss();
            }
        }catch (Exception e){}

    }

    /**
     * 是否已登录
     */
    @Override
    public boolean isAlreadyLogged(boolean goLogin) {
        // Being logged in means only that the stored token is non-empty; the login screen opens
        // only when goLogin is set and the host activity is present, not finishing and not
        // destroyed.
        boolean result = !TextUtils.isEmpty(PsimUserInstance.getInstance().getUserinfo().getToken());
        if (!result && goLogin&&getActivity()!=null&&!getActivity().isFinishing()&&!getActivity().isDestroyed()) {

            startActivity(new Intent(getActivity(), PSimPhoneLoginActivity.class));
        }
        return result;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View rootView);

    public boolean isFastClick() {
        return DoubleUtils.isFastDoubleClick();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        fragmentView = inflater.inflate(getLayoutId(), container, false);
        this.psimUnBinder = ButterKnife.bind(this, fragmentView);
        initView(fragmentView);
        Log.e("BaseMvpFragment", "onCreateView:" + this.getClass().getSimpleName());
        return fragmentView;
    }

    @Override
    public void onDestroy() {
        // Unbinder.EMPTY is skipped, and the field is nulled so a later call cannot unbind twice.
        if (psimUnBinder != null && psimUnBinder != Unbinder.EMPTY) {
            psimUnBinder.unbind();
            psimUnBinder = null;
        }
        if (presenter != null) {
            presenter.detachView();
        }
        // Dismisses the loading dialog so it does not outlive the fragment.
        hidePSimProgress();
        super.onDestroy();
    }

    @Override
    public void popPSimProgress() {
        try{
            // If the dialog is already showing nothing happens; otherwise it is created only on
            // first use and then shown, with any failure ignored.
            if (dialog == null || !dialog.isShowing()) {
                if (dialog == null)
                    dialog = PsimDialogs.createLoadingDialog(getActivity());
                dialog.show();
            }
        }catch (Exception e){

        }

    }
}
