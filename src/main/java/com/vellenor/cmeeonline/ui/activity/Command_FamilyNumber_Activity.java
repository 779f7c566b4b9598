/*
 * Edits up to three family contacts taken from the PhoneBookList extra and sends them back to the
 * device. initView reads the command metadata and the list, binds three name/number field pairs
 * with clear icons, and calls getData to copy the first three entries into those fields. On the
 * save button, each pair is checked for completeness, and the trimmed texts are written back into
 * the existing list entries. The whole list is then serialized with Gson and passed with CmdCode
 * to deviceListUtil.sendCommand.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.PhoneBookModel;
import com.vellenor.cmeeonline.utils.DeviceListUtil;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.ArrayList;
import java.util.List;

public class Command_FamilyNumber_Activity extends XActivity {

    private SharedPref globalVariablesp;
    private DeviceListUtil deviceListUtil;
    /**
     * CmdCode is the command the JSON list is sent under.
     */
    private String CmdValue = "", CmdName = "", CmdCode = "";

    /**
     * initView replaces this with the intent extra. Both getData and the save loop iterate over
     * it, so the caller has to supply the extra.
     */
    List<PhoneBookModel> PhoneBookModelList = new ArrayList<>();

    private EditText Family1Name_EditText, Family1No_EditText, Family2Name_EditText, Family2No_EditText, Family3Name_EditText, Family3No_EditText;
    private ImageView Family1Name_Clear, Family1No_Clear, Family2Name_Clear, Family2No_Clear, Family3Name_Clear, Family3No_Clear;
    private Button Setting_Button;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(context);
        deviceListUtil = new DeviceListUtil(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_familynumber;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void initView() {

        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");

        // Unchecked cast: the extra has to be a serialized List of PhoneBookModel.
        PhoneBookModelList = (List<PhoneBookModel>) getIntent().getSerializableExtra("PhoneBookList");

        Family1Name_EditText = (EditText) findViewById(R.id.Family1Name_EditText);
        Family1Name_Clear = (ImageView) findViewById(R.id.Family1Name_Clear);
        Family1No_EditText = (EditText) findViewById(R.id.Family1No_EditText);
        Family1No_Clear = (ImageView) findViewById(R.id.Family1No_Clear);
        Family2Name_EditText = (EditText) findViewById(R.id.Family2Name_EditText);
        Family2Name_Clear = (ImageView) findViewById(R.id.Family2Name_Clear);
        Family2No_EditText = (EditText) findViewById(R.id.Family2No_EditText);
        Family2No_Clear = (ImageView) findViewById(R.id.Family2No_Clear);
        Family3Name_EditText = (EditText) findViewById(R.id.Family3Name_EditText);
        Family3Name_Clear = (ImageView) findViewById(R.id.Family3Name_Clear);
        Family3No_EditText = (EditText) findViewById(R.id.Family3No_EditText);
        Family3No_Clear = (ImageView) findViewById(R.id.Family3No_Clear);

        Setting_Button = (Button) findViewById(R.id.Setting_Button);

        Family1Name_Clear.setOnClickListener(onClickListener);
        Family1No_Clear.setOnClickListener(onClickListener);
        Family2Name_Clear.setOnClickListener(onClickListener);
        Family2No_Clear.setOnClickListener(onClickListener);
        Family3Name_Clear.setOnClickListener(onClickListener);
        Family3No_Clear.setOnClickListener(onClickListener);

        Setting_Button.setOnClickListener(onClickListener);

        getData();
    }

    public void getData() {

        // Only indices 0 to 2 map to fields. A two-entry list leaves the third pair empty, and
        // entries past index 2 are not shown.
        for (int i = 0; i < PhoneBookModelList.size(); i++) {

            if (i == 0) {
                Family1Name_EditText.setText(PhoneBookModelList.get(i).Name);
                Family1No_EditText.setText(PhoneBookModelList.get(i).Number);
            } else if (i == 1) {
                Family2Name_EditText.setText(PhoneBookModelList.get(i).Name);
                Family2No_EditText.setText(PhoneBookModelList.get(i).Number);
            } else if (i == 2) {
                Family3Name_EditText.setText(PhoneBookModelList.get(i).Name);
                Family3No_EditText.setText(PhoneBookModelList.get(i).Number);
            }
        }

    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    @Override
    public Object newP() {
        // No presenter: this screen makes no requests of its own and sends only through
        // deviceListUtil.
        return null;
    }


    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            switch (v.getId()) {

                case R.id.Family1Name_Clear:

                    // Clear icons only empty their own field; nothing is sent until Setting_Button
                    // is pressed.
                    Family1Name_EditText.setText("");

                    break;

                case R.id.Family1No_Clear:

                    Family1No_EditText.setText("");

                    break;

                case R.id.Family2Name_Clear:

                    Family2Name_EditText.setText("");

                    break;

                case R.id.Family2No_Clear:

                    Family2No_EditText.setText("");

                    break;

                case R.id.Family3Name_Clear:

                    Family3Name_EditText.setText("");

                    break;

                case R.id.Family3No_Clear:

                    Family3No_EditText.setText("");

                    break;

                case R.id.Setting_Button:

                    // Each entry needs both a name and a number, or neither
                    if ((Family1Name_EditText.getText().toString().trim().equals("") && !Family1No_EditText.getText().toString().trim().equals("")) ||
                            (!Family1Name_EditText.getText().toString().trim().equals("") && Family1No_EditText.getText().toString().trim().equals("")) ||
                            (!Family2Name_EditText.getText().toString().trim().equals("") && Family2No_EditText.getText().toString().trim().equals("")) ||
                            (Family2Name_EditText.getText().toString().trim().equals("") && !Family2No_EditText.getText().toString().trim().equals("")) ||
                            (Family3Name_EditText.getText().toString().trim().equals("") && !Family3No_EditText.getText().toString().trim().equals("")) ||
                            (!Family3Name_EditText.getText().toString().trim().equals("") && Family3No_EditText.getText().toString().trim().equals(""))) {

                        // For example, the name "Mum" with an empty number matches a clause, so
                        // this toast shows and nothing is sent. Whitespace-only text counts as
                        // empty because every value is trimmed before the comparison.
                        getvDelegate().toastShort(getString(R.string.App_InputFullInfo));

                    } else {

                        // Writes the trimmed text into the existing entries in place and never
                        // adds entries. With a two-entry list, any text in the third pair is
                        // dropped. A pair left fully blank passes the check and is saved as an
                        // empty name and number.
                        for (int i = 0; i < PhoneBookModelList.size(); i++) {

                            if (i == 0) {
                                PhoneBookModelList.get(0).Name = Family1Name_EditText.getText().toString().trim();
                                PhoneBookModelList.get(0).Number = Family1No_EditText.getText().toString().trim();
                            } else if (i == 1) {
                                PhoneBookModelList.get(1).Name = Family2Name_EditText.getText().toString().trim();
                                PhoneBookModelList.get(1).Number = Family2No_EditText.getText().toString().trim();
                            } else if (i == 2) {
                                PhoneBookModelList.get(2).Name = Family3Name_EditText.getText().toString().trim();
                                PhoneBookModelList.get(2).Number = Family3No_EditText.getText().toString().trim();
                            }
                        }

                        // Serializes the whole list, so any entries beyond the third are sent
                        // unchanged along with the edited ones.
                        deviceListUtil.sendCommand(CmdCode, new Gson().toJson(PhoneBookModelList));

                    }

                    break;
            }

        }
    };
}
