/*
 * Shows a device's phone-book entries from the "PhoneBookList" intent extra and opens
 * Command_PhoneBookEdit_Activity to edit a tapped entry or add a new one. Each edit gets the whole
 * list plus the command extras, and it returns the updated book as a JSON CmdValue.
 * onActivityResult parses that JSON back into the list and refreshes the adapter, so later edits
 * start from the updated data. The screen has no presenter and loads nothing itself.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.PhoneBookListAdapter;
import com.vellenor.cmeeonline.model.PhoneBookModel;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Command_PhoneBookList_Activity extends XActivity {
    private SharedPref globalVariablesp;

    private String CmdValue = "";
    private String CmdName = "";
    private String CmdCode = "";

    private static final int REQUESTEDIT = 100;
    private List<PhoneBookModel> phoneBookModelList = new ArrayList<>();
    private PhoneBookListAdapter phoneBookListAdapter;
    private ListView listView;

    @Override
    protected void init() {
        globalVariablesp = SharedPref.getInstance(this.context);
    }

    @Override
    protected void initView() {
        CmdValue = getIntent().getStringExtra("CmdValue");
        CmdName = getIntent().getStringExtra("CmdName");
        CmdCode = getIntent().getStringExtra("CmdCode");

        // The cast is unchecked; the caller is expected to pass a Serializable List of
        // PhoneBookModel.
        phoneBookModelList = (List<PhoneBookModel>) getIntent().getSerializableExtra("PhoneBookList");

        // The adapter also gets the command code and the stored "Name", which defaults to an empty
        // string.
        phoneBookListAdapter = new PhoneBookListAdapter(context, phoneBookModelList, CmdCode,globalVariablesp.getString("Name",""));
        listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(phoneBookListAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(Command_PhoneBookList_Activity.this.context, Command_PhoneBookEdit_Activity.class);
                intent.putExtra("EditType", "Edit");
                // The tapped row's position tells the edit screen which entry in the passed list
                // to change.
                intent.putExtra("SelectPosition", position);
                intent.putExtra("PhoneBookList", (Serializable) phoneBookModelList);
                intent.putExtra("CmdValue", CmdValue);
                intent.putExtra("CmdName", CmdName);
                intent.putExtra("CmdCode", CmdCode);
                startActivityForResult(intent, REQUESTEDIT);
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_phonebook_list;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("CmdName");
    }

    /**
     * The third toolbar item becomes the add button, which onRight2ItemClick handles.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(2).setIcon(R.mipmap.fence_add_icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();

        Intent intent = new Intent();
        intent.setClass(Command_PhoneBookList_Activity.this.context, Command_PhoneBookEdit_Activity.class);
        // "Add" mode with position 0; the edit screen still gets the full list so it can return it
        // with the new entry.
        intent.putExtra("EditType", "Add");
        intent.putExtra("SelectPosition", 0);
        intent.putExtra("PhoneBookList", (Serializable) phoneBookModelList);
        intent.putExtra("CmdValue", CmdValue);
        intent.putExtra("CmdName", CmdName);
        intent.putExtra("CmdCode", CmdCode);
        startActivityForResult(intent, REQUESTEDIT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUESTEDIT) {
            // A null Intent, such as from backing out of the edit screen, keeps the current list.
            if (null == data) return;
            // CmdValue becomes the returned JSON, so the next edit screen receives the updated
            // value.
            CmdValue = data.getStringExtra("CmdValue");
            // The TypeToken keeps the List's element type for Gson, so the JSON array is parsed
            // into PhoneBookModel objects. Replacing the field also means later intents pass the
            // new list.
            phoneBookModelList = new Gson().fromJson(CmdValue, new TypeToken<List<PhoneBookModel>>() {
            }.getType());

            phoneBookListAdapter.updateListView(phoneBookModelList);

        }

    }


    @Override
    protected void onResume() {
        super.onResume();
    }
}
