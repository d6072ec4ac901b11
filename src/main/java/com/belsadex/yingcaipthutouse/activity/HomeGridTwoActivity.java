/*
 * Shows a titled grid of service shortcuts passed in by the launching Intent, and sends each tap
 * to a screen chosen by the item's key type. onCreate binds the views and reads the serialized
 * list under "data" and the header text under "title". It then calls initView to set the header
 * and initData to install an adapter. The adapter builds each cell from the list, loads its image
 * with Glide and attaches a click listener picked by keyType. Most listeners first check a cached
 * "id" and fall back to the login screen; the back icon finishes the activity.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.HomeAppEstatelcHeardAllBean;
import com.belsadex.yingcaipthutouse.servicer.MyDownLoadService;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;

import java.util.ArrayList;

public class HomeGridTwoActivity extends AppCompatActivity {

    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.gv_two_grid)
    GridView gvTwoGrid;
    /**
     * Grid items supplied by the caller. If this is null or empty, no adapter is ever set and the
     * grid stays blank.
     */
    private ArrayList<HomeAppEstatelcHeardAllBean.DataBean.ClientConfigMapBean.TwoListBean> dataBean;
    /**
     * Header text from the Intent. It may be null, which initView turns into an empty string.
     */
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_grid_two);
        ButterKnife.bind(this);
        // The unchecked cast assumes the caller stored an ArrayList of TwoListBean under "data". A
        // missing extra yields null, which initData's guard tolerates.
        dataBean = (ArrayList<HomeAppEstatelcHeardAllBean.DataBean.ClientConfigMapBean.TwoListBean>) getIntent().getSerializableExtra("data");
        title = getIntent().getStringExtra("title");
        // initView has to run after the extras are read because it uses title, and initData
        // likewise needs dataBean already set.
        initView();
        initData();
    }

    private void initData() {
        // The adapter is attached only when there is at least one item. Both null and a zero-size
        // list skip it entirely.
        if (dataBean != null && dataBean.size() > 0) {
            gvTwoGrid.setAdapter(new BaseAdapter() {
                @Override
                public int getCount() {
                    return dataBean.size();
                }

                @Override
                public Object getItem(int position) {
                    return dataBean.get(position);
                }

                @Override
                public long getItemId(int position) {
                    // The list position serves as the row id, since the adapter assigns no other
                    // identifier.
                    return position;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // A new cell is inflated on each call and convertView is ignored. With a null
                    // parent, the item layout's root params are not resolved against the grid.
                    View view = LayoutInflater.from(HomeGridTwoActivity.this).inflate(R.layout.item_home_two_activity, null);
                    Glide.with(HomeGridTwoActivity.this)
                            .load(dataBean.get(position).getImgUrl())
                            .crossFade()
                            .into((ImageView) view.findViewById(R.id.iv_iv));
                    ((TextView) view.findViewById(R.id.tv_tv)).setText(dataBean.get(position).getkeyName());
                    // The listener is attached each time the cell is built, and it closes over
                    // this position's bean.
                    setOnClick(view, dataBean.get(position));
                    return view;
                }

                private void setOnClick(View view, HomeAppEstatelcHeardAllBean.DataBean.ClientConfigMapBean.TwoListBean data) {
                    // Dispatches on keyType. Any value other than 5, 6, 7, 10, 11, 12 or 13 gets
                    // no listener, so that cell does nothing when tapped.
                    switch (data.getKeyType()) {
                        case 5://便民服务
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Opens a fixed web page in WebActivity through the "url"
                                    // extra. Unlike most other entries, it makes no login check.
                                    String url = "http://convenience.example/appConvenienceServices/convenienceServices/index";
                                    Intent intent = new Intent(HomeGridTwoActivity.this, WebActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                }
                            });
                            break;
                        case 6:////物业缴费
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // AppUtils.checkId on the cached "id" decides between the
                                    // payment screen and LoginActivity. The check runs at tap
                                    // time, so a later login takes effect without rebuilding the
                                    // grid.
                                    if (AppUtils.checkId(ACache.get(HomeGridTwoActivity.this).getAsString("id"))) {
                                        startActivity(new Intent(HomeGridTwoActivity.this, PropertyPaymentActivity2.class));
                                    } else {
                                        startActivity(new Intent(HomeGridTwoActivity.this, LoginActivity.class));
                                    }
                                }
                            });
                            break;
                        case 7://社区公告
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // This is a two-stage gate: first a valid login id, then a
                                    // valid cached "sqId". With an id but no sqId, a dialog asking
                                    // the user to verify a house is shown instead of the notices.
                                    if (AppUtils.checkId(ACache.get(HomeGridTwoActivity.this).getAsString("id"))) {
                                        if (AppUtils.checkId(ACache.get(HomeGridTwoActivity.this).getAsString("sqId"))) {
                                            Intent intent1 = new Intent(HomeGridTwoActivity.this, CommunityNoticeActivity.class);
                                            // The keyType extra lets CommunityNoticeActivity tell
                                            // this entry (7) apart from case 13, which opens the
                                            // same screen.
                                            intent1.putExtra("keyType", 7);
                                            startActivity(intent1);
                                        } else {
                                            final AlertDialog.Builder builder = new AlertDialog.Builder(HomeGridTwoActivity.this);
                                            builder.setTitle("温馨提示");
                                            builder.setMessage("您还没有认证房屋，快去认证吧！");
                                            // The negative button only dismisses the dialog. Its
                                            // empty listener behaves like the null listener used
                                            // in case 12.
                                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                }
                                            });
                                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // The positive button leads to MyHouseActivity,
                                                    // where the missing sqId would be obtained.
                                                    startActivity(new Intent(HomeGridTwoActivity.this, MyHouseActivity.class));
                                                }
                                            });
                                            builder.show();
                                        }
                                    } else {
                                        startActivity(new Intent(HomeGridTwoActivity.this, LoginActivity.class));

                                    }
                                }
                            });
                            break;
                        case 10://物业报修
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same login gate as case 6, leading to the repair screen.
                                    if (AppUtils.checkId(ACache.get(HomeGridTwoActivity.this).getAsString("id"))) {
                                        startActivity(new Intent(HomeGridTwoActivity.this, PropertyRepairActivity.class));
                                    } else {
                                        startActivity(new Intent(HomeGridTwoActivity.this, LoginActivity.class));
                                    }
                                }
                            });
                            break;
                        case 11://物业投诉与建议
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Same login gate, leading to the complaint and suggestion
                                    // screen.
                                    if (AppUtils.checkId(ACache.get(HomeGridTwoActivity.this).getAsString("id"))) {
                                        startActivity(new Intent(HomeGridTwoActivity.this, ComplaintSuggestionActivity.class));
                                    } else {
                                        startActivity(new Intent(HomeGridTwoActivity.this, LoginActivity.class));
                                    }
                                }
                            });

                            break;
                        case 12://智能插件
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Looks for another app by this package name. When
                                    // AppUtils.isAvilible reports it installed, that app is
                                    // launched; otherwise a download is offered.
                                    String packageName = "com.broadlink.neutralapp";
                                    if (AppUtils.isAvilible(HomeGridTwoActivity.this, packageName)) {
                                        PackageManager packageManager = getPackageManager();
                                        Intent intent = packageManager.getLaunchIntentForPackage(packageName);
                                        // These flags start the other app in its own task and
                                        // clear any activities above its launch activity, rather
                                        // than stacking it on this app's task.
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                                Intent.FLAG_ACTIVITY_CLEAR_TOP |
                                                Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                                        startActivity(intent);
                                    } else {//未安装
                                        AlertDialog.Builder builder = new AlertDialog.Builder(HomeGridTwoActivity.this);
                                        builder.setMessage("是否下载安装智能家具插件？");
                                        builder.setNegativeButton("取消", null);
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The download is handed to MyDownLoadService with
                                                // the APK address and a display title as extras.
                                                // This activity does not follow its progress.
                                                String url = "http://203.0.113.10/apps/SmartHome.apk";
                                                Intent intent = new Intent(HomeGridTwoActivity.this, MyDownLoadService.class);
                                                intent.putExtra("download_url", url);
                                                intent.putExtra("title", "智能家居插件");
                                                startService(intent);
                                            }
                                        });
                                        builder.show();
                                    }
                                }
                            });

                            break;
                        case 13://物业公告
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (AppUtils.checkId(ACache.get(HomeGridTwoActivity.this).getAsString("id"))) {
                                        // Same flow as case 7, differing only in the keyType value
                                        // 13 passed on.
                                        if (AppUtils.checkId(ACache.get(HomeGridTwoActivity.this).getAsString("sqId"))) {
                                            Intent intent2 = new Intent(HomeGridTwoActivity.this, CommunityNoticeActivity.class);
                                            intent2.putExtra("keyType", 13);
                                            startActivity(intent2);
                                        } else {
                                            final AlertDialog.Builder builder = new AlertDialog.Builder(HomeGridTwoActivity.this);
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
                                                    startActivity(new Intent(HomeGridTwoActivity.this, MyHouseActivity.class));
                                                }
                                            });
                                            builder.show();
                                        }
                                    } else {
                                        startActivity(new Intent(HomeGridTwoActivity.this, LoginActivity.class));

                                    }
                                }
                            });

                            break;
                    }
                }
            });
        }
    }

    private void initView() {
        // A null or empty title is normalized to an empty string.
        mTitle.setText(TextUtils.isEmpty(title) ? "" : title);
    }

    @OnClick(R.id.mBack)
    public void onViewClicked() {
        // Finishing returns to whichever screen started this one.
        finish();
    }
}
