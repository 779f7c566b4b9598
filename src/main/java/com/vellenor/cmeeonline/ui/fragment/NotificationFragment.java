/*
 * Lists the user's notifications in a pull-to-refresh RecyclerView and lets them be deleted in
 * batches. getData sends a list request through the presenter and another through NetApi; the
 * NetApi reply goes to showData. Based on State and the stored DeviceCount, showData shows an
 * add-device prompt, an empty page or the refilled list. The parent MessageFragment's edit_tv
 * drives delete mode: listener sets its label, toggles the adapter's delete flag, and once ids are
 * selected joins them and asks the presenter to delete them. showDelResult then applies the result
 * to the list.
 */
package com.vellenor.cmeeonline.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.LogUtils;
import com.vellenor.cmeeonline.Constant;
import com.vellenor.cmeeonline.R;
import com.vellenor.cmeeonline.adapter.NotificationAdapter;
import com.vellenor.cmeeonline.model.DelMessageModel;
import com.vellenor.cmeeonline.model.RequestListModel;
import com.vellenor.cmeeonline.model.RequestListRequestModel;
import com.vellenor.cmeeonline.model.RequestListReturnModel;
import com.vellenor.cmeeonline.model.StateModel;
import com.vellenor.cmeeonline.net.JsonCallback;
import com.vellenor.cmeeonline.net.NetApi;
import com.vellenor.cmeeonline.present.NotificationPresent;
import com.vellenor.cmeeonline.ui.activity.AddDviceActivity;
import com.vellenor.cmeeonline.view.ProgressView;
import com.xiaochao.lcrapiddeveloplibrary.cache.SharedPref;
import com.xiaochao.lcrapiddeveloplibrary.container.DefaultHeader;
import com.xiaochao.lcrapiddeveloplibrary.mvp.XFragment;
import com.xiaochao.lcrapiddeveloplibrary.net.NetError;
import com.xiaochao.lcrapiddeveloplibrary.router.Router;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class NotificationFragment extends XFragment<NotificationPresent> implements SpringView.OnFreshListener {

    @BindView(R.id.progress_activity)
    ProgressActivity progressActivity;
    /**
     * UserId is set once in init from SharedPref, or -1 when absent, and reused for every list
     * request.
     */
    private RequestListRequestModel requestListRequestModel;
    private NotificationAdapter quickAdapter;
    private SharedPref sp;
    @BindView(R.id.springview)
    SpringView springview;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private ProgressView progressView;
    /**
     * TypeId is set once to 2 in init; Ids is overwritten on each delete.
     */
    private DelMessageModel delMessageModel;
    private List<RequestListModel> notificationList = new ArrayList<>();
    /**
     * Holds the ids of rows picked for deletion as decimal strings; showDelResult parses each back
     * to an int to match RequestId.
     */
    public List<String> deleteIdList = new ArrayList<>();
    /**
     * True while delete mode is on; each toggle copies it into quickAdapter.isShowDelete.
     */
    private boolean isShowDelete = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notification;
    }

    @Override
    public void init() {
        sp = SharedPref.getInstance(context);
        progressView = new ProgressView(context);
        requestListRequestModel = new RequestListRequestModel();
        requestListRequestModel.UserId = sp.getInt("UserId", -1);
        delMessageModel = new DelMessageModel();
        delMessageModel.TypeId = 2;
    }

    @Override
    public void initView() {
        springview.setListener(this);
        // Only pull-to-refresh is used, as onLoadmore does nothing.
        springview.setType(SpringView.Type.FOLLOW);
        springview.setHeader(new DefaultHeader(context));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setHasFixedSize(true);
        // The adapter is given notificationList itself and this fragment, so clear, addAll and
        // remove on the list show up after a notify call.
        quickAdapter = new NotificationAdapter(R.layout.item_notification_list, notificationList, this);
        recyclerView.setAdapter(quickAdapter);
    }

    /**
     * Labels edit_tv from the current state (Cancel in delete mode with nothing picked, Edit when
     * delete mode is off, Delete once ids are picked), then installs its click handler. Without a
     * parent fragment it does nothing.
     */
    public void listener() {
        MessageFragment messageFragment = (MessageFragment) getParentFragment();
        if (messageFragment == null) return;
        if (deleteIdList.isEmpty() && isShowDelete) {
            ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Cancel);
        } else if (deleteIdList.isEmpty() && !isShowDelete) {
            ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Edit);
        } else {
            ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Delete);
        }
        ((MessageFragment) getParentFragment()).edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, a tap only toggles delete mode; with a selection, it
                // leaves delete mode and sends the delete.
                if (deleteIdList.isEmpty()) {
                    isShowDelete = !isShowDelete;
                    if (isShowDelete) {
                        ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Cancel);
                        quickAdapter.isShowDelete = true;
                    } else {
                        ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Edit);
                        quickAdapter.isShowDelete = false;
                    }

                } else {
                    ((MessageFragment) getParentFragment()).edit_tv.setText(R.string.App_Edit);
                    quickAdapter.isShowDelete = false;
                    isShowDelete = false;
                    // Each id is followed by a comma, so the ids "3" and "7" become "3,7," with a
                    // trailing comma.
                    String ids = "";
                    for (int i = 0; i < deleteIdList.size(); i++) {
                        ids += (deleteIdList.get(i) + ",");
                    }
                    delMessageModel.Ids = ids;
                    progressView.show();
                    // The access token comes from SharedPref and is empty when absent.
                    getP().delAlertExceptionList(sp.getString("Access_Token", ""), delMessageModel);
                }
                // Redraws in both branches so the rows pick up the new isShowDelete.
                quickAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getData();
        listener();
    }

    public void getData() {
        // The presenter request goes out only once init has set sp; the NetApi request below is
        // sent either way.
        if (sp != null) {

            getP().requestList(sp.getString("Access_Token", ""), requestListRequestModel);
        }
        NetApi.RequestList(requestListRequestModel, new JsonCallback<RequestListReturnModel>() {
            @Override
            public void onFail(Call call, Exception e, int id) {
                // On failure, shows the network error page with a retry button that calls getData
                // again, and stops the refresh spinner.
                progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE,
                        Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getData();
                            }
                        });
                springview.onFinishFreshAndLoad();
            }

            @Override
            public void onResponse(RequestListReturnModel response, int id) {
                showData(response);
            }
        });
    }

    @Override
    public NotificationPresent newP() {
        return new NotificationPresent();
    }

    /**
     * Shows the same error page and retry button as the NetApi failure path.
     */
    public void showError(NetError error) {
        progressActivity.showError(context.getResources().getDrawable(R.mipmap.network_error), Constant.ERROR_TITLE,
                Constant.ERROR_CONTEXT, Constant.ERROR_BUTTON, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getData();
                    }
                });
        springview.onFinishFreshAndLoad();
    }

    /**
     * Hides edit_tv when there are no items. With State 0, a DeviceCount of 0 shows an add-device
     * prompt and any other count shows the list; State 100 shows the empty page. Any other State
     * changes only edit_tv.
     */
    public void showData(RequestListReturnModel model) {
        LogUtils.e("RequestListReturnModel");
        if (model.Items.isEmpty()) {
            ((MessageFragment) getParentFragment()).edit_tv.setVisibility(View.INVISIBLE);
        } else {
            ((MessageFragment) getParentFragment()).edit_tv.setVisibility(View.VISIBLE);
        }
        // -1 when nothing is stored, which takes the list branch rather than the prompt.
        int deviceCount = sp.getInt("DeviceCount", -1);
        if (model.State == 0) {
            if (deviceCount == 0) {
                springview.onFinishFreshAndLoad();
                progressActivity.showError(context.getResources().getDrawable(R.mipmap.loading_failed), Constant.ERROR_TITLE_ADD,
                        Constant.ERROR_CONTEXT_ADD, Constant.ERROR_BUTTON_ADD, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Router.newIntent(context).to(AddDviceActivity.class).launch();
                            }
                        });
            } else {
                LogUtils.e(model.Items.size() + "else-------------------");
                progressActivity.showContent();
                springview.onFinishFreshAndLoad();
                if (model.State == 0 || model.State == 100) {
                    // Every load (two go out for each) replaces the list; the server's LogItems
                    // are never empty, so appending whenever it held some repeated each request.
                    notificationList.clear();
                    notificationList.addAll(model.Items);
                    quickAdapter.setNewData(notificationList);
                }
            }
        } else if (model.State == 100) {
            springview.onFinishFreshAndLoad();
            progressActivity.showEmpty(context.getResources().getDrawable(R.mipmap.loading_failed), "", Constant.EMPTY_CONTEXT);
        }
    }

    @Override
    public void onRefresh() {
        getData();
    }

    @Override
    public void onLoadmore() {

    }

    public void showDelResult(StateModel model) {
        // On State 0, removes each item whose RequestId matches a selected id. Otherwise the server
        // message is shown. The selection is cleared either way, as delete mode has been left.
        if (model.State == 0) {
            progressView.hide();
            // Each selected id is compared with every item in the list.
            for (int i = 0; i < deleteIdList.size(); i++) {
                for (int j = 0; j < notificationList.size(); j++) {
                    // parseInt throws on an id that is not a decimal int.
                    if (Integer.parseInt(deleteIdList.get(i)) == notificationList.get(j).RequestId) {
                        // j-- after a removal checks the same index again, since it now holds the
                        // next item. For RequestIds [5, 5, 9] and id "5": j=0 removes, j returns
                        // to 0, the second 5 is removed, and [9] remains.
                        notificationList.remove(j--);
                    }
                }
            }
            deleteIdList.clear();
            quickAdapter.notifyDataSetChanged();
        } else {
            deleteIdList.clear();
            progressView.failed(model.Message);
        }
    }
}
