/*
 * Shows a wallet screen with the balance, a paged list of wallet records under three tabs, and
 * buttons that open the withdrawal record and the withdrawal screen. onCreateView binds the views,
 * and initView sets up the list and requests the first page; each load-more at the bottom then
 * asks for the next page. Every page received is appended to an all-records list and split by
 * record TYPE into two sublists, and the tab whose indicator view is visible decides which of the
 * three is copied into the adapter's list. The withdrawal button first asks the server for the
 * withdrawal configuration and opens the withdrawal screen only if a payee account comes back.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.TixRecordActivity;
import com.belsadex.yingcaipthutouse.activity.TixianActivity;
import com.belsadex.yingcaipthutouse.adapter.MyMoneyAdapter;
import com.belsadex.yingcaipthutouse.bean.Cards;
import com.belsadex.yingcaipthutouse.bean.MyMoneyBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LoadUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.footer.BallPulseView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

/**
 * @title 我的-我的钱包
 */

public class MyMoneyFragment extends Fragment {

	@BindView(R.id.tv_withdraw_cash)
	TextView tvWithdrawCash;
	@BindView(R.id.mMamount)
	TextView mMamount;
	@BindView(R.id.tv_no_data)
	TextView tvNoData;
	@BindView(R.id.tv_1)
	TextView tv1;
	@BindView(R.id.tv_2)
	TextView tv2;
	@BindView(R.id.tv_3)
	TextView tv3;
	@BindView(R.id.v1)
	View v1;
	@BindView(R.id.v2)
	View v2;
	@BindView(R.id.v3)
	View v3;
	@BindView(R.id.refresh)
	TwinklingRefreshLayout refresh;
	
	@BindView(R.id.rv_money)
	RecyclerView rvMoney;
	@BindView(R.id.tiXianRecord)
	TextView tiXianRecord;
	@BindView(R.id.tv_last_page)
	TextView tvLastPage;
	@BindView(R.id.tv_my_money)
	TextView tvMyMoney;
	@BindView(R.id.tv_money_rule)
	TextView tvMoneyRule;
	private Context context;
	private MyMoneyBean myMoneyBean;
	@BindView(R.id.rl_all)
	RelativeLayout rlAll;
	@BindView(R.id.rl_pay)
	RelativeLayout rlPay;
	@BindView(R.id.rl_income)
	RelativeLayout rlIncome;

