/*
 * Weekday picker that takes and returns a seven-character string of 0/1 flags, Sunday first, then
 * Monday to Saturday. initView reads a "CmdCode" extra, turns a missing "WeekStr" extra into ""
 * and skips parsing when the string is "", "1" or "2". Otherwise each of the first seven
 * characters sets one view's checked state and its weekN field. onClick keeps a field in step with
 * each tap, and onRight2ItemClick joins the fields Sunday first and returns them with RESULTWEEK.
 * reChecked1 and reChecked2 uncheck all seven views without changing the fields.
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

public class WeekSelect8888Activity extends XActivity implements View.OnClickListener {

    /**
     * mWeek1 to mWeek6 take flag positions 1 to 6 of the string and mWeek7 takes position 0.
     */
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
     * Result code given to setResult; 0x65 is 101 in decimal, and the caller must match it to read
     * the returned extra.
     */
    private static final int RESULTWEEK = 0x65;

    /**
     * Per-day flags, each "1" or "0", starting at "0"; they, not the view states, are what a save
     * returns.
     */
    private String week1 = "0";
    private String week2 = "0";
    private String week3 = "0";
    private String week4 = "0";
    private String week5 = "0";
    private String week6 = "0";
    private String week7 = "0";

    private ArrayList<CheckedTextView> mCheckedTextList = new ArrayList<>();
    /**
     * The "" default is replaced in initView by whatever the "CmdCode" extra holds, which is null
     * when the extra is absent.
     */
    private String CmdCode = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_week_select;
    }

    @Override
    protected void initView() {
        context =this;
        CmdCode = getIntent().getStringExtra("CmdCode");
        // Saved selection in the same flag format this screen returns.
        WeekStr = getIntent().getStringExtra("WeekStr");
        mWeek1 = (CheckedTextView) findViewById(R.id.week1);
        mWeek2 = (CheckedTextView) findViewById(R.id.week2);
        mWeek3 = (CheckedTextView) findViewById(R.id.week3);
        mWeek4 = (CheckedTextView) findViewById(R.id.week4);
        mWeek5 = (CheckedTextView) findViewById(R.id.week5);
        mWeek6 = (CheckedTextView) findViewById(R.id.week6);
        mWeek7 = (CheckedTextView) findViewById(R.id.week7);

        mCheckedTextList.add(mWeek1);
        mCheckedTextList.add(mWeek2);
        mCheckedTextList.add(mWeek3);
        mCheckedTextList.add(mWeek4);
        mCheckedTextList.add(mWeek5);
        mCheckedTextList.add(mWeek6);
        mCheckedTextList.add(mWeek7);
        mCheckedTextList.add(mEveryday);
        mCheckedTextList.add(mOne);

        // Registered before any early return, so every day view responds to taps whatever string
        // was passed in.
        mWeek1.setOnClickListener(this);
        mWeek2.setOnClickListener(this);
        mWeek3.setOnClickListener(this);
        mWeek4.setOnClickListener(this);
        mWeek5.setOnClickListener(this);
        mWeek6.setOnClickListener(this);
        mWeek7.setOnClickListener(this);

        CmdCode.equals("8888");

            // A missing extra becomes "" so the equals calls below never run on a null reference.
            if (WeekStr==null){
                WeekStr="";
            }

            // These three exact values skip parsing: all seven views stay unchecked and a save
            // without taps returns "0000000". Any other value must hold at least seven digit
            // characters, or charAt or parseInt throws.
            if (WeekStr.equals("")||WeekStr.equals("1")||WeekStr.equals("2") ) {
                return;
            }

            // Each character is a 0/1 flag, Sunday first, then Monday to Saturday
            if (Integer.parseInt(String.valueOf(WeekStr.charAt(0))) == 1) {
                mWeek7.setChecked(true);
                week7 = "1";
            } else  {
                mWeek7.setChecked(false);
                week7 = "0";
            }
            // Example: "1000001" checks mWeek7 from index 0, leaves mWeek1 here unchecked and
            // checks mWeek6 from index 6; any digit other than 1 reads as unchecked.
            if (Integer.parseInt(String.valueOf(WeekStr.charAt(1))) == 1) {
                mWeek1.setChecked(true);
                week1 = "1";
            } else {
                mWeek1.setChecked(false);
                week1 = "0";
            }

            if (Integer.parseInt(String.valueOf(WeekStr.charAt(2))) == 1) {
                mWeek2.setChecked(true);
                week2 = "1";
            } else {
                mWeek2.setChecked(false);
                week2 = "0";
            }

            if (Integer.parseInt(String.valueOf(WeekStr.charAt(3))) == 1) {
                mWeek3.setChecked(true);
                week3 = "1";
            } else {
                mWeek3.setChecked(false);
                week3 = "0";
            }

            if (Integer.parseInt(String.valueOf(WeekStr.charAt(4))) == 1) {
                mWeek4.setChecked(true);
                week4 = "1";
            } else {
                mWeek4.setChecked(false);
                week4 = "0";
            }

            if (Integer.parseInt(String.valueOf(WeekStr.charAt(5))) == 1) {
                mWeek5.setChecked(true);
                week5 = "1";
            } else {
                mWeek5.setChecked(false);
                week5 = "0";
            }

            if (Integer.parseInt(String.valueOf(WeekStr.charAt(6))) == 1) {
                mWeek6.setChecked(true);
                week6 = "1";
            } else {
                mWeek6.setChecked(false);
                week6 = "0";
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
     * Toggles before reading isChecked, so the field records the state after the tap: an unchecked
     * mWeek2 tapped once gives week2 = "1".
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.week1:
                mWeek1.toggle();
                if (mWeek1.isChecked()) {
                    week1 = "1";
                } else {
                    week1 = "0";
                }
                break;
            case R.id.week2:
                mWeek2.toggle();
                if (mWeek2.isChecked()) {
                    week2 = "1";
                } else {
                    week2 = "0";
                }
                break;
            case R.id.week3:
                mWeek3.toggle();
                if (mWeek3.isChecked()) {
                    week3 = "1";
                } else {
                    week3 = "0";
                }
                break;
            case R.id.week4:
                mWeek4.toggle();
                if (mWeek4.isChecked()) {
                    week4 = "1";
                } else {
                    week4 = "0";
                }
                break;
            case R.id.week5:
                mWeek5.toggle();
                if (mWeek5.isChecked()) {
                    week5 = "1";
                } else {
                    week5 = "0";
                }
                break;
            case R.id.week6:
                mWeek6.toggle();
                if (mWeek6.isChecked()) {
                    week6 = "1";
                } else {
                    week6 = "0";
                }
                break;
            case R.id.week7:
                mWeek7.toggle();
                if (mWeek7.isChecked()) {
                    week7 = "1";
                } else {
                    week7 = "0";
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
        // Gives the third menu item (index 2) the save label whenever the menu is prepared; the
        // menu needs at least three items.
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Same Sunday-first order that initView parses, so passing the result back in restores the
        // same ticks; Sunday and Saturday ticked give "1000001".
        WeekStr =  week7+week1 + week2 + week3 + week4 + week5 + week6;
        if (WeekStr.isEmpty()) {
            Toast.makeText(getApplicationContext(), R.string.App_InputFullInfo, Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // The same "WeekStr" key initView reads, so the caller can feed the value straight
            // back in.
            intent.putExtra("WeekStr", WeekStr);
            setResult(RESULTWEEK, intent);
            finish();
        }
    }

    /**
     * Unchecks every day view but leaves week1 to week7 untouched, so the next save still returns
     * the flags held before the call unless onClick runs again.
     */
    public void reChecked1() {
        mWeek1.setChecked(false);
        mWeek2.setChecked(false);
        mWeek3.setChecked(false);
        mWeek4.setChecked(false);
        mWeek5.setChecked(false);
        mWeek6.setChecked(false);
        mWeek7.setChecked(false);
    }

    /**
     * Same effect as reChecked1: all seven views unchecked, weekN fields kept as they were.
     */
    public void reChecked2() {
        mWeek1.setChecked(false);
        mWeek2.setChecked(false);
        mWeek3.setChecked(false);
        mWeek4.setChecked(false);
        mWeek5.setChecked(false);
        mWeek6.setChecked(false);
        mWeek7.setChecked(false);

    }
}
