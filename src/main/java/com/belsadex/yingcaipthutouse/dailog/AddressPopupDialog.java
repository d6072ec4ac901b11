package com.belsadex.yingcaipthutouse.dailog;

import android.content.Context;

import com.belsadex.yingcaipthutouse.bean.QueryAddressEntity;
import com.belsadex.yingcaipthutouse.view.SelectInfoDialog;

/**
 * 选择省、市、区的弹框: lists the regions of one level by name; tapping one hands its id and name
 * to the listener, 取消 closes it.
 */
public class AddressPopupDialog extends SelectInfoDialog<QueryAddressEntity.QueryAddress> {

    public interface OnAddressChoiceListener {
        void onAddressChoice(String pid, String address);
    }

    public AddressPopupDialog(Context context, final OnAddressChoiceListener listener) {
        super(context, "请选择地区", new Listener<QueryAddressEntity.QueryAddress>() {
            @Override
            public void onSureClick(QueryAddressEntity.QueryAddress dataBean) {
                listener.onAddressChoice(dataBean.getId(), dataBean.getRegionName());
            }

            @Override
            public void onCancelClick() {
            }
        });
    }

    @Override
    protected String nameOf(QueryAddressEntity.QueryAddress item) {
        return item.getRegionName();
    }
}
