/*
 * Shows a paged list of exception messages from the server inside BaojingActivity, with
 * pull-to-refresh, load-more and a delete mode driven by that activity's edit_tv label. init
 * builds the list and delete request models from SharedPref, initView wires SpringView and the
 * adapter, and initData fetches the first page. getData sends the request and routes the reply to
 * showData, which replaces the list on page 1 and appends on later pages. A delete joins
 * deleteIdList into one string for the presenter, and showDelResult then drops the matching rows
 * locally. PageNo in the request model is shared state that every load path reads or changes.
 */
package com.vellenor.cmeeonline.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.ExceptionBaojingAdapter;
import com.vellenor.cmeeonline.model.DelMessageModel;
import com.vellenor.cmeeonline.model.ExceptionMessageListModel;
import com.vellenor.cmeeonline.model.ExceptionMessageListRequestModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.JsonCallback;
import com.vellenor.cmeeonline.net.NetApi;
import com.vellenor.cmeeonline.present.InfoFragmentPresent;
import com.vellenor.cmeeonline.ui.activity.AddDviceActivity;
import com.vellenor.cmeeonline.ui.activity.BaojingActivity;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultFooter;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class InfoFragment extends XFragment<InfoFragmentPresent> implements SpringView.OnFreshListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.springview)
    SpringView springview;
    /**
     * Selected IDs, kept as strings. showDelResult parses each one with Integer.parseInt, so every
     * entry must be a decimal integer. The list is public, and the adapter receives this fragment.
     */
    public List<String> deleteIdList = new ArrayList<>();
    private ExceptionBaojingAdapter quickAdapter;
    private ExceptionMessageListRequestModel exceptionMessageListRequestModel;
    private DelMessageModel delMessageModel;
    private ProgressView progressView;
    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;

    private SharedPref sp;
    /**
     * Rows shown by the adapter. showData replaces them on page 1 and grows them on later pages,
     * and showDelResult trims them.
     */
    private List<ExceptionMessageListModel.ItemsBean> exceptionList = new ArrayList<>();
    /**
     * Whether delete mode is on. The edit_tv click handler copies it into
     * quickAdapter.isShowDelete.
     */
    private boolean isShowDelete = false;

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        sp.getInt("exception", -1);
        exceptionMessageListRequestModel = new ExceptionMessageListRequestModel();
        // Id and UserID both come from the stored UserId, which reads as -1 when none is saved.
        exceptionMessageListRequestModel.Id = sp.getInt("UserId", -1);
        exceptionMessageListRequestModel.TypeID = Constant.LoginType_User;
        exceptionMessageListRequestModel.UserID = sp.getInt("UserId", -1);
        delMessageModel = new DelMessageModel();
        delMessageModel.TypeId = 1;
    }

    @Override
    public void initView() {
        // This fragment receives the refresh and load-more callbacks below.
        springview.setListener(this);
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(context));
        springview.setFooter(new DefaultFooter(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        quickAdapter = new ExceptionBaojingAdapter(R.layout.item_exception_list, exceptionList, this);
        recyclerView.setAdapter(quickAdapter);

    }

    @Override
    public void initListener() {

        listener();

    }

    /**
     * Sets edit_tv's label from the current state, then installs the click handler that toggles
     * delete mode. No selection in delete mode gives Cancel, no selection outside it gives Edit,
     * and any selection gives Delete. The host activity must be a BaojingActivity, or the casts
     * throw.
     */
    public void listener() {
        if (deleteIdList.isEmpty() && isShowDelete) {
            ((BaojingActivity) getActivity()).edit_tv.setText(R.string.App_Cancel);
        } else if (deleteIdList.isEmpty() && !isShowDelete) {
            ((BaojingActivity) getActivity()).edit_tv.setText(R.string.App_Edit);
        } else {
            ((BaojingActivity) getActivity()).edit_tv.setText(R.string.App_Delete);
        }
        ((BaojingActivity) getActivity()).edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggled first. With a selection pending it is forced back to false below, so a
                // Delete press always ends delete mode.
                isShowDelete = !isShowDelete;
                if (deleteIdList.isEmpty()) {
                    if (isShowDelete) {
                        ((BaojingActivity) getActivity()).edit_tv.setText(R.string.App_Cancel);
                        quickAdapter.isShowDelete = true;
                    } else {
                        ((BaojingActivity) getActivity()).edit_tv.setText(R.string.App_Edit);
                        quickAdapter.isShowDelete = false;
                    }

                } else {
                    ((BaojingActivity) getActivity()).edit_tv.setText(R.string.App_Edit);
                    quickAdapter.isShowDelete = false;
                    isShowDelete = false;
                    // Joins the IDs with a trailing comma, e.g. ["5", "9"] becomes "5,9,".
                    String ids = "";

                    for (int i = 0; i < deleteIdList.size(); i++) {
                        ids = ids + deleteIdList.get(i) + ",";
                    }

                    delMessageModel.Ids = ids;
                    // The progress dialog stays up until showDelResult hides it or shows the
                    // failure message.
                    progressView.show();
                    // Sends the joined IDs with the saved Access_Token through the presenter.
                    getP().delAlertExceptionList(sp.getString("Access_Token", ""), delMessageModel);
                }

                // Redraws so the rows pick up the adapter's new delete mode.
                quickAdapter.notifyDataSetChanged();
            }

        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loads whatever page number the request model was created with.
        getData(exceptionMessageListRequestModel.PageNo);
    }

    /**
     * Stores pageNo in the request before sending, so showData can tell a first page (replace)
     * from a later one (append). Does nothing while sp is null, that is, before init has run.
     */
    public void getData(final int pageNo) {
        if (sp != null) {
            exceptionMessageListRequestModel.PageNo = pageNo;

            NetApi.ExcdeptionListWhitoutCode(exceptionMessageListRequestModel, new JsonCallback<ExceptionMessageListModel>() {
                @Override
                public void onFail(Call call, Exception e, int id) {
                    // The retry button restarts from page 1 rather than from the page that failed.
                    progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            exceptionMessageListRequestModel.PageNo = 1;
                            getData(exceptionMessageListRequestModel.PageNo);
                        }
                    });
                    springview.onFinishFreshAndLoad();
                    // Rewinds the step onLoadmore took. For example, a failed page 3 drops back to
                    // 2, so the next load-more asks for 3 again. A failed page 1 leaves 0, so a
                    // following load-more asks for 1.
                    exceptionMessageListRequestModel.PageNo = exceptionMessageListRequestModel.PageNo - 1;

                }

                @Override
                public void onResponse(ExceptionMessageListModel response, int id) {

                    showData(response);
                }

            });
        }

    }

    @Override
    public InfoFragmentPresent newP() {
        return new InfoFragmentPresent();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_info;
    }

    @Override
    public void onRefresh() {
        // Always restarts at page 1, so showData replaces the list instead of appending.
        getData(1);
    }

    @Override
    public void onLoadmore() {

        // Advances before the request is sent; the failure paths undo this step.
        exceptionMessageListRequestModel.PageNo = exceptionMessageListRequestModel.PageNo + 1;
        getData(exceptionMessageListRequestModel.PageNo);
    }

    /**
     * Same error view and page rewind as getData's failure callback, used for errors reported as a
     * NetError.
     */
    public void showError(NetError error) {
        progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE, Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exceptionMessageListRequestModel.PageNo = 1;
                getData(exceptionMessageListRequestModel.PageNo);
            }
        });
        springview.onFinishFreshAndLoad();
        exceptionMessageListRequestModel.PageNo = exceptionMessageListRequestModel.PageNo - 1;
    }


    public void showData(ExceptionMessageListModel exceptionMessageListModel) {

        // Reads -1 when DeviceCount was never stored, which does not trigger the add-device
        // prompt.
        int deviceCount = sp.getInt("DeviceCount", -1);
        Log.i("DeviceCount", "DeviceCount=" + deviceCount);
        // With zero devices, shows a prompt whose button opens AddDviceActivity. The response is
        // still handled below, and a State of 0 then switches back to the content view.
        if (deviceCount == 0) {
            progressActivity.showError(context.getResources().getDrawable(R.mipmap.loading_failed), Constant.ERROR_TITLE_ADD, Constant.ERROR_CONTEXT_ADD, Constant.ERROR_BUTTON_ADD, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Router.newIntent(context).to(AddDviceActivity.class).launch();
                }
            });
        }
        // Stops the header or footer animation whatever the State is.
        springview.onFinishFreshAndLoad();
        if (exceptionMessageListModel.State == 0) {
            ((BaojingActivity) getActivity()).edit_tv.setVisibility(View.VISIBLE);
            progressActivity.showContent();
            // Page 1 replaces the rows with the response's Items; later pages append to them.
            if (exceptionMessageListRequestModel.PageNo == 1) {
                exceptionList = exceptionMessageListModel.Items;
                quickAdapter.setNewData(exceptionList);
                quickAdapter.notifyDataSetChanged();
            } else {
                exceptionList.addAll(exceptionMessageListModel.Items);
                quickAdapter.notifyDataSetChanged();
            }


        } else if (exceptionMessageListModel.State == 100 && exceptionMessageListRequestModel.PageNo == 1) {
            ((BaojingActivity) getActivity()).edit_tv.setVisibility(View.INVISIBLE);
            // State 100 on the first page shows the empty view, and edit_tv was hidden just
            // before.
            progressActivity.showEmpty(context.getResources().getDrawable(R.mipmap.loading_failed), "", Constant.EMPTY_CONTEXT);
        } else {
            // Any other outcome, including State 100 past page 1, rewinds PageNo. For example,
            // page 4 goes back to 3, so a later load-more asks for 4 again.
            exceptionMessageListRequestModel.PageNo = exceptionMessageListRequestModel.PageNo - 1;
            quickAdapter.notifyDataSetChanged();
        }

    }

    public void showDelResult(StateModel stateModel) {
        if (stateModel.State == 0) {
            progressView.hide();
            // Matches each selected ID against every item. After remove(j) the next item shifts
            // into index j, so j steps back to compare it too.
            for (int i = 0; i < deleteIdList.size(); i++) {
                for (int j = 0; j < exceptionList.size(); j++) {
                    // A non-numeric entry in deleteIdList throws NumberFormatException here.
                    if (Integer.parseInt(deleteIdList.get(i)) == exceptionList.get(j).ExceptionID) {
                        exceptionList.remove(j--);
                    }
                }
            }

            // Cleared here and after a failure too, as delete mode has been left.
            deleteIdList.clear();
            quickAdapter.notifyDataSetChanged();
        } else {
            // Failure also clears the selection, so rows must be picked again. The dialog then
            // shows stateModel's Message.
            deleteIdList.clear();
            progressView.failed(stateModel.Message);
        }

    }
}
