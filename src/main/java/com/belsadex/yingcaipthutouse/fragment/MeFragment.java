/*
 * Builds the member's profile page. If a member id is cached in ACache, it posts that id to fetch
 * the member detail. The reply fills in name, signature, house name and avatar, caches several
 * fields back, and sets which entry rows are visible from memType. onCreateView binds the views,
 * starts the first fetch and registers a broadcast receiver that triggers a refetch. onResume
 * refetches the detail and also loads the shopping-cart and footprint counts. Pull-to-refresh
 * first asks the server whether the session is still valid. Each click opens a screen only when
 * isLogin finds a cached id; otherwise it opens the login screen.
 */
package com.belsadex.yingcaipthutouse.fragment;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.activity.CollectionActivity;
import com.belsadex.yingcaipthutouse.activity.FootMarkActivity;
import com.belsadex.yingcaipthutouse.activity.LoginActivity;
import com.belsadex.yingcaipthutouse.activity.MyAllOrderActivity;
import com.belsadex.yingcaipthutouse.activity.MyHouseActivity;
import com.belsadex.yingcaipthutouse.activity.MyHouseCircumInfoActivity;
import com.belsadex.yingcaipthutouse.activity.MyIntegralActivity;
import com.belsadex.yingcaipthutouse.activity.MyMemberActivity;
import com.belsadex.yingcaipthutouse.activity.MyNewsActivity;
import com.belsadex.yingcaipthutouse.activity.MyPublishActivity;
import com.belsadex.yingcaipthutouse.activity.SettingActivity;
import com.belsadex.yingcaipthutouse.activity.SettingActivityTwo;
import com.belsadex.yingcaipthutouse.activity.ShoppingCarActivity;
import com.belsadex.yingcaipthutouse.activity.VisitorInfo;
import com.belsadex.yingcaipthutouse.activity.WebActivity;
import com.belsadex.yingcaipthutouse.bean.IsLoginEntity;
import com.belsadex.yingcaipthutouse.bean.NumberBean;
import com.belsadex.yingcaipthutouse.bean.UserInforEntity;
import com.belsadex.yingcaipthutouse.http.HttpCallBack;
import com.belsadex.yingcaipthutouse.http.Task.JsonRequest;
import com.belsadex.yingcaipthutouse.openDoor.DeviceListActivity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.MyApp;
import com.belsadex.yingcaipthutouse.utils.SharedPreferencesUtil;
import com.belsadex.yingcaipthutouse.utils.VersionUtils;
import com.belsadex.yingcaipthutouse.view.BoderCircleImageView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MeFragment extends Fragment {
    /**
     * Assigned in onCreateView before anything reads it. notLogin, ifloginTask and onClick all use
     * it, so none of them may run before onCreateView.
     */
    private ACache mCache;
    /**
     * Avatar address from the last successful detail reply. A blank value keeps the current head
     * image.
     */
    String img;
    @BindView(R.id.Nick_name)
    TextView NickName;
    @BindView(R.id.My_area)
    TextView MyArea;
    @BindView(R.id.head)
    BoderCircleImageView head;
    @BindView(R.id.memberSign)
    TextView member_Sign;
    @BindView(R.id.mRL_news)
    ImageView mRL_news;
    @BindView(R.id.mRL_home)
    RelativeLayout mRLHome;
    @BindView(R.id.rl_me_head)
    RelativeLayout rlMeHead;
    @BindView(R.id.mRL_order)
    RelativeLayout mRLOrder;
    @BindView(R.id.mRL_visitor)
    RelativeLayout mRLVisitor;
    @BindView(R.id.mRL_member)
    RelativeLayout mRLMember;
    @BindView(R.id.iv_prompt)
    ImageView mIv_prompt;
    @BindView(R.id.mRL_Lock)
    RelativeLayout mRL_Lock;
    @BindView(R.id.mRL_Lock_bottom)
    View mRL_Lock_bottom;
    @BindView(R.id.mRL_Camera)
    RelativeLayout mRL_Camera;
    @BindView(R.id.ly_all)
    LinearLayout ly_all;
    @BindView(R.id.tv_foot_mark)
    TextView tvFootMark;
    @BindView(R.id.ll_my_foot_mark)
    LinearLayout llMyFootMark;
    @BindView(R.id.mRL_issue)
    RelativeLayout mRLIssue;
    @BindView(R.id.mRL_issue_head)
    ImageView mRLIssueHead;
    @BindView(R.id.mRL_invite_friend)
    RelativeLayout mRLInviteFriend;
    @BindView(R.id.mRL_member_head)
    ImageView mRLMemberHead;
    @BindView(R.id.mRL_order_head)
    ImageView mRLOrderHead;
    @BindView(R.id.mRL_shopCat)
    LinearLayout mRLShopCat;
    @BindView(R.id.rl_me_head_bg)
    RelativeLayout rlMeHeadBg;
    @BindView(R.id.person_msg)
    ImageView person_msg;
    @BindView(R.id.mRL_integral)
    RelativeLayout mRLIntegral;
    @BindView(R.id.mRL_collect)
    RelativeLayout mRL_collect;
    @BindView(R.id.mList_head)
    ImageView mListHead;
    @BindView(R.id.mRefresh)
    TwinklingRefreshLayout mRefresh;
    @BindView(R.id.tv_shoppingcar_count)
    TextView tvShoppingcarCount;
    /**
     * Member type code from the last successful detail reply. It is 0 before any reply arrives,
     * and 0 falls into the branch that hides the lock and visitor rows. It is also passed to
     * MyNewsActivity and cached as a string.
     */
    int memType;

    /**
     * When true, a valid session reported by ifloginTask leads to a full getUserInforTask. When
     * false, only setViewCanClick(true) runs. Pull-to-refresh and the broadcast receiver set it to
     * true.
     */
    boolean firstInter = true;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding must come first, because getUserInforTask and initView both touch the bound
        // views.
        ButterKnife.bind(this, view);
        // The cache must be set before getUserInforTask: its logged-out branch calls notLogin,
        // which reads mCache.
        mCache = ACache.get(getActivity());
        // onResume calls getUserInforTask again, so on first display the detail is requested
        // twice.
        getUserInforTask();
        initView(view);
        return view;
    }

    private void initView(View view) {
        // The header background height is element 1 of AppUtils.getScreenHW divided by 5, then
        // multiplied by 2. For 1920 that is 384 * 2 = 768. Because integer division happens first,
        // 1922 also gives 768.
        rlMeHeadBg.getLayoutParams().height = AppUtils.getScreenHW(getActivity())[1] / 5 * 2;
        //接收广播
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dragon.modifyUserInfor");
        // The receiver is registered on the host activity and removed in onDestroy; the two calls
        // must stay paired.
        getActivity().registerReceiver(broadcastReceiver, filter);

        SinaRefreshView sinaRefreshView = new SinaRefreshView(getActivity());
        sinaRefreshView.setArrowResource(R.drawable.black_arrow);
        mRefresh.setHeaderView(sinaRefreshView);
        // Only pull-down refresh is wanted, so the load-more footer is disabled.
        mRefresh.setEnableLoadmore(false);
        mRefresh.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // Makes a valid-session answer from ifloginTask lead to a full refetch of the
                // member detail.
                firstInter = true;
                // The session check is asynchronous. The visibility block below runs at once with
                // the memType already held, not with any value the refetch may bring.
                ifloginTask();
                // Same memType-to-rows mapping as in getUserInforTask's success path; a change to
                // one should be made in both.
                if (memType == 22) {
                    propertyShowingView(true);
                    mRLMember.setVisibility(View.VISIBLE);
                } else if (memType == 24) {
                    mRL_Lock.setVisibility(View.VISIBLE);
                    mRLVisitor.setVisibility(View.GONE);
                    mRLMember.setVisibility(View.GONE);
                } else if (memType == 2) {
                    mRLVisitor.setVisibility(View.VISIBLE);
                    mRL_Lock.setVisibility(View.GONE);
                    mRLMember.setVisibility(View.VISIBLE);
                } else if (memType == 23) {
                    mRLVisitor.setVisibility(View.VISIBLE);
                    mRL_Lock.setVisibility(View.GONE);
                    mRLMember.setVisibility(View.GONE);
                } else {
                    propertyShowingView(false);
                }
            }
        });
    }

    /**
     * Created as a field initializer so it already exists when initView registers it and when
     * onDestroy unregisters it.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //更新我的界面中用户对应数据
            if (intent.getAction().equals("com.dragon.modifyUserInfor")) {
                firstInter = true;
                // Refetches the detail, so edits made on another screen appear here once the reply
                // arrives.
                getUserInforTask();
            }
        }

    };

    @OnClick({
            R.id.mRL_order, R.id.mRL_issue, R.id.mRL_member,
            R.id.person_msg, R.id.mRL_integral,
            R.id.mRL_collect, R.id.ll_my_foot_mark, R.id.head, R.id.mRL_shopCat, R.id.mRL_invite_friend, R.id.mRL_visitor, R.id.mRL_Camera, R.id.mRL_news, R.id.mRL_Lock, R.id.mRL_home
    })
    public void onClick(View view) {
        // When no id is cached, isLogin has already opened LoginActivity and returns false, so
        // none of the listed rows does anything else.
        if (isLogin()) {
            switch (view.getId()) {
                case R.id.head:
                    Intent intent = new Intent(getActivity(), SettingActivityTwo.class);
                    startActivity(intent);
                    break;
                case R.id.mRL_shopCat:
                    Intent shopCat = new Intent(getActivity(), ShoppingCarActivity.class);
                    startActivity(shopCat);
                    break;
                case R.id.mRL_order:
                    Intent intentOrder = new Intent(getActivity(), MyAllOrderActivity.class);
                    startActivity(intentOrder);
                    break;
                case R.id.mRL_Camera:
                    Intent camera = new Intent(getActivity(), MyHouseCircumInfoActivity.class);
                    startActivity(camera);
                    break;
                case R.id.mRL_invite_friend:
                    Intent invitingFriendsIntent = new Intent(getActivity(), WebActivity.class);
                    // The cached shareUrl gets a fixed spId parameter appended. The result is
                    // passed to WebActivity under the url extra.
                    String url = ACache.get(getActivity()).getAsString("shareUrl") + "&spId=201706050922514346";
                    invitingFriendsIntent.putExtra("url", url);
                    startActivity(invitingFriendsIntent);
                    break;
                case R.id.mRL_Lock:
                    // With no cached sqId the user is sent to the house page. Otherwise the device
                    // list opens. sqId is written from getSpId in getUserInforTask's success path.
                    if (TextUtils.isEmpty(mCache.getAsString("sqId")) || mCache.getAsString("sqId").equals("")) {
                        Intent houseIntent = new Intent(getActivity(), MyHouseActivity.class);
                        startActivity(houseIntent);
                    } else {
                        Intent lockIntent = new Intent(getActivity(), DeviceListActivity.class);
                        startActivity(lockIntent);
                    }

                    break;
                case R.id.mRL_member:
                    Intent member = new Intent(getActivity(), MyMemberActivity.class);
                    startActivity(member);
                    break;
                case R.id.person_msg:
                    Intent integral = new Intent(getActivity(), SettingActivity.class);
                    startActivity(integral);
                    break;
                case R.id.mRL_integral:
                    Intent integral2 = new Intent(getActivity(), MyIntegralActivity.class);
                    startActivity(integral2);
                    break;
                case R.id.mRL_news:
                    // Clears the push marker and hides the red dot at once. onResume reads the
                    // same key, so the dot stays hidden until something stores a non-empty value
                    // again.
                    ACache.get(getActivity()).put("JPush", "");
                    mIv_prompt.setVisibility(View.GONE);
                    Intent intentNews = new Intent(getActivity(), MyNewsActivity.class);
                    // Both extras come from the last successful detail fetch. memType is 0 and
                    // house_id may be absent if no fetch has succeeded yet.
                    intentNews.putExtra("memType", memType);
                    intentNews.putExtra("house_id", mCache.getAsString("house_id"));
                    startActivity(intentNews);
                    break;
                case R.id.mRL_collect:
                    Intent intentc = new Intent(getActivity(), CollectionActivity.class);
                    startActivity(intentc);
                    break;
                case R.id.ll_my_foot_mark:
                    Intent intents = new Intent(getActivity(), FootMarkActivity.class);
                    startActivity(intents);
                    break;
                case R.id.mRL_visitor:

                    // Visitor entry goes ahead only when AppUtils.checkId accepts the cached sqId.
                    // Otherwise a dialog offers to open the house page.
                    if (AppUtils.checkId(ACache.get(getActivity()).getAsString("sqId"))) {
                        VisitorInfo vlk = new VisitorInfo(getActivity());
                    } else {
                        //提示是否进入房屋页面去认证
                        final android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                        builder.setTitle("温馨提示");
                        builder.setMessage("您还没有认证房屋，快去认证吧！");
                        // A null listener still lets the negative button dismiss the dialog,
                        // because Android dialog buttons dismiss by default.
                        builder.setNegativeButton("取消", null);

                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getActivity(), MyHouseActivity.class);
                                startActivity(intent);
                            }
                        });
                        builder.show();
                    }


                    break;
                case R.id.mRL_home:
                    Intent intenth = new Intent(getActivity(), MyHouseActivity.class);
                    startActivity(intenth);
                    break;
            // Same sqId gate as the visitor row, but it uses the framework AlertDialog rather than
            // the support one. The prompt text is the same.
            case R.id.mRL_issue:
                if (AppUtils.checkId(mCache.getAsString("sqId"))) {
                    Intent issue = new Intent(getActivity(), MyPublishActivity.class);
                    startActivity(issue);
                } else {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(
                            getActivity());
                    dialog.setTitle("温馨提示");
                    dialog.setMessage("您还没有认证房屋，快去认证吧！");
                    dialog.setNegativeButton("取消",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            });

                    dialog.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(getActivity(), MyHouseActivity.class);
                                    startActivity(intent);
                                }
                            });
                    dialog.show();
                }

                break;
            }
        }
    }

    /**
     * With true, the lock row is shown, the visitor row is hidden and mRL_Lock_bottom is left as
     * it is. With false, the lock row, its bottom view and the visitor row are all hidden.
     * mRLMember is never touched here, so callers set it themselves.
     */
    void propertyShowingView(boolean isShow) {
        //显示门锁入口，或隐藏门锁与访客入口
        if (isShow) {
            mRL_Lock.setVisibility(View.VISIBLE);
            mRLVisitor.setVisibility(View.GONE);
        } else {
            mRL_Lock.setVisibility(View.GONE);
            mRL_Lock_bottom.setVisibility(View.GONE);
            mRLVisitor.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView. It uses the same host activity, because the
        // receiver was registered there.
        getActivity().unregisterReceiver(broadcastReceiver);
    }

    /**
     * Has two paths. With a cached id it posts that id through xUtils and fills the page from the
     * reply. Without one it resets the count labels and signature, and notLogin puts the page in
     * its logged-out state.
     */
    void getUserInforTask() {
        //没登录的时候没有id这个字段
        if ((ACache.get(getActivity()).getAsString("id") != null) && !ACache.get(getActivity()).getAsString("id").equals("")) {
            LogUtil.LogShitou("id 不为空");
            RequestParams requestParams = new RequestParams("https://www.appserver.example/appEstateDoor/read/findMemberDetail");
            requestParams.addBodyParameter("id", ACache.get(getActivity()).getAsString("id"));
            x.http().post(requestParams, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String s) {
                    LogUtil.LogShitou("用户基本信息" + " -- " + s);
                    if (s.length() < 0) {
                        getUserInforTask();
                    }
                    // Stops the refresh header whether or not a pull was in progress. onFinished
                    // does the same for replies that fail.
                    mRefresh.finishRefreshing();
                    // Parsing goes ahead only when AppUtils.jsonCheckHttpCode accepts the body.
                    // After that, the parsed httpCode must still equal 200 before any view
                    // changes.
                    if (AppUtils.jsonCheckHttpCode(s, getActivity())) {
                        Gson gson = new Gson();
                        UserInforEntity userInforEntity = gson.fromJson(s, UserInforEntity.class);
                        if (userInforEntity.getHttpCode() == 200) {
                            setViewCanClick(true);
                            //解析用户基本信息
                            NickName.setText(userInforEntity.getData().getNickName());

                            // An empty signature shows the placeholder text and leaves any earlier
                            // cached member_Sign in place.
                            if (!TextUtils.isEmpty(userInforEntity.getData().getMemberSign()) && !TextUtils.equals("", userInforEntity.getData().getMemberSign())) {
                                member_Sign.setText(userInforEntity.getData().getMemberSign());
                                mCache.put("member_Sign", userInforEntity.getData().getMemberSign());
                            } else {
                                member_Sign.setText("未设置个性签名");
                            }
                            memType = userInforEntity.getData().getMemType();

                            // These cached values feed other code: sqId gates the lock, visitor
                            // and issue rows, and house_id and memType go to MyNewsActivity.
                            mCache.put("house_id", userInforEntity.getData().getHouseId());
                            mCache.put("sqId", userInforEntity.getData().getSpId());
                            mCache.put("nickNmae", userInforEntity.getData().getNickName());
                            mCache.put("memType", String.valueOf(memType));
                            img = userInforEntity.getData().getImg();

                            // 22 shows lock and member and hides visitor. 24 shows lock only. 2
                            // shows visitor and member and hides lock. 23 shows visitor only. Any
                            // other code hides lock, its bottom view and visitor, and leaves
                            // member unchanged.
                            if (memType == 22) {
                                propertyShowingView(true);
                                mRLMember.setVisibility(View.VISIBLE);
                            } else if (memType == 24) {
                                mRL_Lock.setVisibility(View.VISIBLE);
                                mRLVisitor.setVisibility(View.GONE);
                                mRLMember.setVisibility(View.GONE);
                            } else if (memType == 2) {
                                mRL_Lock.setVisibility(View.GONE);
                                mRLMember.setVisibility(View.VISIBLE);
                                mRLVisitor.setVisibility(View.VISIBLE);
                            } else if (memType == 23) {
                                mRLVisitor.setVisibility(View.VISIBLE);
                                mRL_Lock.setVisibility(View.GONE);
                                mRLMember.setVisibility(View.GONE);
                            } else {
                                propertyShowingView(false);
                            }
                            // An empty house name shows the "no house bound" text instead.
                            if (!userInforEntity.getData().getHouseName().equals(""))
                                MyArea.setText(userInforEntity.getData().getHouseName());
                            else
                                MyArea.setText("未绑定房屋");
                            // A blank image address leaves the current head image. Otherwise Glide
                            // loads it with a cross-fade and the address is cached under AVATAR.
                            if (TextUtils.isEmpty(img) || TextUtils.equals("", img)) {
                            } else {
                                Glide.with(getActivity())
                                        .load(userInforEntity.getData().getImg())
                                        .crossFade()
                                        .into(head);
                                ACache.get(getActivity()).put("AVATAR", userInforEntity.getData().getImg());
                            }

                        } else {
                            // A reply with a non-200 httpCode shows the server message, using the
                            // application context.
                            Toast.makeText(getActivity().getApplicationContext(), userInforEntity.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                }

                @Override
                public void onError(Throwable throwable, boolean b) {
                }

                @Override
                public void onCancelled(Callback.CancelledException e) {
                }

                // xUtils calls onFinished after success, error or cancel, so the refresh header
                // always stops.
                @Override
                public void onFinished() {
                    mRefresh.finishRefreshing();

                }
            });
        } else {
            LogUtil.LogShitou("id 为空,状态为未登录");
            // Logged out: the count labels lose their numbers and the signature is cleared.
            // notLogin then resets the head, name and area and records sessionOut.
            tvFootMark.setText("我的足迹");
            tvShoppingcarCount.setText("购物车");
            member_Sign.setText("");
            if(notLogin()){

            }
        }
    }


    void setViewCanClick(boolean done) {
    }

    private void ifloginTask() {
        // Runs the check only when an id is cached. It posts the cached sn value as the
        // instruction parameter.
        if (!notLogin()) {
            //向服务器查询登录状态
            setViewCanClick(false);
            Map<String, String> params = new HashMap<>();
            params.put("instruction", mCache.getAsString("sn"));
            new JsonRequest(IsLoginEntity.class).executeSeries(params, "https://www.appserver.example/appmember/member/memberstatus", new HttpCallBack() {
                @Override
                public void update(Object object) {
                    // The reply can arrive after the fragment has left its activity. Returning
                    // early keeps the code below from using a null context.
                    if (getActivity() == null)
                        return;
                    LogUtil.LogShitou("memberstatus" + " -- " + new Gson().toJson((IsLoginEntity) object));
                    IsLoginEntity entity = (IsLoginEntity) object;
                    // Success with a true data flag means the session is still valid.
                    if (entity.isSuccess() && entity.isData()) {
                        if (firstInter) {
                            getUserInforTask();
                        } else {
                            setViewCanClick(true);
                        }
                    } else {
                        mRefresh.finishRefreshing();
                        head.setImageResource(R.drawable.img_head_default);
                        MyArea.setText("");
                        boolean success = ((IsLoginEntity) object).isSuccess();
                        // Success with a false data flag means a timeout: it is recorded as
                        // sessionOut, shown as the name, and shared preferences are cleared. A
                        // message equal to the not-logged-in text also clears all of mCache, so
                        // the next isLogin sends the user to login. Any other failure only shows
                        // the message.
                        if (!((IsLoginEntity) object).isData() & success) {
                            ACache.get(getActivity()).put("sessionOut", "登录超时");

                            NickName.setText("登录超时");
                            SharedPreferencesUtil.cleanInfo(MyApp.mContext);
                        } else if (entity.getMsg().equals("未登录")) {
                            NickName.setText(entity.getMsg());
                            SharedPreferencesUtil.cleanInfo(MyApp.mContext);
                            ACache.get(getActivity()).put("sessionOut", entity.getMsg());
                            mCache.clear();
                        } else {
                            NickName.setText(entity.getMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Also has side effects. Each time it returns true, it stops the refresh, resets the head,
     * name and area, clears shared preferences and records sessionOut. Callers get both the answer
     * and the reset.
     */
    private boolean notLogin() {
        boolean istrue = false;
        if (TextUtils.isEmpty(mCache.getAsString("id")) || TextUtils.equals("", mCache.getAsString("id"))) {
            mRefresh.finishRefreshing();
            head.setImageResource(R.drawable.img_head_default);
            NickName.setText("未登录");
            MyArea.setText("");
            SharedPreferencesUtil.cleanInfo(MyApp.mContext);
            ACache.get(getActivity()).put("sessionOut", "未登录");
            istrue = true;
        }
        return istrue;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, for example when returning from a settings or order screen, so the
        // page reloads each time.
        getUserInforTask();
        getShoppingCarCount();
        getFootPrintNumByMemberId();
        // The share address query runs only when an id is cached.
        if (!(TextUtils.isEmpty(ACache.get(getActivity()).getAsString("id"))) && !TextUtils.equals("", ACache.get(getActivity()).getAsString("id"))) {
            VersionUtils.getQueryShareUrl(getActivity());

        }
        // A non-empty JPush marker shows the red prompt dot; an empty or missing one hides it.
        if (TextUtils.isEmpty(ACache.get(getActivity()).getAsString("JPush"))) {
            mIv_prompt.setVisibility(View.GONE);
        } else {
            mIv_prompt.setVisibility(View.VISIBLE);

        }


    }

    private void getFootPrintNumByMemberId() {
        // Both count requests are sent only when AppUtils.checkId accepts the cached id.
        boolean b = AppUtils.checkId(ACache.get(getActivity()).getAsString("id"));
        if (b) {
            OkHttpUtils.post().url("https://www.appserver.example/appShoppingCart/read/getFootPrintNumByMemberId")
                    .addParams("memberId", ACache.get(getActivity()).getAsString("id"))
                    .build().execute(new StringCallback() {

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    LogUtil.LogShitou(" 足迹数量 -- " + response);
                    // An empty body or a non-200 httpCode leaves the label as it was, and network
                    // errors are ignored. For example, data 5 gives the label "我的足迹(5)".
                    if (response.length() > 0) {
                        NumberBean numberBean = new Gson().fromJson(response, NumberBean.class);
                        if (numberBean.httpCode == 200) {
                            tvFootMark.setText("我的足迹" + "(" + numberBean.data + ")");
                        }
                    }
                }
            });
        }
    }

    private void getShoppingCarCount() {
        boolean b = AppUtils.checkId(ACache.get(getActivity()).getAsString("id"));
        if (b) {
            OkHttpUtils.post().url("https://www.appserver.example/appShoppingCart/read/getShoppingCartNumByMemberId")
                    .addParams("memberId", ACache.get(getActivity()).getAsString("id"))
                    .build().execute(new StringCallback() {

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(String response) {
                    LogUtil.LogShitou(" 购物车数量 -- " + response);
                    // Unlike the footprint count, the parsed httpCode is not checked here. An
                    // accepted but empty body sends the same request again.
                    if (AppUtils.jsonCheckHttpCode(response, getActivity())) {
                        if (response.length() > 0) {
                            NumberBean numberBean = new Gson().fromJson(response, NumberBean.class);
                            tvShoppingcarCount.setText("购物车" + "(" + numberBean.data + ")");
                        } else {
                            getShoppingCarCount();
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only logs visibility changes; the data loads in onResume.
        LogUtil.LogShitou("MeFragment - isVisibleToUser : " + isVisibleToUser);
    }

    /**
     * 判断用户是否有登录过,如果ACache有值则好，
     * 否则没值跳转至登录界面
     */
    private boolean isLogin() {
        boolean isLogin = false;
        if (ACache.get(getActivity()).getAsString("id") == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else if (ACache.get(getActivity()).getAsString("id").equals("")) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivity(intent);
        } else {
            isLogin = true;
        }
        return isLogin;
    }

}
