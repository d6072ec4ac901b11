/*
 * Shows a city picker: on creation it POSTs a request for the region list, turns each returned
 * region into a CityNameEntity, sorts the entries and shows them in a ListView with a side letter
 * bar, a name search box and pull-to-refresh. Network and cached responses both pass through
 * cacheData, which refills dataBean and then rebuilds the sorted cityNameBeen list that the
 * adapter holds. Tapping a city caches its name and opens SelectCommunityActivity with its id,
 * parentId and regionName. A broadcast receiver registered in onCreate lets another screen close
 * this one, and onDestroy unregisters it.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.CityAdapter1;
import com.belsadex.yingcaipthutouse.bean.CityNameEntity;
import com.belsadex.yingcaipthutouse.bean.SelectCityBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.emoji.NOPasteEditText;
import com.belsadex.yingcaipthutouse.view.QuickIndexBar;
import com.belsadex.yingcaipthutouse.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SelectCityActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mFunction)
    TextView mFunction;
    @BindView(com.belsadex.yingcaipthutouse.R.id.ico_search)
    ImageView icoSearch;
    @BindView(com.belsadex.yingcaipthutouse.R.id.edt_input)
    NOPasteEditText edtInput;
    @BindView(com.belsadex.yingcaipthutouse.R.id.ll_city)
    LinearLayout llCity;
    @BindView(com.belsadex.yingcaipthutouse.R.id.lv_city)
    ListView lvCity;
    @BindView(com.belsadex.yingcaipthutouse.R.id.bar_city)
    QuickIndexBar barCity;
    @BindView(com.belsadex.yingcaipthutouse.R.id.tv_center)
    TextView tvCenter;
    @BindView(com.belsadex.yingcaipthutouse.R.id.mReturn)
    ImageView mReturn;
    @BindView(R.id.ico_delete_text)
    ImageView icoDeleteText;
    @BindView(com.belsadex.yingcaipthutouse.R.id.include_title_bar)
    View titleBarInfo;
    @BindView(R.id.trl_Refresh)
    SwipeRefreshView trlRefresh;
    /**
     * Sorted rows shown by cityAdapter. The adapter keeps this same list object, so the list is
     * only cleared and refilled, never replaced.
     */
    private List<CityNameEntity> cityNameBeen = new ArrayList<>();
    /**
     * Collects the first letters or names seen during letter-bar and search scans. It is only ever
     * appended to, so it keeps entries from earlier scans.
     */
    private List<String> stringList = new ArrayList<>();
    private CityAdapter1 cityAdapter;
    private Handler handler = new Handler();
    private SelectCityBean cityBean;
    /**
     * Regions from the last accepted response, in server order. The title-bar function button
     * looks cities up here rather than in the sorted list.
     */
    private List<SelectCityBean.DataBean> dataBean = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        ButterKnife.bind(SelectCityActivity.this);
        // The title bar is sized from the screen, with wh[0] as width and one fourteenth of wh[1]
        // as height: a 1080x1920 screen gives 1080x137.
        ViewGroup.LayoutParams layoutParams = titleBarInfo.getLayoutParams();
        int[] wh = AppUtils.getScreenHW(SelectCityActivity.this);
        layoutParams.width = wh[0];
        layoutParams.height = wh[1] / 14;
        mTitle.setText("选择城市");
        mFunction.setVisibility(View.GONE);
        titleBarInfo.setBackgroundColor(CommonUtil.getColor(R.color.white));
        mReturn.setImageResource(R.drawable.back_black);
        mTitle.setTextColor(CommonUtil.getColor(R.color.j_333333));
        // Listens for the close action so that another screen can finish this one by broadcast.
        // The matching unregister is in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.liao.closeActivity");
        registerReceiver(receiver, intentFilter);
        // initEvent runs first because the load started by initData ends in
        // cityAdapter.notifyDataSetChanged, which needs the adapter already set.
        initEvent();
        initData();
    }

    private void initEvent() {
        cityAdapter = new CityAdapter1(SelectCityActivity.this, cityNameBeen);
        lvCity.setAdapter(cityAdapter);
        trlRefresh.setOnRefreshListener(this);

        lvCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes the sorted cityNameBeen, so the tapped row and the data sent
                // match. The name is also cached under cityName1 before SelectCommunityActivity
                // starts.
                LogUtil.LogShitou("获取城市的名字" + cityNameBeen.get(i).getRegionName());
                Bundle bundle = new Bundle();
                bundle.putString("id", cityNameBeen.get(i).getId());
                bundle.putString("parentId", cityNameBeen.get(i).getParentId());
                bundle.putString("regionName", cityNameBeen.get(i).getRegionName());
                ACache.get(SelectCityActivity.this).put("cityName1", cityNameBeen.get(i).getRegionName());
                startActivity(SelectCommunityActivity.class, bundle);
            }
        });
    }

    private void initData() {
        // Starts the first load. The letter-bar listener is attached afterwards and reads whatever
        // cityNameBeen holds at the moment a letter is touched.
        initLoading();
        //实现右边导航栏的功能
        barCity.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onLetterUpdate(String letter) {
                showLetter(letter);
                // A linear scan finds the first row whose pinyin starts with the letter. Because
                // the list is sorted, that row is the top of the letter's group: letter B over
                // [A-row, B-row, B-row] selects index 1 and stops.
                for (int i = 0; i < cityNameBeen.size(); i++) {
                    String s = cityNameBeen.get(i).getPinyin().charAt(0) + "";// 获取拼音首字母
                    stringList.add(s);
                    if (TextUtils.equals(letter, s)) {
                        lvCity.setSelection(i);
                        break;
                    }
                }
                // A toast says no city starts with the letter when the letter is absent from the
                // collected initials.
                if (!stringList.contains(letter)) {
                    ToastUtil.showToast("没有" + letter + "开头的城市...");
                }
            }
        });
    }

    private void cacheData(String result) {
        // Parsing happens only when AppUtils.jsonCheckHttpCode accepts the text. A body httpCode
        // other than 200 shows the server's msg and leaves the current rows unchanged.
        if (AppUtils.jsonCheckHttpCode(result, SelectCityActivity.this)) {
            cityBean = new Gson().fromJson(result, SelectCityBean.class);
            if (cityBean.getHttpCode() == 200) {
                // dataBean is cleared before copying, so a refresh or a cache-then-network pair
                // does not duplicate regions.
                dataBean.clear();
                for (int i = 0; i < cityBean.getData().size(); i++) {
                    dataBean.add(cityBean.getData().get(i));
                }
                fillAndSortData(cityNameBeen, dataBean);
            } else {
                ToastUtil.showToast(cityBean.getMsg());
            }
        }
    }

    /**
     * 初始化数据
     */
    private void initLoading() {
        RequestParams params = new RequestParams("https://www.service.example/appEstateDoor/read/getEstateAgencyAddress");
        // The member sn cached under "sn" goes in as a header and a fixed spId goes in the body.
        // The spinner is turned on here so that both the first load and pull-to-refresh show it.
        params.addHeader("memberSn", ACache.get(SelectCityActivity.this).getAsString("sn"));
        params.addBodyParameter("spId", "201706050922514346");
        trlRefresh.setRefreshing(true);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.LogShitou(result);
                trlRefresh.setRefreshing(false);
                cacheData(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtil.showToast("加载失败，请稍后重试");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // onFinished clears the spinner after success and after error alike.
                trlRefresh.setRefreshing(false);
            }

            // Cached text goes through the same cacheData as network text, so the list can fill
            // before the network answers. Returning true accepts the cached copy.
            @Override
            public boolean onCache(String result) {
                cacheData(result);
                return true;
            }
        });


    }

    @OnClick({R.id.ico_search, R.id.mReturn, R.id.mFunction,R.id.ico_delete_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ico_search:
                // Search selects the first row whose region name contains the typed text as a
                // substring; typing 州 jumps to the first name holding that character. The no-match
                // toast checks only the last name examined, which is the matching name when the
                // loop broke early.
                String info = edtInput.getText().toString();
                if (TextUtils.isEmpty(edtInput.getText().toString())) {
                    ToastUtil.showToast("请输入正确的城市名称");
                } else {
                    String s = null;
                    for (int i = 0; i < cityNameBeen.size(); i++) {
                         s = cityNameBeen.get(i).getRegionName();
                        stringList.add(s);
                        if (s.contains(info)) {
                            lvCity.setSelection(i);
                            break;
                        }
                    }
                    if (s == null || !s.contains(info)) {
                        ToastUtil.showToast("没有" + info + "城市");
                    }
                }
                break;
            case R.id.mFunction:
                // Appends the 市 suffix to the cached area name and opens the community screen for
                // the region whose name matches it exactly. Nothing happens when no region
                // matches.
                String s = ACache.get(SelectCityActivity.this).getAsString("area") + "市";
                for (int i = 0; i < dataBean.size(); i++) {
                    if (s.equals(dataBean.get(i).getRegionName())) {
                        Bundle bundle = new Bundle();
                        LogUtil.LogShitou(dataBean.get(i).getParentId());
                        bundle.putString("id", dataBean.get(i).getId());
                        bundle.putString("parentId", dataBean.get(i).getParentId());
                        bundle.putString("regionName", dataBean.get(i).getRegionName());
                        startActivity(SelectCommunityActivity.class, bundle);

                        break;
                    }
                }
                break;
            case R.id.mReturn:
                finish();
                break;
            case R.id.ico_delete_text:
                    edtInput.setText("");
                break;
        }
    }

    /**
     * 填充数据 并排序
     */
    private void fillAndSortData(List<CityNameEntity> persons, List<SelectCityBean.DataBean> beans) {
        // persons is cleared and rebuilt from beans, then sorted by CityNameEntity's own ordering,
        // so the display order comes from that class rather than from the server.
        persons.clear();
        for (int i = 0; i < beans.size(); i++) {
            persons.add(new CityNameEntity(beans.get(i).getId(), beans.get(i).getParentId(), beans.get(i).getRegionName()));
        }
        Collections.sort(persons);
        // The adapter holds persons itself, so notifying it is enough to redraw.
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
        // Pending hides are cancelled first, so during a quick drag across letters the overlay
        // disappears only 1000 ms after the last letter.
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
            // Only the close action finishes the activity, and the filter registers only that
            // action.
            if (intent.getAction().equals("com.liao.closeActivity")) {
                finish();
            }
        }
    };

    @Override
    public void onRefresh() {
        // Pull-to-refresh repeats the full load, including cacheData's clear-and-rebuild.
        initLoading();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(receiver);
    }
}
