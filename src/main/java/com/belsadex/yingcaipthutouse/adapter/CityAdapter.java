/*
 * Shows agency names in a ListView, grouped under a letter header that appears on the first row of
 * each group. Each row takes the first character of its pinyin and compares it with the previous
 * row's. It shows the header only when the two differ, or on row 0. Grouping is therefore correct
 * only if the list is already sorted by pinyin.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.CityNameBean;
import com.belsadex.yingcaipthutouse.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CityAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    private List<CityNameBean> dataBeanList;

    /**
     * Cleared and refilled on each getView, so it holds only the name of the row bound most
     * recently.
     */
    private List<String> str = new ArrayList<>();
    /**
     * Set to the position of the most recently bound row; -1 until the first getView.
     */
    private int positonItem = -1;

    public CityAdapter(Context context, List<CityNameBean> dataBeanList) {
        this.context = context;
        this.dataBeanList = dataBeanList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return dataBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            // 加载子条目布局对象
            convertView = inflater.inflate(R.layout.item_current_city, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_index = (TextView) convertView
                    .findViewById(R.id.tv_index);
            viewHolder.lv_city = (TextView) convertView
                    .findViewById(R.id.lv_city);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CityNameBean cityNameBean = dataBeanList.get(position);
        //以ABCD显示部门开头
        String currentStr = cityNameBean.getPinyin().charAt(0) + "";
        LogUtil.LogShitou(cityNameBean.getAgencyName());
        String indexStr = null;
        // For pinyins "beijing", "baoding", "chengdu", headers show at rows 0 ("b") and 2 ("c"),
        // and row 1 hides its header.
        if (position == 0) {
            indexStr = currentStr;
        } else {
            String lastStr = dataBeanList.get(position - 1).getPinyin().charAt(0) + "";
            if (!TextUtils.equals(currentStr, lastStr)) {
                indexStr = currentStr;
            }
        }
        // Visibility is set on every bind so a recycled row that once showed a header hides it
        // when the row is not a group start.
        viewHolder.tv_index.setVisibility(indexStr == null ? View.GONE : View.VISIBLE);
        viewHolder.tv_index.setText(currentStr);

        str.clear();
        str.add(dataBeanList.get(position).getAgencyName());
        positonItem = position;
        viewHolder.lv_city.setText(dataBeanList.get(position).getAgencyName());
        return convertView;
    }

    class ViewHolder {
        TextView tv_index, lv_city;
    }
}
