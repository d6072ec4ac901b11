package com.belsadex.yingcaipthutouse.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 密码输入框监听: keeps only visible ASCII characters (letters, digits and symbols) in the field,
 * so spaces and Chinese characters cannot be typed into a password.
 */
public class PasswordTextWatcher implements TextWatcher {

    private EditText editText;

    public PasswordTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        StringBuilder allowed = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c > ' ' && c <= '~') {
                allowed.append(c);
            }
        }
        if (allowed.length() != text.length()) {
            // setText calls this watcher again, and then nothing is left to remove
            editText.setText(allowed.toString());
            editText.setSelection(allowed.length());
        }
    }
}
