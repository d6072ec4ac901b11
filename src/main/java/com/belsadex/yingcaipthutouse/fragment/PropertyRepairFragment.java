/*
 * Shows a paged list of equipment repair records requested with state "1", ten per page. Each POST
 * response is parsed with Gson into dataBeanList, which the adapter renders: page 1 replaces the
 * rows and later pages append to them. Swipe refresh, the "com.liao.refresh" broadcast and
 * stopping at the bottom of the list all call initData, and they share pageNum and isLoading. A
 * record's send action opens AppointActivity, and a name-and-phone dialog posts a repair
 * assignment and then broadcasts the same refresh action.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.AppointActivity;
import com.belsadex.yingcaipthutouse.adapter.EquipmentRepairRecordAdapter;
import com.belsadex.yingcaipthutouse.bean.AddEquipmentRepairPersonnelBean;
import com.belsadex.yingcaipthutouse.bean.EquipmentRepairRecordBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.StringUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.emoji.NOPasteEditText;
import com.belsadex.yingcaipthutouse.view.MyListView2;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Acts as its own refresh and scroll listener, so both callbacks read and write the same pageNum,
 * isLoading and scroll-position fields.
 */
public class PropertyRepairFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {


    @BindView(R.id.lv_repair)
    MyListView2 lvRepair;
    @BindView(R.id.refresh)
    SwipeRefreshView refresh;

    private EquipmentRepairRecordAdapter adapter;
    /**
     * Mutated in place (cleared or appended) and never reassigned; every change is followed by
     * adapter.notifyDataSetChanged().
     */
    private List<EquipmentRepairRecordBean.DataBean.EquipmentRepairBean.ListBean> dataBeanList = new ArrayList<>();
    /**
     * Most recent parsed response, kept even when its httpCode is not 200; onScrollStateChanged
     * reads its page count, so no next-page load happens before a first response exists.
     */
    private EquipmentRepairRecordBean equipmentRepairRecordBean;
    private AlertDialog dialog;
    /**
     * Page of the latest request: starts at 1, is reset to 1 by refresh and by the broadcast, is
     * incremented by scrolling and is rolled back by onError.
     */
    private int pageNum = 1;
    /**
     * Set before a next-page request and cleared by loadComplete, so repeated idle scroll events
     * at the bottom cannot request pages twice.
     */
    public boolean isLoading = false;
    /**
     * onScroll stores the total item count here, not the visible count.
     */
    private int visibleItemCount;// 列表项总数
    /**
     * First visible position plus visible count, so it equals the total only when the last row is
     * on screen.
     */
    private int visibleLastIndex = 0;// 最后的可视项索引
    private AddEquipmentRepairPersonnelBean personeBean;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_property_repair,container,false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before initData and initEvent, because both use refresh and lvRepair.
        ButterKnife.bind(this, view);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.liao.refresh");
        // Paired with unregisterReceiver in onDestroy; any broadcast of this action, including the
        // one designate sends, reloads the list from page 1.
        getActivity().registerReceiver(receiver, intentFilter);

