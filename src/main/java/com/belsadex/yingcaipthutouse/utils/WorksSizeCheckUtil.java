package com.belsadex.yingcaipthutouse.utils;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

/**
 * 监听多个输入框是否都有内容: the button is enabled only while every watched field has text, and
 * the listener set with setChangeListener is told each time the text changes.
 */
public class WorksSizeCheckUtil {

    private static IEditTextChangeListener mChangeListener;

    public static void setChangeListener(IEditTextChangeListener changeListener) {
        mChangeListener = changeListener;
    }

    public static class textChangeListener {

        private Button button;
        private EditText[] editTexts;

        public textChangeListener(Button button) {
            this.button = button;
        }

        public textChangeListener addAllEditText(EditText... editTexts) {
            this.editTexts = editTexts;
            for (EditText editText : editTexts) {
                editText.addTextChangedListener(new textChange());
            }
            return this;
        }

        /**
         * 所有输入框都有内容时返回true
         */
        private boolean checkAllEdit() {
            for (EditText editText : editTexts) {
                if (TextUtils.isEmpty(editText.getText().toString().trim())) {
                    return false;
                }
            }
            return true;
        }

        private class textChange implements TextWatcher {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                boolean hasContent = checkAllEdit();
                button.setEnabled(hasContent);
                if (mChangeListener != null) {
                    mChangeListener.textChange(hasContent);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        }
    }
}
