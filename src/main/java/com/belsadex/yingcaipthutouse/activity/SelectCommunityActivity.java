/*
 * Shows the communities of one city in two lists: areas on the left, and the sorted communities of
 * the chosen area on the right, with a letter bar for jumping. onCreate reads the city id from the
 * launching intent, initData loads that city's areas, and cacheData then loads communities for the
 * first area. Tapping another area clears the right list and loads that area instead. Community
 * responses are parsed in cacheCommunity and rebuilt into the sorted cityNameBeen list that
 * cityAdapter displays. Tapping a community caches its id and name and opens
 * SelectLouDongActivity, and a broadcast receiver lets another screen close this one.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.CityAdapter;
import com.belsadex.yingcaipthutouse.adapter.SelectCommunityAdapter;
import com.belsadex.yingcaipthutouse.bean.CityNameBean;
import com.belsadex.yingcaipthutouse.bean.CommunityInfoBean;
import com.belsadex.yingcaipthutouse.bean.SelectAddressBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.QuickIndexBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 选择小区
 */
public class SelectCommunityActivity extends BaseActivity {

    @BindView(R.id.mReturn)
    ImageView mReturn;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.lv_area_info)
    ListView lvAreaInfo;
    @BindView(R.id.lv_community)
    ListView lvCommunity;
    @BindView(R.id.bar_mCity)
    QuickIndexBar barMCity;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_center)
    TextView tvCenter;
    @BindView(R.id.include_title_bar)
    View titleBarInfo;
    private SelectCommunityAdapter adapter;
    /**
     * Area rows shown by the left adapter, refilled in place by cacheData.
     */
    private List<SelectAddressBean.DataBean> list = new ArrayList<>();
    /**
     * Sorted community rows shared with cityAdapter. The list is only cleared and refilled, so the
     * adapter keeps seeing it.
     */
    private List<CityNameBean> cityNameBeen = new ArrayList<>();
    private Intent intent;
    private Bundle bundle;
    /**
     * City id received as "id" in the launching extras and sent as parentId when loading areas.
     */
    String parentId;
    /**
     * First letters collected by letter-bar scans, cleared whenever a new area is tapped.
     */
    private List<String> checkLetter = new ArrayList<>();
    private CityAdapter cityAdapter;
    /**
     * Communities from the last accepted response, in server order before sorting.
     */
    private List<CommunityInfoBean.DataBean.ListBean> dataBeanList = new ArrayList<>();
    private Handler handler = new Handler();
    private CommunityInfoBean communityInfoBean;
    private SelectAddressBean selectAddressBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_community);
        ButterKnife.bind(SelectCommunityActivity.this);
        // Same title-bar sizing as the city screen: full width from wh[0], and one fourteenth of
        // wh[1] as height.
        ViewGroup.LayoutParams layoutParams = titleBarInfo.getLayoutParams();
        int[] wh = AppUtils.getScreenHW(SelectCommunityActivity.this);
        layoutParams.width = wh[0];
        layoutParams.height = wh[1] / 14;
        mTitle.setText("选择小区");
        titleBarInfo.setBackgroundColor(CommonUtil.getColor(R.color.white));
        mTitle.setTextColor(CommonUtil.getColor(R.color.j_333333));
        mReturn.setImageResource(R.drawable.back_black);
        intent = getIntent();
        // The launching intent must carry extras with an "id" entry. getExtras returns null
        // otherwise, and the following getString call would then throw.
        bundle = intent.getExtras();
        parentId = bundle.getString("id");
        LogUtil.LogShitou(parentId);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.liao.closeActivity");
        registerReceiver(receiver, intentFilter);
        // Adapters are created in initEvent before initData issues requests whose callbacks notify
        // them.
        initEvent();
        initData();
    }

    private void initEvent() {
        adapter = new SelectCommunityAdapter(SelectCommunityActivity.this, list);
        lvAreaInfo.setAdapter(adapter);
        cityAdapter = new CityAdapter(SelectCommunityActivity.this, cityNameBeen);
        lvCommunity.setAdapter(cityAdapter);

        lvAreaInfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tap is handled only when AppUtils.isFastClick() returns true. Both lists and
                // the letter cache are emptied and redrawn before the request, so the old area's
                // communities do not stay visible while the new ones load.
                if (AppUtils.isFastClick()) {
                    cityNameBeen.clear();
                    dataBeanList.clear();
                    checkLetter.clear();
                    adapter.clearSelection(i);
                    adapter.notifyDataSetChanged();
                    cityAdapter.notifyDataSetChanged();
                    // The area key is parentId and id joined by a dash: parentId 12 and id 34 give
                    // "12-34".
                    initLoading(i, list.get(i).getParentId() + "-" + list.get(i).getId());
                }


            }
        });

        lvCommunity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (AppUtils.isFastClick()) {
                    Bundle bundle = new Bundle();
                    String id = cityNameBeen.get(i).getId();
                    // Only a non-empty id opens the building screen. The id and agency name are
                    // cached under sqId and cName1, and the caller's invitation flag is passed on,
                    // defaulting to false when absent.
                    if (!TextUtils.isEmpty(id) && id != null) {
                        bundle.putString("id", id);
                        ACache.get(SelectCommunityActivity.this).put("sqId", id);
                        ACache.get(SelectCommunityActivity.this).put("cName1", cityNameBeen.get(i).getAgencyName());
                        bundle.putBoolean("invitation", getIntent().getBooleanExtra("invitation", false));
                        startActivity(SelectLouDongActivity.class, bundle);
                    }
                }

            }
        });
    }

    private void cacheCommunity(String data) {
        // Rows change only when jsonCheckHttpCode accepts the text, the page number in data is not
        // 0 and httpCode is 200. A non-200 code shows msg, while a page number of 0 is ignored
        // without any message.
        if (AppUtils.jsonCheckHttpCode(data, SelectCommunityActivity.this)) {
            communityInfoBean = new Gson().fromJson(data, CommunityInfoBean.class);
            if (communityInfoBean.getData().getPageNum() != 0) {
                if (communityInfoBean.getHttpCode() == 200) {
                    // Cleared first so that a repeated load for the same area does not duplicate
                    // communities.
                    dataBeanList.clear();
                    for (int i = 0; i < communityInfoBean.getData().getList().size(); i++) {
                        dataBeanList.add(communityInfoBean.getData().getList().get(i));
                    }
                    fillAndSortData(cityNameBeen, dataBeanList);
                } else {
                    ToastUtil.showToast(communityInfoBean.getMsg());
                }
            }
        }
    }

    private void initLoading(final int position, String id) {
        LogUtil.LogShitou("区域Id" + id);
        // Requests the first page of at most 100 communities for the given area key, with the
        // member sn as a header.
        RequestParams params = new RequestParams("https://www.service.example/appEstate/get/getEstateAgencyByArea");
        params.addHeader("memberSn", ACache.get(SelectCommunityActivity.this).getAsString("sn"));
        params.addBodyParameter("parantId", "201706050922514346");
        params.addBodyParameter("pageSize", "100");
        params.addBodyParameter("pageNum", "1");
        params.addBodyParameter("areaId", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.LogShitou(s);
                // An empty body counts as a failure and is not parsed.
                if (s.equals("")) {
                    ToastUtil.showToast("加载失败，请稍后重试");
                } else {
                    cacheCommunity(s);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtil.showToast("加载失败，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    private void cacheData(String data) {
        // Empty text shows a failure toast. Otherwise the same jsonCheckHttpCode and httpCode 200
        // checks apply as for communities.
        if (data.equals("")) {
            ToastUtil.showToast("加载失败，请稍后重试");
        } else if (AppUtils.jsonCheckHttpCode(data, SelectCommunityActivity.this)) {
            selectAddressBean = new Gson().fromJson(data, SelectAddressBean.class);
            if (selectAddressBean.getHttpCode() == 200) {
                list.clear();
                list.addAll(selectAddressBean.getData());
                adapter.notifyDataSetChanged();
                // When at least one area arrives, the first area's communities load at once so the
                // right list is not empty on entry. An empty area list sends no second request.
                if (!selectAddressBean.getData().isEmpty()) {
                    initLoading(0, selectAddressBean.getData().get(0).getParentId() + "-" + selectAddressBean.getData().get(0).getId());
                }
            } else {
                ToastUtil.showToast(selectAddressBean.getMsg());
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        RequestParams params = new RequestParams("https://www.service.example/appmemberAddress/read/getSendAddress");
        params.addHeader("memberSn", ACache.get(SelectCommunityActivity.this).getAsString("sn"));
        params.addBodyParameter("parentId", parentId);
        // The loading dialog is dismissed in onSuccess, onError and onFinished, so it closes
        // however the request ends.
        showLoading();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtil.LogShitou(s);
                dissmissLoading();
                cacheData(s);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                dissmissLoading();
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {
                dissmissLoading();
            }
        });
        //实现右边导航栏的功能
        barMCity.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                //把接收字符串显示到屏幕中间
                showLetter(letter);
                //把接收的字母与集合字符串进行匹配，然后显示其中的数据
                //遍历集合 获取拼音的首字母
                for (int i = 0; i < cityNameBeen.size(); i++) {
                    String s = cityNameBeen.get(i).getPinyin().charAt(0) + "";// 获取拼音首字母
                    LogUtil.LogShitou("拼音 -- " + s);
                    checkLetter.add(s);
                    if (TextUtils.equals(letter, s)) {
                        lvCommunity.setSelection(i);
                        break;
                    }
                }
                // A toast says no community starts with the letter when none of the collected
                // first letters match it.
                if (!checkLetter.contains(letter)) {
                    ToastUtil.showToast("没有" + letter + "开头的小区...");
                }
            }
        });
    }


    @OnClick({R.id.mReturn, R.id.tv_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mReturn:
                finish();
                break;
            case R.id.tv_all:
                break;
        }
    }


    /**
     * 填充数据 并排序
     *
     */
    private void fillAndSortData(List<CityNameBean> persons, List<CommunityInfoBean.DataBean.ListBean> listBeen) {
        //清除所有原有数据
        persons.clear();
        // Each community becomes a CityNameBean built from its id and agency name, and the sort
        // uses CityNameBean's own ordering.
        for (int i = 0; i < listBeen.size(); i++) {
            persons.add(new CityNameBean(listBeen.get(i).getId(), listBeen.get(i).getAgencyName()));
        }
        Collections.sort(persons);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 显示字母提示
     *
     * @param letter 字符串
     */
    private void showLetter(String letter) {
        tvCenter.setText(letter);
        tvCenter.setVisibility(View.VISIBLE);
        // Pending hides are cancelled first, which keeps the centre letter visible until 1000 ms
        // after the most recent letter.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                tvCenter.setVisibility(View.GONE);
            }
        }, 1000);
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Finishes on the close action, so one broadcast can close this screen together with
            // the city screen, which listens for the same action.
            if (intent.getAction().equals("com.liao.closeActivity")) {
                finish();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);
    }
}