        // The callback runs later on the UI thread, after initEvent has created the adapter that
        // onSuccess notifies.
        initData(pageNum);
        initEvent();

    }

    private void initEvent() {
        adapter = new EquipmentRepairRecordAdapter(getActivity(), dataBeanList);
        lvRepair.setAdapter(adapter);
        refresh.setOnRefreshListener(this);
        lvRepair.setOnScrollListener(this);

        // Each record's send action passes its id to AppointActivity under the "ID" extra.
        adapter.setOnSendListener(new EquipmentRepairRecordAdapter.OnSendListener() {
            @Override
            public void onClickListener(String id) {
                //跳转指派界面
                Intent intent = new Intent(getActivity(), AppointActivity.class);
                intent.putExtra("ID",id);
                LogUtil.LogShitou("ID -- ",id);
                startActivity(intent);
            }
        });
    }





    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // pageNum is reset first so that onSuccess clears the list instead of appending to it.
            if (intent.getAction().equals("com.liao.refresh")) {
                pageNum = 1;
                initData(pageNum);
            }
        }
    };

    /**
     * Asks for a contact name of at most 8 characters and a phone of at most 11; the dialog is
     * kept in a field so designate can dismiss it after a successful assignment.
     */
    private void showDialog(final String id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.liao_dialog_proving, null);
        builder.setView(view);
        final EditText edt_phone_number = (EditText) view.findViewById(R.id.edt_phone);
        final NOPasteEditText edt_name = (NOPasteEditText) view.findViewById(R.id.edt_name);
        edt_phone_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
        edt_name.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        Button cancel = (Button) view.findViewById(R.id.cancle);
        Button confirm = (Button) view.findViewById(R.id.confirm);

        dialog = builder.show();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toast appears only when both fields are empty; in every other case the phone
                // must pass StringUtils.isMobileNo before designate receives the raw field text.
                if (TextUtils.isEmpty(edt_name.getText().toString()) && TextUtils.isEmpty(edt_phone_number.getText().toString())) {
                    ToastUtil.showToast("请输入正确的联系人和联系方式");
                } else if (!StringUtils.isMobileNo(edt_phone_number.getText().toString())) {
                    ToastUtil.showToast("输入的手机号码有误");
                } else {
                    designate(id, edt_name.getText().toString(), edt_phone_number.getText().toString());
                }


            }
        });

    }

    /**
     * Posts the record id, the name, the phone and the cached sqId as spId. On httpCode 200 it
     * broadcasts com.liao.refresh, which reloads this list through the receiver, then shows a
     * toast and closes the dialog; any other code shows the server's msg.
     */
    private void designate(final String id, final String name, final String phone) {
        RequestParams params = new RequestParams("https://www.repair-service.example/appEstatelc/add/addEquipmentRepairPersonnel");
        params.addBodyParameter("spId", ACache.get(getActivity()).getAsString("sqId"));
        params.addBodyParameter("id", id);
        params.addBodyParameter("phone", phone);
        params.addBodyParameter("name",name);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body counts as a failed assignment and leaves the dialog open.
                if (result.equals("")) {
                    ToastUtil.showToast("指派失败");
                } else {
                    LogUtil.LogShitou(result);
                    personeBean = new Gson().fromJson(result, AddEquipmentRepairPersonnelBean.class);
                    if (personeBean.getHttpCode() == 200) {

                        //成功后刷新界面
                        Intent intent = new Intent();
                        intent.setAction("com.liao.refresh");
                        getActivity().sendBroadcast(intent);

                        ToastUtil.showToast("指派完成");
                        dialog.dismiss();
                    } else {

                        ToastUtil.showToast(personeBean.getMsg());
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }


        });

    }

    /**
     * The parameter shadows the field, so the callbacks know which page this request asked for
     * even if the field changes in the meantime.
     */
    private void initData(final int pageNum) {
        RequestParams params = new RequestParams("https://www.repair-service.example/appEstatelc/get/equipmentRepairRecord");
        params.addBodyParameter("spId", ACache.get(getActivity()).getAsString("sqId"));
        params.addBodyParameter("state", "1");
        params.addBodyParameter("pageNum", pageNum + "");
        params.addBodyParameter("pageSize", "10");
        refresh.setRefreshing(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                refresh.setRefreshing(false);
                if (result.equals("")) {
                    // An empty body goes through onError, so a failed next page is rolled back the
                    // same way as a network error.
                    onError(new Exception("empty response"), false);
                } else {
                    LogUtil.LogShitou(result);

                    equipmentRepairRecordBean = new Gson().fromJson(result, EquipmentRepairRecordBean.class);
                    if (equipmentRepairRecordBean.getHttpCode() == 200) {
                        // Page 1 replaces the rows and later pages append; for example, after
                        // pages 1 and 2 the list holds up to 20 rows, and a refresh leaves at most
                        // 10.
                        if (pageNum == 1) {
                            dataBeanList.clear();
                        }

                        dataBeanList.addAll(equipmentRepairRecordBean.getData().getEquipmentRepair().getList());
                        adapter.notifyDataSetChanged();

                    } else {

                        ToastUtil.showToast(equipmentRepairRecordBean.getMsg());

                    }

                }
                loadComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Undoes the scroll increment only for a next-page request when no refresh has
                // reset the field since; for example, a failed page 3 sets pageNum back to 2, so
                // the next idle scroll at the bottom asks for page 3 again.
                if (pageNum > 1 && PropertyRepairFragment.this.pageNum == pageNum) {
                    PropertyRepairFragment.this.pageNum = pageNum - 1;
                }
                refresh.setRefreshing(false);
                loadComplete();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Runs after success, error or cancel, so the footer and the spinner are cleared
                // even when a request is cancelled.
                loadComplete();
                refresh.setRefreshing(false);
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }


        });

    }

    @Override
    public void onRefresh() {
        pageNum = 1;

        initData(pageNum);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onViewCreated.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Loads only when scrolling stops with the last row showing and a response with data has
        // arrived.
        if (scrollState == SCROLL_STATE_IDLE) {
            if (visibleLastIndex == visibleItemCount && dataBeanList != null && equipmentRepairRecordBean != null && equipmentRepairRecordBean.getData() != null) {
                // Stops at the server's page count; for example, with 3 pages, pageNum 3 shows the
                // end-of-list state instead of requesting page 4.
                if (pageNum >= equipmentRepairRecordBean.getData().getEquipmentRepair().getPages()) {

                    lvRepair.LoadingComplete();
                } else {
                    if (!isLoading) {
                        isLoading = true;
                        lvRepair.onLoading();
                        // Incremented before the request so that initData and its onError see the
                        // new page; onError undoes it on failure.
                        pageNum++;

                        initData(pageNum);
                    }
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.visibleItemCount = totalItemCount;
        this.visibleLastIndex = firstVisibleItem + visibleItemCount;
        LogUtil.LogShitou(visibleLastIndex + "");
    }

    public void loadComplete() {


        // Hides the list's loading footer and allows the next page load.
        lvRepair.hideView();
        isLoading = false;

    }
}
