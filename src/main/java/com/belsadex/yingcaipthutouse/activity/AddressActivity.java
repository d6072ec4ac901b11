/*
 * Shows the member's saved addresses in a list, reloads them from the server on every resume, and
 * lets the user add, edit, delete or toggle the default address. The list field is the adapter's
 * backing data, and each server callback changes that list and then calls notifyDataSetChanged.
 * Deleting takes two steps: deleteAdressOperator saves the row position and button in fields and
 * shows a confirm dialog, and the dialog callback then runs deleteAddressTask with those fields.
 * When the screen is opened with CHECK_ADDRESS set to 0, tapping a row returns that address as the
 * result and closes the screen.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.AddressAdapter;
import com.belsadex.yingcaipthutouse.bean.AddressEntity;
import com.belsadex.yingcaipthutouse.bean.Regist;
import com.belsadex.yingcaipthutouse.http.HttpCallBack;
import com.belsadex.yingcaipthutouse.http.HttpRequest;
import com.belsadex.yingcaipthutouse.http.Task.JsonRequest;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.view.alertview.AlertView;
import com.belsadex.yingcaipthutouse.view.alertview.OnItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.RequestParams;

/**
 * Acts as the listener for three sources: taps on list rows, taps on the delete dialog's buttons,
 * and the row buttons that AddressAdapter reports back.
 */
