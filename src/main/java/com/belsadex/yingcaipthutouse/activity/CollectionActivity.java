/*
 * Shows the signed-in member's saved products in a two-column grid. Tapping an item opens it in
 * ProductActivity, and a confirmed cancel removes it from the list. Each onResume builds a fresh
 * list and adapter and reloads the whole collection in one request, sending the member "id" and
 * "sn" values read from ACache. Cancelling runs through onCancelCollection, which stores the
 * item's position, id and button, and then through the dialog's onItemClick, which starts the
 * delete request that reads those stored fields. Both requests retry once when the server answers
 * with an empty body, and both switch between the grid and an empty-state text after changing the
 * list.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.CollectionAdapter2;
import com.belsadex.yingcaipthutouse.bean.BaseEntity;
import com.belsadex.yingcaipthutouse.bean.MyCollectionEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.StatusTitleUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.view.alertview.AlertView;
import com.belsadex.yingcaipthutouse.view.alertview.OnItemClickListener;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends AppCompatActivity implements OnItemClickListener, CollectionAdapter2.OnCancelCollectionListener {

    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.mRecyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_null_info)
    TextView tv_null_info;
    CollectionAdapter2 adapter;

    int pageNum = 1;

    /**
     * Backing list shared with the adapter; it is replaced with a new instance on every onResume,
     * so it must be filled only after initView has handed that instance to a new adapter.
     */
    List<MyCollectionEntity.Data.AllCollection> list;
    /**
     * Position, id and button of the item whose cancel dialog is open, written by
     * onCancelCollection and read later by the delete request and its callbacks.
     */
    int position;
    String shopId;
    TextView view;
    int pageSize;
    /**
     * One-shot retry flags: each request is repeated at most once on an empty response body, and
     * each is reset to false before a fresh user-started call.
     */
    boolean listRetried;
    boolean cancelRetried;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The status bar color is applied before super.onCreate and before the layout is inflated.
        StatusTitleUtils.setWindowStatusBarColor(this, R.color.colorRed);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection);
        ButterKnife.bind(this);
        // The spacing decoration is added once here rather than in initView; initView runs on
        // every onResume, so adding it there would stack another decoration, and more spacing,
        // after each return to this screen.
        recyclerView.addItemDecoration(new SpacesItemDecoration(CommonUtil.getDimens(R.dimen.dp10)));
    }

    private void initView() {
        mTitle.setText("我的收藏");
        // Two columns per row; the decoration below only adds a bottom gap, so horizontal spacing
        // comes from the item layout.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter receives the current list instance plus this activity as its cancel
        // listener, so later list mutations followed by notifyDataSetChanged are what refresh the
        // grid.
        adapter = new CollectionAdapter2(CollectionActivity.this, list,this);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CollectionAdapter2.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, MyCollectionEntity.Data.AllCollection data) {
                Intent intent=new Intent(CollectionActivity.this,ProductActivity.class);
                // The collected commodity id is passed as "spuId", the same extra key that
                // CommodityEvaluationActivity reads for its product id.
                intent.putExtra("spuId",data.getCommodityId());
                startActivity(intent);
            }
        });

    }
    @Override
    protected void onResume() {
        super.onResume();
        // A new list and a new adapter on each resume, followed by a full reload, so items
        // cancelled or added elsewhere show up after coming back.
        list = new ArrayList<>();
        initView();
        initData();

    }
    private void initData() {
        list.clear();
        // Resetting the retry flag here lets each full reload get its own single retry.
        listRetried = false;
        getCollectionListTask(false);
    }
    void getCollectionListTask(final boolean loadMore) {
        // Fetches the whole collection in one call: pageNum and pageSize are both sent as the same
        // fixed constant, and missing cached sn or id values are sent as empty strings. The
        // loadMore argument is only passed along to the retry; the list is appended to in either
        // case.
        OkHttpUtils
                .post()
                .url("https://api.shop.example/appShoppingCart/read/getCollectByMemberId")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null?"":ACache.get(this).getAsString("sn"))
                .addParams("memberId", ACache.get(this).getAsString("id") == null?"":ACache.get(this).getAsString("id"))
                .addParams("pageNum", "536870911")
                .addParams("pageSize", "536870911")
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
                        LogUtil.LogShitou(response);
                        // A non-empty body is validated and parsed; an empty body triggers one
                        // silent retry, and a second empty body leaves the screen as it is.
                        if (response.length() > 0) {
                            // jsonCheckHttpCode acts as a gate: when it returns false, nothing is
                            // parsed and the list is left untouched.
                            if (AppUtils.jsonCheckHttpCode(response, CollectionActivity.this)) {
                                MyCollectionEntity entity = new Gson().fromJson(response, MyCollectionEntity.class);
                                int httpCode = entity.getHttpCode();
                                if (httpCode == 200) {
                                    // Results are appended, which is correct only because initData
                                    // cleared the list first; a retry never reaches here after a
                                    // successful parse, so nothing is added twice.
                                    list.addAll(entity.getData().getList());
                                    // An empty result hides the grid and shows tv_null_info; any
                                    // items show the grid and hide the text.
                                    if (list.size() == 0) {
                                        tv_null_info.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else {
                                        tv_null_info.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showToast(entity.getMsg());
                                }
                            }
                        } else if (!listRetried) {
                            listRetried = true;
                            getCollectionListTask(loadMore);
                        }
                    }
                });
    }


    @OnClick(R.id.mBack)
    public void onClick() {
        finish();
    }

    @Override
    public void onCancelCollection(int position, String shopId,TextView view ) {
        //这里需要显示alert然后判断是取消还是确定
        new AlertView("提示", "您确定要取消对该商品的收藏吗？",
                null,
                new String[]{"暂不", "确定"},
                null,
                this,
                AlertView.Style.Alert,
                this).show();
        // These are stored after show() but before the user can press a button, so onItemClick
        // always sees the values of the item whose dialog is showing.
        this.position = position;
        this.shopId = shopId;
        this.view = view;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Index 1 is the second button, "确定"; index 0 ("暂不") does nothing, and the dialog handles
        // its own dismissal.
        if (position == 1){
            // The cancel button stays disabled while the delete is in flight, so it cannot be
            // tapped twice; every path in the callbacks below enables it again.
            view.setEnabled(false);
            cancelRetried = false;
            cancelCollectionTask();
        }
    }
    void cancelCollectionTask() {
        // Deletes one collected commodity by the shopId stored from the dialog; unlike the list
        // request, memberId is sent as the raw cached value with no empty-string fallback.
        OkHttpUtils
                .post()
                .url("https://api.shop.example/appShoppingCart/delete/deleteByCommodityId")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null?"":ACache.get(this).getAsString("sn"))
                .addParams("memberId", ACache.get(this).getAsString("id"))
                .addParams("commodityIds", shopId)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        view.setEnabled(true);
                        LogUtil.LogShitou(e.toString());
                        String err = AppUtils.Err(e);
                        if (err != null) {
                            ToastUtil.showToast(err);
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        LogUtil.LogShitou(response);
                        if (response.length() > 0) {
                            // The button is enabled again as soon as a real body arrives, whether
                            // or not the server accepts the delete.
                            view.setEnabled(true);
                            if (AppUtils.jsonCheckHttpCode(response,CollectionActivity.this)) {
                                BaseEntity entity = new Gson().fromJson(response, BaseEntity.class);
                                int httpCode = entity.getHttpCode();
                                if (httpCode == 200) {
                                    // Removes by the stored adapter position; for example,
                                    // confirming on the third card removes index 2, and the
                                    // following cards shift up after notifyDataSetChanged.
                                    list.remove(position);
                                    if (list.size() == 0) {
                                        tv_null_info.setVisibility(View.VISIBLE);
                                        recyclerView.setVisibility(View.GONE);
                                    } else {
                                        tv_null_info.setVisibility(View.GONE);
                                        recyclerView.setVisibility(View.VISIBLE);
                                    }
                                    adapter.notifyDataSetChanged();
                                } else {
                                    ToastUtil.showToast(entity.getMsg());
                                }
                            }
                        } else if (!cancelRetried) {
                            cancelRetried = true;
                            cancelCollectionTask();
                        } else {
                            view.setEnabled(true);
                        }
                    }
                });
    }

    /**
     * Item spacing for the grid: every item gets a bottom gap of `space` pixels and no top gap,
     * and the first item is also explicitly given no left offset.
     */
    class SpacesItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // With space = dp10, each card has 10dp under it, which spaces the rows vertically.
            outRect.bottom = space;

            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = 0;
                outRect.left = 0;
            } else {
                outRect.top = 0;
            }
        }
    }

}
