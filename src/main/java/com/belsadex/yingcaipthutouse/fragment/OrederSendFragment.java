/*
 * Loads orders fetched with orderStatus "2" through xUtils once, when the view is created, and
 * shows their items in a ListView. The SendOrderAdapter is attached to listBeen before the request
 * starts. The success callback flattens every order's item list into that same list in place and
 * then calls notifyDataSetChanged, so the adapter and the list stay in step. No reload happens
 * unless the view is created again.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.SendOrderAdapter;
import com.belsadex.yingcaipthutouse.bean.SendOrderEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class OrederSendFragment extends Fragment {
    @BindView(R.id.send_order_list)
    ListView sendOrderList;
    /**
     * Cache handle used to read the account that is sent with the request.
     */
    private ACache aCache;
    private SendOrderEntity sendOrderEntity;
    /**
     * Flat list of items from every order; this is the list the adapter displays.
     */
    private List<SendOrderEntity.DataBean.ListBean> listBeen = new ArrayList<>();
    private List<SendOrderEntity.DataBean.OrderBean> orderBeen = new ArrayList<>();
    /**
     * Filled with one entry per order, in parallel with the items added to listBeen.
     */
    private List<SendOrderEntity.DataBean> dataBeen = new ArrayList<>();
    private SendOrderAdapter sendOrderAdapter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_sendorder, container, false);

        ButterKnife.bind(this, view);

        aCache = ACache.get(getActivity());

        initDatas();

        return view;

    }

    void initDatas() {
        // The adapter is built on the still-empty list first, so the later refill only needs a
        // notify call.
        sendOrderAdapter = new SendOrderAdapter(getContext(), listBeen);
        sendOrderList.setAdapter(sendOrderAdapter);


        //待配送
        RequestParams requestParams = new RequestParams("https://www.shop.example/appOrder/read/findItemCustomerAccount");
        // The memberSn header falls back to "" when no "sn" is cached.
        requestParams.addHeader("memberSn", ACache.get(getActivity()).getAsString("sn") == null ? "" : ACache.get(getActivity()).getAsString("sn"));
        // The cached account is sent exactly as stored.
        requestParams.addBodyParameter("customerAccount", aCache.getAsString("userAccount"));
        requestParams.addBodyParameter("orderStatus", "2");
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.e("0.0.", result);
                // A body that fails jsonCheckHttpCode is dropped without further handling here.
                boolean b = AppUtils.jsonCheckHttpCode(result, getActivity());
                if (b == true) {
                    sendOrderEntity = new Gson().fromJson(result, SendOrderEntity.class);

                    if (sendOrderEntity.getHttpCode() == 200) {
                        // Both lists are cleared before refilling. For example, two orders holding
                        // 2 and 3 items give dataBeen a size of 2 and listBeen a size of 5, with
                        // the items kept in response order.
                        dataBeen.clear();
                        listBeen.clear();
                        for (int i = 0; i < sendOrderEntity.getData().size(); i++) {

                            dataBeen.add(sendOrderEntity.getData().get(i));

                            for (int j = 0; j < sendOrderEntity.getData().get(i).getList().size(); j++) {
                                listBeen.add(sendOrderEntity.getData().get(i).getList().get(j));
                            }
                        }
                        sendOrderAdapter.notifyDataSetChanged();
                    } else {
                        // When httpCode is not 200, the server's msg is shown and the current rows
                        // are kept.
                        Toast.makeText(getContext().getApplicationContext(), sendOrderEntity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Shows the toast only while the fragment still has a context, since the request
                // may finish after it has detached.
                if (getContext() != null) {
                    Toast.makeText(getContext().getApplicationContext(), "网络请求失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }
}
