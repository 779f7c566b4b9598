/*
 * Hosts a ViewPager with a single page, an InfoFragment, switched by a radio group. Checking the
 * message button moves the pager to page 0, and selecting page 0 checks that button and tells the
 * fragment to load data and start its listener. The static fragmentFlag decides which button
 * initData checks first and whether getData refreshes. isRtl chooses a left or right rounded
 * background for the button.
 */
package com.vellenor.cmeeonline.ui.activity;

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
import com.vellenor.cmeeonline.ui.fragment.InfoFragment;
import com.vellenor.cmeeonline.view.ChildViewPager;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

import java.util.ArrayList;
import java.util.Locale;

public class BaojingActivity extends XActivity implements ViewPager.OnPageChangeListener {
    public static final String EXCEPTION = "exception";
    public final static int EXCEPTION_ALL = 1;//显示全部异常告警
    public final static int EXCEPTION_DEVICE = 2;//显示某一设备的异常告警
    public final static int FRAGMENT_INFO = 0;//消息中心
    /**
     * Static, so a value set through setFragmentFlag is shared by every instance and kept after
     * this activity is closed.
     */
    private static int fragmentFlag;
    @BindView(R.id.edit_tv)
    public TextView edit_tv;
    @BindView(R.id.message_radio_btn)
    RadioButton messageRadioBtn;
    @BindView(R.id.message_radio_group)
    RadioGroup messageRadioGroup;
    @BindView(R.id.viewPager1)
    ChildViewPager viewPager;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    ArrayList<Fragment> contentList = new ArrayList<>();
    private MainTabAdapter adapter;
    boolean isRtlLanguage = false;

    /**
     * Only the Arabic language code counts as right-to-left here; other RTL languages get the
     * left-side background.
     */
    private boolean isRtl(){
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        if (language.equals("ar")){
            return true;
        }else {
            return  false;
        }
    }

    @Override
    public void init() {
        // Clearing first keeps contentList at exactly one InfoFragment if init runs again on this
        // instance.
        contentList.clear();
        contentList.add(new InfoFragment());
        if(isRtl()){
            messageRadioBtn.setBackground(getResources().getDrawable(R.drawable.rb_right_title_bg_selector));
        }else {
            messageRadioBtn.setBackground(getResources().getDrawable(R.drawable.rb_left_title_bg_selector));
        }


    }

    @Override
    public void initListener() {
        viewPager.addOnPageChangeListener(this);
        messageRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.message_radio_btn:

                        fragmentFlag = 0;
                        // false switches pages without the smooth-scroll animation.
                        viewPager.setCurrentItem(FRAGMENT_INFO, false);

                        break;
                }

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_baojing;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // The adapter is built once and reused if initData runs again.
        if (adapter == null) {
            adapter = new MainTabAdapter(getSupportFragmentManager(), contentList);
        }
        viewPager.setAdapter(adapter);
        // Any flag other than 0 checks notification_radio_btn instead. That button is not bound in
        // this class and has no case in the checked-change listener.
        if(fragmentFlag==0){
            messageRadioGroup.check(R.id.message_radio_btn);
        }else {

            messageRadioGroup.check(R.id.notification_radio_btn);
        }
    }

    @Override
    public Object newP() {
        return null;
    }

    /**
     * Writes the shared static flag that getData and initData read.
     */
    public void setFragmentFlag(int fragmentflag) {
        LogUtil.e("Jacky", "getData(int mark)=" + fragmentflag);
        try {
            fragmentFlag = fragmentflag;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * When the message button is already checked, the fragment is refreshed directly. Otherwise
     * checking it goes through the checked-change listener, which moves the pager to page 0. Any
     * exception, including a failed cast, is printed and ignored.
     */
    public void getData() {
        LogUtil.e("Jacky", "getData()=" + fragmentFlag);
        try {
            if (fragmentFlag == 0) {
                // The cast relies on init having put an InfoFragment at index FRAGMENT_INFO.
                if (messageRadioBtn.isChecked()) {
                    ((InfoFragment) contentList.get(FRAGMENT_INFO)).getData( 1);
                    ((InfoFragment) contentList.get(FRAGMENT_INFO)).listener();
                } else {
                    messageRadioBtn.setChecked(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.e("Jacky", "MessageOnPageSelected=" + position);
        switch (position) {
            case 0:

                // Keeps the radio button in step when the user swipes to page 0, then refreshes
                // the fragment's data.
                messageRadioBtn.setChecked(true);
                ((InfoFragment) contentList.get(FRAGMENT_INFO)).getData(1);
                ((InfoFragment) contentList.get(FRAGMENT_INFO)).listener();

                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    protected boolean setStateBarHeight() {
        return true;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    protected boolean useToolbar() {
        return false;
    }
}
