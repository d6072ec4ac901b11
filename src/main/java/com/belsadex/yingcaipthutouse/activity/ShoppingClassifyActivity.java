/*
 * Shows a two-pane product category browser, with top-level categories in the left list and the
 * selected category's sub-entries in the right list. onCreate binds the views, starts the category
 * request and then attaches one adapter to each list. Both the cached and the network response go
 * through getLoad, which refills list_level, picks a selected index and copies that entry's
 * sub-list into rightLists. The selected index checked_pos is shared by getLoad, the row
 * highlighting in getView and the row click handler, which recolors every row recorded in tv_list.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.ClassifyRightViewAdapter;
import com.belsadex.yingcaipthutouse.bean.ClassifyEntity;
import com.belsadex.yingcaipthutouse.dao.Dao;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.CommonUtil;
import com.belsadex.yingcaipthutouse.utils.LoadingUtil;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.view.ClassifyTextView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ShoppingClassifyActivity extends AppCompatActivity implements Dao {
    @BindView(R.id.mBack)
    ImageView mBack;
    @BindView(R.id.mTitle)
    TextView mTitle;
    @BindView(R.id.mOperator)
    TextView mOperator;
    @BindView(R.id.mall_classfy_listview)
    ListView mallClassfyListview;
    private MallClassfyAdapter adapter;
    private ClassifyEntity classifyEntity;

    /**
     * Holds each row view that getView has created, with no duplicates, since a recycled row is
     * never added again; the click handler walks all of them to move the highlight.
     */
    private List<ClassifyTextView> tv_list = new ArrayList<>();
    private List<ClassifyEntity.DataBean> list_level = new ArrayList<>();
    /**
     * Index into list_level of the highlighted category; it is not reset between loads, so a
     * selection made from the cached body survives the network reload unless it is out of range.
     */
    private int checked_pos = 0;
    @BindView(R.id.classify_right)
    ListView classifyRight;
    @BindView(R.id.classify_right_empty)
    LinearLayout classifyRightEmpty;
    @BindView(R.id.activity_shopping_classify)
    LinearLayout activityShoppingClassify;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_classify);
        ButterKnife.bind(this);
        initView();
        loadDatas();
        // getLoad calls notifyDataSetChanged on both adapters, so both must be assigned before any
        // response is delivered.
        adapter = new MallClassfyAdapter(this, list_level);
        mallClassfyListview.setAdapter(adapter);
        classifyRightViewAdapter = new ClassifyRightViewAdapter(rightLists, this);
        classifyRight.setAdapter(classifyRightViewAdapter);
    }

    private void initView() {
        mBack.setImageResource(R.drawable.back_black);
        mTitle.setTextColor(CommonUtil.getColor(R.color.j_333333));
        mTitle.setText("商品分类");
        rlTitle.setBackgroundColor(CommonUtil.getColor(R.color.white));
    }

    /**
     * Posts the category request with the cached member serial number as the memberSn header; the
     * loading dialog shown here is closed only in onFinished.
     */
    private void loadDatas() {
        LoadingUtil.show(this);
        RequestParams params = new RequestParams("https://www.mall.example/appShop/get/classAll");
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                getLoad(result);
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // Only a network body that passes this check reaches getLoad; the cached body
                // skips the check.
                if (AppUtils.jsonCheckHttpCode(result, ShoppingClassifyActivity.this)) {
                    getLoad(result);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.e("onError", String.valueOf(ex.getMessage()));
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                Log.e("onCancelled", String.valueOf(cex.getMessage()));
            }

            @Override
            public void onFinished() {
                LoadingUtil.dismissDialog();
                Log.e("onFinished", "onFinished");
            }
        });
    }

    /**
     * Replaces the left list with the parsed categories and fills the right list from the selected
     * one; a non-200 httpCode leaves both lists unchanged and shows the server message as a toast.
     */
    private void getLoad(String result) {
        LogUtil.LogShitou(result);
        classifyEntity = new Gson().fromJson(result, ClassifyEntity.class);
        if (classifyEntity.getHttpCode() == 200) {
            list_level.clear();
            for (int i = 0; i < classifyEntity.getData().size(); i++) {
                list_level.add(classifyEntity.getData().get(i));
                // The loop does not stop at the first match, so the last category whose name
                // equals the key_word extra wins: with names [A, B, A] and key_word A, checked_pos
                // ends at 2.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("key_word")) && getIntent().getStringExtra("key_word").equals(classifyEntity.getData().get(i).getName())) {
                    checked_pos = i;
                }
            }
            adapter.notifyDataSetChanged();

            // Guards against a stale index from an earlier, longer list: checked_pos 5 with three
            // new categories falls back to 0.
            if (checked_pos >= list_level.size()) {
                checked_pos = 0;
            }
            // When the selected category has a null sub-list the right list keeps its previous
            // contents.
            if (!list_level.isEmpty() && list_level.get(checked_pos).getList() != null) {
                rightLists.clear();
                rightLists.addAll(list_level.get(checked_pos).getList());
                classifyRightViewAdapter.notifyDataSetChanged();
            }
        } else {
            Toast.makeText(getApplicationContext(), classifyEntity.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }


    @OnClick(R.id.mBack)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mBack:
                finish();
                break;
        }
    }

    class MallClassfyAdapter extends BaseAdapter {
        private List<ClassifyEntity.DataBean> list;
        private Context context;

        MallClassfyAdapter(Context context, List<ClassifyEntity.DataBean> list) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHodler hodler;
            // Each row is the ClassifyTextView itself, so the holder stored as the tag simply
            // points back at the row.
            if (view == null) {
                hodler = new ViewHodler();
                hodler.tv = new ClassifyTextView(context);
                hodler.tv.setTextSize(14f);
                hodler.tv.setGravity(Gravity.CENTER);
                hodler.tv.setHeight(CommonUtil.getDimens(R.dimen.dp59_5));
                hodler.tv.setLines(2);
                hodler.tv.setPadding(20, 20, 20, 20);
                tv_list.add(hodler.tv);
                view = hodler.tv;
                view.setTag(hodler);
            } else {
                hodler = (ViewHodler) view.getTag();
            }
            // pos is rewritten on every bind, so after recycling it names the category the row
            // currently shows, which is what the click loop compares.
            hodler.tv.pos = position;
            // Resets to the unselected look first, because a recycled row may still carry the
            // highlight from its previous position.
            hodler.tv.setBackgroundResource(R.drawable.right_boder);
            hodler.tv.setTextColor(getResources().getColor(R.color.grey));
            if (position == checked_pos) {
                hodler.tv.setBackgroundResource(R.drawable.left_boder);
                hodler.tv.setTextColor(getResources().getColor(R.color.colorRed));
            }
            hodler.tv.setText(list.get(position).getName());
            hodler.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClassifyTextView tt = (ClassifyTextView) v;
                    // A category without a sub-list hides the right list and shows the empty
                    // placeholder instead.
                    if (list.get(tt.pos).getList() != null) {
                        rightLists.clear();
                        rightLists.addAll(list.get(position).getList());
                        classifyRightViewAdapter.notifyDataSetChanged();
                        classifyRight.setVisibility(View.VISIBLE);
                        classifyRightEmpty.setVisibility(View.INVISIBLE);
                    } else {
                        classifyRight.setVisibility(View.INVISIBLE);
                        classifyRightEmpty.setVisibility(View.VISIBLE);
                    }
                    // Highlights only the row whose pos matches the clicked one and stores that
                    // pos in checked_pos, so rows bound later by getView keep the same highlight.
                    for (int i = 0; i < tv_list.size(); i++) {
                        if (tv_list.get(i).pos != tt.pos) {
                            tv_list.get(i).setBackgroundResource(R.drawable.right_boder);
                            tv_list.get(i).setTextColor(getResources().getColor(R.color.grey));
                        } else {
                            tv_list.get(i).setBackgroundResource(R.drawable.left_boder);
                            checked_pos = tv_list.get(i).pos;
                            tv_list.get(i).setTextColor(getResources().getColor(R.color.colorRed));
                        }
                    }
                }
            });
            return view;
        }

        class ViewHodler {
            public ClassifyTextView tv;
        }
    }

    ClassifyRightViewAdapter classifyRightViewAdapter;
    /**
     * Shared by reference with ClassifyRightViewAdapter, so its contents are always replaced
     * through clear and addAll rather than by assigning a new list.
     */
    List<ClassifyEntity.DataBean.ListBeanX> rightLists = new ArrayList<>();
}
