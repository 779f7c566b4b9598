/*
 * Hosts the messages screen: a ViewPager with a single NotificationFragment page, a radio group
 * acting as its tab bar, and an edit label. init fills contentList and picks the tab background by
 * text direction. initListener keeps the pager and the radio group in step, and initData attaches
 * MainTabAdapter and checks the notification tab. getData and onPageSelected both refresh the
 * NotificationFragment by calling its getData and listener. fragmentFlag is static, so every
 * instance shares its value.
 */
package com.vellenor.cmeeonline.ui.fragment;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.netease.nim.avchatkit.common.log.LogUtil;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.MainTabAdapter;
import com.vellenor.cmeeonline.view.ChildViewPager;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;

public class MessageFragment extends XFragment implements ViewPager.OnPageChangeListener {

    @BindView(R.id.edit_tv)
    public TextView edit_tv;
    @BindView(R.id.notification_radio_btn)
    RadioButton notificationRadioBtn;

    @BindView(R.id.message_radio_group)
    RadioGroup messageRadioGroup;
    @BindView(R.id.viewPager)
    ChildViewPager viewPager;
    /**
     * Cleared in init before the page is added, so running init again does not stack extra pages.
     */
    ArrayList<Fragment> contentList = new ArrayList<Fragment>();
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    public static final String EXCEPTION = "exception";
    public static final int FRAGMENT_NOTIFICATION = 0;
    public static final int EXCEPTION_ALL = 1;
    public static final int EXCEPTION_DEVICE = 2;
    /**
     * Static: setFragmentFlag writes it, and getData and initData read it across all instances.
     */
    private static int fragmentFlag = 0;
    private MainTabAdapter adapter;
    boolean isRtlLanguage = false;

    /**
     * True only when the locale language is "ar". init then uses the left-side background selector
     * instead of the right-side one.
     */
    private boolean isRtl() {
        return getResources().getConfiguration().locale.getLanguage().equals("ar");
    }

    @Override
    public void init() {
        contentList.clear();
        contentList.add(new NotificationFragment());

        if (isRtl()) {
            notificationRadioBtn.setBackground(getResources().getDrawable(R.drawable.rb_left_title_bg_selector));
        } else {
            notificationRadioBtn.setBackground(getResources().getDrawable(R.drawable.rb_right_title_bg_selector));
        }

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message;
    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(this);
        messageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.notification_radio_btn:
                        fragmentFlag = FRAGMENT_NOTIFICATION;
                        viewPager.setCurrentItem(0, false);
                        break;

                }
            }
        });


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter is built once and reused when initData runs again, but it is reattached to
        // the pager each time.
        if (adapter == null) {
            adapter = new MainTabAdapter(getChildFragmentManager(), contentList);
        }
        viewPager.setAdapter(adapter);
        if (fragmentFlag == FRAGMENT_NOTIFICATION) {
            // RadioGroup.check fires the change listener only when the checked ID actually
            // changes. The listener then moves the pager to page 0.
            messageRadioGroup.check(R.id.notification_radio_btn);
        } else {
            messageRadioGroup.check(R.id.notification_radio_btn);

        }
    }

    public void setFragmentFlag(int flag) {
        LogUtil.e("Jacky", "getData(int mark)=" + flag);
        try {

            fragmentFlag = flag;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Refreshes the notification page when the flag selects it. If its tab is already checked, the
     * child reloads directly; otherwise the tab is only checked. Exceptions, for example from the
     * cast or an unbound view, are printed and swallowed.
     */
    public void getData() {
        LogUtil.e("Jacky", "getData()=" + fragmentFlag);
        try {
            if (fragmentFlag == FRAGMENT_NOTIFICATION) {
                if (notificationRadioBtn.isChecked()) {
                    ((NotificationFragment) contentList.get(0)).getData();
                    ((NotificationFragment) contentList.get(0)).listener();
                } else {
                    notificationRadioBtn.setChecked(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    protected boolean setStateBarHeight() {
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.e("Jacky", "MessageOnPageSelected=" + position);
        // Page 0 is the only page. Selecting it checks the tab and calls the child's getData and
        // listener.
        if (position == 0) {
            notificationRadioBtn.setChecked(true);
            ((NotificationFragment) contentList.get(position)).getData();
            ((NotificationFragment) contentList.get(position)).listener();

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
