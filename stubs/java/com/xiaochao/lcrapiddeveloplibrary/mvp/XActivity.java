package com.xiaochao.lcrapiddeveloplibrary.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import rx.Observable;
import rx.functions.Func1;
import rx.subjects.BehaviorSubject;

/**
 * Stand-in for com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity: the base of the app's screens.
 * onCreate inflates getLayoutId(), sets up the theme's action bar (title from setToolbarTitle(),
 * Up arrow that finishes, hidden when useToolbar() is false), binds ButterKnife, then runs
 * init, initView, initData and initListener. The options menu holds three items that stay hidden
 * until a screen gives one a title or icon in onPrepareOptionsMenu; item 2 calls
 * onRight2ItemClick(). P stays unbounded: many screens extend the raw type and return Object from
 * newP().
 */
public abstract class XActivity<P> extends AppCompatActivity {
    private static final int MENU_ITEMS = 3;

    protected Activity context;
    private P p;
    private VDelegate vDelegate;
    private RxPermissions rxPermissions;
    private final BehaviorSubject<Boolean> destroyed = BehaviorSubject.create(false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(getLayoutId());
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            if (useToolbar()) {
                String title = setToolbarTitle();
                if (title != null) {
                    actionBar.setTitle(title);
                }
                actionBar.setDisplayHomeAsUpEnabled(true);
            } else {
                actionBar.hide();
            }
        }
        if (setStateBarHeight()) {
            padStatusBar(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        }
        ButterKnife.bind(this);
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

    /** The action bar's title; null keeps the manifest label. */
    protected String setToolbarTitle() {
        return null;
    }

    protected boolean useToolbar() {
        return true;
    }

    /** Called when the third options-menu item (index 2) is selected. */
    protected void onRight2ItemClick() {
    }

    public boolean useEventBus() {
        return false;
    }

    /** True pads the layout's root by the status bar's height, for screens drawn under it. */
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

    public VDelegate getvDelegate() {
        if (vDelegate == null) {
            vDelegate = new VDelegate(this);
        }
        return vDelegate;
    }

    public RxPermissions getRxPermissions() {
        if (rxPermissions == null) {
            rxPermissions = new RxPermissions(this);
        }
        return rxPermissions;
    }

    /** Ends the subscription when this screen is destroyed. */
    public <T> Observable.Transformer<T, T> bindToLifecycle() {
        return untilTrue(destroyed);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (rxPermissions != null) {
            rxPermissions.onRequestPermissionsResult(requestCode, grantResults);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < MENU_ITEMS; i++) {
            menu.add(Menu.NONE, Menu.FIRST + i, i, "").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        }
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        for (int i = 0; i < MENU_ITEMS && i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            item.setVisible(!TextUtils.isEmpty(item.getTitle()) || item.getIcon() != null);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if (item.getItemId() == Menu.FIRST + 2) {
            onRight2ItemClick();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        destroyed.onNext(true);
        if (p instanceof XPresent) {
            ((XPresent) p).detachV();
        }
        super.onDestroy();
    }

    static <T> Observable.Transformer<T, T> untilTrue(final Observable<Boolean> flag) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                return upstream.takeUntil(flag.filter(new Func1<Boolean, Boolean>() {
                    @Override
                    public Boolean call(Boolean value) {
                        return value;
                    }
                }));
            }
        };
    }

    static void padStatusBar(View root) {
        if (root == null) {
            return;
        }
        Context c = root.getContext();
        int id = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? c.getResources().getDimensionPixelSize(id) : 0;
        root.setPadding(root.getPaddingLeft(), root.getPaddingTop() + height,
                root.getPaddingRight(), root.getPaddingBottom());
    }
}
