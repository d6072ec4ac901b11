package com.belsadex.yingcaipthutouse.activity;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.SimpleBaseAdapter;
import com.belsadex.yingcaipthutouse.bean.BaseEntity;
import com.belsadex.yingcaipthutouse.bean.MyHouseInfoBean;
import com.belsadex.yingcaipthutouse.bean.RepairBean;
import com.belsadex.yingcaipthutouse.permission.PermissionsActivity;
import com.belsadex.yingcaipthutouse.permission.PermissionsChecker;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.emoji.NOPasteEditText;
import com.belsadex.yingcaipthutouse.view.MyGridView;
import com.belsadex.yingcaipthutouse.view.PopupCameraSelect;
import com.belsadex.yingcaipthutouse.view.PopupSelectHouse;
import com.belsadex.yingcaipthutouse.view.PopupTwoLinkage;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 物业报修: 选择房屋、报修类型(两级联动)、描述问题、期望时间、上传图片后提交; 右上角进入报修记录
 */
public class PropertyRepairActivity extends BaseActivity implements View.OnClickListener, PopupSelectHouse.OnChoiceListener,
        PopupTwoLinkage.OnLeftChoiceListener, PopupTwoLinkage.OnRightChoiceListener, PopupCameraSelect.OnChoiceListener {

    private static final int REQUEST_SHOOT = 1;
    private static final int REQUEST_PHOTO = 2;
    private static final int REQUEST_PERMISSION = 3;

    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.select_house)
    ImageView selectHouse;
    @BindView(R.id.property_tv_address)
    TextView propertyTvAddress;
    @BindView(R.id.select_repair_type)
    RelativeLayout selectRepairType;
    @BindView(R.id.hope_time)
    LinearLayout hopeTime;
    @BindView(R.id.bt_submit)
    Button btSubmit;
    @BindView(R.id.activity_property_repair)
    LinearLayout activityPropertyRepair;
    @BindView(R.id.upload_picture)
    TextView uploadPicture;
    @BindView(R.id.gv_repair_photo)
    MyGridView gvRepairPhoto;
    @BindView(R.id.property_tv_house)
    TextView propertyTvHouse;
    @BindView(R.id.repair_tv_type)
    TextView repairTvType;
    @BindView(R.id.repair_et_problem)
    NOPasteEditText repairEtProblem;
    @BindView(R.id.hope_tv_time)
    TextView hopeTvTime;
    @BindView(R.id.tv_service_explain)
    TextView tvServiceExplain;
    @BindView(R.id.ll_click_gone)
    LinearLayout llClickGone;

    private ArrayList<MyHouseInfoBean.DataBean> houses = new ArrayList<>();
    private MyHouseInfoBean.DataBean house;
    private PopupSelectHouse popupSelectHouse;
    private PopupTwoLinkage popupTwoLinkage;
    private PopupCameraSelect popupCameraSelect;
    private int choice;
    private RepairBean.DataBean repairType;
    private long expectationTime;
    private List<File> photos = new ArrayList<>();
    private File shootFile;
    private SimpleBaseAdapter<File> photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && savedInstanceState.getString("shootFile") != null) {
            shootFile = new File(savedInstanceState.getString("shootFile"));
        }
        setContentView(R.layout.activity_property_repair);
        ButterKnife.bind(this);
        initView();
        getHouses();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (shootFile != null) {
            outState.putString("shootFile", shootFile.getPath());
        }
    }

    private void initView() {
        mTitle.setText("物业报修");
        mOperator.setText("报修记录");
        tvServiceExplain.setText("提交后物业将尽快安排维修人员上门, 点击关闭");
        for (View view : new View[]{mBack, mOperator, selectHouse, selectRepairType, hopeTime, uploadPicture, btSubmit, llClickGone}) {
            view.setOnClickListener(this);
        }
        photoAdapter = new SimpleBaseAdapter<File>(this, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // a cell of the grid: the photo, 96 dp high, across its column
                int size = (int) (96 * getResources().getDisplayMetrics().density);
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(PropertyRepairActivity.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, size));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                Glide.with(PropertyRepairActivity.this).load(getItem(position)).override(size, size).centerCrop()
                        .into(imageView);
                return imageView;
            }
        };
        gvRepairPhoto.setAdapter(photoAdapter);
    }

    /**
     * 我的已认证房屋, 默认选中当前房屋(ACache house_id)
     */
    private void getHouses() {
        OkHttpUtils.post()
                .url("https://www.app.example/appEstateDoor/read/getMemberValidateHouse")
                .addParams("memberId", ACache.get(this).getAsString("id"))
                .addParams("spId", "201706050922514346")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        String err = AppUtils.Err(e);
                        if (err != null) {
                            ToastUtil.showToast(err);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou("报修房屋 -- " + response);
                        if (response.length() == 0) {
                            ToastUtil.showToast("服务器无响应, 请稍后重试");
                            return;
                        }
                        MyHouseInfoBean bean = new Gson().fromJson(response, MyHouseInfoBean.class);
                        if (bean.getHttpCode() != 200 || bean.getData() == null || bean.getData().isEmpty()) {
                            propertyTvHouse.setText("您还没有认证房屋");
                            return;
                        }
                        houses.clear();
                        houses.addAll(bean.getData());
                        MyHouseInfoBean.DataBean current = houses.get(0);
                        String currentId = ACache.get(PropertyRepairActivity.this).getAsString("house_id");
                        for (MyHouseInfoBean.DataBean item : houses) {
                            if (TextUtils.equals(item.getHouseId(), currentId)) {
                                current = item;
                            }
                        }
                        onChoice(current);
                    }
                });
    }

    @Override
    public void onChoice(MyHouseInfoBean.DataBean dataBean) {
        house = dataBean;
        propertyTvHouse.setText(dataBean.getHouseName());
        propertyTvAddress.setText(dataBean.getSpName());
        if (popupSelectHouse != null) {
            popupSelectHouse.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mBack:
                finish();
                break;
            case R.id.mOperator:
                openRecords();
                break;
            case R.id.ll_click_gone:
                llClickGone.setVisibility(View.GONE);
                break;
            case R.id.select_house:
                if (houses.isEmpty()) {
                    ToastUtil.showToast("您还没有认证房屋");
                } else {
                    popupSelectHouse = new PopupSelectHouse(this, houses, this);
                    popupSelectHouse.show();
                }
                break;
            case R.id.select_repair_type:
                popupTwoLinkage = new PopupTwoLinkage(this, this, this);
                popupTwoLinkage.show();
                break;
            case R.id.hope_time:
                Calendar calendar = Calendar.getInstance();
                new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        Calendar chosen = Calendar.getInstance();
                        chosen.set(year, month, dayOfMonth, 9, 0, 0);
                        expectationTime = chosen.getTimeInMillis();
                        hopeTvTime.setText(new SimpleDateFormat("yyyy-MM-dd").format(chosen.getTime()));
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.upload_picture:
                popupCameraSelect = new PopupCameraSelect(this, this);
                popupCameraSelect.show();
                break;
            case R.id.bt_submit:
                String problem = repairEtProblem.getText().toString().trim();
                if (house == null) {
                    ToastUtil.showToast("请选择房屋");
                } else if (repairType == null) {
                    ToastUtil.showToast("请选择报修类型");
                } else if (TextUtils.isEmpty(problem)) {
                    ToastUtil.showToast("请描述您遇到的问题");
                } else if (expectationTime == 0) {
                    ToastUtil.showToast("请选择期望维修时间");
                } else {
                    submit(problem);
                }
                break;
        }
    }

    private void openRecords() {
        Intent intent = new Intent(this, RepairRecordActivity.class);
        intent.putExtra("houseId", house == null ? ACache.get(this).getAsString("house_id") : house.getHouseId());
        intent.putExtra("spId", house == null ? ACache.get(this).getAsString("sqId") : house.getSpId());
        startActivity(intent);
    }

    /**
     * 左侧报修类别(2 户内 / 1 公共区域), 右侧为该类别的报修类型
     */
    @Override
    public void onLeftChoice(final int wd) {
        choice = wd;
        OkHttpUtils.post()
                .url("https://www.estate-service.example/appEstatelc/get/equipmentRepairContent")
                .addParams("spId", house == null ? "" : house.getSpId())
                .addParams("choice", wd + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        String err = AppUtils.Err(e);
                        if (err != null) {
                            ToastUtil.showToast(err);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        if (response.length() == 0) {
                            ToastUtil.showToast("服务器无响应, 请稍后重试");
                        } else if (AppUtils.jsonCheckHttpCode(response, PropertyRepairActivity.this)) {
                            RepairBean bean = new Gson().fromJson(response, RepairBean.class);
                            if (bean.httpCode == 200 && popupTwoLinkage != null) {
                                popupTwoLinkage.setData(bean.data);
                            } else {
                                ToastUtil.showToast(bean.msg);
                            }
                        }
                    }
                });
    }

    @Override
    public void onRightChoice(RepairBean.DataBean wd) {
        repairType = wd;
        repairTvType.setText(wd.content);
        popupTwoLinkage.dismiss();
    }

    @Override
    public void onChoiceShoot() {
        popupCameraSelect.dismiss();
        if (new PermissionsChecker(this).lacksPermissions(Manifest.permission.CAMERA)) {
            PermissionsActivity.startActivityForResult(this, REQUEST_PERMISSION, Manifest.permission.CAMERA);
        } else {
            shoot();
        }
    }

    private void shoot() {
        shootFile = new File(getFilesDir(), "repair_" + System.currentTimeMillis() + ".jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".provider", shootFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_SHOOT);
    }

    @Override
    public void onChoicePhoto() {
        popupCameraSelect.dismiss();
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PHOTO);
    }

    @Override
    public void onChoiceCancel() {
        popupCameraSelect.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PERMISSION && resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            shoot();
        } else if (requestCode == REQUEST_SHOOT && resultCode == RESULT_OK && shootFile != null) {
            addPhoto(shootFile);
        } else if (requestCode == REQUEST_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
            File file = new File(getFilesDir(), "repair_" + System.currentTimeMillis() + ".jpg");
            InputStream in = null;
            OutputStream out = null;
            try {
                in = getContentResolver().openInputStream(data.getData());
                out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                addPhoto(file);
            } catch (IOException e) {
                ToastUtil.showToast("图片读取失败");
            } finally {
                closeQuietly(in);
                closeQuietly(out);
            }
        }
    }

    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void addPhoto(File file) {
        photos.add(file);
        photoAdapter.notifyDataSetChanged();
    }

    private void submit(final String problem) {
        RequestParams params = new RequestParams("https://www.estate-service.example/appEstatelc/add/equipmentRepair");
        params.addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? "" : ACache.get(this).getAsString("sn"));
        params.addBodyParameter("memberId", ACache.get(this).getAsString("id"));
        params.addBodyParameter("spId", house.getSpId());
        params.addBodyParameter("houseId", house.getHouseId());
        params.addBodyParameter("choice", choice + "");
        params.addBodyParameter("content", repairType.content);
        params.addBodyParameter("description", problem);
        params.addBodyParameter("expectationTime", expectationTime + "");
        if (!photos.isEmpty()) {
            params.setMultipart(true);
            for (int i = 0; i < photos.size(); i++) {
                params.addBodyParameter("img" + i, photos.get(i));
            }
        }
        showLoading();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                LogUtil.LogShitou("提交报修 -- " + result);
                if (result.length() == 0) {
                    ToastUtil.showToast("服务器无响应, 请稍后重试");
                } else if (AppUtils.jsonCheckHttpCode(result, PropertyRepairActivity.this)) {
                    BaseEntity entity = new Gson().fromJson(result, BaseEntity.class);
                    ToastUtil.showToast(entity.getMsg());
                    if (entity.getHttpCode() == 200) {
                        openRecords();
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                String err = AppUtils.Err(ex);
                if (err != null) {
                    ToastUtil.showToast(err);
                }
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                dissmissLoading();
            }
        });
    }
}
