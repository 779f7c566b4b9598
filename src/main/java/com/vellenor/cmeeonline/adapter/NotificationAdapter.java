/*
 * Binds each share request to a SuperTextView row, mirrored for Arabic, and lets the user answer
 * it or select it. convert sets each row's texts, button visibility and selection mark from the
 * item and the fragment's deleteIdList. click toggles one selection. process sends an answer to
 * the server and, on State 0, rewrites item.Status and rebinds the list. isShowDelete is set from
 * outside and switches the rows between answer mode and selection mode.
 */
package com.vellenor.cmeeonline.adapter;

import android.view.View;
import android.widget.Toast;

import com.allen.library.SuperTextView;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.model.ProcessRequestModel;
import com.vellenor.cmeeonline.model.RequestListModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.Api;
import com.vellenor.cmeeonline.net.GsonProvider;
import com.vellenor.cmeeonline.ui.fragment.MessageFragment;
import com.vellenor.cmeeonline.ui.fragment.NotificationFragment;
import com.vellenor.cmeeonline.utils.ToolsClass;
import com.xiaochao.lcrapiddeveloplibrary.BaseQuickAdapter;
import com.xiaochao.lcrapiddeveloplibrary.BaseViewHolder;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.net.ApiSubcriber;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.net.XApi;

import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Share requests, with the same selection scheme as ExceptionMessageAdapter: the selected
 * RequestIds are kept in the fragment's deleteIdList and the parent MessageFragment's
 * edit label follows them. A request that still waits (Status 0) and was sent by someone else
 * offers Accept and Refuse; a request already answered shows its answer.
 */
public class NotificationAdapter extends BaseQuickAdapter<RequestListModel> {

    /**
     * convert sets this on the first row bound under an Arabic locale and never clears it, so it
     * picks the mirrored layout for every later row.
     */
    boolean isRtlLanguage = false;

    /**
     * While true, row taps toggle selection and Accept/Refuse are hidden. The adapter only reads
     * this field, so a change reaches the rows already shown only after notifyDataSetChanged.
     */
    public boolean isShowDelete = false;
    /**
     * Supplies deleteIdList and the lifecycle binding for process, and its parent MessageFragment
     * holds the edit label that click updates.
     */
    private NotificationFragment fragment;

    public NotificationAdapter(int layoutResId, List<RequestListModel> data, NotificationFragment fragment) {
        super(layoutResId, data);
        this.fragment = fragment;
    }

    //此语言环境是否是阿拉伯语
    private boolean isRtl() {
        Locale locale = mContext.getResources().getConfiguration().locale;
        return locale.getLanguage().equals("ar");
    }

