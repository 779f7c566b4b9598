/*
 * Builds a grid of tappable role labels from a string array, each with the icon CaseData gives for
 * its position, plus a free-text field. Whichever the user picks goes back to the caller through
 * one helper that sets the result and closes the screen.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.utils.CaseData;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;

/**
 * Choosing the user's relation to a watch's wearer, opened for a result once a watch checks out
 * (sp "AddDeviceID") or to change a member's relation: a tapped role, or the typed one, goes back
 * as the extra "relation".
 */
public class AddDeviceRelationActivity extends XActivity {
    private EditText relationEdt;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_device_relation;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        relationEdt = findViewById(R.id.relation_edt);
        GridLayout roles = findViewById(R.id.relation_grid);
        String[] names = getResources().getStringArray(R.array.AddDeviceRelationVC_Roles);
        CaseData caseData = new CaseData();
        for (int i = 0; i < names.length; i++) {
            // Final so the click listener can read the label's own text. The role sent back is the
            // displayed string, not the index.
            final TextView role = new TextView(context);
            role.setText(names[i]);
            // The icon sits on top and is looked up by position i, not by name, so the array order
            // and returnRoleIconID must agree.
            role.setCompoundDrawablesWithIntrinsicBounds(0, caseData.returnRoleIconID(i), 0, 0);
            role.setPadding(16, 16, 16, 16);
            role.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    back(role.getText().toString());
                }
            });
            roles.addView(role);
        }
        findViewById(R.id.confirm_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank or whitespace-only input is refused, with the placeholder text shown as a
                // toast. Otherwise the trimmed text is returned.
                if (relationEdt.getText().toString().trim().isEmpty()) {
                    getvDelegate().toastShort(getString(R.string.AddDeviceRelationVC_Placeholder));
                } else {
                    back(relationEdt.getText().toString().trim());
                }
            }
        });
    }

    /**
     * Both the grid and the confirm button end here: RESULT_OK with the "relation" extra, then
     * finish, so the caller's onActivityResult receives it.
     */
    private void back(String relation) {
        setResult(RESULT_OK, new Intent().putExtra("relation", relation));
        finish();
    }

    @Override
    public Object newP() {
        // No presenter: nothing on this screen talks to the server.
        return null;
    }

    @Override
    protected String setToolbarTitle() {
        return getResources().getString(R.string.AddDeviceRelationVC_Title);
    }
}
