/*
 * A generic list adapter base that keeps its items in a public list and answers count, item and id
 * queries from it. Each mutator changes the list and then calls notifyDataSetChanged so the
 * attached view redraws. getView returns null, so a subclass must override it to supply rows.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public class SimpleBaseAdapter<T> extends BaseAdapter {

    public List<T> allList = new ArrayList<>();
    public Context context;

    public SimpleBaseAdapter(Context context, List<T> allList) {
        this.context = context;
        this.allList = allList;
    }
    public List<T> getAllList() {
        return allList;
    }
    public void addAll(List<T> allList) {
        // Replaces the held list with the given one instead of appending to it. Later addList and
        // deletItem calls then modify the caller's list.
        this.allList = allList;
        notifyDataSetChanged();
    }
    //将增加的list赋值到原list的末尾
    public void addList(List<T> list) {
        allList.addAll(list);
        notifyDataSetChanged();
    }
    public void deletItem(int position){
        allList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return allList.size();
    }

    @Override
    public T getItem(int position) {
        return allList.get(position);

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }
}
