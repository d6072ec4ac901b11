/*
 * Fills a grid of category cells from ShoppingBean client entries. Each cell shows an image loaded
 * through Glide and the entry's key name. Cell images are sized as squares from the current width,
 * spacing and column count of the grid passed to the constructor. Tapping a cell starts a screen
 * chosen by the entry's keyType.
 */
package com.belsadex.yingcaipthutouse.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.ShoppingClassifyActivity;
import com.belsadex.yingcaipthutouse.activity.ShoppingThemeActivity;
import com.belsadex.yingcaipthutouse.activity.WebActivity;
import com.belsadex.yingcaipthutouse.bean.ShoppingBean;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.UiUtil;
import com.belsadex.yingcaipthutouse.view.CornerImageView;
import com.belsadex.yingcaipthutouse.view.MyGridView;

import java.util.List;

public class ClientListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<ShoppingBean.DataBean.ClientListBean> clientListBeen;
    /**
     * Grid whose width, horizontal spacing and column count set the cell image size in getView.
     */
    GridView gv;
    int[] wh;

    public ClientListAdapter(Context context, List<ShoppingBean.DataBean.ClientListBean> clientListBeen, MyGridView gv) {
        this.context = context;
        this.clientListBeen = clientListBeen;
        inflater = LayoutInflater.from(context);
        this.gv = gv;
        // The cast throws ClassCastException unless the context is an Activity, so this adapter
        // can only be built with one.
        wh = AppUtils.getScreenHW((Activity) context);
    }

    @Override
    public int getCount() {
        return clientListBeen.size();
    }

    @Override
    public Object getItem(int position) {
        return clientListBeen.get(position);
    }

    private String name;

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.home_category_item, null);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // The width left for images is the grid width minus two dp55 margins and the gaps between
        // columns, split evenly over the columns with integer division. For example, a 1080 px
        // grid with dp55 at 165 px, 20 px spacing and 4 columns gives (1080 - 330 - 60) / 4 = 172
        // px.
        int imgW = (int) (gv.getWidth() - context.getResources().getDimension(R.dimen.dp55) * 2
                - gv.getHorizontalSpacing() * (gv.getNumColumns() - 1)) / gv.getNumColumns();

        // The zero width and weight 1 are overridden just below by the computed size, so the image
        // ends up imgW by imgW.
        LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1);
        ll.width = imgW;
        ll.height = imgW;
        viewHolder.cateoryImg.setLayoutParams(ll);


        // Glide crops the image to fill the square and shows the logo mipmap while the image
        // loads.
        Glide.with(context)
                .load(clientListBeen.get(i).getImgUrl())
                .centerCrop()
                .placeholder(R.mipmap.logo)
                .into(viewHolder.cateoryImg);

        viewHolder.categoryTv.setText(clientListBeen.get(i).getKeyName());

        if (clientListBeen != null) {
            // A new listener is set on every bind, so a recycled cell opens the entry at its
            // current position i.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ShoppingBean.DataBean.ClientListBean clientListBean = clientListBeen.get(i);
                    if (clientListBean != null) {
                        // keyType 9 opens ShoppingClassifyActivity with no extras. 100 passes
                        // keyValue to UiUtil.startWebIntent. 101 opens WebActivity with keyValue
                        // as "url" and keyName as "title". 102 (a theme cell) opens
                        // ShoppingThemeActivity with keyValue as "id". Any other value opens
                        // ShoppingClassifyActivity with keyName as "key_word".
                        if (clientListBean.getKeyType() == 102) {
                            context.startActivity(new Intent(context, ShoppingThemeActivity.class).putExtra("id", clientListBean.getKeyValue()));
                        } else if (clientListBean.getKeyType() == 9) {
                            Intent intent = new Intent(context, ShoppingClassifyActivity.class);
                            context.startActivity(intent);
                        } else if (clientListBean.getKeyType() == 100) {
                            UiUtil.startWebIntent(context, clientListBean.getKeyValue());
                        } else if (clientListBean.getKeyType() == 101) {
                            Intent in = new Intent(context, WebActivity.class);
                            in.putExtra("url", clientListBean.getKeyValue());
                            in.putExtra("title", clientListBean.getKeyName());
                            context.startActivity(in);
                        } else {
                            Intent in = new Intent(context, ShoppingClassifyActivity.class);
                            in.putExtra("key_word", clientListBean.getKeyName());
                            context.startActivity(in);
                        }
                    }
                }
            });
        }
        return view;
    }

    /**
     * ButterKnife.bind fills both fields once for each inflated cell, when the holder is created.
     */
    static class ViewHolder {
        @BindView(R.id.cateory_img)
        CornerImageView cateoryImg;
        @BindView(R.id.category_tv)
        TextView categoryTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
