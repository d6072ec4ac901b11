/*
 * Shows a full-screen share panel for the url and imgUrl passed in the starting intent. Each tap
 * rebuilds the share content from those extras, then sends it to the system share sheet, Weibo,
 * WeChat friends, WeChat Moments, QQ or QZone through the UMeng ShareAction, or closes the panel.
 * umShareListener reports the outcome with a toast and closes the panel only on success.
 * onActivityResult forwards platform results to UMShareAPI so those callbacks can fire.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.SharedPreferencesUtil;
import com.belsadex.yingcaipthutouse.utils.UiUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareActivity extends BaseActivity implements View.OnClickListener {

    private ACache mCache;
    @BindView(R.id.share_ll)
    LinearLayout shareLl;
    @BindView(R.id.circle_of_friends)
    LinearLayout circleOfFriends;
    @BindView(R.id.weixin_friend)
    LinearLayout weixinFriend;
    @BindView(R.id.qq)
    LinearLayout qq;
    @BindView(R.id.qq_space)
    LinearLayout qqSpace;
    @BindView(R.id.connect)
    LinearLayout connect;
    @BindView(R.id.cancel)
    TextView cancel;
    /**
     * Starting intent kept from onCreate; onClick reads url and imgUrl from it on every tap.
     */
    Intent intent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because Android rejects window features requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        mCache = ACache.get(this);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        intent = getIntent();
    }

    /**
     * Activity.onTouchEvent only sees touches that no child view consumed, so a tap on empty space
     * closes the panel.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        finish();
        return true;
    }

    /**
     * xinlang_wb is bound here without a matching field.
     */
    @Override
    @OnClick({R.id.cancel, R.id.connect, R.id.qq_space, R.id.qq, R.id.xinlang_wb, R.id.weixin_friend, R.id.circle_of_friends})
    public void onClick(View view) {
        //设置分享内容
        String url = intent.getStringExtra("url");
        String imgUrl = intent.getStringExtra("imgUrl");
        UMImage imagelocal = null;
        UMWeb web = null;
        // The image is attached only for a non-empty imgUrl; otherwise it stays null and
        // addDescription skips it.
        if (!TextUtils.isEmpty(imgUrl) && !TextUtils.equals("", imgUrl)) {
            imagelocal = new UMImage(this, imgUrl);//网络图片
            imagelocal.compressStyle = UMImage.CompressStyle.SCALE;
        }
        // With a non-empty url, the link card gets the fixed title and description string
        // resources; an empty url leaves web null.
        if (!TextUtils.isEmpty(url) && !TextUtils.equals("", url)) {
            web = new UMWeb(url);
            web.setTitle(CommonUtil.getString(R.string.share_title));//标题
            web.setDescription(CommonUtil.getString(R.string.share_description));//描述
        }
        // Shared by the four platform cases that go through addDescription; the Weibo case builds
        // its own action instead.
        ShareAction shareAction = new ShareAction(this);
        switch (view.getId()) {
            case R.id.connect:
                // Passes the raw url, not the UMImage or UMWeb, to UiUtil.startShareIntent.
                UiUtil.startShareIntent(this,url);
                break;
            case R.id.cancel: //取消
                finish();
                break;
            case R.id.xinlang_wb: //微博
                // Weibo sends only the url as plain text, without the image or link card, but
                // reports through the same listener.
                new ShareAction(this).setPlatform(SHARE_MEDIA.SINA)
                        .withText(url)
                        .setCallback(umShareListener)
                        .share();
                break;
            case R.id.weixin_friend: //微信好友
                // Only the WeChat friend case stores the isWxShare flag "1", before sharing
                // starts.
                SharedPreferencesUtil.put(this, "isWxShare", "1");
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN);
                addDescription(imagelocal, web, shareAction);
                break;
            case R.id.circle_of_friends: //朋友圈
                shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);
                addDescription(imagelocal, web, shareAction);
                break;
            case R.id.qq: //qq
                shareAction.setPlatform(SHARE_MEDIA.QQ);
                addDescription(imagelocal, web, shareAction);
                break;
            case R.id.qq_space: //qq空间
                shareAction.setPlatform(SHARE_MEDIA.QZONE);
                addDescription(imagelocal, web, shareAction);
                break;
        }
    }

    //添加媒体文字描述
    private void addDescription(UMImage imagelocal, UMWeb web, ShareAction shareAction) {
        // The platform must already be set. Media are added in order, image first and then link,
        // and the fixed greeting text is always added before sharing.
        shareAction.setCallback(umShareListener);
        if (imagelocal != null) {
            shareAction.withMedia(imagelocal);
        }
        if (web != null) {
            shareAction.withMedia(web);
        }
        shareAction.withText("优选商城欢迎您！");
        shareAction.share();
    }

    //分享的callback
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.e("plat", "platform" + platform);
            Toast.makeText(ShareActivity.this, "分享成功", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ShareActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
            if (t != null) {
                Log.e("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ShareActivity.this, "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    //分享的回调处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");

    }
}
