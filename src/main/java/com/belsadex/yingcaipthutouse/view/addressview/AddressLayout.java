/*
 * Builds a horizontal row of address tabs, one AddressTitleView per title, styled by
 * MoveTitleBarView XML attributes read in the constructor. addTitles first measures all titles to
 * get one shared underline width, then creates the tabs, leaving only the first visible.
 * setCurrentTitle moves the checked state between tabs through currentTitlePosition, and its
 * two-argument form reveals a tab and relabels the one before it. Tab clicks are passed on by
 * index to the listener set through setListener.
 */
package com.belsadex.yingcaipthutouse.view.addressview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.belsadex.yingcaipthutouse.R;

import java.util.ArrayList;
import java.util.List;

public class AddressLayout extends LinearLayout {
    //底部线条颜色
    private int lineColor;
    //底部线段的高度
    private float lineHeight;
    //下拉线段的宽度
    private float lineWidth;
    //选中文字颜色
    private int checkedTextColor;
    //未选中文字颜色
    private int noCheckedTextColor;
    //动态生成标题的集合
    private List<AddressTitleView> addressList = new ArrayList<>();
    //当前选中titleBar位置
    private int currentTitlePosition;

    //中间线段两端空了的距离
    private float lineWidthAlw;
    //textview的字体大小
    private float textSize;

    /**
     * Attributes missing from XML fall back to red for checked text and line, black for unchecked
     * text, and raw pixel values 5, 5 and 15 for line height, end padding and text size.
     */
    public AddressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MoveTitleBarView);
        checkedTextColor = typedArray.getColor(R.styleable.MoveTitleBarView_check_text_color, 0xffff0000);
        lineColor = typedArray.getColor(R.styleable.MoveTitleBarView_line_color, 0xffff0000);
        lineHeight = typedArray.getDimension(R.styleable.MoveTitleBarView_line_height, 5);
        lineWidthAlw = typedArray.getDimension(R.styleable.MoveTitleBarView_line_width_value, 5);
        noCheckedTextColor = typedArray.getColor(R.styleable.MoveTitleBarView_no_check_text_color, 0xff000000);
        textSize = typedArray.getDimension(R.styleable.MoveTitleBarView_textsize, 15);
        //记得要释放资源
        typedArray.recycle();
    }

    /**
     * 这个方法表示可以在外部传入动态生成的标题栏的内容
     */
    public void addTitles(List<String> titles) {
        //表示根据动态生成的标题栏的内容长度决定线性条的宽度
        getLineWidth(titles);
        // The width must be computed first because each tab receives lineWidth when it is
        // constructed.
        setTitles(titles);
    }

    //根据标题生成对应的titleBar
    private void setTitles(List<String> titles) {
        for (int i = 0; i < titles.size(); i++) {
            // The index is copied into a final local so each tab's click listener reports its own
            // position.
            final int j = i;
            AddressTitleView addressTitleView = new AddressTitleView(getContext(),
                    noCheckedTextColor, checkedTextColor, textSize, lineWidth, lineHeight, lineColor, titles.get(i));
            LinearLayout.LayoutParams params = new
                    LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            params.rightMargin= (int) getResources().getDimension(R.dimen.dp40);
            addView(addressTitleView, params);
            //把添加到viewGroup中的AddressTitleView都存起来，方便后继的点击，消失等操作
            addressList.add(addressTitleView);
            //默认显示选择框的第一项，其余的都隐藏
            if (j!=0){
                // Hidden tabs are revealed later by setCurrentTitle(String, int).
                addressTitleView.setVisibility(GONE);
            }
            addressTitleView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener field is read at click time, so setListener may follow
                    // addTitles but must come before the first click.
                    listener.onMoveTitleBarClick(j);
                }
            });
            //选中当前position的选择框
            setCurrentTitle(currentTitlePosition);
        }
    }

    /**
     * 屏幕下拉框的项目，决定了下拉框的显示内容的最大宽度即下拉内容的长度-----》lineWidth
     */
    private void getLineWidth(List<String> titles) {
        //用于测量文字宽度的paint，首次使用时创建
        Paint paint = null;
        // lineWidth becomes the widest measured title, starting from its current value, plus
        // lineWidthAlw on both sides; for example, widths 30 and 48 with lineWidthAlw 5 give 48 +
        // 10 = 58.
        for (String title : titles) {
            if (paint == null) {
                //实例化paint类对象
                paint = new Paint();
            }
            //表示定义文字大小
            paint.setTextSize(textSize);
            //表示获取用户需要显示的内容的宽度，有多长框多长
            float contentLength = paint.measureText(title);
            if (contentLength > lineWidth) {
                //内容的长度大于当前线宽时更新线宽
                lineWidth = contentLength;
            }
        }
        lineWidth += lineWidthAlw * 2;
    }

    /**
     * 把第position个选择框设为选中，并取消之前选中的选择框
     *
     * @param position
     */
    public void setCurrentTitle(int position) {
        // With no tabs there is nothing to check; otherwise position and currentTitlePosition must
        // be valid indices into addressList.
        if (addressList.size() == 0) return;
        //表示当前选中的选择框显示在当前位置
        addressList.get(position).setChecked(true);
        //当前选择的和上个position不一样时，取消上个位置选择框的选中状态
        if (position!=currentTitlePosition){
            // The previous tab is unchecked only when it differs, so selecting the current tab
            // again leaves it checked.
            addressList.get(currentTitlePosition).setChecked(false);
        }
        //把当前选择的选择框位置更换
        currentTitlePosition=position;
    }

    /**
     * 设置此对应位置对应的下拉框进行赋值
     *
     * @param title
     * @param positon
     */
    public void setCurrentTitle(String title, int positon) {
        //表示拿到当前的position的选择框
        AddressTitleView addressTitleView = addressList.get(positon);
        //表示设置可见
        addressTitleView.setVisibility(VISIBLE);
        //表示把当前位置设置成选中状态
        setCurrentTitle(positon);
        //此时表示获取上一次选择框的内容，设置title
        addressTitleView = addressList.get(positon - 1);
        // The label goes on the tab before position, so position must be at least 1; for position
        // 2, the third tab is shown and checked and the second tab's text becomes title.
        addressTitleView.setTitle(title);
    }


    /**
     * 标题点击事件的回调，传出被点击选择框的位置
     */
    public interface OnMoveTitleBarClickListener {
        void onMoveTitleBarClick(int position);
    }

    private OnMoveTitleBarClickListener listener;

    public void setListener(OnMoveTitleBarClickListener listener) {
        this.listener = listener;
    }


}
