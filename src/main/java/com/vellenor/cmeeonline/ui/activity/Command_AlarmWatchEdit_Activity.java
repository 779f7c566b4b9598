/*
 * Edits one alarm entry from a list passed in the launching Intent and sends the whole updated
 * list to the device. initView reads the command code, mode and list, and picks which rows show
 * for that code. setView then fills the rows from the selected model. Row clicks open a time
 * picker or child screens, and onActivityResult writes their results back into the same model.
 * Saving from the bottom button or the toolbar validates some codes, changes the list, and hands
 * it to setAlarmWatch. On success the list is returned as the result; on failure clickMark tells
 * setAlarmWatch which list change to undo.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.AlarmWatchesModel;
import com.vellenor.cmeeonline.utils.CaseData;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Command_AlarmWatchEdit_Activity extends XActivity {
    private SharedPref globalVariablesp;
    /**
     * "Add", "Edit" or "Delete" from the Intent; for code 0057 initView turns "Delete" into
     * "Edit", so that screen saves instead of deleting.
     */
    private String EditType = "";
    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";
    /**
     * Index into alarmWatchesModelList of the entry being edited or deleted; -1 when the extra is
     * absent. Delete rollback also reinserts at this index.
     */
    private int SelectPosition;
    /**
     * Replaced in initView by the list from the "AlarmWatchList" extra; every save or delete
     * changes this list before it is sent.
     */
    private List<AlarmWatchesModel> alarmWatchesModelList = new ArrayList<>();
    private DeviceListUtil deviceListUtil;
    private RelativeLayout AlarmName_RelativeLayout;
    private TextView AlarmName_TextView;
    private RelativeLayout AlarmTime_RelativeLayout;
    private TextView AlarmTime_TextView;
    private RelativeLayout AlarmWeek_RelativeLayout;
    private TextView AlarmWeek_TextView;
    private RelativeLayout AlarmType_RelativeLayout;
    private TextView AlarmType_TextView;
    private TextView AlarmType;
    /**
     * Add starts from this empty model. For Edit and Delete, initView replaces it with the list's
     * own element, so field changes also change that list entry.
     */
    private AlarmWatchesModel selectAlarmWatchesModel = new AlarmWatchesModel();
    /**
     * Hour and Minute seed the time picker; setView sets them from the model or the clock, and
     * each pick updates them.
     */
    private int Hour;//小时
    private int Minute;//分钟
    private RelativeLayout Delete_RelativeLayout;
    /**
     * Set to "Save" or "Delete" just before setAlarmWatch so its failure branch knows which change
     * to roll back.
     */
    private String clickMark = "";
    /**
     * Request codes that let onActivityResult tell the week, type and name child screens apart.
     */
    private static final int REQUESTWEEK = 100;
    private static final int REQUESTTYPE = 101;
    private static final int REQUESTNAME = 102;
    private TextView text;

    /**
     * Shared by all five rows and dispatched on the clicked view's id; each child screen is
     * started for a result and handled in onActivityResult.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.AlarmName_RelativeLayout:
                    intent.setClass(context, EditActivity.class);
                    // The title goes as a string resource id (an int), not as text.
                    intent.putExtra("title", R.string.TRCMDClockVC_ClockName);
                    intent.putExtra("content", selectAlarmWatchesModel.Name);
                    startActivityForResult(intent, REQUESTNAME);
                    break;
                case R.id.AlarmTime_RelativeLayout:
                    showTimePicker(Hour, Minute);
                    break;
                case R.id.AlarmWeek_RelativeLayout:
                    intent.putExtra("CmdCode", CmdCode);
                    // Code 8888 uses its own week screen and label format (getWeekStrRe instead of
                    // getWeekStr); both send the current Weeks string.
                    if (CmdCode.equals("8888")) {
                        intent.putExtra("WeekStr", selectAlarmWatchesModel.Weeks);
                        intent.setClass(context, WeekSelect8888Activity.class);
                        startActivityForResult(intent, REQUESTWEEK);
                    } else {
                        intent.putExtra("WeekStr", selectAlarmWatchesModel.Weeks);
                        intent.setClass(context, WeekSelectActivity.class);
                        startActivityForResult(intent, REQUESTWEEK);
                    }
                    break;
                case R.id.AlarmType_RelativeLayout:
                    // For 0146 the type row edits the name, matching initView labelling that row
                    // as the clock name.
                    if (CmdCode.equals("0146")) {
                        intent.setClass(context, EditActivity.class);
                        intent.putExtra("title", R.string.TRCMDClockVC_ClockName);
                        intent.putExtra("content", selectAlarmWatchesModel.Name);
                        startActivityForResult(intent, REQUESTNAME);
                    } else if (CmdCode.equals("0302")) {
                        intent.putExtra("TypeStr", selectAlarmWatchesModel.BellType + "");
                        intent.putExtra("CmdCode", CmdCode);
                        intent.setClass(context, TypeSelectActivity.class);
                        startActivityForResult(intent, REQUESTTYPE);
                    } else {
                        intent.putExtra("TypeStr", selectAlarmWatchesModel.Type + "");
                        intent.putExtra("CmdCode", CmdCode);
                        intent.setClass(context, TypeSelectActivity.class);
                        startActivityForResult(intent, REQUESTTYPE);
                    }
                    break;
                // In Add or Edit mode the bottom button saves; in any other mode it deletes the
                // selected entry.
                case R.id.Delete_RelativeLayout:
                    if (EditType.equals("Add") || EditType.equals("Edit")) {
                        // Required fields: 0302 and 0146 need non-empty Weeks and Name, 9017 needs
                        // non-empty Weeks and a non-zero Type. Other codes save without checks.
                        if (CmdCode.equals("0302") || CmdCode.equals("0146")) {
                            if (selectAlarmWatchesModel.Weeks.equals("") || selectAlarmWatchesModel.Name.equals("")) {
                                getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                                break;
                            }
                        } else if (CmdCode.equals("9017")) {
                            if (selectAlarmWatchesModel.Weeks.equals("") || selectAlarmWatchesModel.Type == 0) {
                                getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                                break;
                            }
                        }
                        clickMark = "Save";
                        if (EditType.equals("Edit")) {
                            // In Edit mode the model already is the list element at
                            // SelectPosition, so this stores the same object back.
                            alarmWatchesModelList.set(SelectPosition, selectAlarmWatchesModel);
                        } else {
                            // New entries go to the front; setAlarmWatch's rollback relies on this
                            // and removes index 0.
                            alarmWatchesModelList.add(0, selectAlarmWatchesModel);
                        }
                        setAlarmWatch();
                        break;
                    } else {
                        clickMark = "Delete";
                        // Removes by object rather than by SelectPosition.
                        alarmWatchesModelList.remove(selectAlarmWatchesModel);
                        setAlarmWatch();
                        break;
                    }
            }
        }
    };

    @Override
    protected void init() {
        // DeviceListUtil is what setAlarmWatch uses to send the command.
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_alarmwatch_edit;
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        EditType = getIntent().getStringExtra("EditType");
        // For 0057, a request to delete opens as an edit, with the save button shown.
        if (CmdCode.equals("0057") && EditType.equals("Delete")) {
            EditType = "Edit";
        }
        SelectPosition = getIntent().getIntExtra("SelectPosition", -1);
        alarmWatchesModelList = (List<AlarmWatchesModel>) getIntent().getSerializableExtra("AlarmWatchList");
        if (EditType.equals("Edit") || EditType.equals("Delete")) {
            // Needs SelectPosition to be a valid index of the passed list.
            selectAlarmWatchesModel = alarmWatchesModelList.get(SelectPosition);
        }
        AlarmName_RelativeLayout = findViewById(R.id.AlarmName_RelativeLayout);
        AlarmName_TextView = findViewById(R.id.AlarmName_TextView);
        AlarmTime_RelativeLayout = findViewById(R.id.AlarmTime_RelativeLayout);
        AlarmTime_TextView = findViewById(R.id.AlarmTime_TextView);
        AlarmWeek_RelativeLayout = findViewById(R.id.AlarmWeek_RelativeLayout);
        AlarmWeek_TextView = findViewById(R.id.AlarmWeek_TextView);
        AlarmType_RelativeLayout = findViewById(R.id.AlarmType_RelativeLayout);
        AlarmType_TextView = findViewById(R.id.AlarmType_TextView);
        text = findViewById(R.id.text);
        AlarmType = (TextView) findViewById(R.id.AlarmType);
        // Row layout by code: 0146 labels the type row as the name; 0302 shows the name row and
        // labels the type row as ring; 8888 shows the name row and hides the type row; 0116 and
        // 0057 hide the type row.
        if (CmdCode.equals("0146")) {
            AlarmType.setText(R.string.TRCMDClockVC_ClockName);
        } else if (CmdCode.equals("0302")) {
            AlarmType.setText(R.string.TRCMDClockVC_Ring);
            AlarmName_RelativeLayout.setVisibility(View.VISIBLE);
        } else if (CmdCode.equals("8888")) {
            AlarmType.setText(R.string.TRCMDClockVC_Ring);
            AlarmName_RelativeLayout.setVisibility(View.VISIBLE);
            AlarmType_RelativeLayout.setVisibility(View.GONE);
        }
        if (CmdCode.equals("0116") || CmdCode.equals("0057")) {
            AlarmType_RelativeLayout.setVisibility(View.GONE);
        }
        Delete_RelativeLayout = findViewById(R.id.Delete_RelativeLayout);
        // The bottom button is shown as "save" in Edit and "ok" in Add; in Delete mode its
        // visibility and text are left as the layout sets them.
        if (EditType.equals("Edit")) {
            Delete_RelativeLayout.setVisibility(View.VISIBLE);
            text.setText(R.string.save);
        }
        if (EditType.equals("Add")) {
            Delete_RelativeLayout.setVisibility(View.VISIBLE);
            text.setText("ok");
        }
        AlarmName_RelativeLayout.setOnClickListener(onClickListener);
        AlarmTime_RelativeLayout.setOnClickListener(onClickListener);
        AlarmWeek_RelativeLayout.setOnClickListener(onClickListener);
        AlarmType_RelativeLayout.setOnClickListener(onClickListener);
        Delete_RelativeLayout.setOnClickListener(onClickListener);
        setView();
    }

    /**
     * Edit and Delete split the stored "HH:mm" time, e.g. "07:30" gives Hour 7 and Minute 30. Add
     * stamps the current time and IsEnable 1 into the new model.
     */
    public void setView() {
        if (EditType.equals("Edit") || EditType.equals("Delete")) {
            try {
                Hour = Integer.valueOf(selectAlarmWatchesModel.Time.split(":")[0]);
                Minute = Integer.valueOf(selectAlarmWatchesModel.Time.split(":")[1]);
                AlarmTime_TextView.setText(selectAlarmWatchesModel.Time);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            // "HH" is the 24-hour hour, the same form onTimeSet writes and the picker's 24-hour
            // mode uses.
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
            AlarmTime_TextView.setText(sdf.format(new Date()));
            selectAlarmWatchesModel.Time = sdf.format(new Date());
            selectAlarmWatchesModel.IsEnable = 1;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            Hour = calendar.get(Calendar.HOUR_OF_DAY);
            Minute = calendar.get(Calendar.MINUTE);
        }
        if (CmdCode.equals("8888")) {
            AlarmWeek_TextView.setText(new CaseData().getWeekStrRe(selectAlarmWatchesModel.Weeks, context));
            AlarmName_TextView.setText(selectAlarmWatchesModel.Name);
        } else {
            AlarmWeek_TextView.setText(new CaseData().getWeekStr(selectAlarmWatchesModel.Weeks, context));
        }
        if (CmdCode.equals("0146")) {
            AlarmType_TextView.setText(selectAlarmWatchesModel.Name);
        } else if (CmdCode.equals("0302")) {
            // BellType 0 shows the ring label plus "1"; any other value, e.g. 1 or 5, shows it
            // plus "2".
            if (selectAlarmWatchesModel.BellType == 0) {
                AlarmType_TextView.setText(getText(R.string.TRCMDClockVC_Ring) + "1");
            } else {
                AlarmType_TextView.setText(getText(R.string.TRCMDClockVC_Ring) + "2");
            }
            AlarmName_TextView.setText(selectAlarmWatchesModel.Name);
        } else {
            // Type is passed as a string, e.g. 3 becomes "3", for CaseData to turn into a label.
            AlarmType_TextView.setText(new CaseData().getAlarmTypeStr(selectAlarmWatchesModel.Type + "", context));
        }
    }

    /**
     * Each branch returns early on a null Intent, leaving the model as it was. Otherwise it copies
     * the child's value into the model and refreshes the matching label.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUESTWEEK) {
            if (data == null) {
                return;
            }
            selectAlarmWatchesModel.Weeks = data.getStringExtra("WeekStr");
            if (CmdCode.equals("8888")) {
                AlarmWeek_TextView.setText(new CaseData().getWeekStrRe(selectAlarmWatchesModel.Weeks, context));
            } else {
                AlarmWeek_TextView.setText(new CaseData().getWeekStr(selectAlarmWatchesModel.Weeks, context));
            }
        } else if (requestCode == REQUESTTYPE) {
            if (data == null) {
                return;
            }
            if (CmdCode.equals("0302")) {
                // "TypeStr" is parsed as an int; for 0302 it becomes BellType, for all other codes
                // Type.
                selectAlarmWatchesModel.BellType = Integer.valueOf(data.getStringExtra("TypeStr")).intValue();
                if (selectAlarmWatchesModel.BellType == 0) {
                    AlarmType_TextView.setText(getText(R.string.TRCMDClockVC_Ring) + "1");
                } else {
                    AlarmType_TextView.setText(getText(R.string.TRCMDClockVC_Ring) + "2");
                }
            } else {
                selectAlarmWatchesModel.Type = Integer.valueOf(data.getStringExtra("TypeStr")).intValue();
                AlarmType_TextView.setText(new CaseData().getAlarmTypeStr(selectAlarmWatchesModel.Type + "", context));
            }
        } else if (requestCode == REQUESTNAME) {
            if (data == null) {
                return;
            }
            // The edit screen returns the name under the extra key "Content".
            selectAlarmWatchesModel.Name = data.getStringExtra("Content");
            // Outside 0302 the type label also shows the name, as setView does for 0146.
            if (!CmdCode.equals("0302")) {
                AlarmType_TextView.setText(selectAlarmWatchesModel.Name);
            }
            AlarmName_TextView.setText(selectAlarmWatchesModel.Name);
        }
    }

    /**
     * Sends CmdCode with the whole list as JSON. State 0 or 1803 counts as success: the list is
     * returned as "CmdValue" with RESULT_OK, and the screen closes. On any other state the local
     * change is undone while the screen stays open. An entry added by a save outside Edit mode is
     * removed from index 0, where it was added. A deleted entry is put back at SelectPosition, or
     * appended when the list is empty, since add(index) on an empty list accepts only 0. An edited
     * entry is not restored.
     */
    public void setAlarmWatch() {
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(alarmWatchesModelList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                if (state == Constant.State_0 || state == Constant.State_1803) {
                    Intent intent = new Intent();
                    // The list screen parses this JSON string with Gson to rebuild its list.
                    intent.putExtra("CmdValue", new Gson().toJson(alarmWatchesModelList));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    if (clickMark.equals("Save") && !EditType.equals("Edit")) {
                        alarmWatchesModelList.remove(0);
                    } else {
                        if (clickMark.equals("Delete")) {
                            if (alarmWatchesModelList.size() == 0) {
                                alarmWatchesModelList.add(selectAlarmWatchesModel);
                            } else {
                                alarmWatchesModelList.add(SelectPosition, selectAlarmWatchesModel);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Opens a 24-hour picker at hour and minute. onTimeSet zero-pads each part to two digits, e.g.
     * 7 and 5 become "07:05". It writes the time to the label and the model, and keeps Hour and
     * Minute so the next open starts there.
     */
    public void showTimePicker(int hour, int minute) {
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String Hourstr = "";
                String Minutestr = "";
                if (hourOfDay < 10) {
                    Hourstr = "0" + hourOfDay;
                } else {
                    Hourstr = hourOfDay + "";
                }
                if (minute < 10) {
                    Minutestr = "0" + minute;
                } else {
                    Minutestr = minute + "";
                }
                Hour = hourOfDay;
                Minute = minute;
                AlarmTime_TextView.setText(Hourstr + ":" + Minutestr);
                selectAlarmWatchesModel.Time = Hourstr + ":" + Minutestr;
            }
        }, hour, minute, true).show();
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected String setToolbarTitle() {
        // The toolbar title is the "CmdName" extra itself.
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Toolbar save path with the same field checks and list change as the bottom button's save
     * branch; it does not check EditType, so any mode other than Edit inserts at index 0. Keep the
     * two paths in step when changing either.
     */
    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        if (CmdCode.equals("0302") || CmdCode.equals("0146")) {
            if (selectAlarmWatchesModel.Weeks.equals("") || selectAlarmWatchesModel.Name.equals("")) {
                getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                return;
            }
        } else if (CmdCode.equals("9017")) {
            if (selectAlarmWatchesModel.Weeks.equals("") || selectAlarmWatchesModel.Type == 0) {
                getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                return;
            }
        }
        clickMark = "Save";
        if (EditType.equals("Edit")) {
            alarmWatchesModelList.set(SelectPosition, selectAlarmWatchesModel);
        } else {
            alarmWatchesModelList.add(0, selectAlarmWatchesModel);
        }
        setAlarmWatch();
    }

    @Override
    public Object newP() {
        return null;
    }
}
