/*
 * Draws a line chart of percentage values on a canvas sized from the window. The constructor fixes
 * the canvas size, origin and tick spacing from the screen and resizes the host view to match.
 * onDraw then draws the axes with an arrow, eleven Y ticks labelled 0 to 100, and for each value a
 * label plus a segment to the next value. The context must be an Activity, the host view must
 * carry LinearLayout params, and values are read as Float.
 */
package com.belsadex.yingcaipthutouse.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 流失率曲线图
 */

public class MyLoseLineChart extends View {

    private List numble = new ArrayList();// 数值集合
    private float canasWidth;// 画布宽度
    private float canasHeight;// 画布高度
    private float XPoint;// 原点坐标
    private float YPoint;
    private int XScale;// X刻度
    private int YScale;// Y刻度
    /**
     * Full window width, used as the far end of the X axis.
     */
    private final int width;

    public MyLoseLineChart(Context context, List nu, View viewx) {
        super(context);
        this.numble = nu;// 传入数值集合
        // 获取窗口管理器
        WindowManager wm = ((Activity) context).getWindowManager();
        // 获得窗口的宽度
        width = wm.getDefaultDisplay().getWidth();
        // 获得窗口的高度
        int height = wm.getDefaultDisplay().getHeight();
        // 画布宽度为窗口宽度的十分之九，高度为窗口高度的三分之一
        canasWidth = width * 9 / 10;
        // A 1080 by 1920 window gives a 972 by 640 canvas, since the width is computed in int
        // arithmetic before being stored.
        canasHeight = height / 3;

        // X、Y轴原点点坐标
        XPoint = canasWidth / 8;
        // With that canvas the origin sits at 121.5 across and 620 down, leaving 20 pixels below
        // the X axis.
        YPoint = canasHeight - 20;
        // 刻度长度，留50空得放文字
        XScale = (int) (canasWidth - 50) / nu.size();
        // The int cast applies before the division, so with a 972 width and five values XScale is
        // 922 / 5 = 184, and YScale is (int)(590 / 11) = 53. The list must not be empty, because
        // its size is the divisor.
        YScale = (int) ((canasHeight - 50) / 11);
        // 动态设置控件的属性
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) viewx
                .getLayoutParams(); // 取控件当前的布局参数
        // Gives the host view the canvas size, so the drawing area matches the computed scales.
        linearParams.height = (int) canasHeight;// 设置当前控件布局的高度
        linearParams.width = (int) (canasWidth);// 宽度
        viewx.setLayoutParams(linearParams); // 使设置好的布局参数应用到控件

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画笔
        Paint paint = new Paint();
        paint.setColor(0xffa9a9a9);// 画笔颜色
        paint.setTextSize(40);// 画笔字体大小（坐标展示纸条）
        paint.setStrokeWidth(5);// 线宽
        paint.setAntiAlias(false);// 关闭抗锯齿
        Paint paint2 = new Paint();
        paint2.setColor(0xff00ff00);
        paint2.setTextSize(30);// 数值字体(数字)
        Path path0 = new Path();// 路径

        // X轴
        canvas.drawLine(XPoint, YPoint, width, YPoint, paint);
        // Y轴
        canvas.drawLine(XPoint, 30, XPoint, YPoint, paint);// 从原点开始起笔画线
        // 坐标刻度
        for (int i = 0; i <= 10; i++) {
            // Tick i sits YScale * i above the origin and is labelled i * 10, so the axis runs
            // from 0 to 100.
            canvas.drawLine(XPoint, YPoint - YScale * i, XPoint + 10, YPoint
                    - YScale * i, paint);
            canvas.drawText(i * 10 + "", XPoint - 80, YPoint - YScale * i - 10,
                    paint);// 纵坐标刻度上的文字
        }
        // 箭头
        canvas.drawLine(XPoint, 30, XPoint + 10, 53, paint);// 箭头线
        canvas.drawLine(XPoint, 30, XPoint - 10, 53, paint);// 箭头线
        // 画点，最后一个点取下一个值时越界，由异常处理结束
        for (int i = 0; i < numble.size(); i++) {
            try {
                // An element that is not a Float throws here, and the empty catch skips that
                // index.
                float y0 = (Float) numble.get(i);
                Log.i("y0", y0 + "");
                // A value v is plotted v / 10 ticks above the origin, so with YScale 53 and YPoint
                // 620 the value 50 lands at y 355, and its label sits 20 pixels higher.
                canvas.drawText(numble.get(i) + "", XPoint + XScale * i + 10,
                        YPoint - y0 / 10 * YScale - 20, paint2);
                // On the last index this read throws, so the last value gets its label but no
                // outgoing segment.
                float y1 = (Float) numble.get(i + 1);
                Log.i("y1", y1 + "");
                canvas.drawLine(XPoint + XScale * i, YPoint - y0 / 10 * YScale,
                        XPoint + XScale * (i + 1), YPoint - y1 / 10 * YScale,
                        paint);
            } catch (Exception e) {
            }
        }
    }

}
