/*
 * Shows the user's profile screen: the name and avatar come from SharedPref, a blurred copy of the
 * avatar fills the header background, and rows open password change, about, a version check and a
 * map choice. init reads the layout direction and the stored MapType. initData places each row's
 * label and icons on the left or right depending on whether the locale language is Arabic, calls
 * setData, and subscribes to ModifyHeadEvent so that setData runs again when the profile changes.
 * Picking a map writes the chosen index back under MapType, the same key that init and setData
 * read.
 */
package com.vellenor.cmeeonline.ui.fragment;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.commit451.nativestackblur.NativeStackBlur;
import com.vellenor.cmeeonline.App;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.event.ModifyHeadEvent;
import com.vellenor.cmeeonline.ui.activity.AboutActivity;
import com.vellenor.cmeeonline.ui.activity.ChangePasswordActivity;
import com.vellenor.cmeeonline.ui.activity.MainActivity;
import com.vellenor.cmeeonline.ui.activity.PersonalInfoActivity;
import com.vellenor.cmeeonline.view.MyPickerView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.event.BusProvider;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;

import java.util.ArrayList;
import java.util.Locale;

import rx.functions.Action1;

public class MyFragment extends XFragment {
    @BindView(R.id.header_img)
    CircleImageView headerImg;
    @BindView(R.id.name_tv)
    TextView name_tv;
    @BindView(R.id.change_pwd_stv)
    SuperTextView changePwdStv;
    @BindView(R.id.update_stv)
    SuperTextView updateStv;
    @BindView(R.id.about_stv)
    SuperTextView aboutStv;
    @BindView(R.id.switch_map_stv)
    SuperTextView switch_map_stv;
    @BindView(R.id.head_rl)
    RelativeLayout head_rl;
    @BindView(R.id.help_feedback_stv)
    SuperTextView helpFeedbackStv;
    Unbinder unbinder;
    private MyPickerView singlePicker;
    /**
     * Index 0 is the Google Maps name and index 1 the other map name; the stored MapType is an
     * index into this list, so its order must match the 0/else test in setData.
     */
    private ArrayList<String> mapList = new ArrayList<>();
    /**
     * Current index into mapList, kept in step with SharedPref so the picker opens on the saved
     * choice.
     */
    private int mapType;
    private SharedPref sp;
    /**
     * Set once in init; setMapName and initData use it to swap which side of each row holds text
     * and icons.
     */
    boolean isRtlLanguage = false;

