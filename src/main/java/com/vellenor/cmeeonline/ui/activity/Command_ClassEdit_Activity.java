/*
 * Edits, adds or deletes one time period within a list of periods received from the launching
 * screen, then sends the whole list to the device as JSON. initView reads the command code, edit
 * type, position and list from the Intent and decides which rows are shown. setView then fills the
 * start and end times, either parsed from the selected entry or set to code-specific defaults.
 * Time picks, weekday picks and the switch all write into selectClassTimeModel, which goes into
 * classTimeModelList only on save. Saving or deleting calls setClassTime or setClassTimeRe; on a
 * success code the activity returns the new list and finishes, otherwise it rolls back an add or
 * delete.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.ClassTimeModel;
import com.vellenor.cmeeonline.utils.CaseData;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 时间段编辑添加
 *
 */
public class Command_ClassEdit_Activity extends XActivity {

    private RelativeLayout StartTime_RelativeLayout,EndTime_RelativeLayout,ClassTimeWeek_RelativeLayout,Delete_RelativeLayout,Switch_RelativeLayout;
    private TextView StartTime_TextView,EndTime_TextView,Tips_TextView,ClassTimeWeek_TextView;
    private Switch Switch_Switch;
    /**
     * Request code for the weekday picker, handled in onActivityResult.
     */
    private static final int REQUESTWEEK = 100;
    private static final int REQUESTTYPE = 101;

    /**
     * Hour and Minute hold the current start time and EndHour and EndMinute the end time; they
     * seed the time picker. SelectPosition is the index of the entry being edited, or -1 if the
     * Intent carries none.
     */
    private int Hour,Minute,EndHour,EndMinute,SelectPosition;
    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    private TextView textView;

    /**
     * EditType is "Edit" or "Add" as sent by the list screen; CmdCode selects the tips, default
     * times, validation and which send method is used.
     */
    private String EditType = "",CmdValue="",CmdName="",CmdCode="";
    /**
     * The full list that is serialized and sent on every save or delete, so any change made to it
     * before a send must be undone when the send fails.
     */
    private List<ClassTimeModel> classTimeModelList = new ArrayList<>();
    /**
     * Working copy of the period being edited; in Edit mode it is the same object stored at
     * SelectPosition, so changes to it show in the list even before saving.
     */
    private ClassTimeModel selectClassTimeModel = new ClassTimeModel();

    /**
     * Set before sending; the failure callback reinserts the entry only when it is "Delete".
     */
    private String clickMark = "";//Save Delete
    /**
     * "Start" or "End", set by the click listener so the shared time picker callback knows which
     * time it is changing.
     */
    private String TimeMark = "";
    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        // Performs the command sends used by setClassTime and setClassTimeRe.
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        EditType = getIntent().getStringExtra("EditType");
        SelectPosition = getIntent().getIntExtra("SelectPosition",-1);
        classTimeModelList = (List<ClassTimeModel>)getIntent().getSerializableExtra("ClassTimeList");

        // The Intent must carry EditType, or this equals call throws; in Edit mode the entry at
        // SelectPosition becomes the working copy.
        if (EditType.equals("Edit")){
            selectClassTimeModel = classTimeModelList.get(SelectPosition);
        }

