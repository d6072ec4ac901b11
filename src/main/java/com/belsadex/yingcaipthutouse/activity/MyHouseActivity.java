/*
 * Lists the houses the member is verified for and lets the user pick the current house, delete
 * one, or add one by invite code. Each action is an xUtils POST whose reply is parsed into a bean
 * with Gson. Shared state is dataBeanList, which backs the list adapter, and the ACache store,
 * whose house_id, sqId, memType and ledeviceDoor keys record the current house. onCreate must run
 * initViews before initEvent, because initViews creates the adapter that initEvent hooks. initData
 * loads the list at start, on pull-to-refresh, and when a successful invite code broadcasts the
 * refresh action.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputFilter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.MyHouseINfoAdapter;
import com.belsadex.yingcaipthutouse.bean.DeleteHouseBean;
import com.belsadex.yingcaipthutouse.bean.GetMemeBerTypeBean;
import com.belsadex.yingcaipthutouse.bean.MyHouseInfoBean;
import com.belsadex.yingcaipthutouse.bean.ValidateHouseMasterBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyHouseActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.mReturn)
    ImageView mReturn;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mFunction)
    TextView mFunction;
    @BindView(R.id.include_title_bar)
    View titleBarInfo;
    @BindView(R.id.my_house_info)
    ListView myHouseInfo;
    @BindView(R.id.add_approve)
    Button addApprove;
    @BindView(R.id.rl_my_house)
    LinearLayout rlMyHouse;
    @BindView(R.id.add_approve_null)
    Button addApproveNull;
    @BindView(R.id.ll_my_house)
    LinearLayout llMyHouse;
    @BindView(R.id.refresh)
    SwipeRefreshView refresh;
    @BindView(R.id.activity_my_house)
    LinearLayout activityMyHouse;
    /**
     * Holds whichever dialog was shown last, delete or invite code, so that button listeners and
     * network callbacks can dismiss it.
     */
    private AlertDialog dialog;
    private ValidateHouseMasterBean validateHouseMasterBean;
    private MyHouseInfoBean myHouseInfoBean;
    /**
     * The same list instance is handed to the adapter, so callers change it in place and then call
     * notifyDataSetChanged rather than replacing it.
     */
    private List<MyHouseInfoBean.DataBean> dataBeanList = new ArrayList<>();
    private MyHouseINfoAdapter adapter;
    /**
     * Cache store for the member id and sn sent with every request, and for the current-house keys
     * house_id, sqId and memType.
     */
    private ACache mACache;
    private DeleteHouseBean deleteBean;
    private GetMemeBerTypeBean typeBeasn;
    private String memberId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_house);
        ButterKnife.bind(this);
        // Obtained before initData runs, because initData's request reads the member id from it.
        mACache = ACache.get(this);
        initViews();
        initData();
        initEvent();
    }

    /**
     * Must run after initViews, because adapter is only created there and setOnDeleteLisener would
     * otherwise be called on null.
     */
    private void initEvent() {
        myHouseInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LogUtil.LogShitou("house_id:" + mACache.getAsString("house_id"));
                // Tapping a row does not change the cache directly; choiceHouse stores the new
                // current house only after the server accepts it.
                choiceHouse(position);

            }
        });
        refresh.setOnRefreshListener(this);
        adapter.setOnDeleteLisener(new MyHouseINfoAdapter.OnDeleteListener() {
            @Override
            public void onDeleteClick(int position, final String id, String spPId) {
                showSetupDeleteDialog(position, id, spPId);
            }
        });
    }
    /**
     * Asks the server for the member's type in the house at position. On httpCode 200 it makes
     * that house current by writing its houseId, its spId and the returned type to the cache, and
     * by clearing ledeviceDoor. Without a network it only shows a toast and sends nothing.
     */
    private void choiceHouse(final int position) {
        if (!AppUtils.isNetworkAvailable(MyHouseActivity.this)) {
            ToastUtil.showToast("请检查网络...");
        } else {
            String url = "https://www.estate-service.example/appEstateDoor/read/getMemeberTypeByhouseId";
            RequestParams params = new RequestParams(url);
            params.addHeader("memberSn", ACache.get(MyHouseActivity.this).getAsString("sn"));
            params.addBodyParameter("memberId", mACache.getAsString("id"));
            params.addBodyParameter("houseId", dataBeanList.get(position).getHouseId());
            x.http().post(params, new Callback.CacheCallback<String>() {

                @Override
                public boolean onCache(String result) {
                    // Returning false declines any cached reply, so the request goes to the
                    // network.
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    // An empty body is treated like a network failure; a non-empty one is parsed
                    // only when AppUtils.jsonCheckHttpCode accepts it.
                    if (result.equals("")) {
                        ToastUtil.showToast("请检查网络...");
                    } else {
                        if (AppUtils.jsonCheckHttpCode(result, MyHouseActivity.this)) {
                            typeBeasn = new Gson().fromJson(result, GetMemeBerTypeBean.class);
                            if (typeBeasn.getHttpCode() == 200) {
                                mACache.put("house_id", dataBeanList.get(position).getHouseId());
                                mACache.put("sqId", dataBeanList.get(position).getSpId());
                                mACache.put("memType",typeBeasn.getData());
                                // The cached door entry is blanked whenever the current house
                                // changes, both here and after a delete.
                                mACache.put("ledeviceDoor", "");
                                ToastUtil.showToast("切换当前房屋完成");
                            // Redraws the list once the cache holds the new current house.
                            adapter.notifyDataSetChanged();
                            } else {
                                ToastUtil.showToast(typeBeasn.getMsg());
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtil.showToast("请检查网络...");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    private void initViews() {
        // Sizes come from the screen and are written into the existing layout params before the
        // first layout pass. Index 0 is used as the width and index 1 as the height. On a 1080 by
        // 1920 screen the title bar becomes 1080 by 137 (1920 / 14 with integer division) and the
        // empty-state button becomes 360 by 106.
        ViewGroup.LayoutParams layoutParams = titleBarInfo.getLayoutParams();
        int[] screenHW = AppUtils.getScreenHW(MyHouseActivity.this);
        layoutParams.width = screenHW[0];
        layoutParams.height = screenHW[1] / 14;

        ViewGroup.LayoutParams layoutParams1 = addApproveNull.getLayoutParams();
        int[] screenHW1 = AppUtils.getScreenHW(MyHouseActivity.this);
        layoutParams1.width = screenHW1[0] / 3;
        layoutParams1.height = screenHW1[1] / 18;

        // The title bar's right-hand action becomes the invite-code entry, which onClick routes to
        // showSetupPwdDialog.
        mFunction.setVisibility(View.VISIBLE);
        titleBarInfo.setBackgroundColor(CommonUtil.getColor(R.color.white));
        mFunction.setText("邀请码认证");
        mFunction.setTextColor(CommonUtil.getColor(R.color.mRed));
        mTitle.setText("我的房屋");
        mReturn.setImageResource(R.drawable.back_black);
        mTitle.setTextColor(CommonUtil.getColor(R.color.j_333333));

        adapter = new MyHouseINfoAdapter(MyHouseActivity.this, dataBeanList);
        myHouseInfo.setAdapter(adapter);

        // Registered here and unregistered in onDestroy, so the receiver reloads the list only
        // while this activity exists.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sample.refreshActivity");
        registerReceiver(receiver, intentFilter);
    }

    /**
     * Fetches the member's verified houses, refills dataBeanList and makes the first house
     * current. The spinner stops at once when there is no network; otherwise onFinished stops it
     * whatever the outcome.
     */
    private void initData() {
        if (!AppUtils.isNetworkAvailable(MyHouseActivity.this)) {
            ToastUtil.showToast("请检查网络...");
            refresh.setRefreshing(false);
        } else {
            LogUtil.LogShitou(memberId);
            String url = "https://www.estate-service.example/appEstateDoor/read/getMemberValidateHouse";
            RequestParams params = new RequestParams(url);
            params.addHeader("memberSn", ACache.get(MyHouseActivity.this).getAsString("sn"));
            params.addBodyParameter("memberId", mACache.getAsString("id"));
            params.addBodyParameter("spId", "201706050922514346");
            refresh.setRefreshing(true);
            x.http().post(params, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    if (AppUtils.jsonCheckHttpCode(result, MyHouseActivity.this)) {
                        refresh.setRefreshing(false);
                        LogUtil.LogShitou(result);
                        myHouseInfoBean = new Gson().fromJson(result, MyHouseInfoBean.class);
                        if (myHouseInfoBean != null) {
                            if (myHouseInfoBean.getHttpCode() == 200) {
                                // llMyHouse is shown for zero houses and rlMyHouse for one or
                                // more.
                                if (myHouseInfoBean.getData().size() == 0) {
                                    llMyHouse.setVisibility(View.VISIBLE);
                                    rlMyHouse.setVisibility(View.GONE);
                                } else {
                                    llMyHouse.setVisibility(View.GONE);
                                    rlMyHouse.setVisibility(View.VISIBLE);
                                }
                                // Cleared before refilling, so a reload replaces the rows instead
                                // of appending duplicates.
                                dataBeanList.clear();
                                // With no houses, the current-house keys, spName included, are
                                // blanked. Otherwise the first row becomes the current house,
                                // replacing any earlier choice; with three houses that is index 0.
                                if (myHouseInfoBean.getData().size() <= 0) {
                                    mACache.put("house_id", "");
                                    mACache.put("sqId", "");
                                    mACache.put("spName", "");
                                } else {
                                    for (int i = 0; i < myHouseInfoBean.getData().size(); i++) {
                                        dataBeanList.add(myHouseInfoBean.getData().get(i));
                                    }
                                    mACache.put("house_id", dataBeanList.get(0).getHouseId());
                                    mACache.put("sqId", dataBeanList.get(0).getSpId());
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                ToastUtil.showToast(myHouseInfoBean.getMsg());
                            }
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
                    // Runs after success, error or cancel, so the spinner started above always
                    // stops.
                    refresh.setRefreshing(false);
                }
            });
        }
    }

    @OnClick({R.id.mReturn, R.id.mFunction, R.id.add_approve, R.id.add_approve_null})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mReturn:
                finish();
                break;
            case R.id.mFunction:
                showSetupPwdDialog();
                break;
            case R.id.add_approve:
                // Both add buttons, the one under the list and the one in the empty layout, open
                // SelectCityActivity through the base class's startActivity(Class).
                startActivity(SelectCityActivity.class);
                break;
            case R.id.add_approve_null:
                startActivity(SelectCityActivity.class);
                break;
        }
    }

    /**
     * Reuses the dialog_proving layout with the input section hidden and the delete section shown;
     * position and id identify the row and the house to remove.
     */
    private void showSetupDeleteDialog(final int position, final String id, final String spPId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_proving, null);
        builder.setView(view);

        Button cancle = (Button) view.findViewById(R.id.cancle);
        Button confirm = (Button) view.findViewById(R.id.confirm);
        LinearLayout ll_delete_info = (LinearLayout) view.findViewById(R.id.ll_delete_info);
        LinearLayout ll_invite_info = (LinearLayout) view.findViewById(R.id.ll_input_info);
        ll_invite_info.setVisibility(View.GONE);
        ll_delete_info.setVisibility(View.VISIBLE);
        // Kept in the dialog field because deleteInfo's callback dismisses it after the server
        // replies.
        dialog = builder.show();
        //去掉Dialog的默认背景
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.trans);

        //取消
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //删除
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Confirm does not close the dialog itself. It stays open until deleteInfo gets a
                // reply, and stays open if there is no network.
                deleteInfo(position, memberId, id);

            }
        });


    }

    /**
     * Deletes house id for the cached member. On httpCode 200 it removes the row at position and
     * repairs the current-house choice.
     */
    private void deleteInfo(final int position, final String memberId, final String id) {
        if (!AppUtils.isNetworkAvailable(MyHouseActivity.this)) {
            ToastUtil.showToast("请检查网络...");
        } else {
            LogUtil.LogShitou("房屋Id：" + id);
            String url = "https://www.estate-service.example/appEstateDoor/delete/delMemberValidateHouse";
            RequestParams params = new RequestParams(url);
            params.addHeader("memberSn", ACache.get(MyHouseActivity.this).getAsString("sn"));
            params.addBodyParameter("memberId", mACache.getAsString("id"));
            params.addBodyParameter("houseId", id);
            x.http().post(params, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    LogUtil.LogShitou(result);
                    if (result.equals("")) {
                        ToastUtil.showToast("请检查网络...");
                    } else {
                        deleteBean = new Gson().fromJson(result, DeleteHouseBean.class);
                        if (deleteBean.getHttpCode() == 200) {
                            // Example: rows [A, B, C] with B current; deleting B at position 1
                            // leaves [A, C]. Because B matches the cached house_id, A is written
                            // as current and choiceHouse(0) confirms it with the server and
                            // fetches the member type. Deleting a house that is not current leaves
                            // those keys alone.
                            dataBeanList.remove(position);
                            // Removing the last row switches to the empty layout and blanks
                            // house_id and sqId.
                            if (dataBeanList.size() == 0) {
                                llMyHouse.setVisibility(View.VISIBLE);
                                rlMyHouse.setVisibility(View.GONE);
                                mACache.put("house_id", "");
                                mACache.put("sqId", "");
                            } else {
                                llMyHouse.setVisibility(View.GONE);
                                rlMyHouse.setVisibility(View.VISIBLE);
                                if (id.equals(mACache.getAsString("house_id"))) {
                                    mACache.put("house_id", dataBeanList.get(0).getHouseId());
                                    mACache.put("sqId", dataBeanList.get(0).getSpId());
                                    choiceHouse(0);
                                }
                                }
                            adapter.notifyDataSetChanged();
                            ToastUtil.showToast("成功删了房屋");
                            // The cached door entry is blanked after every successful delete,
                            // whether or not the current house changed.
                            ACache.get(MyHouseActivity.this).put("ledeviceDoor", "");
                        } else {
                            ToastUtil.showToast(deleteBean.getMsg());
                        }
                    }
                    // Runs for empty and non-empty replies alike, so any server answer closes the
                    // delete dialog; onError leaves it open.
                    dialog.dismiss();
                }


                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ToastUtil.showToast("请检查网络...");
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }


    /**
     * Shows the same dialog layout with the input section visible for an invite code, which the
     * LengthFilter caps at 6 characters. An empty entry only shows a toast and sends nothing.
     */
    protected void showSetupPwdDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = View.inflate(this, R.layout.dialog_proving, null);
        builder.setView(view);

        final EditText et_phone_number = (EditText) view.findViewById(R.id.et_phone_number);
        et_phone_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        Button cancle = (Button) view.findViewById(R.id.cancle);
        Button confirm = (Button) view.findViewById(R.id.confirm);
        LinearLayout ll_delete_info = (LinearLayout) view.findViewById(R.id.ll_delete_info);
        LinearLayout ll_invite_info = (LinearLayout) view.findViewById(R.id.ll_input_info);
        ll_invite_info.setVisibility(View.VISIBLE);
        ll_delete_info.setVisibility(View.GONE);
        // Assigning dialog here replaces any earlier delete-dialog reference; this is the dialog
        // that inviteCode's success path dismisses.
        dialog = builder.show();
        //去掉Dialog的默认背景
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.trans);

        //取消
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //确定[ 邀请码认证]
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String et_phone_number_ing = et_phone_number.getText().toString();
                if (et_phone_number_ing.equals("")) {
                    ToastUtil.showToast("请输入正确的验证码");
                } else {
                    inviteCode(et_phone_number_ing);
                }


            }
        });
    }

    /**
     * Sends the invite code for the cached member. The loading indicator from showLoading is
     * hidden both in onSuccess and in onFinished.
     */
    private void inviteCode(final String et_phone_number) {
        if (!AppUtils.isNetworkAvailable(MyHouseActivity.this)) {
            ToastUtil.showToast("请检查网络...");
        } else {
            String url = "https://www.estate-service.example//appEstateDoor/read/inviteCodeValidateHouse";
            RequestParams params = new RequestParams(url);
            params.addHeader("memberSn", ACache.get(MyHouseActivity.this).getAsString("sn"));
            params.addBodyParameter("memberId", mACache.getAsString("id"));
            showLoading();
            params.addBodyParameter("inviteCode", et_phone_number);
            x.http().post(params, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    dissmissLoading();
                    LogUtil.LogShitou(result);
                    if (result.equals("")) {
                        ToastUtil.showToast("请检查网络...");
                    } else {
                        validateHouseMasterBean = new Gson().fromJson(result, ValidateHouseMasterBean.class);
                        // On success the dialog closes and the refresh broadcast goes out; this
                        // activity's own receiver catches it and calls initData, so the newly
                        // verified house appears. On failure the server message is shown and the
                        // dialog stays open for another try.
                        if (validateHouseMasterBean.getHttpCode() == 200) {

                            dialog.dismiss();
                            Intent intent = new Intent();
                            intent.setAction("com.sample.refreshActivity");
                            sendBroadcast(intent);
                            ToastUtil.showToast(validateHouseMasterBean.getMsg());
                        } else {
                            ToastUtil.showToast(validateHouseMasterBean.getMsg());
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
                    dissmissLoading();
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Only the refresh action registered in initViews triggers a reload.
            if (intent.getAction().equals("com.sample.refreshActivity")) {
                initData();
            }
        }
    };

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the list through the same path as the first load.
        initData();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in initViews; unregisterReceiver throws if the receiver was
        // never registered, so both calls must stay matched.
        unregisterReceiver(receiver);
    }
}