public class AddressActivity extends BaseActivity implements AdapterView.OnItemClickListener, OnItemClickListener, AddressAdapter.OnAdressManagerListener {

    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mListView)
    ListView mListView;
    @BindView(R.id.mAddAdress)
    TextView mAddAdress;
    @BindView(R.id.mNoAddress)
    LinearLayout mNoAddress;
    /**
     * The adapter's backing data. A load replaces its contents, a default toggle edits items in
     * place, and a delete removes one item by index.
     */
    List<AddressEntity.Address> list = new ArrayList<>();
    AddressAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_manager_layout);
        ButterKnife.bind(this);
        mTitle.setText("地址管理");

        // The adapter gets this list and this activity as its row-button listener. Later changes
        // edit the same list and call notifyDataSetChanged, so no new adapter is built.
        mListView.setAdapter(adapter = new AddressAdapter(this, list, this));
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs in onResume rather than onCreate, so the list is loaded again each time
        // the user comes back, for example after AddAdressActivity finishes.
        showLoading("数据请求中...");
        getAddressListTask();
        //请求地址数据
    }

    /**
     * 没有地址信息时的展示界面
     */
    void noAddressLayoutIsShow(boolean isShow) {
        // INVISIBLE keeps the list's space in the layout while the placeholder shows, whereas GONE
        // hides the placeholder completely.
        if (isShow) {
            mNoAddress.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.INVISIBLE);
        } else {
            mNoAddress.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        }
    }

    void getAddressListTask() {
        //接口加参数
        RequestParams params = new RequestParams("https://www.shop.example/appmemberAddress/read/getReceiveAddress");
        // The member credentials come from ACache: "sn" goes in as a header and "id" goes in as
        // the memberId body field.
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("memberId", ACache.get(this).getAsString("id"));
        HttpRequest userInfoHttpRequest = new HttpRequest(AddressEntity.class);
        userInfoHttpRequest.post(params, new HttpCallBack() {
            @Override
            public void update(Object result) {
                AddressEntity entity = (AddressEntity) result;
                // The loading dialog is dismissed before any branch runs, so it closes on success,
                // on an empty result and on failure alike.
                dissmissLoading();
                if (entity.isSuccess()) {
                    // Only a non-empty result replaces the list contents. An empty result just
                    // shows the placeholder, and a failure only shows the server message.
                    if (entity.getData().size() > 0) {
                        list.clear();
                        list.addAll(entity.getData());
                        adapter.notifyDataSetChanged();
                        noAddressLayoutIsShow(false);
                    } else {
                        noAddressLayoutIsShow(true);
                    }
                } else {
                    showToast(entity.getMsg());
                }
            }
        });
    }

    @OnClick({R.id.mAddAdress, R.id.mBack})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mAddAdress://添加地址
                startActivity(new Intent(this, AddAdressActivity.class));
                break;
            case R.id.mBack:
                // The RESULT_OK code is set only when the screen was started with extras. Its
                // intent is empty, so the caller gets a result code but no chosen address.
                if (getIntent() != null && getIntent().getExtras() != null) {
                    setResult(Activity.RESULT_OK, new Intent());
                }
                finish();
                break;
        }
    }

    @Override
    public void setDefaultOperator(final int position, final View view) {//view 为选中按钮
        // The pressed button stays disabled until the server answers, so a second toggle request
        // can't be sent while one is pending.
        view.setEnabled(false);
        final AddressEntity.Address address = list.get(position);
        // Sends the whole address back to the add endpoint with only isDefault flipped. For
        // example, a row with isDefault 0 sends "1", and a row with 1 sends "0".
        Map<String, String> maps2 = new HashMap<>();
        maps2.put("memberId", ACache.get(this).getAsString("id"));
        maps2.put("id", address.getId());
        maps2.put("personName", address.getPersonName());
        maps2.put("provincialId", address.getProvincialId());
        maps2.put("cityId", address.getCityId());
        maps2.put("areaId", address.getAreaId());
        maps2.put("detailAddress", address.getDetailAddress());
        maps2.put("phone", address.getPhone());
        // Appending "" turns postCode into a string whatever its type.
        maps2.put("postCode", address.getPostCode() + "");
        maps2.put("provincialAddress", address.getProvincialAddress());
        maps2.put("cityAddress", address.getCityAddress());
        maps2.put("areaAddress", address.getAreaAddress());
        maps2.put("spId", "201706050922514346");
        if (address.getIsDefault() == 0) {
            maps2.put("isDefault", "1");
        } else {
            maps2.put("isDefault", "0");
        }
        new JsonRequest(Regist.class).executeSeries(maps2, "https://www.shop.example/appmemberAddress/add/addAddress", new HttpCallBack() {
            @Override
            public void update(Object result) {
                view.setEnabled(true);
                Regist entity = (Regist) result;
                if (entity.isSuccess()) {
                    // Copies the server change into the local list. A default row is set to 0.
                    // Otherwise every row is cleared and this row is set to 1, so after that
                    // branch only one row is the default.
                    if (address.getIsDefault() == 1) {
                        address.setIsDefault(0);
                        list.set(position, address);
                    } else {
                        for (AddressEntity.Address listAddress : list) {
                            listAddress.setIsDefault(0);
                        }
                        address.setIsDefault(1);
                        list.set(position, address);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    showToast(entity.getMsg());
                }
            }
        });
    }

    @Override
    public void modifyAdressOperator(AddressEntity.Address address) {
        Intent intent = new Intent(this, AddAdressActivity.class);
        intent.putExtra("ADDRESS", address);
        startActivity(intent);
    }

    /**
     * These fields carry the row and its delete button from deleteAdressOperator into
     * deleteAddressTask across the dialog.
     */
    int position;
    View doWhatOperator;

    @Override
    public void deleteAdressOperator(final int position, View view) {
        this.position = position;
        doWhatOperator = view;
        // Passes this activity as the dialog's item listener, so a tap on a button arrives in
        // onItemClick(Object, int).
        new AlertView("删除", "您确定要删除该地址吗？", "保留", new String[]{"确定"}, null, this, AlertView.Style.Alert, this).show();
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Any position other than -1 starts the delete. Only -1 skips it.
        if (position != -1) {
            deleteAddressTask();
        }
    }

    void deleteAddressTask() {
        // The delete button stays disabled until the response arrives, and it is enabled again
        // whether the call succeeds or fails.
        doWhatOperator.setEnabled(false);
        RequestParams params = new RequestParams("https://www.shop.example/appmemberAddress/delete/deleteAddress");
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("id", list.get(position).getId());
        HttpRequest userInfoHttpRequest = new HttpRequest(Regist.class);
        userInfoHttpRequest.post(params, new HttpCallBack() {
            @Override
            public void update(Object result) {

                doWhatOperator.setEnabled(true);
                Regist entity = (Regist) result;
                if (entity.isSuccess()) {
                    list.remove(AddressActivity.this.position);
                    adapter.notifyDataSetChanged();
                    // Shows the placeholder only after the last remaining row is removed.
                    if (list.size() == 0) {
                        noAddressLayoutIsShow(true);
                    }
                } else {
                    showToast(entity.getMsg());
                }
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selection applies only when the screen has extras and CHECK_ADDRESS is 0. The default of
        // 100 makes a missing key count as browsing, so taps do nothing.
        if (getIntent() != null && getIntent().getExtras() != null) {//从订单界面选择地址
            if (getIntent().getExtras().getInt("CHECK_ADDRESS", 100) == 0) {
                Intent intent = new Intent();
                // putExtra with an object compiles only if AddressEntity.Address is Parcelable or
                // Serializable.
                intent.putExtra("CHECK_ADDRESS", list.get(position));
                //所选地址在第0位并且为默认地址时，不带default标记
                if (position > 0 || list.get(0).getIsDefault() == 0) {
                    intent.putExtra("default", true);
                }
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        }
    }
}