    @Override
    protected void convert(final BaseViewHolder helper, final RequestListModel item) {
        if (isRtl()) {
            isRtlLanguage = true;
        }
        SuperTextView stv = (SuperTextView) helper.getView(R.id.item_exception_stv);
        // An empty Nickname falls back to the UserName.
        String title = item.Nickname.isEmpty() ? item.UserName : item.Nickname;
        // Status 0 leaves the answer text empty, 1 shows Accepted and 2 shows Rejected.
        String status = "";
        if (item.Status == 1) {
            status = mContext.getString(R.string.Notify_Accepted);
        } else if (item.Status == 2) {
            status = mContext.getString(R.string.Notify_Rejected);
        }
        if (isRtlLanguage) {
            stv.setRightIcon(R.mipmap.head_default_icon);
            stv.setRightTopString(title);
            stv.setRightBottomString(item.Info);
            stv.setLeftTopString(ToolsClass.getStringToCal(item.Created));
            stv.setLeftBottomString(status);
        } else {
            stv.setLeftIcon(R.mipmap.head_default_icon);
            stv.setLeftTopString(title);
            stv.setLeftBottomString(item.Info);
            stv.setRightTopString(ToolsClass.getStringToCal(item.Created));
            stv.setRightBottomString(status);
        }
        // The buttons show only for a waiting request from another user, and only outside
        // selection mode. When no UserId is stored, -1 is compared instead.
        boolean waiting = item.Status == 0 && item.UserId != SharedPref.getInstance(mContext).getInt("UserId", -1);
        helper.setVisible(R.id.accept_btn, waiting && !isShowDelete);
        helper.setVisible(R.id.reject_btn, waiting && !isShowDelete);
        helper.setOnClickListener(R.id.accept_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                process(item, 0);
            }
        });
        helper.setOnClickListener(R.id.reject_btn, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                process(item, 1);
            }
        });

        helper.setVisible(R.id.delete_img, isShowDelete);
        // Rows are recycled, so the mark and item.isDelete are both reset from deleteIdList, which
        // keys requests by RequestId as a string (for example 42 becomes "42").
        if (fragment.deleteIdList.contains(String.valueOf(item.RequestId))) {
            item.isDelete = true;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
        } else {
            item.isDelete = false;
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
        }
        // The same listener is set on the SuperTextView and on the whole row, so a tap anywhere
        // toggles the selection. Outside selection mode the tap does nothing.
        View.OnClickListener rowClick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowDelete) {
                    click(helper, item);
                }
            }
        };
        stv.setOnClickListener(rowClick);
        helper.getConvertView().setOnClickListener(rowClick);
    }

    /**
     * Flips item.isDelete, adds or removes the id so deleteIdList stays in step, and swaps this
     * row's circle icon directly without a rebind. The parent's label then reads Cancel when
     * nothing is selected and Delete otherwise, so selecting and then deselecting a single row
     * goes Delete, then Cancel.
     */
    private void click(BaseViewHolder helper, RequestListModel item) {
        item.isDelete = !item.isDelete;
        if (item.isDelete) {
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_selected);
            fragment.deleteIdList.add(String.valueOf(item.RequestId));
        } else {
            helper.setImageResource(R.id.delete_img, R.mipmap.circle_noseleted);
            fragment.deleteIdList.remove(String.valueOf(item.RequestId));
        }
        if (fragment.deleteIdList.isEmpty()) {
            ((MessageFragment) fragment.getParentFragment()).edit_tv.setText(R.string.App_Cancel);
        } else {
            ((MessageFragment) fragment.getParentFragment()).edit_tv.setText(R.string.App_Delete);
        }
    }

    /**
     * Answers a share request: TypeId 0 accepts it, 1 refuses it. On State 0 the row shows the
     * answer; otherwise the server's message is shown.
     */
    private void process(final RequestListModel item, final int typeId) {
        // The body is the JSON of RequestId and TypeId. The token is read from SharedPref on each
        // call and is an empty string if none is stored.
        ProcessRequestModel processRequestModel = new ProcessRequestModel();
        processRequestModel.RequestId = item.RequestId;
        processRequestModel.TypeId = typeId;
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8")
                , GsonProvider.getInstance().getGson().toJson(processRequestModel));
        Api.getGankService()
                .process(SharedPref.getInstance(mContext).getString("Access_Token", ""), requestBody)
                .compose(XApi.<StateModel>getApiTransformer())
                .compose(XApi.<StateModel>getScheduler())
                .compose(fragment.<StateModel>bindToLifecycle())
                .subscribe(new ApiSubcriber<StateModel>() {
                    @Override
                    protected void onFail(NetError error) {
                        // A network or parse failure shows a generic message and leaves the row
                        // unchanged.
                        Toast.makeText(mContext, R.string.App_Tips_NetWorkFailed, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onNext(StateModel model) {
                        // TypeId 0 becomes Status 1 and TypeId 1 becomes Status 2. The rebind then
                        // hides this row's buttons, because Status is no longer 0.
                        if (model.State == 0) {
                            item.Status = typeId == 0 ? 1 : 2;
                            notifyDataSetChanged();
                        } else {
                            Toast.makeText(mContext, model.Message, Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }
}
