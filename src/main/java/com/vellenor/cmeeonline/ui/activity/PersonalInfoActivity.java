/*
 * Loads the signed-in user's profile through PersonalInfoPresent when the screen starts, then
 * fills the avatar image and three SuperTextView rows from the reply in showData. Tapping a row
 * records its id in clickId and opens either an edit screen or the image picker, each with its own
 * request code. onActivityResult writes the returned text back into the matching row; for an
 * avatar it converts the picked file to a string and sends a save request, whose reply reaches
 * showSaveData. Switching account and deactivation each ask for confirmation in a dialog and post
 * the push registration id and user id. When the server answers State 0, both clear the stored
 * token and local session and restart at LoginActivity in a fresh task.
 */
package com.vellenor.cmeeonline.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.vellenor.cmeeonline.App;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.event.ModifyHeadEvent;
import com.vellenor.cmeeonline.model.CheckSsoModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.model.UserInfoModel;
import com.vellenor.cmeeonline.model.UserInfoReturnModel;
import com.vellenor.cmeeonline.net.JsonCallback;
import com.vellenor.cmeeonline.net.NetApi;
import com.vellenor.cmeeonline.present.PersonalInfoPresent;
import com.vellenor.cmeeonline.utils.AppKit;
import com.vellenor.cmeeonline.utils.ResultToastTips;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XActivity;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * Profile screen: shows the user's avatar, name, email and phone, opens the edit screens, saves a
 * new avatar, and handles switching account and deactivation. Every row is laid out one way when
 * isRtlLanguage is true and mirrored otherwise.
 */
public class PersonalInfoActivity extends XActivity<PersonalInfoPresent> {

    /**
     * Request codes handed to startActivityForResult and Router; onActivityResult tells the four
     * results apart only by these, so each value must stay distinct.
     */
    private final static int IMAGE_PICKER = 0x01;
    private final static int NICKNAME = 0x02;
    private final static int EMAIL = 0x03;
    private final static int PHONE = 0x04;
    @BindView(R.id.header_img)
    CircleImageView headerImg;
    @BindView(R.id.nickName_stv)
    SuperTextView nickNameStv;
    @BindView(R.id.email_stv)
    SuperTextView emailStv;
    @BindView(R.id.phone_number_stv)
    SuperTextView phoneNumberStv;
    @BindView(R.id.deactivate_user)
    SuperTextView deactivateStv;


    /**
     * String form of the last picked bitmap, produced by AppKit.bitMaptoString and copied into
     * userInfoModel.Avatar just before the save request.
     */
    private String imageBase64String;
    /**
     * File path of the last picked image; after a successful avatar save, showSaveData loads this
     * local file into headerImg rather than the returned AvatarUrl.
     */
    private String path;
    private ProgressView progressView;
    /**
     * Request body shared by the load and save calls. init sets only UserId, which is -1 when no
     * id is stored, and the avatar flow fills Avatar. showSaveData reads Username, Email and
     * CellPhone back from this same object.
     */
    private UserInfoModel userInfoModel;
    /**
     * Set once in init and read by every branch that reads or writes a row value, so all rows
     * agree on which side holds the value.
     */
    boolean isRtlLanguage = false;
    /**
     * Id of the row tapped most recently; showSaveData switches on it to pick which row to
     * refresh, so a save reply always applies to the last tap.
     */
    private int clickId;
    private SharedPref sp;

    /**
     * Only the language code "ar" counts here; for example, a locale of ar_EG yields "ar" and
     * true, while en_US yields "en" and false.
     */
    private boolean isRtl() {
        String language = getResources().getConfiguration().locale.getLanguage();
        return language.equals("ar");

    }


