/*
 * Lists the family members invited to the user's bound house, loaded by posting the member id, the
 * house id and an "sn" header read from ACache. Pull-to-refresh calls initData again. Delete goes
 * through a confirm dialog, posts the delete request, and on success removes the row from the
 * local list. The add buttons fetch an invite code and show it in a dialog, from which the user
 * can fetch a new code or open an SMS composer with the code filled in. The dataBeen list is
 * shared by reference with the adapter, so every update changes it in place and then calls
 * notifyDataSetChanged.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.MyMemberAdapter;
import com.belsadex.yingcaipthutouse.bean.GetInviteCode;
import com.belsadex.yingcaipthutouse.bean.GetMemeberInviteMemeberBean;
import com.belsadex.yingcaipthutouse.bean.delMemeberInviteMemeberBean;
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

public class MyMemberActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mReturn)
    ImageView mReturn;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mFunction)
    TextView mFunction;
    @BindView(R.id.include_title_bar)
    View titleBarInfo;
    @BindView(R.id.refresh)
    SwipeRefreshView refresh;
    @BindView(R.id.my_house_info)
    ListView myHouseInfo;
    @BindView(R.id.rl_my_member_info)
    RelativeLayout rlMyMemberInfo;
    @BindView(R.id.add_approve)
    Button addApprove;
    @BindView(R.id.add_approve_null)
    Button addApproveNull;
    @BindView(R.id.rl_my_member_null_info)
    RelativeLayout rlMyMemberNullInfo;
    private MyMemberAdapter adapter;
    /**
     * The adapter holds this same list object, which is why it is only cleared, filled or trimmed
     * and never reassigned.
     */
    private List<GetMemeberInviteMemeberBean.DataBean> dataBeen = new ArrayList<>();
    private ACache mACache;
    private GetMemeberInviteMemeberBean memeberBean;
    private delMemeberInviteMemeberBean deleteMemberBean;
    private GetInviteCode codeBean;
    /**
     * Holds whichever dialog was shown most recently. The delete dialog and the code dialog both
     * assign it, and their callbacks dismiss through this field.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_member);
        ButterKnife.bind(this);
        mACache = ACache.get(this);
        ViewGroup.LayoutParams layoutParams = titleBarInfo.getLayoutParams();
        // wh[0] is used as the width and wh[1] as the height. For example, a 1920 height gives a
        // bar height of 1920 / 14 = 137 with integer division.
        int[] wh = AppUtils.getScreenHW(this);
        layoutParams.width = wh[0];
        layoutParams.height = wh[1] / 14;
        mTitle.setText("我的成员");
        mTitle.setTextColor(CommonUtil.getColor(R.color.black));
        mReturn.setImageResource(R.drawable.back_black);
        titleBarInfo.setBackgroundColor(CommonUtil.getColor(R.color.white));
        initData();
        initEvent();

    }

    private void initEvent() {
        adapter = new MyMemberAdapter(this, dataBeen);
        myHouseInfo.setAdapter(adapter);
        refresh.setOnRefreshListener(this);
        adapter.setOnDeleteLisener(new MyMemberAdapter.OnDeleteListener() {
            @Override
            public void onDeleteClick(final int position, String houseId, final String cyId) {
                deleteShowDialog(position, cyId);

            }
        });
    }

    private void deleteShowDialog(final int position, final String cyId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Reuses the dialog_proving layout, switching on only its delete-confirmation section and
        // hiding the input section.
        View view = View.inflate(this, R.layout.dialog_proving, null);
        builder.setView(view);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        Button confirm = (Button) view.findViewById(R.id.confirm);
        LinearLayout ll_delete_info = (LinearLayout) view.findViewById(R.id.ll_delete_info);
        LinearLayout ll_input_info = (LinearLayout) view.findViewById(R.id.ll_input_info);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_code);
        TextView view1 = (TextView) view.findViewById(R.id.tv_code);
        ll_input_info.setVisibility(View.GONE);
        ll_delete_info.setVisibility(View.VISIBLE);

        dialog = builder.show();
        // The transparent window background lets the inflated layout's own shape show instead of
        // the default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.trans);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed only inside the success branch of deleteMember, once the
                // server confirms the delete.
                deleteMember(position, cyId);
            }
        });
    }

    private void deleteMember(final int position, final String cyId) {
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast("请检查网络...");
        } else {
            RequestParams params = new RequestParams("https://www.estate-service.example/appEstateDoor/delete/delMemeberInviteMemeber");
            params.addBodyParameter("memberId", mACache.getAsString("id"));
            // The request is sent only when a valid bound house id is cached; otherwise a toast is
            // shown and the method returns before posting anything.
            if (AppUtils.checkId(mACache.getAsString("house_id"))) {
                params.addBodyParameter("houseId", mACache.getAsString("house_id"));
            } else {
                ToastUtil.showToast("你还没有绑定房屋");
                return;
            }
            params.addBodyParameter("inviteMemeberId", cyId);
            x.http().post(params, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    // Returning false means no cached response is accepted, so only the network
                    // result reaches onSuccess.
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    LogUtil.LogShitou(result);
                    // An empty response body is treated like a network failure rather than being
                    // passed to Gson.
                    if (result.equals("")) {
                        ToastUtil.showToast("请检查网络...");
                    } else {
                        deleteMemberBean = new Gson().fromJson(result, delMemeberInviteMemeberBean.class);
                        if (deleteMemberBean.getHttpCode() == 200) {
                            // position is the row index captured when the dialog opened, so it
                            // must still point to the same entry in dataBeen when the response
                            // arrives.
                            dataBeen.remove(position);
                            // This switches between the list and the empty placeholder. For
                            // example, deleting the only member leaves size 0, which shows the
                            // empty panel with its own add_approve_null button.
                            if (dataBeen.size() == 0) {
                                rlMyMemberInfo.setVisibility(View.GONE);
                                rlMyMemberNullInfo.setVisibility(View.VISIBLE);
                            } else {
                                rlMyMemberInfo.setVisibility(View.VISIBLE);
                                rlMyMemberNullInfo.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                            dialog.dismiss();
                            ToastUtil.showToast("成员删除成功");
                        } else {
                            ToastUtil.showToast(deleteMemberBean.getMsg());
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

    /**
     * Runs on startup and on every pull-to-refresh. The spinner is switched on only when a request
     * is actually sent, and the no-network branch switches it off.
     */
    private void initData() {
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast("请检查网络...");
            refresh.setRefreshing(false);
        } else {
            RequestParams params = new RequestParams("https://www.estate-service.example/appEstateDoor/read/getMemeberInviteMemeber");
            params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
            params.addBodyParameter("memberId", mACache.getAsString("id"));
            if (com.belsadex.yingcaipthutouse.utils.AppUtils.checkId(mACache.getAsString("house_id"))) {
                params.addBodyParameter("houseId", mACache.getAsString("house_id"));
                refresh.setRefreshing(true);
                x.http().post(params, new Callback.CacheCallback<String>() {
                    @Override
                    public boolean onCache(String result) {
                        return false;
                    }

                    @Override
                    public void onSuccess(String result) {
                        LogUtil.LogShitou(result);
                        refresh.setRefreshing(false);
                        if (result.equals("")) {
                            ToastUtil.showToast("请检查网络...");
                        } else {
                            // Parsing happens only when AppUtils.jsonCheckHttpCode accepts the raw
                            // result for this activity.
                            if (AppUtils.jsonCheckHttpCode(result, MyMemberActivity.this)) {
                                memeberBean = new Gson().fromJson(result, GetMemeberInviteMemeberBean.class);
                                if (memeberBean.getHttpCode() == 200) {
                                    // The old rows are cleared and then every returned row is
                                    // copied in, so the list contents are replaced while the
                                    // adapter keeps the same list object.
                                    dataBeen.clear();
                                    for (int i = 0; i < memeberBean.getData().size(); i++) {
                                        dataBeen.add(memeberBean.getData().get(i));
                                    }
                                    if (dataBeen.size() == 0) {
                                        rlMyMemberInfo.setVisibility(View.GONE);
                                        rlMyMemberNullInfo.setVisibility(View.VISIBLE);
                                    } else {
                                        rlMyMemberInfo.setVisibility(View.VISIBLE);
                                        rlMyMemberNullInfo.setVisibility(View.GONE);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else if (memeberBean.getHttpCode() == 400) {
                                    ToastUtil.showToast("你还没有绑定房屋");
                                } else {
                                    ToastUtil.showToast(memeberBean.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        // onFinished runs after the request ends, whether it succeeded or failed,
                        // so the spinner is cleared here even though onError does nothing.
                        refresh.setRefreshing(false);

                    }
                });
            } else {
                ToastUtil.showToast("你还没有绑定房屋");
            }
        }
    }

    /**
     * The add button shown with the list and the one shown on the empty screen do the same thing:
     * they request an invite code.
     */
    @OnClick({R.id.mReturn, R.id.add_approve, R.id.add_approve_null})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mReturn:
                finish();
                break;
            case R.id.add_approve:
                sendInviteCode();
                break;
            case R.id.add_approve_null:
                sendInviteCode();
                break;
        }
    }

    private void sendInviteCode() {
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast("请检查网络...");
        } else {
            RequestParams params = new RequestParams("https://www.estate-service.example/appEstateDoor/read/getInviteCode");
            params.addHeader("memberSn", mACache.getAsString("sn"));
            params.addBodyParameter("memberId", mACache.getAsString("id"));
            // The spId body parameter takes its value from the "sqId" cache entry.
            params.addBodyParameter("spId", mACache.getAsString("sqId"));
            if (AppUtils.checkId(mACache.getAsString("house_id"))) {
                params.addBodyParameter("houseId", mACache.getAsString("house_id"));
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
                            // codeBean is kept in a field because sendMessageToPeople reads the
                            // code from it later, after the dialog is confirmed.
                            codeBean = new Gson().fromJson(result, GetInviteCode.class);
                            if (AppUtils.jsonCheckHttpCode(result, MyMemberActivity.this)) {
                                if (codeBean.getHttpCode() == 200) {
                                    // On a 200 response the data field is the invite code string
                                    // that the dialog displays.
                                    String code1 = codeBean.getData();
                                    codeShowDialog(code1);
                                } else if (codeBean.getHttpCode() == 400) {
                                    ToastUtil.showToast("你还没有绑定房屋");
                                } else {
                                    ToastUtil.showToast(codeBean.getMsg());
                                }
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        ToastUtil.showToast("请检查网络...");
                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {

                    }
                });
            } else {
                ToastUtil.showToast("你还没有绑定房屋");
            }
        }
    }

    /**
     * Uses the same dialog_proving layout as the delete dialog, but shows only its code section.
     * Cancel is relabelled to fetch a new code: it starts a new request and dismisses this dialog,
     * and a successful response opens a new dialog. Confirm dismisses the dialog and opens the SMS
     * composer.
     */
    private void codeShowDialog(String code) {
        AlertDialog.Builder builder = new AlertDialog.Builder(MyMemberActivity.this);
        View view = View.inflate(MyMemberActivity.this, R.layout.dialog_proving, null);
        builder.setView(view);
        Button cancle = (Button) view.findViewById(R.id.cancle);
        Button confirm = (Button) view.findViewById(R.id.confirm);
        LinearLayout ll_delete_info = (LinearLayout) view.findViewById(R.id.ll_delete_info);
        LinearLayout ll_input_info = (LinearLayout) view.findViewById(R.id.ll_input_info);
        LinearLayout ll_code = (LinearLayout) view.findViewById(R.id.ll_code);
        TextView tv_code = (TextView) view.findViewById(R.id.tv_code);
        cancle.setText("重新获取");
        ll_input_info.setVisibility(View.GONE);
        ll_delete_info.setVisibility(View.GONE);
        ll_code.setVisibility(View.VISIBLE);
        tv_code.setText(code);
        dialog = builder.show();
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.trans);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInviteCode();
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                sendMessageToPeople();
            }
        });
    }

    @Override
    public void onRefresh() {
        initData();
    }

    void sendMessageToPeople() {
        // An ACTION_VIEW intent with the SMS MIME type and an "sms_body" extra opens a message
        // composer with the text filled in. The code comes from the most recently fetched
        // codeBean.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("sms_body", "您收到【示例生活】加入家庭成员的邀请码为：" + codeBean.getData());
        intent.setType("vnd.android-dir/mms-sms");//如果要发短信的话 是“MIME type: vnd.android-dir/mms-sms”
        startActivity(intent);
    }
}