    /**
     * Compares only the language code of the configuration locale with "ar", so every Arabic
     * region counts and no other right-to-left language does.
     */
    private boolean isRtl() {
        return (getResources().getConfiguration().locale.getLanguage().equals(new Locale("ar").getLanguage()));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_my;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void init() {
        if (isRtl()) {
            isRtlLanguage = true;
        }
        mapList.add(getString(R.string.DeviceLocationVC_GoogleMaps));
        mapList.add(getString(R.string.DeviceLocationVC_IosAMaps));
        sp = SharedPref.getInstance(context);
        // Defaults to 0 when nothing is stored, so a first run shows the Google Maps name.
        mapType = sp.getInt("MapType", 0);
        // The stored value must be 0 or 1, since it indexes the two-entry list.
        setMapName(mapList.get(mapType));
    }

    /** The map name goes in the row's text slot that its label leaves free: the left one for Arabic. */
    private void setMapName(String mapName) {
        if (isRtlLanguage) {
            switch_map_stv.setLeftString(mapName);
        } else {
            switch_map_stv.setRightString(mapName);
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // setData runs before the labels are placed; in Arabic the map name therefore sits in the
        // left slot while the title fills the right one.
        setData();
        // In Arabic the title and its icon go on the right and the more_list arrow on the left;
        // otherwise the sides are reversed.
        if (isRtlLanguage) {
            changePwdStv.setRightString(getResources().getString(R.string.ChangeVC_Title));
            changePwdStv.setRightIcon(R.mipmap.changepassword);
            changePwdStv.setLeftIcon(R.mipmap.more_list);

            aboutStv.setRightString(getResources().getString(R.string.MyInfoVC_AboutUs));
            aboutStv.setRightIcon(R.mipmap.aboutus);
            aboutStv.setLeftIcon(R.mipmap.more_list);

            switch_map_stv.setRightString(getResources().getString(R.string.MyInfoVC_SwitchMap));
            switch_map_stv.setRightIcon(R.mipmap.switch_map);
            switch_map_stv.setLeftIcon(R.mipmap.more_list);
        } else {
            changePwdStv.setLeftString(getResources().getString(R.string.ChangeVC_Title));
            changePwdStv.setLeftIcon(R.mipmap.changepassword);
            changePwdStv.setRightIcon(R.mipmap.more_list);

            aboutStv.setLeftString(getResources().getString(R.string.MyInfoVC_AboutUs));
            aboutStv.setLeftIcon(R.mipmap.aboutus);
            aboutStv.setRightIcon(R.mipmap.more_list);

            switch_map_stv.setLeftString(getResources().getString(R.string.MyInfoVC_SwitchMap));
            switch_map_stv.setLeftIcon(R.mipmap.switch_map);
            switch_map_stv.setRightIcon(R.mipmap.more_list);
        }
        // bindToLifecycle ends the subscription with the fragment's lifecycle, so events that
        // arrive afterwards no longer touch these views.
        BusProvider.getBus().toObservable(ModifyHeadEvent.class)
                .compose(this.<ModifyHeadEvent>bindToLifecycle())
                .subscribe(new Action1<ModifyHeadEvent>() {
            @Override
            public void call(ModifyHeadEvent modifyHeadEvent) {
                setData();
            }
        });
    }

    /**
     * Rereads MapType, the avatar URL and the user name from SharedPref and applies them; it also
     * runs on every ModifyHeadEvent.
     */
    public void setData() {
        sp = SharedPref.getInstance(App.getContext());
        mapType = sp.getInt("MapType", 0);
        // Any stored value other than 0 shows the second map name.
        if (mapType == 0) {
            setMapName(getString(R.string.DeviceLocationVC_GoogleMaps));
        } else {
            setMapName(getString(R.string.DeviceLocationVC_IosAMaps));
        }
        String userHeadImage = sp.getString("UserHeadImage", "");
        // The avatar is loaded twice: here into the round image, falling back to the default icon
        // on error, and below as a plain Bitmap for the background.
        Glide.with((Activity) context).load(userHeadImage).error(R.mipmap.head_default_icon).into(headerImg);
        name_tv.setText(sp.getString("UserName", ""));
        // onResourceReady runs only when the load succeeds, so with an empty URL or a failed load
        // the header background stays as it was.
        Glide.with((Activity) context).load(userHeadImage).asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The blur radius is 15, and the blurred copy is wrapped in a drawable built from
                // this fragment's resources.
                Bitmap blurredBitmap = NativeStackBlur.process(resource, 15);
                head_rl.setBackground(new BitmapDrawable(getResources(), blurredBitmap));
            }
        });
    }

    /**
     * All six bound rows share this handler and are told apart by view id; the help row is matched
     * but does nothing.
     */
    @OnClick({R.id.switch_map_stv, R.id.header_img, R.id.update_stv, R.id.about_stv, R.id.change_pwd_stv, R.id.help_feedback_stv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.header_img:
                Router.newIntent(context).to(PersonalInfoActivity.class).launch();
                break;
            case R.id.switch_map_stv:
                // A new picker is built on each tap and opens on the current mapType.
                singlePicker = new MyPickerView(context);
                singlePicker.setTitle(getString(R.string.MyInfoVC_SwitchMap));
                singlePicker.setPicker(mapList);
                singlePicker.setCyclic(false);
                singlePicker.setSelectOptions(mapType);
                singlePicker.setOnoptionsSelectListener(new MyPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3) {
                        // options1 is the chosen row; the other two values go unused for this
                        // one-column list. The label, the field and SharedPref are updated
                        // together so that init and setData later read the same choice.
                        setMapName(mapList.get(options1));
                        mapType = options1;
                        sp.putInt("MapType", options1);
                    }
                });
                singlePicker.show();
                break;
            case R.id.change_pwd_stv:
                Router.newIntent(context)
                        .to(ChangePasswordActivity.class)
                        .launch();
                break;
            case R.id.about_stv:
                Router.newIntent(context)
                        .to(AboutActivity.class)
                        .launch();
                break;
            case R.id.update_stv:
                ((MainActivity) getActivity()).checkVersion();
                break;
            case R.id.help_feedback_stv:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can clear the bound fields.
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A second unbind throws, because the binding clears its target on the first call.
        unbinder.unbind();
    }

    @Override
    public Object newP() {
        // This screen uses no presenter.
        return null;
    }
}
