/*
 * Fills a GridView of category tiles, each showing a name and an image, with a fallback logo when
 * the image string is empty. Views are inflated once per row and cached in a tagged holder.
 * Tapping a tile opens ProductListActivity with the tile's category id under "cate_id" and the
 * value "2" under "flag". Both adapter methods and the click handler read the list supplied to the
 * constructor, which is not copied.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.ProductListActivity;
import com.belsadex.yingcaipthutouse.bean.ClassifyEntity;
import com.belsadex.yingcaipthutouse.utils.GlideUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;

import java.util.List;

public class ClassifyGridviewAdapter extends BaseAdapter {

    /**
     * Used for image loading and for starting ProductListActivity on a tap.
     */
    private Context context;
    private LayoutInflater mLayoutInflater;

    public ClassifyGridviewAdapter(Context context, List<ClassifyEntity.DataBean.ListBeanX.ListBean> sysCalssLevels_list ) {
        this.context = context;
        this.sysCalssLevels_list = sysCalssLevels_list;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Declared after the constructor but assigned in it; getCount and getView need it non-null.
     */
    private List<ClassifyEntity.DataBean.ListBeanX.ListBean> sysCalssLevels_list;

    @Override
    public int getCount() {
        return sysCalssLevels_list.size();
    }

    @Override
    public Object getItem(int position) {
        return sysCalssLevels_list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        if (convertView == null) {
            //将自定义好的布局文件设置给converView
            convertView = mLayoutInflater.inflate(R.layout.classify_gridview_item_layout, null);

            viewHolder = new ViewHolder();
            viewHolder.classifyGridviewTitle = (TextView) convertView.findViewById(R.id.classify_gridview_title);
            viewHolder.classify_gridview_img = (ImageView) convertView.findViewById(R.id.classify_gridview_img);
            viewHolder.classify_gridview_ll = (LinearLayout) convertView.findViewById(R.id.classify_gridview_ll);
            convertView.setTag(viewHolder);

        } else {
            //如果缓存池中有对应的view缓存则直接拿过来用即可
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the click listener below captures this bean for the current bind.
        final ClassifyEntity.DataBean.ListBeanX.ListBean calssLevel = sysCalssLevels_list.get(position);
        //设置显示的标题
        viewHolder.classifyGridviewTitle.setText(calssLevel.getName());
        // An empty image string falls back to the bundled logo; the string must not be null, or
        // length() throws.
        if (calssLevel.getImg().length() <= 0) {
            viewHolder.classify_gridview_img.setImageResource(R.mipmap.logo);
        } else {
            GlideUtils.loadImage(calssLevel.getImg(), context, viewHolder.classify_gridview_img);
        }
        LogUtil.LogShitou(calssLevel.getName());

        // Re-set on every bind so a recycled tile opens the category of the item now shown, not an
        // earlier one.
        viewHolder.classify_gridview_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //点击订货快捷列表按钮携带的信息
                Intent intent = new Intent(context, ProductListActivity.class);
                intent.putExtra("cate_id", calssLevel.getId());
                // Passed as a string, so the receiving activity must read it as a string extra.
                intent.putExtra("flag", "2");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        //分类显示的文字
        TextView classifyGridviewTitle;

        ImageView classify_gridview_img;
        LinearLayout classify_gridview_ll;

    }
}
