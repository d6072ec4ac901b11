/*
 * Draws one address tab as a horizontally centered TextView with a thin bar aligned to the bottom
 * beneath it. All colors and sizes arrive through the constructor, and initView builds both
 * children from them. setChecked then switches the text color and shows or hides the bar, while
 * setTitle replaces only the text.
 */
package com.belsadex.yingcaipthutouse.view.addressview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class AddressTitleView extends RelativeLayout {

    private int lineColor;
    //线条高度和宽度
    private float lineWidth;
    private float lineHeight;
    //textview的字体大小
    private float textSize;
    private TextView tv;
    //下方短线
    private View view;
    //内容文字颜色
    private int checkedTextColor;
    private int noCheckedTextColor;
    private String text;

    public AddressTitleView(Context context,int noCheckedTextColor,int checkedTextColor,float textSize,
                            float lineWidth,float lineHeight,int lineColor,String text) {
        super(context);
        // Every field is assigned before initView runs, because initView reads them to build the
        // children.
        this.noCheckedTextColor=noCheckedTextColor;
        this.checkedTextColor=checkedTextColor;
        this.textSize=textSize;
        this.lineWidth=lineWidth;
        this.lineHeight=lineHeight;
        this.lineColor=lineColor;
        this.text=text;
        initView();
    }

    private void initView() {
        //文字的布局参数
        RelativeLayout.LayoutParams layoutParams2 = new LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        //表示设备水平居中
        layoutParams2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        //得先创建textview
        tv = new TextView(getContext());
        //此时得设置文字之颜色
        tv.setTextColor(noCheckedTextColor);
        //设置文字内容
        tv.setText(text);
        //设置文字大小
        tv.getPaint().setTextSize(textSize);
        addView(tv, layoutParams2);

        //下方短线
        view = new View(getContext());
        // lineWidth and lineHeight are truncated to whole pixels, so 58.7 becomes 58.
        RelativeLayout.LayoutParams layoutParams = new LayoutParams((int) lineWidth, (int) lineHeight);
        //位于底部并水平居中
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        addView(view, layoutParams);
    }


    /**
     * 这个方法表示设置textview选中的状态
     *
     * @param isChecked
     */
    public void setChecked(boolean isChecked) {
        //选中时文字和短线使用选中颜色，否则短线透明
        if (isChecked) {
            tv.setTextColor(checkedTextColor);
            // The bar uses the checked text color rather than lineColor.
            view.setBackgroundColor(checkedTextColor);
        } else {
            tv.setTextColor(noCheckedTextColor);
            // The bar is made transparent rather than gone, so it keeps its space and the tab's
            // height does not change.
            view.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 设置每一个item的title
     *
     * @param title
     */
    public void setTitle(String title) {
        tv.setText(title);
    }

}