	MyMoneyAdapter myIntegralAdapter;
	private ArrayList<MyMoneyBean.DataBean.PageBean.ListBean> list = new ArrayList<>();
	/**
	 * Records with TYPE 1, shown under the rl_pay tab; like the other two lists it only grows as
	 * pages arrive.
	 */
	private ArrayList<MyMoneyBean.DataBean.PageBean.ListBean> list1 = new ArrayList<>();
	/**
	 * Records with TYPE 2, shown under the rl_income tab.
	 */
	private ArrayList<MyMoneyBean.DataBean.PageBean.ListBean> list2 = new ArrayList<>();
	/**
	 * The adapter's own list: notifyAdapter empties and refills this same instance, so the
	 * adapter, which was given it once, sees the selected tab's records.
	 */
	private ArrayList<MyMoneyBean.DataBean.PageBean.ListBean> dataBean = new ArrayList<>();
	/**
	 * Page last requested, starting at 1. It is incremented before each load-more and stepped back
	 * when that request fails.
	 */
	int pageNum = 1;
	/**
	 * Filled from the first response that carries an account id; until then getCard sends an empty
	 * string.
	 */
	String memberAccountId;
	/**
	 * Limits getCard to one automatic retry per tap on the withdrawal button.
	 */
	private boolean cardRetried;
	LoadUtil loadUtil;
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		context = getActivity();
		View view = inflater.inflate(R.layout.fragment_my_money, container, false);
		// Binding must happen before initView, which touches the bound views.
		ButterKnife.bind(this, view);
		initView();
		return view;
	}

	private void initView() {
		loadUtil = new LoadUtil(context, false);
		// Starts on the all-records tab, which also makes v1 the visible indicator that initData
		// reads to pick a list.
		changeColor(1);
		rvMoney.addItemDecoration(new DividerItemDecoration(context,DividerItemDecoration.VERTICAL));
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		rvMoney.setLayoutManager(linearLayoutManager);
		myIntegralAdapter = new MyMoneyAdapter(context, dataBean);
		rvMoney.setAdapter(myIntegralAdapter);
		initRefresh();
		initData(pageNum);
	}

	private void initRefresh() {
		refresh.setAutoLoadMore(true);
		// Pull-down refresh is off, so records are only ever added from the bottom.
		refresh.setEnableRefresh(false);
		refresh.setBottomView(new BallPulseView(context));
		refresh.setOnRefreshListener(new RefreshListenerAdapter() {

			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				pageNum++;
				initData(pageNum);
			}
		});
	}

	/**
	 * Posts one request for a page of 10 records. The pageNum parameter shadows the field, and the
	 * callbacks use this parameter to restore the field.
	 */
	private void initData(int pageNum) {
		loadUtil.show();
		OkHttpUtils
				.post()
				.url("https://www.app-host.example/appWalletAccountApi/read/queryWalletRecordByPage")
				.addParams("memberId", ACache.get(context).getAsString("id") == null ? "" : ACache.get(context).getAsString("id"))
				.addParams("pageNum", pageNum + "")
				.addParams("pageSize", "10")
				.addParams("agencyId", "201706050922514346")
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Request request, Exception e) {
						loadUtil.hide();
						refresh.finishLoadmore();
						// Rolls the counter back so the same page is asked for again; for example,
						// a failed page 3 leaves pageNum at 2, and the next load-more asks for 3.
						MyMoneyFragment.this.pageNum = pageNum - 1;
						LogUtil.LogShitou(e.toString());
						String err = AppUtils.Err(e);
						if (err != null) {
							ToastUtil.showToast(err);
						}

					}

					@Override
					public void onResponse(String response) {
						LogUtil.LogShitou("我的现金 -- " + response);
						loadUtil.hide();
						refresh.finishLoadmore();
						if (response.length() > 0) {
							// Returning here leaves the lists and the screen unchanged.
							if (!AppUtils.jsonCheckHttpCode(response,context)) {
								return;
							}
							myMoneyBean = new Gson().fromJson(response, MyMoneyBean.class);
							if (myMoneyBean.httpCode == 200) {
								if (myMoneyBean.data.MemberAcount != null && myMoneyBean.data.MemberAcount.id != null) {
									memberAccountId=myMoneyBean.data.MemberAcount.id;
								}
								// Records are added only when the page reports a positive size,
								// and the balance is refreshed under the same condition.
								if (myMoneyBean.data.page != null && myMoneyBean.data.page.size > 0) {
									if (myMoneyBean.data.MemberAcount != null) {
										mMamount.setText(myMoneyBean.data.MemberAcount.mamount+"");
									}


									list.addAll(myMoneyBean.data.page.list);
									// Each record of this page goes to at most one sublist: TYPE 1
									// to list1, TYPE 2 to list2, and any other TYPE only to list.
									for (MyMoneyBean.DataBean.PageBean.ListBean list :
											myMoneyBean.data.page.list) {
										if (list.TYPE==1) {
											MyMoneyFragment.this.list1.add(list);
										}
									}
									for (MyMoneyBean.DataBean.PageBean.ListBean list :
											myMoneyBean.data.page.list) {
										if (list.TYPE==2) {
											MyMoneyFragment.this.list2.add(list);
										}
									}
									// The call after this block picks the list from whichever
									// indicator is visible: v2 means list2, v3 means list1,
									// otherwise list. notifyAdapter then sets tvNoData again from
									// that list, so on the income tab with only TYPE 1 records
									// loaded, the empty text ends up visible.
									if (list.size() < 1) {
										tvNoData.setVisibility(View.VISIBLE);
									} else {
										tvNoData.setVisibility(View.GONE);
									}
									// list holds every page loaded so far
									notifyAdapter(v2.getVisibility() == View.VISIBLE ? list2 : v3.getVisibility() == View.VISIBLE ? list1 : list);
									//已是最后一页
									if (myMoneyBean.data.page.isLastPage) {
										// Once the server marks the last page, automatic load-more
										// stops, and nothing in this class turns it back on.
										refresh.setEnableLoadmore(false);
									}

								}
							}

						}else {
							// An empty body fails this page: the next load asks for it again.
							MyMoneyFragment.this.pageNum = pageNum - 1;
						}
					}
				});

	}

	@OnClick({R.id.rl_all, R.id.rl_income, R.id.rl_pay, R.id.tiXianRecord, R.id.tv_withdraw_cash})
	public void onViewClicked(View view) {
		// rl_income shows list2 and rl_pay shows list1. changeColor runs first so that the visible
		// indicator matches the shown list when later pages arrive.
		switch (view.getId()) {
			case R.id.rl_all:
				changeColor(1);
				notifyAdapter(list);
				break;
			case R.id.rl_income:
				changeColor(2);
				notifyAdapter(list2);
				break;
			case R.id.rl_pay:
				changeColor(3);
				notifyAdapter(list1);
				break;
			case R.id.tiXianRecord:
				startActivity(new Intent(getActivity(), TixRecordActivity.class));
				break;
			case R.id.tv_withdraw_cash:
				// Resetting the flag lets every tap retry once.
				cardRetried = false;
				getCard(memberAccountId);
				break;
		}
	}
	

	/**
	 * 验证是否绑定支付宝账号
	 */
	private void getCard(String memberAccountId) {
		OkHttpUtils.post()
				.url("https://www.app-host.example/appWalletAccountApi/read/readWithdrawalConfig")
				.addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "" : ACache.get(getActivity()).getAsString("sn"))
				.addParams("memberAccountId", TextUtils.isEmpty(memberAccountId)?"":memberAccountId)
				.build().execute(new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				String err = AppUtils.Err(e);
				if (err != null) {
					ToastUtil.showToast(err);
				}
			}

			@Override
			public void onResponse(String response) {
				LogUtil.LogShitou("获取的卡片信息" + response);
				if (response.length() > 0) {
					Cards mCards;
					mCards = new Gson().fromJson(response, Cards.class);
					Cards.DataBean data = mCards.getData();
					// Only a 200 with data and a non-null payee account opens the withdrawal
					// screen. A 200 without data, or with a config but no payee account, shows
					// nothing.
					if (mCards.getHttpCode() == 200) {
						if (data != null) {
							if (data.getAliWithdrawalConfig() == null) {
								ToastUtil.showToast("请先绑定支付宝账号!");
							} else {
								if (data.getAliWithdrawalConfig().getPayeeAccount() != null) {
									Intent intent = new Intent(getActivity(), TixianActivity.class);
									startActivity(intent);
								}
							}
						}
					} else {
						ToastUtil.showToast(mCards.getMsg());
					}
				}else if (!cardRetried) {
					// An empty body asks for the card information once more with the same account id.
					cardRetried = true;
					getCard(memberAccountId);
				}
			}
		});

	}


	/**
	 * 刷新数据
	 *
	 * @param list
	 */
	private void notifyAdapter(ArrayList<MyMoneyBean.DataBean.PageBean.ListBean> list) {
		// The contents are copied rather than the list swapped, so the adapter stays bound to
		// dataBean and the source lists are left as they are.
		dataBean.clear();
		dataBean.addAll(list);
		if (list.size() == 0){
			tvNoData.setVisibility(View.VISIBLE);
		}else {
			tvNoData.setVisibility(View.GONE);
		}
		myIntegralAdapter.notifyDataSetChanged();
	}

	//改变颜色
	private void changeColor(int i) {
		// i is 1, 2 or 3 for the all, income and pay tabs. The chosen label gets j_fa3737, the
		// others get j_807d7d, and only its indicator view stays visible; any other value changes
		// nothing.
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

	/**
	 * Only logs the change; the list is not reloaded when the fragment is shown again.
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		LogUtil.LogShitou("moneyFragment --onHiddenChanged : "+hidden);
	}
}
