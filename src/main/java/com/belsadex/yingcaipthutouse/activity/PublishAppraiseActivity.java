package com.belsadex.yingcaipthutouse.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.BaseEntity;
import com.belsadex.yingcaipthutouse.bean.PublishAppraiseBean;
import com.belsadex.yingcaipthutouse.bean.PublishAppraiseJsonBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表评价: one text box per goods of the order ("orderList", PublishAppraiseBean.ListBean). The
 * reviews go up together as PublishAppraiseJsonBean; on success the caller gets resultCode 11 and
 * reloads its orders.
 */
public class PublishAppraiseActivity extends BaseActivity {

    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.ll_goods)
    LinearLayout llGoods;

    private List<PublishAppraiseBean.ListBean> orderList;
    private List<EditText> appraises = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_appraise);
        ButterKnife.bind(this);
        orderList = (List<PublishAppraiseBean.ListBean>) getIntent().getSerializableExtra("orderList");
        mTitle.setText("发表评价");
        mOperator.setText("提交");
        for (PublishAppraiseBean.ListBean goods : orderList) {
            View item = View.inflate(this, R.layout.item_publish_appraise, null);
            Glide.with(this).load(goods.img).placeholder(R.mipmap.logo).into((ImageView) item.findViewById(R.id.iv_img));
            ((TextView) item.findViewById(R.id.tv_name)).setText(goods.name);
            appraises.add((EditText) item.findViewById(R.id.et_appraise));
            llGoods.addView(item);
        }
    }

    @OnClick({R.id.mBack, R.id.mOperator})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                PublishAppraiseJsonBean jsonBean = new PublishAppraiseJsonBean();
                String memberId = ACache.get(this).getAsString("id");
                for (int i = 0; i < orderList.size(); i++) {
                    String content = appraises.get(i).getText().toString().trim();
                    if (TextUtils.isEmpty(content)) {
                        ToastUtil.showToast("请输入评价");
                        return;
                    }
                    PublishAppraiseBean.ListBean goods = orderList.get(i);
                    PublishAppraiseJsonBean.ListBean appraise = new PublishAppraiseJsonBean.ListBean();
                    appraise.memberId = memberId;
                    appraise.spuId = goods.spuId;
                    appraise.skuId = goods.skuId;
                    appraise.imgUrl = "";
                    appraise.commentContent = content;
                    appraise.orderId = goods.orderId;
                    appraise.orderItemId = goods.id;
                    jsonBean.list.add(appraise);
                }
                submit(new Gson().toJson(jsonBean));
                break;
        }
    }

    private void submit(String json) {
        showLoading();
        OkHttpUtils.post()
                .url("https://www.shop.example/appOrder/add/addComment")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"))
                .addParams("data", json)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        dissmissLoading();
                        LogUtil.LogShitou(e.toString());
                        String err = AppUtils.Err(e);
                        if (err != null) {
                            ToastUtil.showToast(err);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        dissmissLoading();
                        LogUtil.LogShitou("发表评价 -- " + response);
                        if (response.length() > 0 && AppUtils.jsonCheckHttpCode(response, PublishAppraiseActivity.this)) {
                            BaseEntity entity = new Gson().fromJson(response, BaseEntity.class);
                            ToastUtil.showToast(entity.getMsg());
                            if (entity.getHttpCode() == 200) {
                                setResult(11);
                                finish();
                            }
                        }
                    }
                });
    }
}
