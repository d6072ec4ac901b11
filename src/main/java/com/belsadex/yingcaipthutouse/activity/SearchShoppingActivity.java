/*
 * Search entry screen: shows saved keywords as tags, takes a typed keyword and searches by the
 * keyboard's search action or the search icon, and can clear the history. Both search paths save
 * the keyword through MyExpress unless titles already holds it, then open ProductListActivity with
 * key_word and flag "2". refresh reloads mList from MyExpress and notifies the adapter. It runs on
 * every onResume and after deletion, so the tags match the store whenever the screen comes back.
 * Tapping a tag opens the product list for that tag's title.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.adapter.SearchHistoryAdapter;
import com.belsadex.yingcaipthutouse.bean.HistoryBean;
import com.belsadex.yingcaipthutouse.database.MyExpress;
import com.belsadex.yingcaipthutouse.flowlayoututil.TagCloudLayout;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;
import com.belsadex.yingcaipthutouse.utils.emoji.NOPasteEditText;

import java.util.ArrayList;

/**
 * 搜索进来之后的界面
 */
public class SearchShoppingActivity extends BaseActivity {

    @BindView(R.id.edt_input)
    NOPasteEditText edtInput;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ico_delete)
    ImageView icoDelete;
    @BindView(R.id.container)
    TagCloudLayout container;
    @BindView(R.id.ico_search)
    ImageView icoSearch;
    private MyExpress myExpress;
    /**
     * The adapter was built on this very list, so refresh changes it in place rather than
     * replacing it.
     */
    private ArrayList<HistoryBean> mList = new ArrayList<HistoryBean>();
    /**
     * Titles read from the store for the duplicate check; filled again on each search and cleared
     * only when the history is deleted.
     */
    private ArrayList<String> titles = new ArrayList<String>();
    private SearchHistoryAdapter adapter;
    /*
    搜索栏之后的界面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_shopping);
        ButterKnife.bind(this);
        //打开软键盘
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Asks the input method to show the keyboard as the screen opens.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        //更新TagCloud
        myExpress = new MyExpress(this);
        adapter = new SearchHistoryAdapter(this, mList);
        container.setAdapter(adapter);

        initEvent();
    }

    private void initEvent() {
        edtInput.requestFocus();
        //设置软键盘上搜索的监听
        onClick(edtInput);
        InputMethodManager inputManager = (InputMethodManager) edtInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(edtInput, 0);
        //TagCloud的点击事件
        container.setItemClickListener(new TagCloudLayout.TagItemClickListener() {
            @Override
            public void itemClick(int position) {
                Intent intent = new Intent(SearchShoppingActivity.this, ProductListActivity.class);
                // position indexes mList, the same list the adapter draws the tags from.
                intent.putExtra("key_word", mList.get(position).getTitle());
                intent.putExtra("flag", "2");
                startActivity(intent);
            }
        });
    }


    @OnClick({R.id.edt_input, R.id.ico_search, R.id.ico_delete, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edt_input:
                //软键盘上显示搜索的点击事件
                edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean handled = false;
                        // Only the keyboard's search action is handled; any other action returns
                        // false and keeps its default behaviour. The keyboard is then hidden using
                        // the window token of the focused view.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(SearchShoppingActivity.this
                                    .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                            String inpurStr = SearchShoppingActivity.this.edtInput.getText().toString();
                            if (TextUtils.isEmpty(inpurStr)) {
                                ToastUtil.showToast("请输入搜索商品关键字");
                            } else {
                                //点击搜索将关键字保存到本地，并跳转到ProductListActivity
                                if (myExpress.getAllData().size() == 0) {
                                    myExpress.addTitle(inpurStr);
                                } else {
                                    for (HistoryBean historyBean : myExpress.getAllData()) {
                                        titles.add(historyBean.getTitle());
                                    }
                                    if (!titles.contains(inpurStr)) {
                                        myExpress.addTitle(inpurStr);
                                    }
                                }
                                Intent intent = new Intent(SearchShoppingActivity.this, ProductListActivity.class);
                                intent.putExtra("key_word", edtInput.getText().toString());
                                intent.putExtra("flag", "2");
                                startActivity(intent);
                                // Returning true marks the search action as consumed.
                                handled = true;
                            }
                        }
                        return handled;
                    }
                });
                break;

            case R.id.ico_search:
                //搜索的点击事件
                String inpurStr = edtInput.getText().toString();
                if (TextUtils.isEmpty(inpurStr)) {
                    ToastUtil.showToast("请输入搜索商品关键字");
                } else {
                    //点击搜索将关键字保存到本地，并跳转到ProductListActivity
                    if (myExpress.getAllData().size() == 0) {
                        myExpress.addTitle(inpurStr);
                    } else {
                        for (HistoryBean historyBean : myExpress.getAllData()) {
                            titles.add(historyBean.getTitle());
                        }
                        if (!titles.contains(inpurStr)) {
                            myExpress.addTitle(inpurStr);
                        }
                    }
                    Intent intent = new Intent(this, ProductListActivity.class);
                    intent.putExtra("key_word", edtInput.getText().toString());
                    intent.putExtra("flag", "2");
                    startActivity(intent);
                }
                break;

            case R.id.ico_delete:
                //删除TagCloud
                myExpress.deleteAll();
                titles.clear();
                refresh();
                break;

            case R.id.tv_cancel:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A keyword saved just before opening the product list shows as a tag when the user comes
        // back.
        refresh();
    }

    /*
    删除或添加TagCloud
     */
    private void refresh() {
        // Cleared and refilled from the store each time, so the tags match MyExpress exactly.
        mList.clear();
        mList.addAll(myExpress.getAllData());
        adapter.notifyDataSetChanged();
    }
}
