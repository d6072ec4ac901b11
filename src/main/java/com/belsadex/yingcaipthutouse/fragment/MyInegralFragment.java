/*
 * Shows the member's points history in a list with three tabs: all entries, income and expense.
 * After the views are bound, a POST request sends the cached member id. Its JSON reply is parsed
 * with Gson, and the entries are split into three lists: the full page, entries of type 1 and
 * entries of type 2. The adapter is built around dataBean, a separate list whose contents are
 * replaced when a tab is clicked, so switching tabs never calls the server again. changeColor and
 * notifyAdapter together keep the highlighted tab and the shown rows in step.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.IntegralShopActivity;
import com.belsadex.yingcaipthutouse.adapter.MyIntegralAdapter;
import com.belsadex.yingcaipthutouse.bean.MyIntegralBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LoadUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.SpacesItemDecoration;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

public class MyInegralFragment extends Fragment {

    @BindView(R.id.iv_go_exchange)
    ImageView ivGoExchange;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.rv_integral)
    RecyclerView rvIntegral;
    private MyIntegralAdapter myIntegralAdapter;
    private Context context;
    @BindView(R.id.tv_no_data)
    TextView tvnNoData;
    @BindView(R.id.tv_my_integral)
    TextView tvMyIntegral;
    @BindView(R.id.tv_integral_rule)
    TextView tvIntegralRule;
    private LoadUtil loadUtil;
    private MyIntegralBean myIntegralBean;
    /**
     * Full history as received. Each reply with a non-empty page appends to it, and nothing in
     * this class clears it.
     */
    private ArrayList<MyIntegralBean.DataBean.PageBean.ListBean> list = new ArrayList<>();
    /**
     * Entries whose type is 1; list2 below holds those whose type is 2.
     */
    private ArrayList<MyIntegralBean.DataBean.PageBean.ListBean> list1 = new ArrayList<>();
    private ArrayList<MyIntegralBean.DataBean.PageBean.ListBean> list2 = new ArrayList<>();
    @BindView(R.id.rl_all)
    RelativeLayout rlAll;
    @BindView(R.id.rl_income)
    RelativeLayout rlIncome;
    @BindView(R.id.rl_pay)
    RelativeLayout rlPay;
    /**
     * The one list the adapter holds. notifyAdapter clears it and copies a tab's list in, so the
     * tab lists themselves are never given to the adapter.
     */
    private ArrayList<MyIntegralBean.DataBean.PageBean.ListBean> dataBean = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // context is set before initView, which passes it to the loading indicator, the layout
        // manager and the adapter.
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_my_integral, container, false);
        // Binding has to happen before initView, which uses the bound fields right away.
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        loadUtil = new LoadUtil(context, false);
        // Starts on the All tab, which matches the unfiltered entries the response later writes
        // into dataBean.
        changeColor(1);
        rvIntegral.addItemDecoration(new SpacesItemDecoration(CommonUtil.getDimens(R.dimen.dp0_5)));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        rvIntegral.setLayoutManager(linearLayoutManager);
        myIntegralAdapter = new MyIntegralAdapter(context, dataBean);
        rvIntegral.setAdapter(myIntegralAdapter);
        initData(0);
    }

    /**
     * Shows the loading indicator and posts the memberId read from the ACache key id. Both
     * callbacks hide the indicator before touching any views.
     */
    private void initData(final int type) {
        loadUtil.show();
        OkHttpUtils
                .post()
                .url("https://www.shop.example/appMemberIntegral/read/queryIntegralDetail")
                .addParams("memberId", ACache.get(context).getAsString("id"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        loadUtil.hide();
                        LogUtil.LogShitou(e.toString());
                        // AppUtils.Err can return null, and in that case no toast is shown.
                        String err = AppUtils.Err(e);
                        if (err != null) {
                            ToastUtil.showToast(err);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou("我的积分 -- " + response);
                        loadUtil.hide();
                        // An empty body is treated like having no data: only the empty label is
                        // shown.
                        if (response.length() > 0) {
                            myIntegralBean = new Gson().fromJson(response, MyIntegralBean.class);
                            if (myIntegralBean.httpCode == 200) {
                                // When page is missing or its size is 0, the empty label is shown
                                // and the points text is set to 0, rather than to the value in the
                                // reply.
                                if (myIntegralBean.data.page != null && myIntegralBean.data.page.size > 0) {
                                    list.addAll(myIntegralBean.data.page.list);
                                    // type 1 is income, type 2 is expense
                                    for (MyIntegralBean.DataBean.PageBean.ListBean listBean : myIntegralBean.data.page.list) {
                                        if (listBean.type == 1) {
                                            list1.add(listBean);
                                        }
                                    }
                                    // Entries with any other type go only into the All list.
                                    for (MyIntegralBean.DataBean.PageBean.ListBean listBean : myIntegralBean.data.page.list) {
                                        if (listBean.type == 2) {
                                            list2.add(listBean);
                                        }
                                    }
                                    // list has just been extended, so this mainly catches a reply
                                    // whose size is positive but whose list is empty.
                                    if (list.size() == 0) {
                                        tvnNoData.setVisibility(View.VISIBLE);
                                    } else {
                                        tvnNoData.setVisibility(View.GONE);
                                    }
                                    tvMyIntegral.setText("我的当前积分：" + myIntegralBean.data.integral);
                                    // dataBean is filled from list without being cleared first,
                                    // which matches the All tab selected in initView.
                                    dataBean.addAll(list);
                                    myIntegralAdapter.notifyDataSetChanged();
                                } else {
                                    tvnNoData.setVisibility(View.VISIBLE);
                                    tvMyIntegral.setText("我的当前积分：0");
                                }
                            } else {
                                // Any httpCode other than 200 only shows the server's msg; the
                                // list and the points text keep their current state.
                                ToastUtil.showToast(myIntegralBean.msg);
                            }
                        } else {
                            tvnNoData.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the loading indicator when the fragment is destroyed, covering a request that
        // never came back to call hide.
        loadUtil.dismiss();
    }

    /**
     * One handler serves five ids. Each tab case sets the highlight first and then swaps the rows,
     * and the exchange icon opens IntegralShopActivity.
     */
    @OnClick({R.id.rl_all, R.id.rl_income, R.id.rl_pay, R.id.iv_go_exchange, R.id.tv_integral_rule})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.rl_all:
                changeColor(1);
                notifyAdapter(list);
                break;
            case R.id.rl_income:
                changeColor(2);
                notifyAdapter(list1);
                break;
            case R.id.rl_pay:
                changeColor(3);
                notifyAdapter(list2);
                break;
            case R.id.iv_go_exchange:
                startActivity(new Intent(getActivity(), IntegralShopActivity.class));
                break;

        }
    }

    /**
     * The parameter shadows the field list, so the chosen tab's own list is what gets copied, and
     * clearing dataBean first keeps tabs from mixing. Example: with 5 entries, 3 of type 1 and 2
     * of type 2, the Income tab shows 3 rows and hides the empty label.
     */
    private void notifyAdapter(ArrayList<MyIntegralBean.DataBean.PageBean.ListBean> list) {
        dataBean.clear();
        dataBean.addAll(list);
        if (list.size() == 0) {
            tvnNoData.setVisibility(View.VISIBLE);
        } else {
            tvnNoData.setVisibility(View.GONE);
        }
        myIntegralAdapter.notifyDataSetChanged();
    }

    /**
     * i selects the tab: 1 is All, 2 is Income and 3 is Expense. The chosen label gets color
     * j_fa3737 and its underline view is shown, while the other two labels get j_807d7d and their
     * underlines are hidden. Any other value changes nothing.
     */
    private void changeColor(int i) {
        if (i == 1) {
            tv1.setTextColor(CommonUtil.getColor(R.color.j_fa3737));
            tv2.setTextColor(CommonUtil.getColor(R.color.j_807d7d));
            tv3.setTextColor(CommonUtil.getColor(R.color.j_807d7d));
            v1.setVisibility(View.VISIBLE);
            v2.setVisibility(View.GONE);
            v3.setVisibility(View.GONE);
        }
        if (i == 2) {
            tv1.setTextColor(CommonUtil.getColor(R.color.j_807d7d));
            tv2.setTextColor(CommonUtil.getColor(R.color.j_fa3737));
            tv3.setTextColor(CommonUtil.getColor(R.color.j_807d7d));
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.VISIBLE);
            v3.setVisibility(View.GONE);

        }
        if (i == 3) {
            tv1.setTextColor(CommonUtil.getColor(R.color.j_807d7d));
            tv2.setTextColor(CommonUtil.getColor(R.color.j_807d7d));
            tv3.setTextColor(CommonUtil.getColor(R.color.j_fa3737));
            v1.setVisibility(View.GONE);
            v2.setVisibility(View.GONE);
            v3.setVisibility(View.VISIBLE);

        }
    }
}
