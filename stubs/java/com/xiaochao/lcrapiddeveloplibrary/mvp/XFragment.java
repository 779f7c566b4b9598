package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import rx.Observable;
import rx.subjects.BehaviorSubject;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment: the base of the app's fragments.
 * onCreateView inflates getLayoutId() and binds ButterKnife; onViewCreated runs init, initView,
 * initData and initListener. context is the host activity, set in onAttach. Subscriptions bound
 * with bindToLifecycle() end when the view is destroyed.
 */
public abstract class XFragment<P> extends Fragment {
    protected Activity context;
    private P p;
    private RxPermissions rxPermissions;
    private final BehaviorSubject<Boolean> viewDestroyed = BehaviorSubject.create(false);

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.context = (Activity) context;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, root);
        if (setStateBarHeight()) {
            XActivity.padStatusBar(root);
        }
        viewDestroyed.onNext(false);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        init();
        initView();
        initData(savedInstanceState);
        initListener();
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    public abstract P newP();

    protected void init() {
    }

    protected void initView() {
    }

    protected void initListener() {
    }

    public boolean useEventBus() {
        return false;
    }

    /** True pads the layout's root by the status bar's height, for tabs drawn under it. */
    protected boolean setStateBarHeight() {
        return false;
    }

    public P getP() {
        if (p == null) {
            p = newP();
            if (p instanceof XPresent) {
                ((XPresent) p).attachV(this);
            }
        }
        return p;
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return XActivity.untilTrue(viewDestroyed);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (rxPermissions != null) {
            rxPermissions.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public void onDestroyView() {
        viewDestroyed.onNext(true);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (p instanceof XPresent) {
            ((XPresent) p).detachV();
        }
        super.onDestroy();
    }
}
