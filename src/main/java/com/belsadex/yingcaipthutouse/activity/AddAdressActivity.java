/*
 * Lets the user add a new delivery address, or edit one passed in the intent under "ADDRESS", and
 * then posts it to the server. Text fields copy their trimmed text into a shared
 * AddressEntity.Address on every change, and the province, city and district pickers fill in its
 * ids and names. Region choice is a chain: each picker asks the server for areas under parentId
 * and shows them in an AddressPopupDialog. onAddressChoice stores the choice and sets parentId for
 * the next level. Choosing a higher level clears the lower ones, and the confirm button validates
 * the address before sending it.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.AddressEntity;
import com.belsadex.yingcaipthutouse.bean.QueryAddressEntity;
import com.belsadex.yingcaipthutouse.bean.Regist;
import com.belsadex.yingcaipthutouse.dailog.AddressPopupDialog;
import com.belsadex.yingcaipthutouse.http.HttpCallBack;
import com.belsadex.yingcaipthutouse.http.HttpRequest;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.RegexMatcherUtils;
import com.belsadex.yingcaipthutouse.utils.StringUtils;

import org.xutils.http.RequestParams;

public class AddAdressActivity extends BaseActivity implements AddressPopupDialog.OnAddressChoiceListener {
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mName)
    EditText mName;
    @BindView(R.id.mTel)
    EditText mTel;
    @BindView(R.id.mAdress)
    EditText mAdress;
    @BindView(R.id.mDefualt)
    CheckBox mDefualt;
    @BindView(R.id.mSure)
    TextView mSure;
    /**
     * Parent area id sent with the next area query; onAddressChoice sets it to the id just chosen,
     * so the next level lists that area's children.
     */
    String parentId;
    /**
     * Province id kept so that choiceCity can query cities again after a city was already picked
     * and parentId has moved on.
     */
    String pId;
    /**
     * Which level the open dialog is choosing; onAddressChoice uses it to decide which fields
     * receive the result.
     */
    AddressType addressType;
    AddressPopupDialog dialog;
    @BindView(R.id.mProvince)
    TextView mProvince;
    @BindView(R.id.mCity)
    TextView mCity;
    @BindView(R.id.mDistrict)
    TextView mDistrict;
    Type type;
    /**
     * Shared model; the text watchers and pickers write into it, and the submit request reads
     * every field from it.
     */
    AddressEntity.Address address;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_adress_layout);
        ButterKnife.bind(this);
        // An address extra switches to edit mode and pre-fills the form; without one, a blank
        // Address is created so the setters always have an object to write to.
        address = (AddressEntity.Address) getIntent().getSerializableExtra("ADDRESS");
        if (address != null) {
            type = Type.EDIT;
            mSure.setText("确定修改");
            mTitle.setText("修改地址");
            // Marks that parentId has not yet been set by a choice, so the first district query
            // must use the stored city id.
            firstEdit = true;
            pId = address.getProvincialId();
            setAdressInfor();
        } else {
            type = Type.ADD;
            mSure.setText("确认添加");
            mTitle.setText("添加地址");
            address = new AddressEntity().new Address();
        }
        // Post code is set to 0 in both modes and sent as "0".
        address.setPostCode(0);
    }

    void setAdressInfor() {
        mName.setText(address.getPersonName());
        mTel.setText(address.getPhone());
        mProvince.setText(address.getProvincialAddress());
        mCity.setText(address.getCityAddress());
        mDistrict.setText(address.getAreaAddress());
        mAdress.setText(address.getDetailAddress());
        // Only the value 1 checks the default box; any other value leaves it unchecked.
        if (address.getIsDefault() == 1) {
            mDefualt.setChecked(true);
        }
    }

    @OnTextChanged(R.id.mName)
    void nameTextChanged() {
        address.setPersonName(mName.getText().toString().trim());
    }

    @OnTextChanged(R.id.mTel)
    void telTextChanged() {
        address.setPhone(mTel.getText().toString().trim());
    }

    @OnTextChanged(R.id.mAdress)
    void addressTextChanged() {
        address.setDetailAddress(mAdress.getText().toString().trim());
    }

    @OnClick({R.id.mBack, R.id.mSure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mSure:
                addOrEditAddressInforInput();
                break;
        }
    }

    /**
     * Checks run in this order and only the first failure is shown; for example, an empty name is
     * reported before an empty phone. The phone format is tested last, after all fields are
     * present.
     */
    void addOrEditAddressInforInput() {
        if (StringUtils.isEmpty(address.getPersonName())) {
            showToast("请输入收件人姓名");
        } else if (StringUtils.isEmpty(address.getPhone())) {
            showToast("请输入联系电话");
        } else if (StringUtils.isEmpty(address.getProvincialAddress()) || StringUtils.isEmpty(address.getCityAddress()) || StringUtils.isEmpty(address.getAreaAddress())) {
            showToast("请选择地区");
        } else if (StringUtils.isEmpty(address.getDetailAddress())) {
            showToast("请输入详细街道");
        } else if (!RegexMatcherUtils.isTel(address.getPhone())) {
            showToast("请输入正确的手机号");
        } else {
            addOrEditAddressTask();
        }
    }

    /**
     * True only from opening an existing address until the first district pick; it is cleared
     * there so later picks use the parentId set by the dialog.
     */
    private boolean firstEdit;

    @OnClick(R.id.mProvince)
    void choiceProvince() {
        // The picker opens only when AppUtils.isFastClick() returns true; other clicks do nothing.
        if (AppUtils.isFastClick()) {
            hideSoft(mProvince);
            // Restarts the chain at the top level: it resets the labels, clears the city and
            // district names and ids, then queries with parentId "1".
            addressType = AddressType.Province;
            parentId = "1";
            mProvince.setText("请选择省");
            mCity.setText("请选择市");
            mDistrict.setText("请选择区");
            address.setCityId("");
            address.setCityAddress("");
            address.setAreaAddress("");
            address.setAreaId("");
            getAreaNameTask();
        }
    }

    @OnClick(R.id.mCity)
    void choiceCity() {
        if (AppUtils.isFastClick()) {
            hideSoft(mCity);
            // The label text is the only sign that no province is picked, since choiceProvince
            // writes this placeholder.
            if (mProvince.getText().toString().equals("请选择省")) {
                showToast("请先选择省份");
            } else {
                // Uses the province id rather than parentId, which may already hold a city id
                // after an earlier city choice.
                parentId = pId;
                mCity.setText("请选择市");
                mDistrict.setText("请选择区");
                address.setAreaAddress("");
                address.setAreaId("");
                addressType = AddressType.City;
                getAreaNameTask();
            }
        }
    }

    @OnClick(R.id.mDistrict)
    void choiceDistrict() {
        if (AppUtils.isFastClick()) {
            hideSoft(mDistrict);
            if (mCity.getText().toString().equals("请选择市")) {
                showToast("请先选择省市");
            } else {
                // In edit mode no city has been picked in this session, so parentId has not been
                // set by a choice; the saved city id supplies the parent for the district list.
                if (firstEdit) {
                    parentId = address.getCityId();
                    firstEdit = false;
                }
                addressType = AddressType.District;
                getAreaNameTask();
            }
        }
    }

    /**
     * Closes the keyboard before a picker dialog opens, using the clicked view's window token.
     */
    void hideSoft(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    void addOrEditAddressTask() {
        showLoading("数据请求中...");
        // Disabled until the server answers so a second tap cannot submit twice; both the callback
        // and the short-address branch enable it again.
        mSure.setEnabled(false);
        RequestParams params = new RequestParams("https://www.shop.example/appmemberAddress/add/addAddress");
        // The detail text is already trimmed, so "12号楼" (4 characters) is rejected here while a
        // 5-character address is sent.
        if (address.getDetailAddress().toString().length() >= 5) {
            params.addBodyParameter("detailAddress", address.getDetailAddress());
            // Member sn and id come from the ACache values stored under "sn" and "id".
            params.addHeader("memberSn", ACache.get(AddAdressActivity.this).getAsString("sn"));
            params.addBodyParameter("memberId", ACache.get(AddAdressActivity.this).getAsString("id"));
            params.addBodyParameter("personName", address.getPersonName());
            params.addBodyParameter("provincialId", address.getProvincialId());
            params.addBodyParameter("cityId", address.getCityId());
            params.addBodyParameter("areaId", address.getAreaId());
            params.addBodyParameter("phone", address.getPhone());
            params.addBodyParameter("postCode", address.getPostCode() + "");
            params.addBodyParameter("areaAddress", address.getAreaAddress());
            params.addBodyParameter("provincialAddress", address.getProvincialAddress());
            params.addBodyParameter("cityAddress", address.getCityAddress());
            params.addBodyParameter("spId", "201706050922514346");
            if (mDefualt.isChecked()) {
                params.addBodyParameter("isDefault", "1");
            } else {
                params.addBodyParameter("isDefault", "0");
            }
            // Only edit mode sends the id of the address being changed.
            if (type == Type.EDIT) {
                params.addBodyParameter("id", address.getId());
            }

            new HttpRequest(Regist.class).post(params, new HttpCallBack() {
                @Override
                public void update(Object object) {
                    mSure.setEnabled(true);
                    dissmissLoading();
                    Regist entity = (Regist) object;
                    // Success closes the screen; otherwise the server message is shown and the
                    // form stays open for another try.
                    if (entity.isSuccess()) {

                        finish();
                    } else {
                        showToast(entity.getMsg());
                    }
                }
            });
        } else {
            mSure.setEnabled(true);
            mSure.setClickable(true);
            dissmissLoading();
            Toast.makeText(getApplicationContext(), "详细地址不能低于5个字", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAddressChoice(String pid, String addre) {
        dialog.dismiss();
        if (addressType == AddressType.Province) {
            address.setProvincialId(pid);
            address.setProvincialAddress(addre);
            mProvince.setText(addre);
            // Both parentId and pId take the province id, so the next city query lists its cities
            // and choiceCity can restore it later.
            this.parentId = pid;
            this.pId = this.parentId;
        } else if (addressType == AddressType.City) {
            address.setCityId(pid);
            address.setCityAddress(addre);
            mCity.setText(addre);
            this.parentId = pid;
        } else if (addressType == AddressType.District) {
            address.setAreaId(pid);
            address.setAreaAddress(addre);
            mDistrict.setText(addre);
        }
    }

    enum AddressType {
        Province, City, District
    }

    private void getAreaNameTask() {
        showLoading("正在请求中...");
        RequestParams params = new RequestParams("https://www.shop.example/appmemberAddress/read/getSendAddress");
        // A missing sn is sent as an empty header rather than null.
        params.addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"));
        params.addBodyParameter("parentId", parentId);
        new HttpRequest(QueryAddressEntity.class).post(params, new HttpCallBack() {
            @Override
            public void update(Object object) {
                dissmissLoading();
                QueryAddressEntity entity = (QueryAddressEntity) object;
                // On failure no dialog appears and only the loading indicator is closed; on
                // success a new dialog is built with the returned list.
                if (entity.isSuccess()) {
                    dialog = new AddressPopupDialog(AddAdressActivity.this, AddAdressActivity.this);
                    dialog.setData(entity.getData());
                    dialog.show();
                }
            }
        });
    }

    enum Type {
        EDIT, ADD
    }
}
