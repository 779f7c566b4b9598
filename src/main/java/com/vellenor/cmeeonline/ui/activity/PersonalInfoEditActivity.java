/*
 * Single-field account editor: the screen is filled from the launching intent. The save item
 * builds a UserInfoModel with only the user id and the edited field set, posts it as JSON with the
 * stored access token, and on State 0 hands the trimmed text back to the caller. The intent's
 * "title" resource id does three jobs: it is the hint, the toolbar title, and the switch that
 * picks which model field gets the text. sp is set in init and supplies both the user id and the
 * token read on save.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.widget.EditText;

import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.event.ModifyHeadEvent;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.model.UserInfoModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Edits one field of the user's account (extras "title": UserInfoVC_UserName, UserInfoVC_BindingEmail
 * or UserInfoVC_MachineNumber, and "content"); Save stores it with User/EditUserInfo and gives the
 * value back as "content" with result code 1004.
 */
public class PersonalInfoEditActivity extends XActivity {
    /**
     * Holds the value being edited; it is read and trimmed only when Save is pressed.
     */
    private EditText contentEdt;
    /**
     * Source of the user id and access token, and the place where a new user name is cached.
     */
    private SharedPref sp;
    /**
     * Shown while the save request runs; on an error it shows the failure text instead of closing.
     */
    private ProgressView progressView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info_edit;
    }

    @Override
    protected void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
    }

    @Override
    protected void initView() {
        contentEdt = findViewById(R.id.content_edt);
        // Prefills the current value; a missing "content" extra leaves the box empty.
        contentEdt.setText(getIntent().getStringExtra("content"));
        // The "title" extra is a string resource id, used here as the hint and falling back to
        // App_Edit when absent.
        contentEdt.setHint(getIntent().getIntExtra("title", R.string.App_Edit));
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
        // The third menu item is relabelled Save each time the menu is prepared.
        menu.getItem(2).setTitle(R.string.App_Save);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onRight2ItemClick() {
        super.onRight2ItemClick();
        // Trimmed, so " Ann " is saved and returned as "Ann"; an empty box sends an empty string.
        final String content = contentEdt.getText().toString().trim();
        // Default 0 matches neither resource id below, so a missing title takes the CellPhone
        // branch.
        final int title = getIntent().getIntExtra("title", 0);
        UserInfoModel userInfoModel = new UserInfoModel();
        // Falls back to -1 when no user id is stored.
        userInfoModel.UserId = sp.getInt("UserId", -1);
        if (title == R.string.UserInfoVC_UserName) {
            userInfoModel.Username = content;
        } else if (title == R.string.UserInfoVC_BindingEmail) {
            userInfoModel.Email = content;
        } else {
            // Every title other than the user name and e-mail, UserInfoVC_MachineNumber included,
            // writes the text into CellPhone.
            userInfoModel.CellPhone = content;
        }
        progressView.show();
        // The model is serialised with the shared Gson instance and sent as a UTF-8 JSON body.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(userInfoModel));
        // Bound to the activity's lifecycle, so no result is handled after the screen is gone.
        Api.getGankService()
                .saveUserInfo(sp.getString("Access_Token", ""), requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(this.<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        progressView.failed(R.string.App_Tips_NetWorkFailed);
                    }

                    @Override
                    public void onNext(StateModel model) {
                        // State 0 means saved; any other state shows the server's Message and
                        // keeps the screen open so the user can try again.
                        if (model.State == 0) {
                            progressView.hide();
                            if (title == R.string.UserInfoVC_UserName) {
                                // the My tab shows the name
                                sp.putString("UserName", content);
                                BusProvider.getBus().post(new ModifyHeadEvent());
                            }
                            // Result code 1004 carries the trimmed text back under "content".
                            setResult(1004, new Intent().putExtra("content", content));
                            finish();
                        } else {
                            progressView.failed(model.Message);
                        }
                    }
                });
    }
}
