/*
 * Edits one line of text passed in by the caller and hands it back on save. The title is read from
 * the "title" extra as a string resource id, falling back to App_Edit. The field starts with the
 * "content" extra, and the clear button empties it.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;

import com.vellenor.cmeeonline.R;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * A one-line editor (extras "title", "content", "CmdCode") that returns the text as "Content".
 * For CmdCode 0078 the text is a number of seconds. The toolbar's save refuses an empty text.
 */
public class EditActivity extends XActivity {

    private EditText Content_EditText;

    @Override
    protected void initView() {
        Content_EditText = (EditText) findViewById(R.id.Content_EditText);
        // Only the exact code "0078" switches to a number keyboard; a missing CmdCode keeps the
        // layout's input type.
        if ("0078".equals(getIntent().getStringExtra("CmdCode"))) {
            Content_EditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        }
        Content_EditText.setText(getIntent().getStringExtra("content"));
        findViewById(R.id.Content_Clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Content_EditText.setText("");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit;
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
        return getResources().getString(getIntent().getIntExtra("title", R.string.App_Edit));
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Surrounding spaces are trimmed, so a text of only spaces counts as empty: it gets the
        // toast and the screen stays open.
        String text = Content_EditText.getText().toString().trim();
        if (text.equals("")) {
            getvDelegate().toastShort(getString(R.string.App_InputFullInfo));
        } else {
            setResult(RESULT_OK, new Intent().putExtra("Content", text));
            finish();
        }
    }
}
