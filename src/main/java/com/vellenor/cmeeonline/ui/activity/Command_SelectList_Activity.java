/*
 * Shows the SelectList extra in a ListView and passes SelectName to the adapter to mark the
 * current value. On a tap it returns that row's Value to the caller under "Content" with
 * RESULT_OK, then closes.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.SelectListAdapter;
import com.vellenor.cmeeonline.model.SelectModel;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

import java.util.List;

/**
 * A single-choice list (extras "Title", "SelectName", "SelectList") that returns the chosen value
 * as "Content"; opened for the watch's language and time zone. The current value is ticked.
 */
public class Command_SelectList_Activity extends XActivity {

    @Override
    protected void initView() {
        // Final so the click listener can read it. The adapter and the listener share this same
        // list, so position maps straight to its entry.
        final List<SelectModel> list = (List<SelectModel>) getIntent().getSerializableExtra("SelectList");
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(new SelectListAdapter(context, list, getIntent().getStringExtra("SelectName")));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaving with Back sets no result, so the caller gets RESULT_CANCELED and no
                // "Content".
                setResult(RESULT_OK, new Intent().putExtra("Content", list.get(position).Value));
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_command_select_list;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getIntent().getStringExtra("Title");
    }
}
