package com.belsadex.yingcaipthutouse.view.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：页面内的提示框。盖在 Activity 的内容上，标题、内容下面是一排按钮：
 * 取消按钮在最前，点击回调位置 -1；其余按钮依次为 destructive、others，位置从 0 开始。
 * 点击任一按钮先回调 OnItemClickListener，再关闭提示框。
 */
public class AlertView {

    public enum Style {
        Alert
    }

    public static final int CANCELPOSITION = -1;

    private static final int DIVIDER_COLOR = 0xFFDDDDDD;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int BUTTON_COLOR = 0xFF007AFF;
    private static final int DESTRUCTIVE_COLOR = 0xFFFF3B30;

    private final Context context;
    private final OnItemClickListener onItemClickListener;
    private final ViewGroup decorView;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final int gravity = Gravity.CENTER;
    private boolean isDismissing;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.onItemClickListener = onItemClickListener;
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);

        // 半透明遮罩，拦截点击
        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);

        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(8));
        contentContainer.setBackgroundDrawable(background);
        FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, gravity);
        contentParams.leftMargin = dp(40);
        contentParams.rightMargin = dp(40);
        rootView.addView(contentContainer, contentParams);

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = createText(title, 18);
            tvTitle.setPadding(dp(16), dp(16), dp(16), TextUtils.isEmpty(msg) ? dp(16) : dp(4));
            contentContainer.addView(tvTitle);
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView tvMsg = createText(msg, 15);
            tvMsg.setPadding(dp(16), TextUtils.isEmpty(title) ? dp(16) : dp(4), dp(16), dp(16));
            contentContainer.addView(tvMsg);
        }
        initButtons(cancel, destructive, others);
    }

    private void initButtons(String cancel, String[] destructive, String[] others) {
        List<String> texts = new ArrayList<String>();
        List<Integer> positions = new ArrayList<Integer>();
        List<Integer> colors = new ArrayList<Integer>();
        if (cancel != null) {
            texts.add(cancel);
            positions.add(CANCELPOSITION);
            colors.add(BUTTON_COLOR);
        }
        int position = 0;
        if (destructive != null) {
            for (String text : destructive) {
                texts.add(text);
                positions.add(position++);
                colors.add(DESTRUCTIVE_COLOR);
            }
        }
        if (others != null) {
            for (String text : others) {
                texts.add(text);
                positions.add(position++);
                colors.add(BUTTON_COLOR);
            }
        }

        contentContainer.addView(createDivider(), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1));
        // 两个以内的按钮横排，多于两个竖排
        boolean horizontal = texts.size() <= 2;
        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(horizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        contentContainer.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < texts.size(); i++) {
            if (i > 0) {
                if (horizontal) {
                    buttons.addView(createDivider(), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                } else {
                    buttons.addView(createDivider(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
            }
            TextView button = createText(texts.get(i), 16);
            button.setTextColor(colors.get(i));
            button.setOnClickListener(new OnButtonClickListener(positions.get(i)));
            if (horizontal) {
                buttons.addView(button, new LinearLayout.LayoutParams(0, dp(45), 1.0f));
            } else {
                buttons.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(45)));
            }
        }
    }

    private TextView createText(String text, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(TEXT_COLOR);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    private View createDivider() {
        View divider = new View(context);
        divider.setBackgroundColor(DIVIDER_COLOR);
        return divider;
    }

    private int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void show() {
        if (isShowing()) {
            return;
        }
        decorView.addView(rootView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentContainer.startAnimation(AnimationUtils.loadAnimation(context,
                AlertAnimateUtil.getAnimationResource(gravity, true)));
    }

    private void dismiss() {
        if (isDismissing) {
            return;
        }
        isDismissing = true;
        Animation outAnim = AnimationUtils.loadAnimation(context,
                AlertAnimateUtil.getAnimationResource(gravity, false));
        outAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // 动画回调中不能直接移除视图，放到下一次消息中
                decorView.post(new Runnable() {
                    @Override
                    public void run() {
                        decorView.removeView(rootView);
                        isDismissing = false;
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        contentContainer.startAnimation(outAnim);
    }

    private class OnButtonClickListener implements View.OnClickListener {
        private final int position;

        OnButtonClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            onItemClickListener.onItemClick(AlertView.this, position);
            dismiss();
        }
    }
}
