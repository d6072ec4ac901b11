package com.belsadex.yingcaipthutouse.utils.emoji;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 不允许粘贴的输入框
 */
public class NOPasteEditText extends AppCompatEditText {

    public NOPasteEditText(Context context) {
        super(context);
    }

    public NOPasteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NOPasteEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // 粘贴菜单项不执行
        if (id == android.R.id.paste || id == android.R.id.pasteAsPlainText) {
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
