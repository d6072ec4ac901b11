/*
 * Shows the signed-in member's list of shielded people and lets them lift a shield. On create it
 * sizes and styles the title bar, posts a paged query with the cached member serial and id, and
 * fills listBeen, the list that backs the adapter. Tapping a row opens a popup whose apply button
 * sends a delete request with that row's id. On success the row is removed locally and a broadcast
 * is sent so listeners can refresh. An empty-state layout replaces the list whenever listBeen
 * holds no rows.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.ShieldPersonAdapter;
import com.belsadex.yingcaipthutouse.bean.DeleteCircleMsg;
import com.belsadex.yingcaipthutouse.bean.ShieldPersonEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.StatusTitleUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.PopupCircleComment3;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShieldPersonActivity extends BaseActivity {
    @BindView(R.id.mReturn)
    ImageView mReturn;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.lv_shield_info)
    ListView lvShieldInfo;
    @BindView(R.id.include_title_bar)
    View titleBarInfo;
    ACache mACache;
    /**
     * A new popup is created on every row tap and stored here, so the cancelShield callbacks
     * dismiss whichever popup was opened last.
     */
    private PopupCircleComment3 popupCircleComment3;
    /**
     * Backing list handed to the adapter once; it is only changed in place (clear, addAll, remove)
     * so the adapter keeps seeing the same instance.
     */
    private List<ShieldPersonEntity.DataBean.PageBean.ListBean> listBeen = new ArrayList<>();
    private ShieldPersonAdapter adapter;
    private ShieldPersonEntity shielePresonEntity;
    private DeleteCircleMsg deleteBean;
    @BindView(R.id.rl_my_member_null_info)
    RelativeLayout rlMyMemberNullInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatusTitleUtils.setWindowStatusBarColor(this, R.color.white);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shield_person);
        ButterKnife.bind(this);
        mACache = ACache.get(this);
        initView();
        // initData only starts an asynchronous request, so initEvent still builds the adapter
        // before the response callback calls notifyDataSetChanged on it.
        initData();
        initEvent();
    }

    private void initEvent() {
        adapter = new ShieldPersonAdapter(this, listBeen);
        lvShieldInfo.setAdapter(adapter);
        lvShieldInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The position captured here indexes both the tapped row and listBeen, and
                // cancelShield later removes that same index.
                popupCircleComment3 = new PopupCircleComment3(ShieldPersonActivity.this, new PopupCircleComment3.OnSendListener() {
                    @Override
                    public void onDeleteClick() {

                    }

                    @Override
                    public void onCancelClick() {
                        popupCircleComment3.dismiss();
                    }

                    @Override
                    public void onApplyClick() {
                        // The row's id is passed as the createBy parameter, which cancelShield
                        // sends as the ShieldingPid body field.
                        cancelShield(position, listBeen.get(position).getId());
                    }
                });
                // The popup serves several screens; here the delete button is hidden and the reply
                // button is relabeled, so onDeleteClick is never reached and only apply or cancel
                // can be pressed.
                popupCircleComment3.btn_delete.setVisibility(View.GONE);
                popupCircleComment3.btn_reply.setText("取消屏蔽");
                popupCircleComment3.btn_reply.setVisibility(View.VISIBLE);
                popupCircleComment3.show();
            }
        });
    }

    private void initView() {
        ViewGroup.LayoutParams params = titleBarInfo.getLayoutParams();
        int[] screenSize = AppUtils.getScreenHW(this);
        params.width = screenSize[0];
        // Index 0 of the returned array sets the width and index 1 is divided by 14 with integer
        // division, so a value of 1920 gives a 137-pixel bar.
        params.height = screenSize[1] / 14;
        mTitle.setText("屏蔽的人");
        titleBarInfo.setBackgroundColor(CommonUtil.getColor(R.color.white));
        mTitle.setTextColor(CommonUtil.getColor(R.color.j_333333));
        mReturn.setImageResource(R.drawable.back_black);
    }

    @OnClick(R.id.mReturn)
    public void onClick() {
        finish();
    }

    private void initData() {
        // When offline, only a toast is shown: no request is made and the list stays empty.
        if (!AppUtils.isNetworkAvailable(this)) {
            ToastUtil.showToast("请检查网络...");
        } else {
            showLoading();
            RequestParams params = new RequestParams("https://www.app-server.example/"
                    + "appCircle/read/queryCircleShieldingByPage");
            // The member serial goes in a header and the member id in the form body, both read
            // from the cache under the keys sn and id.
            params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
            params.addBodyParameter("memberId", mACache.getAsString("id"));
            x.http().post(params, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    // The loading indicator is dismissed first, so it closes even when the body is
                    // empty or the parsed result is rejected.
                    dissmissLoading();
                    if (!TextUtils.isEmpty(result)) {
                        LogUtil.LogShitou("屏蔽的人：" + result);
                        Gson gson = new Gson();
                        shielePresonEntity = gson.fromJson(result,
                                ShieldPersonEntity.class);
                        if (shielePresonEntity != null) {
                            // The 200 checked here is the httpCode field inside the JSON body, not
                            // the transport status; any other code shows the server's msg.
                            if (shielePresonEntity.getHttpCode() == 200) {
                                // A null list leaves the current rows and the empty-state
                                // visibility untouched.
                                if (shielePresonEntity.getData().getPage().getList() != null) {
                                    listBeen.clear();
                                    listBeen.addAll(shielePresonEntity.getData().getPage().getList());
                                    adapter.notifyDataSetChanged();
                                    // Empty-state toggle: zero rows shows the placeholder layout
                                    // and hides the ListView, otherwise the reverse.
                                    if (listBeen.size() == 0) {
                                        rlMyMemberNullInfo.setVisibility(View.VISIBLE);
                                        lvShieldInfo.setVisibility(View.GONE);
                                    } else {
                                        rlMyMemberNullInfo.setVisibility(View.GONE);
                                        lvShieldInfo.setVisibility(View.VISIBLE);

                                    }
                                }
                            } else {
                                ToastUtil.showToast(shielePresonEntity.getMsg());
                            }
                        }
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    // On a transport failure the loading indicator is closed and the network toast
                    // is shown, with the list unchanged.
                    dissmissLoading();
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
     * No loading indicator is shown here; each outcome ends by dismissing the popup.
     */
    private void cancelShield(final int position, final String createBy) {
        RequestParams params = new RequestParams("https://www.app-server.example/"
                + "appCircle/delete/deleteCircleShieldingById");
        params.addHeader("memberSn", mACache.getAsString("sn"));
        params.addBodyParameter("ShieldingPid", createBy);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // an empty response means the request failed
                if (result.length() <= 0) {
                    popupCircleComment3.dismiss();
                    ToastUtil.showToast("取消屏蔽失败，请稍后重试");
                } else {
                    LogUtil.LogShitou("取消屏蔽：" + result);
                    Gson gson = new Gson();
                    deleteBean = gson.fromJson(result, DeleteCircleMsg.class);
                    // As in initData, success is judged by the httpCode field of the parsed body.
                    if (deleteBean.getHttpCode() == 200) {
                        // The row is removed locally by index instead of reloading the page from
                        // the server.
                        listBeen.remove(position);
                        if (listBeen.size() == 0) {
                            rlMyMemberNullInfo.setVisibility(View.VISIBLE);
                            lvShieldInfo.setVisibility(View.GONE);
                        } else {
                            rlMyMemberNullInfo.setVisibility(View.GONE);
                            lvShieldInfo.setVisibility(View.VISIBLE);

                        }
                        // notifyDataSetChanged runs after the removal so the ListView redraws
                        // without the deleted row.
                        adapter.notifyDataSetChanged();
                        popupCircleComment3.dismiss();
                        Intent intent = new Intent();
                        // Broadcasts a custom action so any receiver registered for it learns that
                        // the shield list has changed.
                        intent.setAction("com.liao.refreshActivity");
                        sendBroadcast(intent);
                    } else {
                        popupCircleComment3.dismiss();
                        ToastUtil.showToast(deleteBean.getMsg());
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request only closes the popup and warns; the row stays in the list.
                popupCircleComment3.dismiss();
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
