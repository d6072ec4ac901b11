package com.belsadex.yingcaipthutouse.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.utils.LogUtil;

/**
 * 网页: shows the "url" extra in a WebView. The "title" extra, when given, is the title; otherwise
 * the page's own title is shown. The "js" extra is the address of a script that is added to each
 * page when it has loaded.
 */
public class WebActivity extends BaseActivity {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.pro_bar)
    ProgressBar proBar;
    @BindView(R.id.wb)
    WebView wb;
    private String title;
    private String js;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        String url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        js = getIntent().getStringExtra("js");
        LogUtil.LogShitou("网页 -- " + url);
        if (!TextUtils.isEmpty(title)) {
            mTitle.setText(title);
        }
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setDomStorageEnabled(true);
        wb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                proBar.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(js)) {
                    view.loadUrl("javascript:(function(){var s=document.createElement('script');s.src='"
                            + js + "';document.body.appendChild(s);})()");
                }
            }
        });
        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                proBar.setProgress(newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                super.onReceivedTitle(view, pageTitle);
                if (TextUtils.isEmpty(title)) {
                    mTitle.setText(pageTitle);
                }
            }
        });
        wb.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && wb.canGoBack()) {
            wb.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @OnClick(R.id.mBack)
    public void onClick() {
        finish();
    }
}
