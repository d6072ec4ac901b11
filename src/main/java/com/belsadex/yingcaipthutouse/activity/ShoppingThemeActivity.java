/*
 * Shows a promotional theme page: it posts the theme id from the intent, reads the page URL from
 * the response and opens it in a WebView with JavaScript enabled. The page can call a JavaScript
 * bridge named "android", whose openproductbyid opens ProductActivity with the given spuId. The
 * WebView client records each page URL in currentUrl. The bridge acts only while that URL has the
 * same scheme, host and port as the theme URL. An empty response body is requested once more
 * before a failure toast is shown.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.GoThemeBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShoppingThemeActivity extends BaseActivity {
    private GoThemeBean goThemeBean;
    private String id; //主题id
    private String html;
    /**
     * Written on the UI thread when a page starts loading and read by bridge calls, which WebView
     * runs on a separate thread; volatile makes the latest URL visible there.
     */
    private volatile String currentUrl;
    /**
     * Allows exactly one automatic resend after an empty body, so a server that keeps answering
     * empty ends in a toast rather than a loop.
     */
    private boolean emptyRetried;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.wb)
    WebView wb;
    @BindView(R.id.pro_bar)
    ProgressBar proBar;
    @BindView(R.id.activity_shopping_theme)
    LinearLayout activityShoppingTheme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_theme);
        ButterKnife.bind(this);
        id = getIntent().getStringExtra("id");
        LogUtil.LogShitou("主题id -- " + id);
        initData();
    }

    private void initData() {
        RequestParams requestParams = new RequestParams("https://www.mall.example/appShop/read/goThemeModel");
        requestParams.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        requestParams.addBodyParameter("themeId",id);
        showLoading();
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // The cached body is ignored, so the page is built only from a network response.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                dissmissLoading();
                LogUtil.LogShitou(result);
                // The first empty body sends the request again, and showLoading runs again with it.
                if (result.equals("") && !emptyRetried) {
                    emptyRetried = true;
                    initData();
                } else if (result.equals("")) {
                    Toast.makeText(ShoppingThemeActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                } else {
                    if (AppUtils.jsonCheckHttpCode(result, ShoppingThemeActivity.this)){
                        goThemeBean = new Gson().fromJson(result, GoThemeBean.class);
                        // On success the returned URL becomes both the page to load and the origin
                        // that isThemeOrigin compares against.
                        if (goThemeBean.getHttpCode()==200){
                            html = goThemeBean.getData().getUrl();
                            initView(html);
                        }else {
                            goThemeBean.getMsg();
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dissmissLoading();
                Toast.makeText(ShoppingThemeActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                dissmissLoading();
            }
        });
    }

    @SuppressLint({"JavascriptInterface","SetJavaScriptEnabled"})
    private void initView(String html) {
        LogUtil.LogShitou(html);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setSupportZoom(true);
        // Set before loading so the bridge check has the theme URL even before the first
        // onPageStarted arrives.
        currentUrl = html;
        wb.loadUrl(html);
        wb.addJavascriptInterface(new JavaScriptInterface(),"android");

        wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentUrl = url;
                LogUtil.LogShitou("开始加载网页了");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                proBar.setVisibility(View.GONE);
                LogUtil.LogShitou("网页加载结束");
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtil.LogShitou("跳转链接:" + url);
                view.loadUrl(url);
                return true;
            }
        });


        wb.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                proBar.setProgress(newProgress);
                LogUtil.LogShitou("进度:" + newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                LogUtil.LogShitou("网页标题:" + title);
                // The toolbar title follows the loaded page's title, replacing any title from the
                // layout.
                mTitle.setText(title);
            }
        });
    }

    @OnClick(R.id.mBack)
    public void onClick() {
        finish();
    }

    private boolean isThemeOrigin(String url) {
        if (url == null || html == null) {
            return false;
        }
        Uri page = Uri.parse(url);
        Uri theme = Uri.parse(html);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(theme.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(theme.getHost())
                && page.getPort() == theme.getPort();
    }

    public final class JavaScriptInterface {

        public JavaScriptInterface() {
            LogUtil.LogShitou("asdf");
        }


        /**
         * 跳转到商品详情页面
         */
        @JavascriptInterface
        public void openproductbyid(String result){
            LogUtil.LogShitou("跳详情页面的获取H5的商品Id:"+result);
            // Calls made while a page from another origin is showing are dropped without any
            // message.
            if (!isThemeOrigin(currentUrl)) {
                return;
            }
            startActivity(new Intent(ShoppingThemeActivity.this,ProductActivity.class).putExtra("spuId",result));
        }

    }
}
