package com.belsadex.yingcaipthutouse.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.CommunityNoticeBean;
import com.belsadex.yingcaipthutouse.utils.DateUtils;

import java.util.List;

/**
 * 社区公告 / 生活资讯列表: each row shows the title and the time it was published.
 */
public class CommunityNoticeAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<CommunityNoticeBean.DataBean.ListBean> dataBeen;

    public CommunityNoticeAdapter(Activity activity, List<CommunityNoticeBean.DataBean.ListBean> dataBeen) {
        this.dataBeen = dataBeen;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getCount() {
        return dataBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeen.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_community_notice, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvNoticeTitle = (TextView) convertView.findViewById(R.id.tv_notice_title);
            viewHolder.tvNoticeTime = (TextView) convertView.findViewById(R.id.tv_notice_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        CommunityNoticeBean.DataBean.ListBean bean = dataBeen.get(position);
        viewHolder.tvNoticeTitle.setText(bean.getName());
        viewHolder.tvNoticeTime.setText(DateUtils.getStringByFormat(bean.getCreateTime(), DateUtils.dateFormatYMDHM));
        return convertView;
    }

    class ViewHolder {
        TextView tvNoticeTitle, tvNoticeTime;
    }
}
