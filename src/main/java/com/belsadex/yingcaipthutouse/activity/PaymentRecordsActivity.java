/*
 * Payment records screen that binds its views, sets the title, and lets the house icon open a
 * PopupSelectHouse; the house picked there is shown as a toast with its name.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.MyHouseInfoBean;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.PopupSelectHouse;

import java.util.ArrayList;

public class PaymentRecordsActivity extends Activity implements View.OnClickListener, PopupSelectHouse.OnChoiceListener {

	@BindView(R.id.mBack)
	ImageView mBack;
	@BindView(R.id.mTitle)
	TextView mTitle;
	@BindView(R.id.mOperator)
	TextView mOperator;
	@BindView(R.id.select_house)
	ImageView selectHouse;
	@BindView(R.id.property_tv_address)
	TextView propertyTvAddress;
	@BindView(R.id.select_repair_type)
	TextView selectRepairType;
	@BindView(R.id.lv_paid)
	ListView lvPaid;
	@BindView(R.id.activity_payment_records)
	LinearLayout activityPaymentRecords;
	/**
	 * Houses offered by the popup; this class creates the list empty and passes it as it is.
	 */
	ArrayList<MyHouseInfoBean.DataBean> list = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_payment_records);
		initView();
	}

	private void initView() {
		// Called after setContentView in onCreate, so the views exist when ButterKnife looks them
		// up.
		ButterKnife.bind(this);
		mTitle.setText("缴费记录");
		selectHouse.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.select_house:
				// The activity serves as both context and OnChoiceListener, so the pick comes back
				// through onChoice.
				PopupSelectHouse popupSelectHouse = new PopupSelectHouse(this, list, this);
				popupSelectHouse.show();
				break;
		}
	}

	@Override
	public void onChoice(MyHouseInfoBean.DataBean data) {
		ToastUtil.showToast(data.getHouseName());
	}
}
