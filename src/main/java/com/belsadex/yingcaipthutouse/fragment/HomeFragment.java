package com.belsadex.yingcaipthutouse.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.HomeGridTwoActivity;
import com.belsadex.yingcaipthutouse.bean.HomeAppEstatelcHeardAllBean;
import com.belsadex.yingcaipthutouse.bean.WeatherBean;
import com.belsadex.yingcaipthutouse.model.Key;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LocationUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;

/**
 * 首页: the weather of the located city, and the property-service tile, shown once the home
 * configuration has come, that opens the service grid (HomeGridTwoActivity).
 */
public class HomeFragment extends Fragment {

    @BindView(R.id.tv_city)
    TextView tvCity;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.ll_property_service)
    LinearLayout llPropertyService;
    @BindView(R.id.tv_property_service)
    TextView tvPropertyService;
    private Unbinder unbinder;

    private HomeAppEstatelcHeardAllBean heardAllBean;
    /**
     * 手机定位 "lat:lng" (LocationUtils), used when the Baidu location has no city yet
     */
    private String phoneLocation;

    /**
     * "weather": the location changed (MyLocationListener, LocationUtils), load the weather again
     */
    private BroadcastReceiver weatherReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            getWeather();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        unbinder = ButterKnife.bind(this, view);
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(weatherReceiver, new IntentFilter("weather"));
        getHomeData();
        phoneLocation = LocationUtils.getLocation(getActivity(), 60 * 1000, 100, null);
        getWeather();
        LocationUtils.checkSelfPermission(getActivity());
        return view;
    }

    /**
     * 首页配置
     */
    private void getHomeData() {
        OkHttpUtils.post()
                .url("https://www.app-service.example/appEstatelc/get/heardAll")
                .addParams("spId", "201706050922514346")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtil.LogShitou(e.toString());
                        String err = AppUtils.Err(e);
                        if (err != null) {
                            ToastUtil.showToast(err);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou("首页配置 --- " + response);
                        if (!AppUtils.jsonCheckHttpCode(response, getActivity())) {
                            return;
                        }
                        HomeAppEstatelcHeardAllBean bean = new Gson().fromJson(response, HomeAppEstatelcHeardAllBean.class);
                        if (bean.getHttpCode() == 200) {
                            heardAllBean = bean;
                            if (llPropertyService != null) {
                                llPropertyService.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ToastUtil.showToast(bean.getMsg());
                        }
                    }
                });
    }

    /**
     * 天气: the city that the Baidu location found (ACache "area"), else the phone's own fix
     */
    private void getWeather() {
        String city = ACache.get(getActivity()).getAsString(Key.AREA);
        if (TextUtils.isEmpty(city) && phoneLocation != null) {
            String[] latLng = phoneLocation.split(":");
            city = latLng[1] + "," + latLng[0];
        }
        if (TextUtils.isEmpty(city)) {
            return;
        }
        OkHttpUtils.get()
                .url("https://free-api.heweather.com/v5/now")
                .addParams("city", city)
                .addParams("key", "YOUR_WEATHER_KEY")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        LogUtil.LogShitou(e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou("天气 --- " + response);
                        if (tvCity == null || !AppUtils.jsonCheck(response)) {
                            return;
                        }
                        WeatherBean weatherBean = new Gson().fromJson(response, WeatherBean.class);
                        if (weatherBean.HeWeather5 == null || weatherBean.HeWeather5.isEmpty()) {
                            return;
                        }
                        WeatherBean.HeWeather5Bean weather = weatherBean.HeWeather5.get(0);
                        if ("ok".equals(weather.status)) {
                            tvCity.setText(weather.basic.city);
                            tvWeather.setText(weather.now.cond.txt + " " + weather.now.tmp + "℃");
                        }
                    }
                });
    }

    @OnClick(R.id.ll_property_service)
    public void onViewClicked() {
        Intent intent = new Intent(getActivity(), HomeGridTwoActivity.class);
        intent.putExtra("data", new ArrayList<>(heardAllBean.getData().getClientConfigMap().getTwoList()));
        intent.putExtra("title", tvPropertyService.getText().toString());
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(weatherReceiver);
        unbinder.unbind();
    }
}