        StartTime_RelativeLayout = (RelativeLayout)findViewById(R.id.StartTime_RelativeLayout);
        StartTime_TextView = (TextView)findViewById(R.id.StartTime_TextView);
        EndTime_RelativeLayout = (RelativeLayout)findViewById(R.id.EndTime_RelativeLayout);
        EndTime_TextView = (TextView)findViewById(R.id.EndTime_TextView);
        ClassTimeWeek_RelativeLayout = (RelativeLayout)findViewById(R.id.ClassTimeWeek_RelativeLayout);
        Tips_TextView = (TextView)findViewById(R.id.Tips_TextView);
        ClassTimeWeek_TextView = (TextView)findViewById(R.id.ClassTimeWeek_TextView);
        Switch_RelativeLayout = (RelativeLayout)findViewById(R.id.Switch_RelativeLayout);
        Switch_Switch = (Switch)findViewById(R.id.Switch_Switch);
        textView = (TextView)findViewById(R.id.text);
        // Writes the switch state to MainSwitch as "1" or "0"; the setChecked call in setView also
        // fires this, writing the same value back.
        Switch_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if (checked){
                    selectClassTimeModel.MainSwitch = "1";
                }else{
                    selectClassTimeModel.MainSwitch = "0";
                }
            }
        });

        // The switch row appears only for 2812.
        if (CmdCode.equals("2812")){
            Switch_RelativeLayout.setVisibility(View.VISIBLE);
        }

        // Each code gets its own tip; any code not matched here gets the 0117 tip.
        if (CmdCode.equals("9019")){
            Tips_TextView.setText(getString(R.string.TRCMD_Command_9019Tips));
        }else if (CmdCode.equals("2812")){
            Tips_TextView.setText(getString(R.string.TRCMD_Command_2812Tips));
        }else if (CmdCode.equals("1107")){
            Tips_TextView.setText(getString(R.string.TRCMD_Command_1107Tips));
        }else{
            Tips_TextView.setText(getString(R.string.TRCMD_Command_0117Tips));
        }
        // The weekday picker row is shown for 11113 and for 0117, whose save needs days.
        if (CmdCode.equals("11113") || CmdCode.equals("0117")){
            ClassTimeWeek_RelativeLayout.setVisibility(View.VISIBLE);
        }
        Delete_RelativeLayout = (RelativeLayout)findViewById(R.id.Delete_RelativeLayout);
        if (EditType.equals("Edit")){
            Delete_RelativeLayout.setVisibility(View.VISIBLE);
        }
        // In Add mode the Delete row is also shown but labelled as Save, and the click listener
        // treats it as a save.
        if (EditType.equals("Add")){
            Delete_RelativeLayout.setVisibility(View.VISIBLE);
            textView.setText(R.string.save);
        }
        StartTime_RelativeLayout.setOnClickListener(onClickListener);
        EndTime_RelativeLayout.setOnClickListener(onClickListener);
        ClassTimeWeek_RelativeLayout.setOnClickListener(onClickListener);
        Delete_RelativeLayout.setOnClickListener(onClickListener);
        // Runs after the views are found, because it writes to them directly.
        setView();
    }
    /**
     * Fills the time rows, weekday text and switch from selectClassTimeModel in Edit mode, or sets
     * code-specific default times in Add mode.
     */
    public void setView(){
        if (EditType.equals("Edit")){
            try {
                // Times are "HH:mm", so "08:30" splits into hour 8 and minute 30; a non-numeric
                // part throws NumberFormatException, which is caught and leaves the remaining
                // fields at their earlier values.
                Hour = Integer.valueOf(selectClassTimeModel.StartTime.split(":")[0]);
                Minute = Integer.valueOf(selectClassTimeModel.StartTime.split(":")[1]);
                StartTime_TextView.setText(selectClassTimeModel.StartTime);
                EndHour = Integer.valueOf(selectClassTimeModel.EndTime.split(":")[0]);
                EndMinute = Integer.valueOf(selectClassTimeModel.EndTime.split(":")[1]);
                EndTime_TextView.setText(selectClassTimeModel.EndTime);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

        }else{
            // 9019 defaults to a 20:00 start and a 10:00 end, a period that runs past midnight;
            // other codes default to 07:00 to 16:00.
            if (CmdCode.equals("9019")){
                StartTime_TextView.setText("20:00");
                EndTime_TextView.setText("10:00");
                selectClassTimeModel.StartTime = "20:00";
                selectClassTimeModel.EndTime = "10:00";
                Hour = 20;
                Minute = 0;
                EndHour = 10;
                EndMinute = 0;
            }else{
                StartTime_TextView.setText("07:00");
                EndTime_TextView.setText("16:00");
                selectClassTimeModel.StartTime = "07:00";
                selectClassTimeModel.EndTime = "16:00";
                Hour = 7;
                Minute = 0;
                EndHour = 16;
                EndMinute = 0;
            }

        }
        // Shows Weeks in readable form through CaseData; in Add mode this is whatever a new
        // ClassTimeModel starts with.
        ClassTimeWeek_TextView.setText(new CaseData().getWeekStrRe(selectClassTimeModel.Weeks,context));
        // An empty or missing MainSwitch leaves the switch as laid out.
        if (selectClassTimeModel.MainSwitch!=null&&!selectClassTimeModel.MainSwitch.equals("")){
            try {
                if (selectClassTimeModel.MainSwitch.equals("1")){
                    Switch_Switch.setChecked(true);
                }else{
                    Switch_Switch.setChecked(false);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }

    }
    @Override
    public int getLayoutId() {
        return R.layout.activity_command_classtime_edit;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The third menu item is relabelled as the save action.
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Codes 1107, 9019, 2812 and 11113 save without a weekday check and send through
        // setClassTimeRe; all other codes need a non-empty Weeks and send through setClassTime.
        if (!CmdCode.equals("1107")&&!CmdCode.equals("9019")&& !CmdCode.equals("2812")&&!CmdCode.equals("11113")){
            if (selectClassTimeModel.Weeks.equals("")){
                getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
            }else{
                clickMark = "Save";
                // Edit replaces the entry in place; Add inserts at index 0, the index the failure
                // path removes when SelectPosition is 0 as the list screen passes.
                if (EditType.equals("Edit")){
                    classTimeModelList.set(SelectPosition,selectClassTimeModel);
                }else{
                    classTimeModelList.add(0,selectClassTimeModel);
                }
                setClassTime();
            }
        }else{
            clickMark = "Save";
            if (EditType.equals("Edit")){
                classTimeModelList.set(SelectPosition,selectClassTimeModel);
            }else{
                classTimeModelList.add(0,selectClassTimeModel);
            }
            setClassTimeRe();

        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUESTWEEK:
                // Null data means the weekday picker returned no result, so Weeks stays as it was.
                if (data==null){
                    return;
                }
                selectClassTimeModel.Weeks=data.getStringExtra("WeekStr");
                ClassTimeWeek_TextView.setText(new CaseData().getWeekStrRe(selectClassTimeModel.Weeks,context));
                break;
        }

    }
    /**
     * Sends the whole list through sendCommand. On failure the activity stays open: an Add is
     * undone by removing index SelectPosition, and a failed Delete puts the entry back at
     * SelectPosition, or appends it when the list became empty. A failed Edit save is not undone,
     * so the list keeps the changed entry.
     */
    public void setClassTime(){
        deviceListUtil.sendCommand(CmdCode,new Gson().toJson(classTimeModelList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int code) {
                // 0 and 1803 count as success; otherwise undo the local list change
                if(code==Constant.State_0 || code==Constant.State_1803){
                    Intent intent = new Intent();
                    intent.putExtra("CmdValue",new Gson().toJson(classTimeModelList));
                    // The caller reads CmdValue as the JSON of the whole list,
                    // not just the edited period.
                    setResult(RESULT_OK,intent);
                    finish();

                }else{
                    if (EditType.equals("Add")){
                        classTimeModelList.remove(SelectPosition);
                    }else{
                        if (clickMark.equals("Delete")){
                            if (classTimeModelList.size()==0){
                                classTimeModelList.add(selectClassTimeModel);
                            }else{
                                classTimeModelList.add(SelectPosition,selectClassTimeModel);
                            }

                        }
                    }
                }
            }
        });

    }
    /**
     * Same flow as setClassTime but sent through sendCommandRe; result and rollback handling are
     * identical.
     */
    public void setClassTimeRe(){
        deviceListUtil.sendCommandRe(CmdCode,new Gson().toJson(classTimeModelList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int code) {
                if(code==Constant.State_0 || code==Constant.State_1803){
                    Intent intent = new Intent();
                    intent.putExtra("CmdValue",new Gson().toJson(classTimeModelList));
                    setResult(RESULT_OK,intent);
                    finish();

                }else{
                    if (EditType.equals("Add")){
                        classTimeModelList.remove(SelectPosition);
                    }else{
                        if (clickMark.equals("Delete")){
                            if (classTimeModelList.size()==0){
                                classTimeModelList.add(selectClassTimeModel);
                            }else{
                                classTimeModelList.add(SelectPosition,selectClassTimeModel);
                            }

                        }
                    }
                }
            }
        });

    }
    /**
     * Opens a 24-hour picker seeded with the given time; the callback validates the pick and
     * stores it into the time named by TimeMark.
     */
    public void showTimePicker(int Hour,int Minute){
        new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                // Zero-pads both parts, so hour 7 and minute 5 give "07:05", the "HH:mm" form that
                // setView parses.
                String HourStr = hour < 10 ? "0" + hour : "" + hour;
                String MinuteStr = minute < 10 ? "0" + minute : "" + minute;
                try {
                    // For 9019 a start must pass STimeCompare against 20:00 and 23:59, and an end
                    // against 00:00 and 10:00; a failed check shows the tip and keeps the old
                    // time.
                    if (CmdCode.equals("9019")&&TimeMark.equals("Start")){
                        if (!new ToolsClass().STimeCompare("20:00",HourStr+":"+MinuteStr,"23:59")){
                            getvDelegate().toastShort(getString(R.string.TRCMD_Command_9019Tips));
                            return;
                        }
                    }
                    if (CmdCode.equals("9019")&&TimeMark.equals("End")){
                        if (!new ToolsClass().STimeCompare("00:00",HourStr+":"+MinuteStr,"10:00")){
                            getvDelegate().toastShort(getString(R.string.TRCMD_Command_9019Tips));
                            return;
                        }
                    }
                    // For other codes a start is refused when TimeCompare(new start, current end)
                    // is true, and an end when TimeCompare(current start, new end) is true, so
                    // each pick is checked against the other stored time.
                    if (!CmdCode.equals("9019")&&TimeMark.equals("Start")){
                        if (new ToolsClass().TimeCompare(HourStr+":"+MinuteStr,selectClassTimeModel.EndTime)){
                            getvDelegate().toastShort(getString(R.string.TRCMD_Command_0117Tips));
                            return;
                        }
                    }
                    if (!CmdCode.equals("9019")&&TimeMark.equals("End")){
                        if (new ToolsClass().TimeCompare(selectClassTimeModel.StartTime,HourStr+":"+MinuteStr)){
                            getvDelegate().toastShort(getString(R.string.TRCMD_Command_0117Tips));
                            return;
                        }
                    }
                    // Only an accepted pick reaches here, updating the picker seed, the label and
                    // the model together.
                    if (TimeMark.equals("Start")){
                        Command_ClassEdit_Activity.this.Hour = hour;
                        Command_ClassEdit_Activity.this.Minute = minute;
                        StartTime_TextView.setText(HourStr+":"+MinuteStr);
                        selectClassTimeModel.StartTime = HourStr+":"+MinuteStr;
                    }else{
                        EndHour = hour;
                        EndMinute = minute;
                        EndTime_TextView.setText(HourStr+":"+MinuteStr);
                        selectClassTimeModel.EndTime = HourStr+":"+MinuteStr;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        },Hour,Minute,true).show();
    }

    /**
     * Handles all row clicks; each time row sets TimeMark before opening the picker.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            switch (view.getId()){
                case R.id.EndTime_RelativeLayout:
                    TimeMark = "End";
                    showTimePicker(EndHour,EndMinute);
                    break;
                case R.id.StartTime_RelativeLayout:
                    TimeMark = "Start";
                    showTimePicker(Hour,Minute);
                    break;
                case R.id.ClassTimeWeek_RelativeLayout:
                    // The current Weeks goes to the picker so it opens with the existing
                    // selection; the result comes back under REQUESTWEEK.
                    intent.putExtra("WeekStr",selectClassTimeModel.Weeks);
                    intent.setClass(context, WeekClassSelectActivity.class);
                    startActivityForResult(intent,REQUESTWEEK);
                    break;
                case R.id.Delete_RelativeLayout:
                    // In Edit mode this row deletes; remove(Object) finds the entry because
                    // selectClassTimeModel was taken from this list. A delete for 11113 sends
                    // through setClassTimeRe, every other code through setClassTime.
                    if (!EditType.equals("Add")){
                        clickMark = "Delete";
                        classTimeModelList.remove(selectClassTimeModel);
                        if (CmdCode.equals("11113")){
                            setClassTimeRe();
                        }else{
                            setClassTime();
                        }
                    }else{
                        // In Add mode this row saves with the same code split as
                        // onRight2ItemClick; EditType is "Add" on this path, so the entry always
                        // goes to index 0.
                        if (CmdCode.equals("1107")||CmdCode.equals("9019")|| CmdCode.equals("2812")||CmdCode.equals("11113")){
                            clickMark = "Save";
                            if (EditType.equals("Edit")){
                                classTimeModelList.set(SelectPosition,selectClassTimeModel);
                            }else{
                                classTimeModelList.add(0,selectClassTimeModel);
                            }
                            setClassTimeRe();
                        }else{
                            if (selectClassTimeModel.Weeks.equals("")){
                                getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                            }else{
                                clickMark = "Save";
                                if (EditType.equals("Edit")){
                                    classTimeModelList.set(SelectPosition,selectClassTimeModel);
                                }else{
                                    classTimeModelList.add(0,selectClassTimeModel);
                                }
                                setClassTime();
                            }
                        }
                    }
                    break;
            }
        }
    };

}
