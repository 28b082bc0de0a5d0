package com.gallalio.simple.presenter;

import com.gallalio.simple.base.PSimBaseCommonView;

/**
 * Base presenter that holds at most one attached view.
 */
public class PSimBasePresenter<V extends PSimBaseCommonView> {
    protected  V view;

    public  void attachView(V view) {
        this.view = view;
    }

    public  void detachView() {
        // After detach, view is null. Callbacks that arrive late should check isViewAttached
        // before touching the view.
        this.view = null;
    }

    /**
     * View是否与Presenter建立连接
     *
     * @return true = View 与 Presenter 连接
     * false= View 与 Presenter 关闭连接
     */
    public boolean isViewAttached() {
        return  this.view != null;
    }
}
