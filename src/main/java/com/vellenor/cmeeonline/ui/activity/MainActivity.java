/*
 * Hosts four fragments in a pager driven by a radio group, where a checked button's child index is
 * the page index. Checking a button, or the jump extra of a start or new intent, goes through
 * showTab, which moves the pager and asks Home, Family or Message to reload once its view exists.
 * The event bus shows the Message tab's unread dot and showTab clears it again. initData starts
 * NimService and asks CheckVersionPresent for a version check, whose answer comes back through
 * showData or showError.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.vellenor.cmeeonline.NimService;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.MainTabAdapter;
import com.vellenor.cmeeonline.event.MessageUnreadEvent;
import com.vellenor.cmeeonline.model.CheckVersionRequestModel;
import com.vellenor.cmeeonline.model.CheckVersionReturnModel;
import com.vellenor.cmeeonline.present.CheckVersionPresent;
import com.vellenor.cmeeonline.ui.fragment.FamilyFragment;
import com.vellenor.cmeeonline.ui.fragment.HomeFragment;
import com.vellenor.cmeeonline.ui.fragment.MessageFragment;
import com.vellenor.cmeeonline.ui.fragment.MyFragment;
import com.vellenor.cmeeonline.view.ChildViewPager;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;

import java.util.ArrayList;

import rx.functions.Action1;

/**
 * The main screen after log-in: the tabs Home, Family, Message and My over a pager. The extra
 * "jump" (a tab index, 2 = Message) picks the tab; a MessageUnreadEvent 1 or 2 marks the Message
 * tab until it is opened. On start it checks for a newer app version.
 */
public class MainActivity extends XActivity<CheckVersionPresent> {
    /**
     * Used both as pager page indexes and as child indexes in the radio group.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_FAMILY = 1;
    public static final int TAB_MESSAGE = 2;

    /** Read by HomeFragment: it refreshes and runs its service only while this tab is checked. */
    public RadioButton tabRbHome;
    private RadioGroup tabRg;
    private ChildViewPager viewPager;
    private View messageUnreadV;
    private HomeFragment homeFragment;
    private FamilyFragment familyFragment;
    private MessageFragment messageFragment;
    private SharedPref sp;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public CheckVersionPresent newP() {
        return new CheckVersionPresent();
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
    }

    @Override
    protected void initView() {
        tabRbHome = findViewById(R.id.tab_rb_home);
        tabRg = findViewById(R.id.main_tab_rg);
        viewPager = findViewById(R.id.main_view_pager);
        messageUnreadV = findViewById(R.id.message_unread_v);
        homeFragment = new HomeFragment();
        familyFragment = new FamilyFragment();
        messageFragment = new MessageFragment();
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(homeFragment);
        fragments.add(familyFragment);
        fragments.add(messageFragment);
        fragments.add(new MyFragment());
        // A limit of three keeps all four pages alive, so their views are not rebuilt on switching
        // and showTab reloads their data instead.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new MainTabAdapter(getSupportFragmentManager(), fragments));
        tabRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Relies on the group holding only the tab buttons, in page order.
                showTab(group.indexOfChild(group.findViewById(checkedId)));
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Runs here because initView has already built the radio group that jump reads.
        jump(getIntent());
        startService(new Intent(context, NimService.class));
        checkVersion();
    }

    /** Asks the server for a newer app version; also run by the My tab's update row. */
    public void checkVersion() {
        CheckVersionRequestModel model = new CheckVersionRequestModel();
        model.VersionNo = com.blankj.utilcode.util.AppUtils.getAppVersionName();
        // Sent with the saved token; the answer arrives in showData or showError.
        getP().checkVersion(sp.getString("Access_Token", ""), model);
    }

    @Override
    protected void initListener() {
        BusProvider.getBus().toObservable(MessageUnreadEvent.class)
                .compose(this.<MessageUnreadEvent>bindToLifecycle())
                .subscribe(new Action1<MessageUnreadEvent>() {
                    @Override
                    public void call(MessageUnreadEvent event) {
                        // Marks only when the Message page is not shown; while it is, the tab
                        // needs no dot.
                        if ((event.getTag() == 1 || event.getTag() == 2) && viewPager.getCurrentItem() != TAB_MESSAGE) {
                            messageUnreadV.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest launch.
        setIntent(intent);
        jump(intent);
    }

    /** Checks the tab the extra "jump" names; a tab already checked is shown again. */
    private void jump(Intent intent) {
        // Without the extra the current tab stays.
        if (!intent.hasExtra("jump")) {
            return;
        }
        int index = intent.getIntExtra("jump", TAB_HOME);
        // The index must name an existing child, or getChildAt returns null.
        RadioButton tab = (RadioButton) tabRg.getChildAt(index);
        // Checking an already checked button fires no change, so showTab is called directly to
        // still reload that tab.
        if (tab.isChecked()) {
            showTab(index);
        } else {
            tab.setChecked(true);
        }
    }

    /** Shows the tab's page; Home, Family and Message load their data on being shown. */
    private void showTab(int index) {
        // false switches without the page animation.
        viewPager.setCurrentItem(index, false);
        // getView is null until the fragment has made its view; such a fragment is not asked to
        // reload.
        if (index == TAB_HOME && homeFragment.getView() != null) {
            homeFragment.getData();
        } else if (index == TAB_FAMILY && familyFragment.getView() != null) {
            familyFragment.getData();
        } else if (index == TAB_MESSAGE) {
            // The dot is cleared even before the fragment has a view.
            messageUnreadV.setVisibility(View.GONE);
            if (messageFragment.getView() != null) {
                messageFragment.getData();
            }
        }
    }

    public void showData(final CheckVersionReturnModel model) {
        // Only a successful check that reports a newer version prompts; Download opens DownloadUrl
        // in whatever app handles the link.
        if (model.State == 0 && model.HasNewVersion) {
            new MaterialDialog.Builder(context)
                    .content(R.string.Main_NewVersion)
                    .positiveText(R.string.Main_Download)
                    .negativeText(R.string.App_Cancel)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(model.DownloadUrl)));
                        }
                    })
                    .show();
        }
    }

    /** The version check runs in the background: a failure shows nothing. */
    public void showError(NetError error) {
    }
}
