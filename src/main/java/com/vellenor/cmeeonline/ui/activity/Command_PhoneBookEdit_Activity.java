/*
 * Edits one entry of a device phone book list passed in through the launching Intent, then sends
 * the change to the device. initView reads the command code, the edit type and the serialized
 * list. For Edit it picks the entry at SelectPosition; for Add it starts a blank one. It also
 * shows or hides fields by command code and by the stored device name. Saving, through the OK view
 * or the second right toolbar item, copies the fields into selectPhoneBookModel and places it in
 * the list. It then sends either the whole list (setPhoneBook) or only the entry with an operation
 * suffix (setPhoneBookEntry). On a success state the list returns as JSON through setResult; on
 * failure an added entry is removed again and a deleted one is reinserted.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.CircleImageView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.event.ModifyHeadEvent;
import com.vellenor.cmeeonline.model.PhoneBookModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.utils.AppKit;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.vellenor.cmeeonline.utils.ResultToastTips;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class Command_PhoneBookEdit_Activity extends XActivity {
    /**
     * Index into phoneBookModelList of the entry being edited. It defaults to 0 when the extra is
     * absent, and it is also where a failed delete puts the entry back.
     */
    private int SelectPosition;
    private TextView textView;
    /**
     * EditType is "Add" or "Edit" from the Intent, or "Delete" after the delete row is tapped. The
     * send paths branch on it, and setPhoneBookEntry appends it to the name.
     */
    private String CmdValue = "", CmdName = "", CmdCode = "", EditType = "";
    private RelativeLayout SOS_RelativeLayout, Delete_RelativeLayout;
    private EditText Name_EditText;//姓名
    private ImageView Name_Clear;//清除姓名
    private EditText Number_EditText;//号码
    private ImageView Number_Clear;//清除号码
    private EditText ShortNumber_EditText;//短号
    private ImageView ShortNumber_Clear;//清除短号
    private TextView Switch_TextView, Number_TextView;
    private Switch Switch_Switch;
    private LinearLayout Name_LinearLayout, ShortNumber_LinearLayout;
    /**
     * Replaced in initView by the list from the Intent. It is the data setPhoneBook sends and the
     * JSON returned on success.
     */
    private List<PhoneBookModel> phoneBookModelList = new ArrayList<>();
    /**
     * For Edit this becomes the same object stored in the list, so writing its fields changes the
     * list entry directly. For Add it stays this fresh instance until it is appended.
     */
    private PhoneBookModel selectPhoneBookModel = new PhoneBookModel();
    /**
     * Base64 text of the picked avatar bitmap, copied into the entry's Avatar.
     */
    private String imageBase64String;
    private SharedPref sp;
    private DeviceListUtil deviceListUtil;
    private SharedPref globalVariablesp;
    /**
     * Set to "Save" or "Delete" by the handlers. The failure branches read it to decide whether a
     * removed entry must be put back.
     */
    private String clickMark = "";
    private static final int IMAGE_PICKER = 1;
    private CircleImageView header_img;
    /**
     * File path of the last picked image, which showSaveData reuses to show the avatar again.
     */
    private String path;
    private ProgressView progressView;
    private ImageView PhoneBook_Select;
    private TextView Tips_TextView;
    /**
     * Holds R.id.head_rl after the avatar tap, which makes showSaveData store and show the new
     * avatar.
     */
    private int clickId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_phonebook_edit;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void init() {
        // The "Name" value read from this instance decides, in initView, the delete handler and
        // both save handlers, whether the avatar UI and the per-entry send are used.
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");
        EditType = getIntent().getStringExtra("EditType");
        SelectPosition = getIntent().getIntExtra("SelectPosition", 0);
        Log.e("位置", SelectPosition + EditType);
        // Unchecked cast of the serialized list extra. Edit mode then calls get(SelectPosition),
        // so the caller has to pass a list whose size exceeds SelectPosition.
        phoneBookModelList = (List<PhoneBookModel>) getIntent().getSerializableExtra("PhoneBookList");
        progressView = new ProgressView(context);
        sp = SharedPref.getInstance(context);
        if (EditType.equals("Edit")) {
            selectPhoneBookModel = phoneBookModelList.get(SelectPosition);
        }
        Name_LinearLayout = (LinearLayout) findViewById(R.id.Name_LinearLayout);
        header_img = (CircleImageView) findViewById(R.id.header_img);
        header_img.setVisibility(View.GONE);
        Number_EditText = (EditText) findViewById(R.id.Number_EditText);
        Tips_TextView = (TextView) findViewById(R.id.Tips_TextView);

        // The avatar image and the tips are shown only when the stored device name contains one of
        // these three substrings. The same test picks setPhoneBookEntry when saving with command
        // 1315.
        if (globalVariablesp.getString("Name", "").contains("Cmee Play") || globalVariablesp.getString("Name", "").contains("Cmee VC")
                || globalVariablesp.getString("Name", "").contains("NEW CMEE")) {
            header_img.setVisibility(View.VISIBLE);
            Tips_TextView.setVisibility(View.VISIBLE);
            if (EditType.equals("Edit")) {
                // When an existing entry is edited on those devices, the number field cannot take
                // focus, so the number stays as received.
                Number_EditText.setFocusable(false);
            }

        }
        Name_EditText = (EditText) findViewById(R.id.Name_EditText);
        Name_Clear = (ImageView) findViewById(R.id.Name_Clear);
        Number_TextView = (TextView) findViewById(R.id.Number_TextView);
        textView = (TextView) findViewById(R.id.text);
        // For command 0081 the name row is hidden, and only a number is required when saving.
        if (CmdCode.equals("0081")) {//白名单
            Name_LinearLayout.setVisibility(View.GONE);//隐藏姓名布局
            Number_TextView.setText(getString(R.string.TRCMD_Command_WhiteListNumber));
        }
        PhoneBook_Select = (ImageView) findViewById(R.id.PhoneBook_Select);
        Number_Clear = (ImageView) findViewById(R.id.Number_Clear);
        Delete_RelativeLayout = (RelativeLayout) findViewById(R.id.Delete_RelativeLayout);
        // Editing an existing entry shows the delete row and hides the three clear buttons and the
        // contacts picker.
        if (EditType.equals("Edit")) {
            Delete_RelativeLayout.setVisibility(View.VISIBLE);
            Name_Clear.setVisibility(View.GONE);
            Number_Clear.setVisibility(View.GONE);
            PhoneBook_Select.setVisibility(View.GONE);
        }
        if (EditType.equals("Add")) {
            Delete_RelativeLayout.setVisibility(View.GONE);
            // In this file, this view gets a click handler only in Add mode. Its body matches
            // onRight2ItemClick step for step, so a change to one needs the same change in the
            // other.
            textView.setText("OK");
            //两个标题都是保存,为防这里的就统一单点击事件
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // With more than 20 entries a notice with an empty callback is shown. The
                    // handler does not return here, so the checks below still run.
                    if (phoneBookModelList.size() > 20 && EditType.equals("Add")) {
                        new MaterialDialog.Builder(context).content(R.string.phonebooklist_max).onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                            }
                        }).positiveText(R.string.App_ConfirmRe).show();
                    }
                    // Validation: 0081 needs a number, and every other code needs both name and
                    // number. Empty fields only raise a toast, and nothing is sent.
                    if (CmdCode.equals("0081") && Number_EditText.getText().toString().equals("")) {
                        getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                    } else {
                        if (!CmdCode.equals("0081") && (Name_EditText.getText().toString().equals("") || Number_EditText.getText().toString().equals("")))
                            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
                        else {
                            clickMark = "Save";
                            // The text is written into the model before any send, so both send
                            // methods serialize the current field values.
                            selectPhoneBookModel.Name = Name_EditText.getText().toString();
                            selectPhoneBookModel.Number = Number_EditText.getText().toString();
                            selectPhoneBookModel.ShortNumber = ShortNumber_EditText.getText().toString();
                            if (EditType.equals("Add")) {
                                // For a new entry Relation is derived from the number; for
                                // example, Number "5551234" gives Relation "555123412".
                                selectPhoneBookModel.Relation = selectPhoneBookModel.Number + "12";
                            }
                            if (EditType.equals("Edit")) {
                                phoneBookModelList.set(SelectPosition, selectPhoneBookModel);
                            } else
                                if (phoneBookModelList.size() == 0) {
                                phoneBookModelList.add(0,selectPhoneBookModel);
                            } else {
                                phoneBookModelList.add(phoneBookModelList.size(), selectPhoneBookModel);
                            }
                            String name = globalVariablesp.getString("Name", "");
                            if ((name.contains("Cmee Play") || name.contains("Cmee VC") || name.contains("NEW CMEE")) && CmdCode.equals("1315")) {
                                setPhoneBookEntry();
                                // setPhoneBookEntry has already serialised the entry with its Avatar
                                // by this point. Clearing it here only affects the list kept on
                                // this screen.
                                selectPhoneBookModel.Avatar = "";

                            } else {
                                // Sends the whole list, including the entry just placed or
                                // replaced.
                                setPhoneBook();
                            }

                        }
                    }
                }
            });
        }

        if (CmdCode.equals("1315")) {
            // The entry's Avatar string is loaded into the header image, and on a load error the
            // default head icon is shown instead.
            Glide.with(context).load(selectPhoneBookModel.Avatar).error(R.mipmap.head_default_icon).into(header_img);
        }
        ShortNumber_LinearLayout = (LinearLayout) findViewById(R.id.ShortNumber_LinearLayout);
        ShortNumber_EditText = (EditText) findViewById(R.id.ShortNumber_EditText);
        ShortNumber_Clear = (ImageView) findViewById(R.id.ShortNumber_Clear);
        // The short number row appears only for command 0304. For other codes the field stays
        // hidden but is still read into ShortNumber on save.
        if (CmdCode.equals("0304")) {
            ShortNumber_LinearLayout.setVisibility(View.VISIBLE);
        }
        SOS_RelativeLayout = (RelativeLayout) findViewById(R.id.SOS_RelativeLayout);
        Switch_TextView = (TextView) findViewById(R.id.Switch_TextView);
        Switch_Switch = (Switch) findViewById(R.id.Switch_Switch);
        // The SOS switch row is shown only for commands 0142 and 9016.
        if (CmdCode.equals("0142") || CmdCode.equals("9016")) {
            SOS_RelativeLayout.setVisibility(View.VISIBLE);
        }
        Switch_Switch = (Switch) findViewById(R.id.Switch_Switch);
        // The switch writes SosFlag straight into the model: checked gives 1, unchecked gives 0.
        Switch_Switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked)
                    selectPhoneBookModel.SosFlag = 1;
                else
                    selectPhoneBookModel.SosFlag = 0;
            }
        });
        PhoneBook_Select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // READ_CONTACTS is requested first. The contact picker starts with request code 2
                // only if the permission is granted; a denial does nothing.
                getRxPermissions()
                        .request(Manifest.permission.READ_CONTACTS)
                        .subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean granted) {
                                if (granted) {
                                    Intent intent = new Intent();
                                    intent.setAction(Intent.ACTION_PICK);
                                    intent.setData(ContactsContract.Contacts.CONTENT_URI);
                                    startActivityForResult(intent, 2);
                                }
                            }
                        });
            }
        });
        // The three clear buttons and the delete row share one listener that dispatches on the
        // view id.
        Name_Clear.setOnClickListener(onClickListener);
        Number_Clear.setOnClickListener(onClickListener);
        ShortNumber_Clear.setOnClickListener(onClickListener);
        Delete_RelativeLayout.setOnClickListener(onClickListener);
        // setView runs last, after the switch listener is attached, so setting the switch writes
        // the same SosFlag back into the model.
        setView();
    }

    @OnClick({R.id.header_img})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.header_img) {
            // The stored id is head_rl, not header_img, and showSaveData compares against head_rl.
            clickId = R.id.head_rl;
            Intent intent = new Intent(Command_PhoneBookEdit_Activity.this, ImageGridActivity.class);
            // The picked image comes back in onActivityResult under IMAGE_PICKER.
            startActivityForResult(intent, IMAGE_PICKER);
        }

    }

    /**
     * Copies the selected entry into the fields; for Add they start from the blank model's values.
     */
    public void setView() {
        Name_EditText.setText(selectPhoneBookModel.Name);
        Number_EditText.setText(selectPhoneBookModel.Number);
        ShortNumber_EditText.setText(selectPhoneBookModel.ShortNumber);

        // The switch state is restored from SosFlag only when the passed command value is
        // non-empty; otherwise it keeps the layout's initial state.
        if (!CmdValue.equals("")) {
            try {
                if (selectPhoneBookModel.SosFlag == 1)
                    Switch_Switch.setChecked(true);
                else
                    Switch_Switch.setChecked(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shared by the three clear buttons and the delete row. The clear buttons only clear their
     * field; the delete row sends the list without the entry.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            switch (view.getId()) {
                // The clear cases return at once, so they never reach the send below.
                case R.id.Name_Clear:
                    Name_EditText.setText("");
                    return;
                case R.id.Number_Clear:
                    Number_EditText.setText("");
                    return;
                case R.id.ShortNumber_Clear:
                    ShortNumber_EditText.setText("");
                    return;
                case R.id.Delete_RelativeLayout://删除
                    clickMark = "Delete";
                    EditType = "Delete";
                    // Removes the selected entry, which in Edit mode was taken from this list at
                    // SelectPosition, before sending. On failure the send callbacks put it back at
                    // SelectPosition.
                    phoneBookModelList.remove(selectPhoneBookModel);
                    break;
            }
            // Delete uses the same device-name and command test as saving to choose between the
            // per-entry send and the whole-list send.
            String name = globalVariablesp.getString("Name", "");
            if ((name.contains("Cmee Play") || name.contains("Cmee VC") || name.contains("NEW CMEE")) && CmdCode.equals("1315")) {
                setPhoneBookEntry();
            } else {
                setPhoneBook();
            }
        }
    };

    public void setPhoneBook() {
        // The list is serialized with Gson when the call is made, so it already holds the pending
        // add, edit or removal.
        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(phoneBookModelList)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                // State_0 and State_1803 both count as success: the list is returned as JSON under
                // "CmdValue", and the screen closes.
                if (state == Constant.State_0 || state == Constant.State_1803) {
                    Intent intent = new Intent();
                    intent.putExtra("CmdValue", new Gson().toJson(phoneBookModelList));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // On failure an added entry is removed again, and a deleted one goes back at
                    // SelectPosition, or is appended when the list is empty. An edit save has no
                    // rollback branch, so the list keeps the edited values.
                    if (EditType.equals("Add")) {
                        phoneBookModelList.remove(selectPhoneBookModel);
                    } else {
                        if (clickMark.equals("Delete")) {
                            if (phoneBookModelList.size() == 0) {
                                phoneBookModelList.add(selectPhoneBookModel);
                            } else
                                phoneBookModelList.add(SelectPosition, selectPhoneBookModel);
                        }
                    }
                }
            }
        });
    }

    /**
     * Sends only the selected entry, not the whole list. For the send, Name is temporarily the
     * name plus a fixed marker plus EditType ("Add", "Edit" or "Delete"). Both branches restore
     * the plain name, the success one before returning the list.
     */
    public void setPhoneBookEntry() {
        // Kept in a local so that both callback branches can restore it after the suffixed name
        // has been serialized.
        String plainName = selectPhoneBookModel.Name;
        // Example: Name "Ann" in Edit mode is sent as "Ann", then the fixed marker, then "Edit".
        selectPhoneBookModel.Name = selectPhoneBookModel.Name + "rX5Gzz" + EditType;
        Log.e("位置", selectPhoneBookModel.Name);
        deviceListUtil.sendCommandRe(CmdCode, new Gson().toJson(selectPhoneBookModel)).setOnSendCommandListener(new DeviceListUtil.OnSendCommandListener() {
            @Override
            public void SendState(int state) {
                if (state == Constant.State_0 || state == Constant.State_1803) {
                    selectPhoneBookModel.Name = plainName;
                    // The Intent names the list activity but is only handed to setResult; it does
                    // not start that activity.
                    Intent intent = new Intent(context, Command_PhoneBookList_Activity.class);
                    Log.e("ceshi:", SelectPosition + "外部");
                    // Before the list is returned, the sent entry's Avatar is emptied in it. For
                    // Edit that is the entry at SelectPosition; for Add it is the last index,
                    // where the new entry was appended.
                    if (!EditType.equals("Delete")) {
                        if (EditType.equals("Edit")) {
                            phoneBookModelList.get(SelectPosition).Avatar = "";
                            Log.e("ceshi:", SelectPosition + "");
                        } else if (EditType.equals("Add")) {
                            phoneBookModelList.get(phoneBookModelList.size() - 1).Avatar = "";
                            Log.e("ceshi2:", SelectPosition + "");
                        }
                    }
                    // The returned JSON holds the whole local list with the changed entry in
                    // place, even though only that entry was sent.
                    intent.putExtra("CmdValue", new Gson().toJson(phoneBookModelList));
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Rollback of a failed send. The name loses its suffix again, and a failed
                    // delete puts EditType back to the Edit the screen opened with, so a later
                    // send reports its operation type.
                    selectPhoneBookModel.Name = plainName;
                    // An entry appended for Add is removed. plainName has already been restored,
                    // so the model again holds the name the user typed.
                    if (EditType.equals("Add")) {
                        phoneBookModelList.remove(selectPhoneBookModel);
                    } else {
                        if (clickMark.equals("Delete")) {
                            if (phoneBookModelList.size() == 0) {
                                phoneBookModelList.add(selectPhoneBookModel);
                                EditType = "Edit";
                            } else {
                                phoneBookModelList.add(SelectPosition, selectPhoneBookModel);
                                EditType = "Edit";
                            }
                        }
                    }

                }


            }
        });
    }

    @Override
    protected String setToolbarTitle() {
        // The title comes from the CmdName extra, the same value read into CmdName.
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Index 2 is the third menu item, so the menu must hold at least three items or getItem
        // throws.
        menu.getItem(2).setTitle(R.string.App_Save);//第三个按钮
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Same flow as the Add-mode OK handler: limit notice, validation, copying the fields,
        // placing the entry, then choosing the send path.
        if (phoneBookModelList.size() > 20 && EditType.equals("Add")) {
            new MaterialDialog.Builder(context).content(R.string.phonebooklist_max).onPositive(new MaterialDialog.SingleButtonCallback() {
                @Override
                public void onClick(MaterialDialog dialog, DialogAction which) {

                }
            }).positiveText(R.string.App_ConfirmRe).show();
        }
        if (CmdCode.equals("0081") && Number_EditText.getText().toString().equals("")) {
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
        } else {
            if (!CmdCode.equals("0081") && (Name_EditText.getText().toString().equals("") || Number_EditText.getText().toString().equals("")))
                getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
            else {
                clickMark = "Save";
                selectPhoneBookModel.Name = Name_EditText.getText().toString();
                selectPhoneBookModel.Number = Number_EditText.getText().toString();
                selectPhoneBookModel.ShortNumber = ShortNumber_EditText.getText().toString();
                if (EditType.equals("Add")) {
                    selectPhoneBookModel.Relation = selectPhoneBookModel.Number + "12";
                }
                if (EditType.equals("Edit")) {
                    // In Edit mode this puts back the same object that already sits in that slot.
                    phoneBookModelList.set(SelectPosition, selectPhoneBookModel);
                } else if
                (phoneBookModelList.size() == 0) {
                    phoneBookModelList.add(0,selectPhoneBookModel);
                } else {
                    phoneBookModelList.add(phoneBookModelList.size(), selectPhoneBookModel);
                }
            String name = globalVariablesp.getString("Name", "");
            if ((name.contains("Cmee Play") || name.contains("Cmee VC") || name.contains("NEW CMEE")) && CmdCode.equals("1315")) {
                setPhoneBookEntry();
                // As in the OK handler, this runs after setPhoneBookEntry has serialised the entry,
                // so it changes only the local list.
                selectPhoneBookModel.Avatar = "";
            } else {
                setPhoneBook();
            }

            }
        }
    }

    /**
     * Hides the progress view and shows a toast for the numeric state. When the last tap was on
     * the avatar, it stores the returned AvatarUrl under "UserHeadImage" and shows the locally
     * picked file.
     */
    public void showSaveData(StateModel stateModel) {
        progressView.hide();
        ResultToastTips.showTips((int) stateModel.State);
        if (clickId == R.id.head_rl) {
            //设置返回的头像路径
            sp.putString("UserHeadImage", stateModel.AvatarUrl);
            // 显示新头像
            Glide.with(context).load(path).into(header_img);
        }


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case IMAGE_PICKER:
                // Only the first picked image is used, and the list extra is read only when data
                // is non-null.
                if (data != null && requestCode == IMAGE_PICKER) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    // The bitmap decoded from the file becomes Base64 text in the entry's Avatar,
                    // so the next save sends it.
                    imageBase64String = AppKit.bitMaptoString(BitmapFactory.decodeFile(images.get(0).path));
                    path = images.get(0).path;
                    Glide.with(context).load(path).into(header_img);
                    selectPhoneBookModel.Avatar = imageBase64String;
                    Log.i("images", "images=" + images.size() + "  images.get(0).path" + images.get(0).path);
                    // Posts a ModifyHeadEvent on the shared bus for any subscribers.
                    BusProvider.getBus().post(new ModifyHeadEvent());
                }
                break;
            case 2:
                // A contact pick that returns no data leaves the fields untouched.
                if (data == null) {
                    return;
                }
                //处理返回的data,获取选择的联系人信息
                Uri uri = data.getData();
                uri.getLastPathSegment();
                String contactPhone = "";
                String contactName = "";
                // When resultCode is not RESULT_OK but data exists, both strings stay empty and
                // the fields below are cleared.
                if (resultCode == RESULT_OK) {
                    //获得一些列信息的集合的游标
                    Cursor cursor = context.getContentResolver().query(uri, null, null, null, null);
                    // The picked contact's row is read at the first cursor position. Both helpers
                    // take HAS_PHONE_NUMBER and _ID from it.
                    cursor.moveToFirst();
                    contactPhone = getContactPhone(cursor);
                    contactName = getContactName(cursor);
                }
                Name_EditText.setText(contactName);
                // Dashes and spaces are stripped; for example, "555-123 4567" becomes
                // "5551234567".
                Number_EditText.setText(contactPhone.replace("-", "").replace(" ", ""));
                break;
        }
    }

    /**
     * Queries the phone rows for the contact id and walks all of them. Each row overwrites the
     * result, so the last row's display name wins. It returns "" when the contact has no phone
     * number or the query finds no rows.
     */
    private String getContactName(Cursor cursor) {
        String contactName = "";
        int hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        if (hasPhone > 0) {
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            Cursor phones = getContentResolver().query(uri,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",//查询条件，查询contacid等于contactId的手机信息
                    new String[]{contactId},
                    null);
            if (phones.moveToFirst()) {
                while (!phones.isAfterLast()) {
                    int displayIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
                    int phoneTypeIndex = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    contactName = phones.getString(displayIndex);
                    phones.moveToNext();
                }
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        return contactName;
    }

    /**
     * Runs the same query as getContactName but reads NUMBER. When a contact has several numbers,
     * the last row's number is returned, and "" when there is none.
     */
    private String getContactPhone(Cursor cursor) {
        String contactphonenumber = "";
        int hasPhone = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER));
        if (hasPhone > 0) {
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            //通过contacid去另外一张表里(PhoneLookUp_Contract.Commonphone.CONTENT_URI)
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            Cursor phones = getContentResolver().query(uri,
                    null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",//查询条件，查询contacid等于contactId的手机信息
                    new String[]{contactId},
                    null);
            if (phones.moveToFirst()) {
                while (!phones.isAfterLast()) {//用isAfterLast（）判断游标滑动至最后一行，如果游标滑动至最后一行以下了
                    int numberIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    int phoneTypeIndex = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
                    contactphonenumber = phones.getString(numberIndex);
                    phones.moveToNext();//不能少的方法
                }
                //游标不使用时要关闭
                if (!phones.isClosed()) {
                    phones.close();
                }
            }
        }
        return contactphonenumber;
    }

}
