package com.belsadex.yingcaipthutouse.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.TiXianEntity;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.DateUtils;

import java.util.List;

/**
 * 提现记录: one row per withdrawal, with the Alipay account it went to.
 */
public class TiXianAdapter extends SimpleBaseAdapter<TiXianEntity.DataBean.PageBean.ListBean> {

    public TiXianAdapter(Activity activity, List<TiXianEntity.DataBean.PageBean.ListBean> list) {
        super(activity, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_tixian, parent, false);
        }
        TiXianEntity.DataBean.PageBean.ListBean withdrawal = allList.get(position);
        ((TextView) convertView.findViewById(R.id.tv_account)).setText("提现到支付宝 " + withdrawal.getPayeeAccount());
        ((TextView) convertView.findViewById(R.id.tv_time)).setText(DateUtils.getStringByFormat(withdrawal.getCreateTime(), DateUtils.dateFormatYMDHM));
        ((TextView) convertView.findViewById(R.id.tv_amount)).setText(AppUtils.stringDouble(withdrawal.getAmount()));
        return convertView;
    }
}
