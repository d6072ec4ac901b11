package com.belsadex.yingcaipthutouse.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.belsadex.yingcaipthutouse.Interface.LocationService;
import com.belsadex.yingcaipthutouse.Interface.MyLocationListener;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.myFragmentPagerAdapter;
import com.belsadex.yingcaipthutouse.fragment.CircleFragment1;
import com.belsadex.yingcaipthutouse.fragment.HomeFragment;
import com.belsadex.yingcaipthutouse.fragment.MeFragment;
import com.belsadex.yingcaipthutouse.fragment.ShoppingFragment;
import com.belsadex.yingcaipthutouse.update.UpdateDownloadListener;
import com.belsadex.yingcaipthutouse.update.UpdateInfo;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.SharedPreferencesUtil;
import com.belsadex.yingcaipthutouse.view.NoScrollViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {

    @BindView(R.id.radiogroup)
    RadioGroup radiogroup;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.viewPager)
    NoScrollViewPager viewPager;
    @BindView(R.id.rb_key)
    RadioButton rbKey;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_shopping)
    RadioButton rbShopping;
    @BindView(R.id.rb_circle)
    RadioButton rbCircle;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    private ArrayList<Fragment> fragmentList;
    private RadioButton rb;
    private static Context mContext;

    @BindView(R.id.view)
    View view;
    private ACache aCache;
    private UpdateDownloadListener updateListener;
    public LocationClient mLocationClient = null;
    public BDLocationListener myListener = new MyLocationListener();

    private String permissionInfo;
    private final int SDK_PERMISSION_REQUEST = 127;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MobclickAgent.enableEncrypt(true);//加密传输
        mContext = this;
        MobclickAgent.setScenarioType(mContext, MobclickAgent.EScenarioType.E_UM_NORMAL);
        ButterKnife.bind(this);
        initView();
        aCache = ACache.get(MainActivity.this);
        initViewPager();
        setUpLocation();

    }




    private void initView() {
        rbHome.setOnClickListener(this);
        rbShopping.setOnClickListener(this);
        rbCircle.setOnClickListener(this);
        rbMine.setOnClickListener(this);
        rbKey.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_home:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.rb_shopping:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.rb_circle:
                if (isLogin()) {
                    if (AppUtils.checkId(ACache.get(MainActivity.this).getAsString("sqId"))) {
                        viewPager.setCurrentItem(2, false);
                    } else {
                        final AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
                        builder.setTitle("温馨提示");
                        builder.setMessage("您还没有认证房屋，快去认证吧！");
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(MainActivity.this, MyHouseActivity.class));
                            }
                        });
                        builder.show();
                    }

                }
                break;
            case R.id.rb_mine:
                if (isLogin()) {
                    viewPager.setCurrentItem(3, false);
                }

                break;
            case R.id.rb_key:
                openDoor();

                break;
        }
    }

    public void openDoor() {
        Intent intent = new Intent(MainActivity.this, MyOpenDoorActivity.class);
        intent.addFlags(1);
        startActivity(intent);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        if (intent.getFlags() == 1) {
            overridePendingTransition(R.anim.activity_bottom_open, 0);
        }
    }

    private void initViewPager() {
        HomeFragment homeFragment = new HomeFragment();
        ShoppingFragment shopingFragment = new ShoppingFragment();
        CircleFragment1 circle = new CircleFragment1();
        MeFragment mine = new MeFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(homeFragment);
        fragmentList.add(shopingFragment);
        fragmentList.add(circle);
        fragmentList.add(mine);
        viewPager.setAdapter(new myFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
        radiogroup.check(R.id.rb_home);
        rb = rbHome;
        setTextCrolr(rbHome, rbShopping, rbCircle, rbMine);
        setFirst();
        viewPager.setOffscreenPageLimit(fragmentList.size());
        viewPager.addOnPageChangeListener(new myOnPageChangeListener());
        viewPager.setCurrentItem(0);//当前项为首页
    }

    private class myOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            switch (position) {
                case 0:
                    setFirst();
                    break;
                case 1:
                    radiogroup.check(R.id.rb_shopping);
                    rbHome.setCompoundDrawables(null, setBounds(R.drawable.home), null, null);
                    rbShopping.setCompoundDrawables(null, setBounds(R.drawable.shoppingr), null, null);
                    rbCircle.setCompoundDrawables(null, setBounds(R.drawable.circle), null, null);
                    rbMine.setCompoundDrawables(null, setBounds(R.drawable.mine), null, null);
                    setTextCrolr(rbShopping, rbHome, rbCircle, rbMine);
                    rb = rbShopping;
                    break;
                case 2:
                    radiogroup.check(R.id.rb_circle);
                    rbHome.setCompoundDrawables(null,
                            setBounds(R.drawable.home),
                            null, null);
                    rbShopping.setCompoundDrawables(null,
                            setBounds(R.drawable.shopping)
                            , null, null);
                    rbCircle.setCompoundDrawables(null,
                            setBounds(R.drawable.circler)
                            , null, null);
                    rbMine.setCompoundDrawables(null,
                            setBounds(R.drawable.mine),
                                    null, null);
                    setTextCrolr(rbCircle,  rbShopping,rbHome, rbMine);
                    rb = rbCircle;
                    break;
                case 3:
                    radiogroup.check(R.id.rb_mine);
                    rbHome.setCompoundDrawables(null, setBounds(R.drawable.home), null, null);
                    rbShopping.setCompoundDrawables(null, setBounds(R.drawable.shopping), null, null);
                    rbCircle.setCompoundDrawables(null, setBounds(R.drawable.circle), null, null);
                    rbMine.setCompoundDrawables(null, setBounds(R.drawable.miner), null, null);
                    setTextCrolr(rbMine, rbShopping, rbCircle, rbHome);
                    rb = rbMine;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void clickShopping() {
        viewPager.setCurrentItem(1);
    }

    /*选中圈子*/
    private void clickCircle() {
        viewPager.setCurrentItem(2);
    }

    /*初始设置*/
    private void setFirst() {
        radiogroup.check(R.id.rb_home);
        rbHome.setCompoundDrawables(null, setBounds(R.drawable.homer), null, null);
        rbShopping.setCompoundDrawables(null, setBounds(R.drawable.shopping), null, null);
        rbCircle.setCompoundDrawables(null, setBounds(R.drawable.circle), null, null);
        rbMine.setCompoundDrawables(null, setBounds(R.drawable.mine), null, null);
        setTextCrolr(rbHome, rbShopping, rbCircle, rbMine);
        rb = rbHome;
    }


    /**
     * Drawable
     */
    private Drawable setBounds(int d) {
        Drawable drawable = CommonUtil.getDrawable(d);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        return drawable;
    }

    /*
     * set 字体颜色
     * */
    private void setTextCrolr(RadioButton rb1, RadioButton rb2, RadioButton rb3, RadioButton rb4) {

        rb1.setTextColor(getResources().getColor(R.color.textColor_actionsheet_title));
        rb2.setTextColor(getResources().getColor(R.color.textColor_actionsheet_title));
        rb3.setTextColor(getResources().getColor(R.color.textColor_actionsheet_title));
        rb4.setTextColor(getResources().getColor(R.color.textColor_actionsheet_title));

    }


    /*点击事件-圈子*/
    public void selectCircle() {
        if (radiogroup != null) {
            clickCircle();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        getData1();
    }

    private void getData1() {
        AVQuery<AVObject> query = new AVQuery<>("switch");
        query.getInBackground("5c8081d844d9040066da9643", new GetCallback<AVObject>() {

            @Override
            public void done(AVObject avObject, AVException e) {

                if (avObject != null) {
                    if (avObject.getBoolean("openUrl")) {
                        String mUrl = avObject.getString("url");
                        Intent intent = new Intent(MainActivity.this, WebActivity.class);
                        intent.putExtra("url", mUrl);
                        startActivity(intent);
                    }
                    if (avObject.getBoolean("openUp")) {

                        UpdateInfo UpdateInfo = new UpdateInfo();
                        UpdateInfo.setUrl(avObject.getString("urlUp"));
                        UpdateInfo.setMsg("更新");
                        UpdateInfo.setVersion(2);
                        showUpdateDialog(UpdateInfo);
                    }

                }
            }
        });
    }

    private void showUpdateDialog(UpdateInfo data) {
        if (updateListener == null) {
            updateListener = new UpdateDownloadListener(MainActivity.this);
        }
        updateListener.onDownloadStart(//开始下载最新版本
                data.getUrl(),
                data.getVersion() + "更新",
                data.getMsg());
    }


    /**
     * 点击商圈 进入购物页
     */
    public void selectShopping() {
        if (radiogroup != null) {
            clickShopping();
        }
    }

    /**
     * 判断是否登录
     */
    private boolean isLogin() {
        boolean isLogin = false;
        String person_id = SharedPreferencesUtil.getSaveParm(MainActivity.this, "person_id");
        if (person_id == null) {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        } else if (person_id.equals("")) {
            startActivity(new Intent(MainActivity.this, LoginActivity.class));
        } else {
            isLogin = true;
        }
        return isLogin;
    }

    public static MainActivity getMainActivity() {
        return (MainActivity) mContext;
    }


    private void setUpLocation() {
        // 为了适配android6.0的权限管理机制
        getPersimmions();
        //这几行代码就是开启百度定位
        mLocationClient = new LocationClient(getApplicationContext());
        LocationService locationService = new LocationService(this);
        mLocationClient.setLocOption(locationService.getDefaultLocationClientOption());
        mLocationClient.registerLocationListener(myListener);
        mLocationClient.start();

    }


    /**
     * android 6.0以上需要动态申请权限
     */
    @TargetApi(23)
    private void getPersimmions() {
        if (Build.VERSION.SDK_INT >= 23) {
            ArrayList<String> permissions = new ArrayList<String>();
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
            if (checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            }
            /**
             * 定位权限为必须权限，用户如果禁止，则每次进入都会申请
             */
            // 读写权限
            if (addPermission(permissions, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                permissionInfo += "Manifest.permission.WRITE_EXTERNAL_STORAGE Deny \n";
            }
            // 读取电话状态权限

            if (addPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
                permissionInfo += "Manifest.permission.READ_PHONE_STATE Deny \n";
            }
            if (permissions.size() > 0) {
                requestPermissions(permissions.toArray(new String[permissions.size()]), SDK_PERMISSION_REQUEST);
            }
        }
    }

    @TargetApi(23)
    private boolean addPermission(ArrayList<String> permissionsList, String permission) {
        if (checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) { // 如果应用没有获得对应权限,则添加到列表中,准备批量申请
            if (shouldShowRequestPermissionRationale(permission)){
                return true;
            }else{
                permissionsList.add(permission);
                return false;
            }

        }else{
            return true;
        }
    }

    //系统授权管理页面回调
    @TargetApi(23)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

}
