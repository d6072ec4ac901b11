package com.belsadex.yingcaipthutouse.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.CommunityNoticeBean;
import com.belsadex.yingcaipthutouse.utils.DateUtils;

import java.util.List;

/**
 * 社区公告 / 生活资讯列表: each row shows the title and the time it was published.
 */
public class CommunityNoticeAdapter extends SimpleBaseAdapter<CommunityNoticeBean.DataBean.ListBean> {

    public CommunityNoticeAdapter(Activity activity, List<CommunityNoticeBean.DataBean.ListBean> dataBeen) {
        super(activity, dataBeen);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_community_notice, parent, false);
        }
        CommunityNoticeBean.DataBean.ListBean bean = getItem(position);
        ((TextView) convertView.findViewById(R.id.tv_notice_title)).setText(bean.getName());
        ((TextView) convertView.findViewById(R.id.tv_notice_time))
                .setText(DateUtils.getStringByFormat(bean.getCreateTime(), DateUtils.dateFormatYMDHM));
        return convertView;
    }
}
