/*
 * Supplies list rows in which each row shows one ClassifyEntity second-level category name above a
 * grid of that category's child entries. getView inflates classify_right_item_layout only when no
 * recycled row is given and keeps a ViewHolder in the row's tag. Each bind then sets a fresh
 * ClassifyGridviewAdapter over the category's child list on the row's GridView.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.ClassifyEntity;

import java.util.ArrayList;
import java.util.List;

public class ClassifyRightViewAdapter extends BaseAdapter {


    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds only the grid adapter from the latest getView call. Each row's GridView keeps its own
     * adapter, so this field is overwritten on every bind.
     */
    private ClassifyGridviewAdapter adapter;
    private List<ClassifyEntity.DataBean.ListBeanX.ListBean> sysCalssLevelList = new ArrayList<>();


    /**
     * The caller's list is kept by reference. getCount, getItem and getView all read it directly,
     * so changes made to it by the caller change what the adapter reports.
     */
    private List<ClassifyEntity.DataBean.ListBeanX> calssLevelList;

    public ClassifyRightViewAdapter(List<ClassifyEntity.DataBean.ListBeanX> calssLevelList, Context context) {

        this.calssLevelList = calssLevelList;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return calssLevelList.size();
    }

    @Override
    public Object getItem(int position) {
        return calssLevelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.classify_right_item_layout, null);
            viewHolder = new ViewHolder();

          viewHolder.classifyRightItemTitle =  convertView.findViewById(R.id.classify_right_item_title);
          viewHolder.classifyRightItemGridview =  convertView.findViewById(R.id.classify_right_item_gridview);


            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the ViewHolder stored by the branch above, so the
            // title and grid are reached without another findViewById.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ClassifyEntity.DataBean.ListBeanX calssLevel = calssLevelList.get(position);
        viewHolder.classifyRightItemTitle.setText(calssLevel.getName());
        // A new grid adapter is built on every bind, so a recycled row's grid always shows the
        // children of the current position, never those of the position it last held.
        adapter = new ClassifyGridviewAdapter(context, calssLevelList.get(position).getList());
        viewHolder.classifyRightItemGridview.setAdapter(adapter);


        return convertView;
    }


    static class ViewHolder {

     TextView classifyRightItemTitle;
     GridView classifyRightItemGridview;

    }

}
