/*
 * Lets the user pick one of up to four preset options, or a custom value, for the command named by
 * the CmdCode extra, and then either sends it or returns it to the caller. initView reads the
 * TypeStr and CmdCode extras, labels and hides the CheckedTextViews according to CmdCode, and
 * preselects the item matching the incoming TypeStr. onClick, onActivityResult and the two confirm
 * handlers share TypeStr, currentItem and previousItem: onClick keeps one preset checked, and a
 * custom value from EditActivity clears both items. Confirming with CmdCode 0120, 0078 or 1116
 * saves TypeStr and sends the command through DeviceListUtil; other codes return TypeStr with
 * result code 101.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;

public class TypeSelectActivity extends XActivity implements View.OnClickListener {
    private SharedPref sp;
    /**
     * Request code for EditActivity. onActivityResult reacts only to this value.
     */
    private static final int REQUEST_CUSTOM = 100;
    private CheckedTextView type1, type2, type3, type4;
    private RelativeLayout Custom_RelativeLayout, Delete_RelativeLayout;
    private TextView Custom_TextView, tip;
    /**
     * Result code that carries the chosen TypeStr back when the command is not sent from this
     * screen.
     */
    private static final int RESULTWEEK = 101;
    private TextView text;
    /**
     * Filled in initView in type1 to type4 order, so index i matches preset position i.
     */
    private ArrayList<CheckedTextView> mCheckedTextList = new ArrayList<CheckedTextView>();
    /**
     * previousItem is the item checked by the last click and currentItem is the one chosen now.
     * onClick unchecks the first before toggling the second.
     */
    private CheckedTextView previousItem;
    private CheckedTextView currentItem;
    /**
     * The selected value as text: a preset number or the custom number from EditActivity. Empty
     * means nothing is chosen, and both confirm handlers reject that with a toast.
     */
    private String TypeStr = "";
    private String CmdCode = "";

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Created here; the two confirm handlers use it to send the command.
        deviceListUtil = new DeviceListUtil(context);
    }

    private DeviceListUtil deviceListUtil;

    @Override
    protected void initView() {
        // Both extras are read first, because the labels, the visibility and the preselection
        // below all depend on them.
        TypeStr = getIntent().getStringExtra("TypeStr");
        CmdCode = getIntent().getStringExtra("CmdCode");
        type1 = (CheckedTextView) findViewById(R.id.type1);
        type2 = (CheckedTextView) findViewById(R.id.type2);
        type3 = (CheckedTextView) findViewById(R.id.type3);
        type4 = (CheckedTextView) findViewById(R.id.type4);

        Custom_RelativeLayout = (RelativeLayout) findViewById(R.id.Custom_RelativeLayout);
        Custom_TextView = (TextView) findViewById(R.id.Custom_TextView);
        Delete_RelativeLayout = (RelativeLayout) findViewById(R.id.Delete_RelativeLayout);
        tip = (TextView) findViewById(R.id.Tips_TextView);
        text = (TextView) findViewById(R.id.text);
        // This text view acts as a confirm button and runs the same check and dispatch as
        // onRight2ItemClick.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TypeStr.equals("")) {
                    getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                } else {
                    if (CmdCode.equals("0120") || CmdCode.equals("0078") || CmdCode.equals("1116")) {
                        sp.putString("1349Type", TypeStr);
                        // 1349Type is saved before sending. The activity closes when
                        // DeviceListUtil reports the send, whatever state value it passes.
                        deviceListUtil.sendCommand(CmdCode, TypeStr).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                            @Override
                            public void SendState(int state) {
                                finish();
                            }
                        });

                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("TypeStr", TypeStr);
                        setResult(RESULTWEEK, intent);
                        finish();
                    }

                }

            }
        });

        // A stored TypeValue of 1349 gives 0120 its own labels. Otherwise 0120 shares the mode
        // labels with 0078.
        if (CmdCode.equals("0120") && (sp.getInt("TypeValue", -1) == 1349)) {
            type1.setText(R.string.TRCMD_Command_1349Tips1);
            type2.setText(R.string.TRCMD_Command_1349Tips2);
            type3.setText(R.string.TRCMD_Command_1349Tips3);
        } else if (CmdCode.equals("0120") || CmdCode.equals("0078")) {
            type1.setText(R.string.TRCMD_Command_NormalModel);
            type2.setText(R.string.TRCMD_Command_ElectricityModel);
            type3.setText(R.string.TRCMD_Command_EmergencyMode);

            // For 0078 the custom row is hidden and the tip text is replaced.
            if (CmdCode.equals("0078")) {
                Custom_RelativeLayout.setVisibility(View.GONE);
                tip.setText(R.string.TRCMD_Command_0078Tips);
            }
        } else if (CmdCode.equals("1116")) {
            type1.setText(R.string.TRCMD_Command_1116Tips1);
            type2.setText(R.string.TRCMD_Command_1116Tips2);
            type3.setText(R.string.TRCMD_Command_1116Tips3);
            type4.setText(R.string.TRCMD_Command_1116Tips4);
            // This is the only branch that makes type4 visible.
            type4.setVisibility(View.VISIBLE);
        } else {
            // 0302 and 8888 both show two ring options and hide the other two. For 0302 the values
            // count from 0, as set in onClick.
            if (CmdCode.equals("0302")) {
                type1.setText(getText(R.string.TRCMDClockVC_Ring) + "1");
                type2.setText(getText(R.string.TRCMDClockVC_Ring) + "2");
                type3.setVisibility(View.GONE);
                type4.setVisibility(View.GONE);
            } else if (CmdCode.equals("8888")) {
                type1.setText(getText(R.string.TRCMDClockVC_Ring) + "1");
                type2.setText(getText(R.string.TRCMDClockVC_Ring) + "2");
                type3.setVisibility(View.GONE);
                type4.setVisibility(View.GONE);
            } else {
                type1.setText(R.string.TRCMDClockVC_Medicine);
                type2.setText(R.string.TRCMDClockVC_Drinking);
                type3.setText(R.string.TRCMDClockVC_Sedentariness);
            }

        }

        mCheckedTextList.add(type1);
        mCheckedTextList.add(type2);
        mCheckedTextList.add(type3);
        mCheckedTextList.add(type4);
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        type3.setOnClickListener(this);
        type4.setOnClickListener(this);
        Custom_RelativeLayout.setOnClickListener(this);

        // Turns the incoming TypeStr into a list index: 0302 uses the value as it is, and every
        // other code subtracts 1. For example, TypeStr 3 with 0120 gives position 2, so type3 is
        // checked; with 0302, TypeStr 1 gives position 1, so type2 is checked.
        int position = -1;
        if (!TypeStr.equals("")) {
            if (CmdCode.equals("0302")) {
                position = Integer.parseInt(TypeStr);
            } else {
                position = Integer.parseInt(TypeStr) - 1;
            }
        }

        // Selecting through onClick keeps the checked state and previousItem in step. A custom
        // value above 4 matches no index, so no preset is checked.
        if (position != -1) {
            for (int i = 0; i < mCheckedTextList.size(); i++) {
                if (i == position) {
                    onClick(mCheckedTextList.get(i));
                }
            }
        }
        // For 0078, a position above 2 means TypeStr is 4 or more. Custom_TextView then shows it
        // with an S suffix; for example, TypeStr 10 gives position 9 and shows 10S.
        if (CmdCode.equals("0078") &&position>2) {
            Custom_TextView.setText(TypeStr+"S");
        }
    }

    @Override
    public void onClick(View v) {
        // Each preset case sets currentItem and TypeStr. With 0302, type1 and type2 give 0 and 1;
        // with other codes they give 1 and 2, while type3 and type4 always give 3 and 4.
        switch (v.getId()) {
            case R.id.type1:
                currentItem = type1;
                if (CmdCode.equals("0302")) {
                    TypeStr = "0";
                } else {
                    TypeStr = "1";
                }
                break;
            case R.id.type2:
                currentItem = type2;
                if (CmdCode.equals("0302")) {
                    TypeStr = "1";
                } else {
                    TypeStr = "2";
                }
                break;
            case R.id.type3:
                currentItem = type3;
                TypeStr = "3";
                break;
            case R.id.type4:
                currentItem = type4;
                TypeStr = "4";
                break;
            // Opens the editor for a custom value. currentItem is not changed here, so the toggles
            // below leave the current preset checked.
            case R.id.Custom_RelativeLayout:
                Intent intent = new Intent();
                intent.setClass(context, EditActivity.class);
                if (CmdCode.equals("0078")) {
                    intent.putExtra("CmdCode", "0078");
                    intent.putExtra("title", R.string.title0078);
                } else {
                    intent.putExtra("title", R.string.AddDevice_Relation_Default);
                }

                // Values above 3 are passed to EditActivity as content. Values 0 to 3, or an empty
                // TypeStr, open the editor blank.
                if (!TypeStr.isEmpty()) {
                    if (Integer.parseInt(TypeStr) > 3) {
                        intent.putExtra("content", TypeStr);
                    } else {
                        intent.putExtra("content", "");
                    }

                } else {
                    intent.putExtra("content", "");
                }

                startActivityForResult(intent, REQUEST_CUSTOM);
                break;

            default:
                break;
        }
        // Clicking the item that is already checked unchecks it and then checks it again, so it
        // stays selected.
        if (previousItem != null && previousItem.isChecked()) {
            previousItem.toggle();
        }
        if (currentItem != null) {
            currentItem.toggle();
        }

        previousItem = currentItem;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        // Runs the same check and dispatch as the text view's listener. super is called afterwards
        // even when finish has already been requested.
        if (TypeStr.equals("")) {
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
        } else {
            //0120特殊处理
            if (CmdCode.equals("0120") || CmdCode.equals("0078") || CmdCode.equals("1116")) {
                sp.putString("1349Type", TypeStr);
                deviceListUtil.sendCommand(CmdCode, TypeStr).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
                    @Override
                    public void SendState(int state) {
                        finish();
                    }
                });

            } else {
                Intent intent = new Intent();
                intent.putExtra("TypeStr", TypeStr);
                setResult(RESULTWEEK, intent);
                finish();
            }
        }
        super.onRight2ItemClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CUSTOM) {
            // With no data returned, TypeStr and the checked item stay as they were.
            if (data == null) {
                return;
            }
            // The returned Content becomes TypeStr and is shown with an S suffix. Both tracked
            // items are then unchecked and forgotten, so the next preset click starts with nothing
            // selected.
            TypeStr = data.getStringExtra("Content");
            Custom_TextView.setText(TypeStr+"S");
            if (previousItem != null && previousItem.isChecked()) {
                previousItem.toggle();
            }
            if (currentItem != null && currentItem.isChecked()) {
                currentItem.toggle();
            }
            previousItem = null;
            currentItem = null;
        }
    }

    @Override
    public Object newP() {
        // This screen has no presenter.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_type_select;
    }

}