    @Override
    public void init() {
        // isRtlLanguage is decided once here and not rechecked while this instance lives.
        if (isRtl()){
            isRtlLanguage = true;
        }
        // sp, progressView and userInfoModel are created here because initData, the click handler
        // and the result callbacks all use them without null checks.
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        userInfoModel = new UserInfoModel();
        // With no stored id, getInt returns the default -1, and that value is sent unchanged in
        // every later request.
        userInfoModel.UserId = sp.getInt("UserId", -1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_info;
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // Shown before the request; showData hides it again and showError turns it into a failure
        // message.
        progressView.show();
        // The token falls back to an empty string when none is saved, and it is passed unchanged
        // to the presenter.
        getP().getUserInfo(userInfoModel, sp.getString("Access_Token", ""));
    }

    @Override
    protected void onResume() {
        super.onResume();


    }

    @Override
    public PersonalInfoPresent newP() {
        return new PersonalInfoPresent();
    }

    @Override
    protected String setToolbarTitle() {
        return this.getString(R.string.UserInfoVC_Title);
    }


    /**
     * One handler serves all six clickable views, told apart by view id; each edit case sets
     * clickId before launching so that a later save reply refreshes the right row.
     */
    @OnClick({R.id.nickName_stv, R.id.head_rl, R.id.switching_user_stv, R.id.deactivate_user, R.id.phone_number_stv, R.id.email_stv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nickName_stv:

                // The current value is read from whichever side of the row holds it under isRtlLanguage.
                // That way the edit screen opens prefilled with what is shown.
                clickId = R.id.nickName_stv;
                if (isRtlLanguage) {
                    Router.newIntent(context)
                            .to(PersonalInfoEditActivity.class)
                            .putInt("title", R.string.UserInfoVC_UserName)
                            .putString("content", nickNameStv.getLeftString())
                            .requestCode(NICKNAME)
                            .launch();
                } else {
                    Router.newIntent(context)
                            .to(PersonalInfoEditActivity.class)
                            .putInt("title", R.string.UserInfoVC_UserName)
                            .putString("content", nickNameStv.getRightString())
                            .requestCode(NICKNAME)
                            .launch();

                }
                break;
            case R.id.head_rl:
                // No extras are passed to ImageGridActivity; its reply comes back through
                // onActivityResult under IMAGE_PICKER.
                clickId = R.id.head_rl;
                Intent selectIntent = new Intent(this, ImageGridActivity.class);
                startActivityForResult(selectIntent, IMAGE_PICKER);
                break;

            case R.id.email_stv:
                clickId = R.id.email_stv;
                if (isRtlLanguage) {
                    Router.newIntent(context)
                            .to(PersonalInfoEditActivity.class)
                            .putInt("title", R.string.UserInfoVC_BindingEmail)
                            .putString("content", emailStv.getLeftString())
                            .requestCode(EMAIL)
                            .launch();
                } else {
                    Router.newIntent(context)
                            .to(PersonalInfoEditActivity.class)
                            .putInt("title", R.string.UserInfoVC_BindingEmail)
                            .putString("content", emailStv.getRightString())
                            .requestCode(EMAIL)
                            .launch();

                }
                break;

            case R.id.phone_number_stv:
                clickId = R.id.phone_number_stv;
                if (isRtlLanguage) {
                    Router.newIntent(context)
                            .to(PersonalInfoEditActivity.class)
                            .putInt("title", R.string.UserInfoVC_MachineNumber)
                            .putString("content", phoneNumberStv.getLeftString())
                            .requestCode(PHONE)
                            .launch();
                } else {
                    Router.newIntent(context)
                            .to(PersonalInfoEditActivity.class)
                            .putInt("title", R.string.UserInfoVC_MachineNumber)
                            .putString("content", phoneNumberStv.getRightString())
                            .requestCode(PHONE)
                            .launch();

                }
                break;

            case R.id.switching_user_stv:
                // LoginOut runs only from the positive button; the negative button just closes the
                // dialog, so no request is sent.
                new MaterialDialog.Builder(context)
                        .content(R.string.MyInfoVC_ChangeAccount)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                LoginOut();

                            }
                        })
                        .positiveText(R.string.App_Confirm)
                        .negativeText(R.string.App_Cancel)
                        .show();


