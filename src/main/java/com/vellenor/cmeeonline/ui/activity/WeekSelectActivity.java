/*
 * Weekday picker whose input and output are strings of day digits 1 to 7, one digit for each
 * checked day. initView puts the seven views into mCheckedTextList in order mWeek1 to mWeek7 and
 * replays each digit of the incoming "WeekStr" extra as a click on the matching view. onClick
 * toggles a view and stores either its digit or "" in the matching weekN field. onRight2ItemClick
 * joins the fields in day order and returns them with RESULTWEEK, or shows a toast and stays open
 * when no day is checked.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.Toast;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;

public class WeekSelectActivity extends XActivity implements View.OnClickListener {

    private CheckedTextView mWeek1;
    private CheckedTextView mWeek2;
    private CheckedTextView mWeek3;
    private CheckedTextView mWeek4;
    private CheckedTextView mWeek5;
    private CheckedTextView mWeek6;
    private CheckedTextView mWeek7;
    private CheckedTextView mEveryday;
    private CheckedTextView mOne;
    private Context context;
    private String WeekStr;
    /**
     * Result code passed to setResult, 0x65 being 101 in decimal.
     */
    private static final int RESULTWEEK = 0x65;

    /**
     * Each field holds its day's digit while checked and "" otherwise, so unchecked days add
     * nothing to the saved string.
     */
    private String week1 = "";
    private String week2 = "";
    private String week3 = "";
    private String week4 = "";
    private String week5 = "";
    private String week6 = "";
    private String week7 = "";
    private String everyday ="";
    private String one = "";

    private ArrayList<CheckedTextView> mCheckedTextList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_week_select;
    }

    @Override
    protected void initView() {
        context =this;
        // Must not be null, since the loop below reads its length; an empty string leaves every
        // day unchecked.
        WeekStr = getIntent().getStringExtra("WeekStr");
        mWeek1 = (CheckedTextView) findViewById(R.id.week1);
        mWeek2 = (CheckedTextView) findViewById(R.id.week2);
        mWeek3 = (CheckedTextView) findViewById(R.id.week3);
        mWeek4 = (CheckedTextView) findViewById(R.id.week4);
        mWeek5 = (CheckedTextView) findViewById(R.id.week5);
        mWeek6 = (CheckedTextView) findViewById(R.id.week6);
        mWeek7 = (CheckedTextView) findViewById(R.id.week7);

        // List order fixes index = day minus 1, which the replay loop below uses to find the view
        // for a digit.
        mCheckedTextList.add(mWeek1);
        mCheckedTextList.add(mWeek2);
        mCheckedTextList.add(mWeek3);
        mCheckedTextList.add(mWeek4);
        mCheckedTextList.add(mWeek5);
        mCheckedTextList.add(mWeek6);
        mCheckedTextList.add(mWeek7);

        mWeek1.setOnClickListener(this);
        mWeek2.setOnClickListener(this);
        mWeek3.setOnClickListener(this);
        mWeek4.setOnClickListener(this);
        mWeek5.setOnClickListener(this);
        mWeek6.setOnClickListener(this);
        mWeek7.setOnClickListener(this);

          // Each character is a day number from 1 to 7; simulate a click on that day
          for (int i=0; i < WeekStr.length() ;i++){
            // Example: "135" clicks indexes 0, 2 and 4, checking mWeek1, mWeek3 and mWeek5. A
            // digit that appears twice toggles its day back off, and 0, 8 or 9 give an index
            // outside the list, which throws.
            int week = Integer.parseInt(String.valueOf(WeekStr.charAt(i)));
            // Calling onClick directly works because the handler picks the day from the view's id,
            // and it sets the weekN field as well as the checkmark.
            onClick(mCheckedTextList.get(week - 1));
          }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }


    /**
     * Stores the tapped day's own digit when it becomes checked and "" when unchecked; checking
     * mWeek4 sets week4 to "4".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.week1:
                mWeek1.toggle();
                if (mWeek1.isChecked()) {
                    week1 = "1";
                } else {
                    week1 = "";
                }
                break;
            case R.id.week2:
                mWeek2.toggle();
                if (mWeek2.isChecked()) {
                    week2 = "2";
                } else {
                    week2 = "";
                }
                break;
            case R.id.week3:
                mWeek3.toggle();
                if (mWeek3.isChecked()) {
                    week3 = "3";
                } else {
                    week3 = "";
                }
                break;
            case R.id.week4:
                mWeek4.toggle();
                if (mWeek4.isChecked()) {
                    week4 = "4";
                } else {
                    week4 = "";
                }
                break;
            case R.id.week5:
                mWeek5.toggle();
                if (mWeek5.isChecked()) {
                    week5 = "5";
                } else {
                    week5 = "";
                }
                break;
            case R.id.week6:
                mWeek6.toggle();
                if (mWeek6.isChecked()) {
                    week6 = "6";
                } else {
                    week6 = "";
                }
                break;
            case R.id.week7:
                mWeek7.toggle();
                if (mWeek7.isChecked()) {
                    week7 = "7";
                } else {
                    week7 = "";
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.TRCMDClockVC_Frequency);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Joined in day order, not tap order: ticking mWeek7 and then mWeek2 returns "27".
        WeekStr =  week1 + week2 + week3 + week4 + week5 + week6 +week7;
        // Empty only when every field is "", that is when no day is checked; the toast then asks
        // for full input and no result is set.
        if (WeekStr.isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.App_InputFullInfo, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.putExtra("WeekStr", WeekStr);
            // Set before finish so the caller receives it when this activity closes.
            setResult(RESULTWEEK, intent);
            finish();
        }
    }
}
