/*
 * Shows the payout account bound to the signed-in member. On creation it registers a receiver for
 * "com.dragon.modifyUserInfor" and calls getMemberId. That method posts the cached member id and
 * sn to look up the wallet account id, and only a successful lookup chains into getCard. getCard
 * fetches the withdrawal config and shows or hides the mCard row with its payee account. The same
 * broadcast reruns the whole chain, so the row refreshes after another screen changes the binding.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.Cards;
import com.belsadex.yingcaipthutouse.bean.UserWallet;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

public class ChooseCardActivity extends BaseActivity {

	@BindView(R.id.back)
	TextView back;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.function)
	TextView function;
	@BindView(R.id.mWx)
	LinearLayout mWx;
	@BindView(R.id.mZfb)
	LinearLayout mZfb;
	@BindView(R.id.mBank)
	LinearLayout mBank;
	@BindView(R.id.top_line)
	View topLine;
	@BindView(R.id.title_layout)
	LinearLayout titleLayout;
	@BindView(R.id.mCard)
	RelativeLayout mCard;
	@BindView(R.id.zhanghao)
	TextView zhanghao;
	/**
	 * Set only inside getMemberId's response, once data, memberAcount and its id are all non-null;
	 * otherwise it keeps its previous value, null at first.
	 */
	String memberAccountId;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choosecard);
		// Binding must come before initUI, which writes to title and function.
		ButterKnife.bind(this);

		initUI();
		getMemberId();
	}

	private void initUI() {
		title.setText("绑定");
		function.setVisibility(View.INVISIBLE);


		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.dragon.modifyUserInfor");
		// Paired with unregisterReceiver in onDestroy, so the receiver lives exactly as long as
		// this activity.
		registerReceiver(broadcastReceiver, mIntentFilter);
	}
	/*
	 * 获取用户钱包的ID
	 * */
	private void getMemberId() {
		OkHttpUtils
				.post()//
				.url("https://www.wallet-api.example//appWalletAccountApi/read/queryMemberAcountByMemberId")//
				.addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"))//
				.addParams("pageNum", "1")
				.addParams("pageSize", "")
				.addParams("memberId", ACache.get(this).getAsString("id"))//
				.build()//
				.execute(new StringCallback() {

					@Override
					public void onError(Request request, Exception e) {
						if(e!=null){
						    ToastUtil.showToast(e.toString());
						}

					}

					@Override
					public void onResponse(String response) {
						LogUtil.LogShitou("获取用户钱包ID" + response);
						// An empty body shows the failure toast, but a non-empty body that lacks
						// an account id does nothing, so getCard is never called and the row keeps
						// its layout state.
						if(response.length() > 0){
							UserWallet mUserWallet=new Gson().fromJson(response,UserWallet.class);
							if(mUserWallet.getData()!=null&&mUserWallet.getData().getMemberAcount()!=null&&mUserWallet.getData().getMemberAcount().getId()!=null){
								memberAccountId=mUserWallet.getData().getMemberAcount().getId();

								getCard(memberAccountId);
							}

						}else{
							ToastUtil.showToast("获取钱包信息失败");
						}
					}
				});
	}
	/*
	 * 获取绑定的卡片信息
	 * */
	private void getCard( String memberAccountId){
		OkHttpUtils
				.post()//
				.url("https://www.wallet-api.example//appWalletAccountApi/read/readWithdrawalConfig")//
				.addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"))//
				.addParams("memberAccountId",!TextUtils.isEmpty(memberAccountId)?memberAccountId:"")
				.build()//
				.execute(new StringCallback() {

					@Override
					public void onError(Request request, Exception e) {
						if(e!=null){
						    ToastUtil.showToast(e.toString());
						}
					}

					@Override
					public void onResponse(String response) {
						LogUtil.LogShitou("获取的卡片信息" + response);
						if(response.length()>0){
							Cards mCards=new Gson().fromJson(response,Cards.class);
							Cards.DataBean data = mCards.getData();
							// Only httpCode 200 touches the row; any other code shows the server
							// msg as a toast.
							if(mCards.getHttpCode() == 200){
								if(data!=null){
									if(data.getAliWithdrawalConfig()==null){
										mCard.setVisibility(View.INVISIBLE);
									}else{
										// When the config exists but has no payee account,
										// visibility is left untouched, so whatever the row showed
										// before stays.
										if(data.getAliWithdrawalConfig().getPayeeAccount()!=null){
											mCard.setVisibility(View.VISIBLE);
											zhanghao.setText(mCards.getData().getAliWithdrawalConfig().getPayeeAccount());
										}
									}
								}
							}else{
								ToastUtil.showToast(mCards.getMsg());
							}
						}
					}
				});
	}
	String Url_zfb_ = "https://openauth.alipay.com/oauth2/publicAppAuthorize.htm?app_id=YOUR_APP_ID&scope=auth_base&redirect_uri=https://www.alipay.com";
	@OnClick({R.id.back, R.id.mZfb,R.id.mWx,R.id.mBank})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.back://返回
				finish();
				break;
			case R.id.mZfb://绑定支付宝
				// No result is awaited here; the row refreshes only if the modifyUserInfor
				// broadcast arrives.
				startActivity(new Intent(this,BindCardActivity.class));
				break;
			default:
				break;
		}
	}
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();
			// The filter admits only this action, so each delivery re-fetches the wallet id and
			// then the card.
			if (action.equals("com.dragon.modifyUserInfor")) {
					getMemberId();

			}
		}
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Without this the receiver would stay registered to a destroyed activity and keep firing
		// network calls.
		unregisterReceiver(broadcastReceiver) ;
	}

}