                break;
            case R.id.deactivate_user:
                // Deactivate runs only after the positive button is pressed, behind the
                // Deactivate_Text warning.
                new MaterialDialog.Builder(context)
                        .content(R.string.Deactivate_Text)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {

                                Deactivate();

                            }
                        })
                        .positiveText(R.string.App_Confirm)
                        .negativeText(R.string.App_Cancel)
                        .show();
                break;



        }
    }

    /**
     * Every branch sits inside the 1004 check, so results with any other code are ignored and the
     * rows stay as they were. Within that check, the branches go by request code, and a null data
     * or an unknown code falls through to the no-data toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1004: result code of the image picker
        if (resultCode == 1004) {
            if (data != null && requestCode == IMAGE_PICKER) {
                // Only the first item of the returned list is read, both for the decode and for
                // path.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                imageBase64String = AppKit.bitMaptoString(BitmapFactory.decodeFile(images.get(0).path));
                path = images.get(0).path;
                userInfoModel.Avatar = imageBase64String;
                progressView.show();
                // The whole model is sent, including UserId from init and any other fields already
                // on it; clickId is still head_rl when showSaveData handles the reply.
                getP().saveUserInfo(userInfoModel, sp.getString("Access_Token", ""));
                Log.i("images", "images=" + images.size() + "  images.get(0).path" + images.get(0).path);
                // The event is posted as soon as the save is requested, without waiting for the
                // reply to showSaveData.
                BusProvider.getBus().post(new ModifyHeadEvent());

            } else if (data != null && requestCode == NICKNAME) {

                // The edited text goes back to the side onViewClicked read it from, with the label
                // and the darker colour on the other side, matching the layout showData uses.
                if (isRtlLanguage) {
                    nickNameStv.setLeftString(data.getStringExtra("content"));
                    nickNameStv.setRightString(getResources().getString(R.string.UserInfoVC_UserName));
                    nickNameStv.setLeftTextColor(getResources().getColor(R.color.color_black_shallow));
                    nickNameStv.setRightTextColor(getResources().getColor(R.color.color_black_deep));
                    nickNameStv.setLeftIcon(R.mipmap.more_list);
                } else {
                    nickNameStv.setRightString(data.getStringExtra("content"));
                    nickNameStv.setLeftString(getResources().getString(R.string.UserInfoVC_UserName));
                    nickNameStv.setRightTextColor(getResources().getColor(R.color.color_black_shallow));
                    nickNameStv.setLeftTextColor(getResources().getColor(R.color.color_black_deep));
                    nickNameStv.setRightIcon(R.mipmap.more_list);
                }

            } else if (data != null && requestCode == EMAIL) {

                if (isRtlLanguage) {
                    emailStv.setLeftString(data.getStringExtra("content"));
                    emailStv.setRightString(getResources().getString(R.string.UserInfoVC_BindingEmail));
                    emailStv.setLeftTextColor(getResources().getColor(R.color.color_black_shallow));
                    emailStv.setRightTextColor(getResources().getColor(R.color.color_black_deep));
                    emailStv.setLeftIcon(R.mipmap.more_list);
                } else {
                    emailStv.setRightString(data.getStringExtra("content"));
                    emailStv.setLeftString(getResources().getString(R.string.UserInfoVC_BindingEmail));
                    emailStv.setRightTextColor(getResources().getColor(R.color.color_black_shallow));
                    emailStv.setLeftTextColor(getResources().getColor(R.color.color_black_deep));
                    emailStv.setRightIcon(R.mipmap.more_list);
                }

            } else if (data != null && requestCode == PHONE) {

                if (isRtlLanguage) {
                    phoneNumberStv.setLeftString(data.getStringExtra("content"));
                    phoneNumberStv.setRightString(getResources().getString(R.string.UserInfoVC_MachineNumber));
                    phoneNumberStv.setLeftTextColor(getResources().getColor(R.color.color_black_shallow));
                    phoneNumberStv.setRightTextColor(getResources().getColor(R.color.color_black_deep));
                    phoneNumberStv.setLeftIcon(R.mipmap.more_list);
                } else {
                    phoneNumberStv.setRightString(data.getStringExtra("content"));
                    phoneNumberStv.setLeftString(getResources().getString(R.string.UserInfoVC_MachineNumber));
                    phoneNumberStv.setRightTextColor(getResources().getColor(R.color.color_black_shallow));
                    phoneNumberStv.setLeftTextColor(getResources().getColor(R.color.color_black_deep));
                    phoneNumberStv.setRightIcon(R.mipmap.more_list);
                }

            } else {
                // Reached when data is null or when the request code is none of the four above.
                Toast.makeText(this, getString(R.string.App_NoData), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Every network error shows the same generic failure text in progressView, whatever the kind
     * of error.
     */
    public void showError(NetError error) {
        progressView.failed(R.string.App_Tips_NetWorkFailed);
    }

    //////****************切换账号**********************////////////

    /**
     * 切换账号
     */

    public void LoginOut() {
        CheckSsoModel checkSsoModel = new CheckSsoModel();
        // The registration id is read from preferences first, and JPushInterface is asked directly
        // only when the stored value is empty.
        checkSsoModel.RegId = sp.getString("JPUSH_REGISTRATION_ID", "");
        if (checkSsoModel.RegId.isEmpty()) {
            checkSsoModel.RegId = JPushInterface.getRegistrationID(context);
        }
        // The user id is read through a fresh SharedPref.getInstance call rather than sp; with no
        // stored id it is -1.
        checkSsoModel.UserId = SharedPref.getInstance(context).getInt("UserId", -1);

        // Only a State of exactly 0 counts as success; any other value leaves the session as it is
        // and shows the server's Message.
        NetApi.Logout(checkSsoModel, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel response, int id) {
                if (response.State == 0.0) {
                    // The token is blanked both in preferences and in Constant.User, then
                    // notifications are cleared, push is stopped, the IM session is logged out,
                    // and customClear wipes the local preferences before the login screen opens.
                    sp.putString("Access_Token", "");
                    Constant.User.Token = "";
                    JPushInterface.clearAllNotifications(context);
                    App.getInstance().stopJPush();
                    //退出网易云信
                    NIMClient.getService(AuthService.class).logout();
                    sp.customClear();
                    Intent intent = new Intent(context, LoginActivity.class);
                    // NEW_TASK together with CLEAR_TASK removes every activity in the current
                    // task, so pressing Back on the login screen cannot return to this profile.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    progressView.failed(response.Message);
                }


            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                // A transport failure keeps the user signed in and only shows the network-failure
                // text.
                progressView.failed(R.string.App_Tips_NetWorkFailed);
            }
        });


    }

    /**
     * 注销
     */

    public void Deactivate() {
        // Builds the same request body and runs the same success steps as LoginOut, but sends it
        // through NetApi.Suicide; if either success path changes, the other must be changed to
        // match.
        CheckSsoModel checkSsoModel = new CheckSsoModel();
        checkSsoModel.RegId = sp.getString("JPUSH_REGISTRATION_ID", "");
        if (checkSsoModel.RegId.isEmpty()) {
            checkSsoModel.RegId = JPushInterface.getRegistrationID(context);
        }
        checkSsoModel.UserId = SharedPref.getInstance(context).getInt("UserId", -1);

        NetApi.Suicide(checkSsoModel, new JsonCallback<StateModel>() {
            @Override
            public void onResponse(StateModel response, int id) {
                // As in LoginOut, only State 0 clears the session; any other value shows
                // response.Message and keeps the user signed in.
                if (response.State == 0.0) {
                    sp.putString("Access_Token", "");
                    Constant.User.Token = "";
                    JPushInterface.clearAllNotifications(context);
                    App.getInstance().stopJPush();
                    //退出网易云信
                    NIMClient.getService(AuthService.class).logout();
                    sp.customClear();
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    progressView.failed(response.Message);
                }

            }

            @Override
            public void onFail(Call call, Exception e, int id) {
                progressView.failed(R.string.App_Tips_NetWorkFailed);
            }
        });

    }

    /**
     * Renders the loaded profile. Glide loads the avatar URL into headerImg and falls back to
     * head_default_icon when the load fails. The row values set here are what onViewClicked later
     * reads to prefill each edit screen.
     */
    public void showData(UserInfoReturnModel userInfoReturnModel) {
        progressView.hide();

        Glide.with(context).load(userInfoReturnModel.UserInfo.Avatar).error(R.mipmap.head_default_icon).into(headerImg);
        // Stores the avatar URL and username under UserHeadImage and UserName in preferences,
        // overwriting whatever those keys held before.
        sp.putString("UserHeadImage", userInfoReturnModel.UserInfo.Avatar);
        sp.putString("UserName",userInfoReturnModel.UserInfo.Username);
        // In both branches the value gets the lighter colour and the label gets the darker one,
        // and the more_list icon goes on the value's side.
        if (isRtlLanguage) {
            nickNameStv.setLeftString(userInfoReturnModel.UserInfo.Username);
            nickNameStv.setRightString(getResources().getString(R.string.UserInfoVC_UserName));
            nickNameStv.setLeftTextColor(getResources().getColor(R.color.color_black_shallow));
            nickNameStv.setRightTextColor(getResources().getColor(R.color.color_black_deep));
            nickNameStv.setLeftIcon(R.mipmap.more_list);

            emailStv.setLeftString(userInfoReturnModel.UserInfo.Email);
            emailStv.setRightString(getResources().getString(R.string.UserInfoVC_BindingEmail));
            emailStv.setLeftTextColor(getResources().getColor(R.color.color_black_shallow));
            emailStv.setRightTextColor(getResources().getColor(R.color.color_black_deep));
            emailStv.setLeftIcon(R.mipmap.more_list);

            phoneNumberStv.setLeftString(userInfoReturnModel.UserInfo.CellPhone);
            phoneNumberStv.setRightString(getResources().getString(R.string.UserInfoVC_MachineNumber));
            phoneNumberStv.setLeftTextColor(getResources().getColor(R.color.color_black_shallow));
            phoneNumberStv.setRightTextColor(getResources().getColor(R.color.color_black_deep));
            phoneNumberStv.setLeftIcon(R.mipmap.more_list);
        } else {
            nickNameStv.setRightString(userInfoReturnModel.UserInfo.Username);
            nickNameStv.setLeftString(getResources().getString(R.string.UserInfoVC_UserName));
            nickNameStv.setRightTextColor(getResources().getColor(R.color.color_black_shallow));
            nickNameStv.setLeftTextColor(getResources().getColor(R.color.color_black_deep));
            nickNameStv.setRightIcon(R.mipmap.more_list);

            emailStv.setRightString(userInfoReturnModel.UserInfo.Email);
            emailStv.setLeftString(getResources().getString(R.string.UserInfoVC_BindingEmail));
            emailStv.setRightTextColor(getResources().getColor(R.color.color_black_shallow));
            emailStv.setLeftTextColor(getResources().getColor(R.color.color_black_deep));
            emailStv.setRightIcon(R.mipmap.more_list);

            phoneNumberStv.setRightString(userInfoReturnModel.UserInfo.CellPhone);
            phoneNumberStv.setLeftString(getResources().getString(R.string.UserInfoVC_MachineNumber));
            phoneNumberStv.setRightTextColor(getResources().getColor(R.color.color_black_shallow));
            phoneNumberStv.setLeftTextColor(getResources().getColor(R.color.color_black_deep));
            phoneNumberStv.setRightIcon(R.mipmap.more_list);
        }

    }

    /**
     * Called after a save. The toast reflects State, but the row picked by clickId is refreshed
     * whatever State holds, except the avatar, kept only when State is 0.
     */
    public void showSaveData(StateModel stateModel) {
        // State is cast to int for the toast, so a fractional value is truncated; for example, 1.7
        // becomes 1.
        progressView.hide();
        ResultToastTips.showTips((int) stateModel.State);
        switch (clickId) {
            case R.id.head_rl:
                // Only a State of 0 stores the new AvatarUrl and shows the picked file in
                // headerImg; otherwise the avatar shown before the save remains.
                if (stateModel.State == 0) {
                    sp.putString("UserHeadImage", stateModel.AvatarUrl);
                    Glide.with(context).load(path).into(headerImg);
                }
                break;
            // The row is refreshed from userInfoModel, not from the row itself, so it shows
            // whatever Username the model held when the save was requested.
            case R.id.nickName_stv:
                if (isRtlLanguage) {
                    nickNameStv.setLeftString(userInfoModel.Username);
                    nickNameStv.setRightString(getResources().getString(R.string.UserInfoVC_UserName));
                    nickNameStv.setLeftTextColor(getResources().getColor(R.color.color_black_shallow));
                    nickNameStv.setRightTextColor(getResources().getColor(R.color.color_black_deep));
                    nickNameStv.setLeftIcon(R.mipmap.more_list);
                } else {
                    nickNameStv.setRightString(userInfoModel.Username);
                    nickNameStv.setLeftString(getResources().getString(R.string.UserInfoVC_UserName));
                    nickNameStv.setRightTextColor(getResources().getColor(R.color.color_black_shallow));
                    nickNameStv.setLeftTextColor(getResources().getColor(R.color.color_black_deep));
                    nickNameStv.setRightIcon(R.mipmap.more_list);
                }
                break;
            case R.id.email_stv:
                if (isRtlLanguage) {
                    emailStv.setLeftString(userInfoModel.Email);
                    emailStv.setRightString(getResources().getString(R.string.UserInfoVC_BindingEmail));
                    emailStv.setLeftTextColor(getResources().getColor(R.color.color_black_shallow));
                    emailStv.setRightTextColor(getResources().getColor(R.color.color_black_deep));
                    emailStv.setLeftIcon(R.mipmap.more_list);
                } else {
                    emailStv.setRightString(userInfoModel.Email);
                    emailStv.setLeftString(getResources().getString(R.string.UserInfoVC_BindingEmail));
                    emailStv.setRightTextColor(getResources().getColor(R.color.color_black_shallow));
                    emailStv.setLeftTextColor(getResources().getColor(R.color.color_black_deep));
                    emailStv.setRightIcon(R.mipmap.more_list);
                }
                break;
            case R.id.phone_number_stv:
                if (isRtlLanguage) {
                    phoneNumberStv.setLeftString(userInfoModel.CellPhone);
                    phoneNumberStv.setRightString(getResources().getString(R.string.UserInfoVC_MachineNumber));
                    phoneNumberStv.setLeftTextColor(getResources().getColor(R.color.color_black_shallow));
                    phoneNumberStv.setRightTextColor(getResources().getColor(R.color.color_black_deep));
                    phoneNumberStv.setLeftIcon(R.mipmap.more_list);
                } else {
                    phoneNumberStv.setRightString(userInfoModel.CellPhone);
                    phoneNumberStv.setLeftString(getResources().getString(R.string.UserInfoVC_MachineNumber));
                    phoneNumberStv.setRightTextColor(getResources().getColor(R.color.color_black_shallow));
                    phoneNumberStv.setLeftTextColor(getResources().getColor(R.color.color_black_deep));
                    phoneNumberStv.setRightIcon(R.mipmap.more_list);
                }
                break;


        }
    }
}
