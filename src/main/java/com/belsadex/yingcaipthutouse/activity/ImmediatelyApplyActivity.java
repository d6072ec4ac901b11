/*
 * Shows the details of an event from values in the launching Intent's extras: its name, creation
 * time, an HTML description and a sign-up form. onCreate binds the views, then initViews reads the
 * extras and fills the header and labels. After that, initData wraps the stored HTML and loads it
 * into the WebView; it depends on the data field that initViews sets, so the order matters. The
 * return button closes the screen, and the apply button compares the current time with endTime.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.ImmediateBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.DateUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.emoji.NOPasteEditText;

/**
 * 立即报名界面
 */
public class ImmediatelyApplyActivity extends BaseActivity {


    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.estateDescr)
    WebView estateDescr;
    @BindView(R.id.edt_name)
    NOPasteEditText edtName;
    @BindView(R.id.edt_phone)
    EditText edtPhone;
    @BindView(R.id.edT_number)
    EditText edTNumber;
    @BindView(R.id.btn_apply)
    Button btnApply;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.include_title_bar)
    View titleBarInfo;

    @BindView(R.id.mReturn)
    ImageView mReturn;
    @BindView(R.id.rl_view)
    LinearLayout rl_view;
    private ImmediateBean immediateBean;
    private Handler handler = new Handler();
    private String name;
    private String id;
    /**
     * Compared against System.currentTimeMillis when the apply button is pressed.
     */
    private long endTime = 0;
    /**
     * Creation timestamp in milliseconds from the "time" extra. Bundle.getLong gives 0 when the
     * key is absent.
     */
    private long time = 0;
    /**
     * HTML body from the "estateDescr" extra, wrapped further by initData before it is displayed.
     */
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediately_apply);
        ButterKnife.bind(this);
        initViews();
        initData();

    }

    private void initData() {

        estateDescr.getSettings();
        // Prepends a UTF-8 charset tag and a fixed, non-zoomable viewport, so the fragment renders
        // at device width.
        data = "<meta charset=\"utf-8\"/><meta name=\"viewport\" content=\"width=device-width,initial-scale=1,minimum-scale=1,maximum-scale=1,user-scalable=no\" />"
                + data;

        // Appends a style that stretches every image to the full WebView width, so wide pictures
        // do not overflow the viewport.
        data += "<style type='text/css'> img{width:100%}</style>";

        // The charset travels in the MIME string, and the null encoding means the content is not
        // treated as base64.
        estateDescr.loadData(data, "text/html; charset=UTF-8", null);

    }


    private void initViews() {
        Intent intent = getIntent();
        // getExtras returns null when the Intent carries no extras, so this screen expects to be
        // started with a Bundle.
        Bundle bundle = intent.getExtras();
        data = bundle.getString("estateDescr");
        time = bundle.getLong("time");
        name = bundle.getString("title");


        //设置高度
        ViewGroup.LayoutParams layoutParams = titleBarInfo.getLayoutParams();
        int[] wh = AppUtils.getScreenHW(this);
        layoutParams.width = wh[0];
        // The title bar takes wh[0] as its width and a fourteenth of wh[1] as its height. For
        // example, 1920 gives 137 through integer division.
        layoutParams.height = wh[1] / 14;
        mTitle.setText("正文");
        titleBarInfo.setBackgroundColor(CommonUtil.getColor(R.color.white));
        mTitle.setTextColor(CommonUtil.getColor(R.color.j_333333));
        mReturn.setImageResource(R.drawable.back_black);
        tvName.setText(name);
        String createTime = DateUtils.getStringByFormat(time, DateUtils.dateFormatYMDHM);
        tvTime.setText(createTime);
        // Uses the cached "spName" when checkId accepts it, and otherwise falls back to the app
        // name resource.
        if (AppUtils.checkId(ACache.get(this).getAsString("spName"))) {
            tvTitle.setText(ACache.get(this).getAsString("spName"));
        } else {
            tvTitle.setText(R.string.app_name
            );
        }
    }

    @OnClick({R.id.mReturn, R.id.btn_apply})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mReturn:
                finish();
                break;
            case R.id.btn_apply:
                // Only the case where the current time is past endTime is handled, by showing a
                // toast. Otherwise the click does nothing in this method.
                if (System.currentTimeMillis() > endTime) {
                    ToastUtil.showToast("活动已结束");
                }
                break;
        }
    }


}
