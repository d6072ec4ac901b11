/*
 * Writes a batch of card numbers to a Bluetooth door lock, then reports the cards that were
 * written to the server. onCreate reads the door ids and the LEDevice from the intent, fetches the
 * cards that can be issued (initDatas) and initialises BlueLockPub. Pressing confirm rebuilds the
 * work lists in addCardToHost. startAddKey then sends one slice at a time, taken by
 * getKeyAndDateList. Each flashAddKeyCallBack records the slice's successes and posts
 * MSG_WHAT_ADD_NEXT to mHandler for the next slice. Once currentOperateIndex reaches
 * keyIdList.size(), ChangCardInfo uploads the joined success list. The lock callback is attached
 * only between onResume and onPause.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dh.bluelock.imp.BlueLockPubCallBackBase;
import com.dh.bluelock.imp.OneKeyInterface;
import com.dh.bluelock.object.LEDevice;
import com.dh.bluelock.pub.BlueLockPub;
import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.AddCardEntity;
import com.belsadex.yingcaipthutouse.bean.UpdateLockEntity;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.LoadingUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddCardActivity extends BaseActivity {

    @BindView(R.id.back)
    TextView back;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.title_layout)
    LinearLayout titleLayout;
    @BindView(R.id.card_less)
    ImageView cardLess;
    @BindView(R.id.card_number)
    TextView card_number;
    @BindView(R.id.card_more)
    ImageView cardMore;
    @BindView(R.id.card_add_sure)
    Button cardAddSure;
    @BindView(R.id.card_age_less)
    ImageView card_age_less;
    @BindView(R.id.card_age_more)
    ImageView card_age_more;
    @BindView(R.id.function)
    TextView function;
    @BindView(R.id.card_age_number)
    TextView card_age_number;
    /**
     * Sets both the page size and the page number of the card fetch. It moves in steps of 100 and
     * never goes below 100. For example, 300 gives pageSize "300" and pageNum "3".
     */
    private int number = 100;
    /**
     * The number of years added to each card's activation date, and the validTime sent to the
     * server. It moves in steps of 10 and stays between 10 and 60.
     */
    private int age = 10;
    private List<AddCardEntity.DataBean> dataBeen = new ArrayList<>();
    private List<AddCardEntity.DataBean.ListBean> listBeen = new ArrayList<>();
    private String door_id;
    private String door_spId;
    private String door_unitId;
    LEDevice leDevice;
    /**
     * After a fetch it holds the raw card numbers, which is enough to enable confirm.
     * addCardToHost refills it from addCardEntity, and its size becomes the denominator of the
     * progress count.
     */
    List<String> keyIdList;
    /**
     * Index-aligned with keyIdList: entry i is the expiry date for card i.
     */
    List<Date> activeDateList;
    int cardPswType = 3;
    private OneKeyInterface blueLockPub;
    /**
     * Ids the lock confirmed, with no duplicates. Only these are uploaded.
     */
    private List<String> SucceedList;
    private List<String> FailureList;
    /**
     * Index in keyIdList of the next card to send. getKeyAndDateList moves it past each slice it
     * hands out.
     */
    private int currentOperateIndex;
    private Handler mHandler;
    int cardIndex = 0;
    private int RUN_TIMES = 0;
    /**
     * Normal slice size. The last slice can be larger (see getKeyAndDateList).
     */
    private final int itemNumPerTime = 2;
    private final int MSG_WHAT_ADD_NEXT = 0X01;
    private final int MSG_WHAT_DEV_HAS_DISCONN = 0X02;
    /**
     * The slice most recently sent. flashAddKeyCallBack reads it to record successes, so it must
     * not be replaced before that callback arrives.
     */
    List<String> tempIdList;
    private LockCallBack lockCallback;
    Intent intent;
    /**
     * Comma-joined success list with a trailing comma, for example "A,B,".
     */
    String cardNumArr = "";
    @BindView(R.id.hasSentTxtView)
    TextView hasSentTxtView;
    AddCardEntity addCardEntity;
    /**
     * Set when confirm is pressed. The progress text uses it to show elapsed whole seconds.
     */
    private long beginTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcard);
        ButterKnife.bind(this);
        intent = getIntent();
        door_id = intent.getStringExtra("door_id");
        door_spId = intent.getStringExtra("door_spId");
        door_unitId = intent.getStringExtra("door_unitId");
        // getExtras() must be non-null and hold the LEDevice under this key, or onCreate throws.
        leDevice = (LEDevice) (intent.getExtras().getParcelable("extra_leDevice_obj"));
        keyIdList = new ArrayList<>();
        activeDateList = new ArrayList<>();
        SucceedList = new ArrayList<>();
        FailureList = new ArrayList<>();
        // Order matters here. Setting writes card_number before initDatas reads it as pageSize,
        // and the door ids above must already be read.
        Setting();
        initDatas();
        initHandler();
        initView();
    }


    void Setting() {
        title.setText("添加磁卡");
        card_number.setText(number + "");
        card_age_number.setText(age + "");
        function.setVisibility(View.INVISIBLE);
    }

    private void initHandler() {
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Drops any queued MSG_WHAT_ADD_NEXT so a single pending request cannot send the
                // same next slice twice.
                mHandler.removeMessages(MSG_WHAT_ADD_NEXT);
                boolean isStarted = false;
                if (msg.what == MSG_WHAT_ADD_NEXT) {
                    isStarted = startAddKey();
                }
                // For this message isStarted is still false, since only MSG_WHAT_ADD_NEXT sets it.
                // The whole batch is therefore rebuilt and restarted from index 0.
                if (msg.what == MSG_WHAT_DEV_HAS_DISCONN) {
                    if (!isStarted) {
                        addCardToHost();
                        RUN_TIMES++;
                    }
                }

            }
        };
    }

    /**
     * 界面初始化
     * 蓝牙连接
     */

    void initView() {
        // Created here so it already exists when onResume registers it, which happens after
        // onCreate.
        lockCallback = new LockCallBack();
        blueLockPub = BlueLockPub.bleLockInit(this);
        int result = ((BlueLockPub) blueLockPub).bleInit(this);
        ((BlueLockPub) blueLockPub).setLockMode(2, null, false);
        if (-5 == result) {
            //系统蓝牙没开启
            //弹出一个系统的dialog 让用户选择是否开启蓝牙
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            startActivity(intent);
        }
        if (-4 == result) {
            //设备不支持蓝牙
            finish();
        }
    }


    @OnClick({R.id.back, R.id.card_more, R.id.card_less, R.id.card_add_sure,
            R.id.card_age_less, R.id.card_age_more})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.card_more://添加更多卡
                cardAddSure.setVisibility(View.VISIBLE);
                number += 100;
                card_number.setText(number + "");
                // After an increment number is at least 200, so this always switches the minus
                // icon to its enabled look.
                if (number > 100) {
                    cardLess.setImageResource(R.mipmap.jian_1);
                } else {
                    cardLess.setImageResource(R.mipmap.jian_2);
                }
                // Re-fetches with the new page size and page number. Entries are appended to
                // keyIdList, but addCardToHost later rebuilds the list from the latest
                // addCardEntity.
                initDatas();
                break;
            case R.id.card_less://添加更少的卡
                cardAddSure.setVisibility(View.VISIBLE);
                // 100 is the floor. At 100 the tap only shows a toast and resets the icon, though
                // initDatas still runs.
                if (number > 100) {
                    number -= 100;
                    card_number.setText(number + "");
                    if (number == 100) {
                        cardLess.setImageResource(R.mipmap.jian_2);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "已经最低了", Toast.LENGTH_SHORT).show();
                    cardLess.setImageResource(R.mipmap.jian_2);
                }
                initDatas();
                break;
            case R.id.card_add_sure:
                beginTime = System.currentTimeMillis();
                // A non-empty keyIdList means some fetch returned cards. addCardEntity is then
                // set, and the log reads card cardIndex (0) from it.
                if (keyIdList.size() > 0) {
                    Log.e("第一张卡的ID", addCardEntity.getData().getList().get(cardIndex).getCardNum());
                    addCardToHost();
                } else {
                    Toast.makeText(getApplicationContext(), "没有可用添加的编号", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.card_age_less:
                // The floor is 10. From 20 a tap gives 10 and the minus icon changes to its
                // disabled look.
                if (age > 10) {
                    age -= 10;
                    card_age_number.setText(age + "");
                    card_age_less.setImageResource(R.mipmap.jian_1);
                    if (age == 10) {
                        card_age_less.setImageResource(R.mipmap.jian_2);
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "使用寿命不能再低了", Toast.LENGTH_SHORT).show();
                    card_age_less.setImageResource(R.mipmap.jian_2);
                }
                break;
            case R.id.card_age_more:
                // The check runs before adding, so 50 becomes 60 and any later tap is refused. 60
                // is the maximum.
                if (age < 60) {
                    age += 10;
                    card_age_number.setText(age + "");
                    card_age_less.setImageResource(R.mipmap.jian_1);
                } else {
                    Toast.makeText(getApplicationContext(), "使用寿命不能再高了", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 获取卡片信息
     */
    private void initDatas() {
        RequestParams params = new RequestParams("https://www.chinajlb.com/appEstateDoor/read/getCardInfoByUnitId");
        params.addHeader("memberSn", ACache.get(this).getAsString("sn"));
        params.addBodyParameter("spId", door_spId);
        params.addBodyParameter("unitId", door_unitId);
        params.addBodyParameter("doorId  ", door_id);
        LogUtil.LogShitou("查询到的门的id" + door_id);
        LogUtil.LogShitou("社区id" + door_spId);
        LogUtil.LogShitou("unitId" + door_unitId);
        params.addBodyParameter("useTag", "1");
        params.addBodyParameter("pageSize", card_number.getText().toString());
        params.addBodyParameter("pageNum", (number / 100) + "");
        // Sends the fetch over OkHttp. The memberSn header comes from the cached "sn" value, or is
        // an empty string when none is cached.
        OkHttpUtils
                .post()
                .url("https://www.chinajlb.com/appEstateDoor/read/getCardInfoByUnitId")
                .addHeader("memberSn", ACache.get(this).getAsString("sn") == null ? (""
                        + "") : ACache.get(this).getAsString("sn"))
                .addParams("spId", door_spId)
                .addParams("unitId", door_unitId)
                .addParams("doorId", door_id)
                .addParams("useTag", "1")
                .addParams("pageSize", card_number.getText().toString())
                .addParams("pageNum", (number / 100) + "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        Toast.makeText(getApplicationContext(), "获取卡片信息失败", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        // AppUtils.jsonCheckHttpCode must accept the response first. An empty body
                        // is then ignored.
                        if (AppUtils.jsonCheckHttpCode(response, AddCardActivity.this)) {
                            if (response.length() > 0) {
                                addCardEntity = new Gson().fromJson(response, AddCardEntity.class);
                                // On 200, every returned card number is appended and confirm is
                                // shown. An empty list hides confirm instead. The specific
                                // empty-doorId message becomes a prompt to bind a door, and any
                                // other message is shown as is.
                                if (addCardEntity.getHttpCode() == 200) {
                                    if (addCardEntity.getData().getList().size() > 0) {
                                        cardAddSure.setVisibility(View.VISIBLE);
                                        for (int i = 0; i < addCardEntity.getData().getList().size(); i++) {
                                            keyIdList.add(addCardEntity.getData().getList().get(i).getCardNum());
                                        }
                                    } else {
                                        cardAddSure.setVisibility(View.INVISIBLE);
                                        Toast.makeText(getApplicationContext(), "没有可添加的卡号", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (addCardEntity.getMsg().equals("doorId不能为空")) {
                                    Toast.makeText(getApplicationContext(), "请先绑定门", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(getApplicationContext(), addCardEntity.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    }
                });

    }

    /**
     * 第一步0 添加卡
     */
    private void addCardToHost() {
        // Resets all progress state so each run starts at index 0 with an empty success list and
        // an empty joined string.
        keyIdList.clear();
        activeDateList.clear();
        SucceedList.clear();
        cardNumArr = "";
        currentOperateIndex = 0;
        RUN_TIMES = 0;
        // The loop uses getSize() from the response, which must not exceed the list's length or
        // get(j) throws.
        for (int j = 0; j < addCardEntity.getData().getSize(); j++) {
            // len is the number's own length, so Long2HexStr returns it as is; "00123" stays
            // "00123".
            keyIdList.add(Long2HexStr(addCardEntity.getData().getList().get(j).getCardNum().toString(), addCardEntity.getData().getList().get(j).getCardNum().length()));
            Date date = new Date();
            // Date.setYear adds age years to now. With age 10, each card expires ten years from
            // the moment of the press.
            date.setYear(date.getYear() + age);
            activeDateList.add(date);
        }
        //一键添加卡
        startAddKey();
    }

    /**
     * 第02步添加卡
     */
    private boolean startAddKey() {
        Log.e("第2部0", "diyibu");
        tempIdList = new ArrayList<>();
        List<Date> tempDateList = new ArrayList<>();
        boolean isAddKeySuc = false;
        // Fills both lists with the next slice and advances currentOperateIndex.
        getKeyAndDateList(tempIdList, tempDateList);

        // Empty lists mean every card has been sent. The method returns false and nothing goes to
        // the lock.
        if (tempDateList.isEmpty() || tempIdList.isEmpty()) {
            isAddKeySuc = false;
        } else {
            for (int i = 0; i < tempIdList.size(); i++) {
                // By this point currentOperateIndex already counts the slice being sent. With 5
                // cards the first slice shows "2/5".
                hasSentTxtView.setText("发卡进度: " + currentOperateIndex + "/" + keyIdList.size()
                        + " 用时: " + (System.currentTimeMillis() - beginTime) / 1000 + "秒");
            }
            Toast.makeText(getApplicationContext(), "正在添加磁卡中...", Toast.LENGTH_LONG).show();
            // Sends the slice to the lock. The outcome arrives later in
            // LockCallBack.flashAddKeyCallBack, which drives the next step.
            blueLockPub.oneKeyFlashAddKey(leDevice, leDevice.getDeviceId(), "12345678", cardPswType, tempIdList, tempDateList);
            isAddKeySuc = true;
        }
        return isAddKeySuc;
    }

    /**
     * 第一步00  获取卡号，有效期
     */
    private void getKeyAndDateList(List<String> tempIdList, List<Date> tempDateList) {
        Log.e("第2.3部0", "diyibu");
        if (keyIdList.size() < 0) {
            return;
        }
        // Once the index is past the last card, both lists stay empty and startAddKey stops.
        if (currentOperateIndex > keyIdList.size() - 1) {
            return;
        }
        Log.e("起点", "A:" + currentOperateIndex + "B" + itemNumPerTime);
        Log.e("集合长度", (keyIdList.size() - 1) + "");
        // A full slice of 2 is taken only while currentOperateIndex + 2 < size - 1. Otherwise all
        // remaining cards are taken. With 5 cards: index 0 takes 0 and 1; at index 2, 4 < 4 fails,
        // so cards 2 to 4 go together and the index becomes 5.
        if (currentOperateIndex + itemNumPerTime < keyIdList.size() - 1)
        {
            for (int i = 0; i < itemNumPerTime; i++) {
                tempIdList.add(keyIdList.get(currentOperateIndex + i));
                tempDateList.add(activeDateList.get(currentOperateIndex + i));
            }
            if (currentOperateIndex < keyIdList.size())
                currentOperateIndex += itemNumPerTime;
        } else {
            int leftCount = keyIdList.size() - currentOperateIndex;
            if (leftCount < 0) {
                return;
            }
            for (int i = 0; i < leftCount; i++) {
                tempIdList.add(keyIdList.get(currentOperateIndex + i));
                tempDateList.add(activeDateList.get(currentOperateIndex + i));
            }
            if (currentOperateIndex < keyIdList.size())
                currentOperateIndex += leftCount;
        }
        Log.e("第2.2部0", "diyibu");

    }

    /**
     * 将字符串左侧补零或截取末尾，使其长度为len
     */
    public static String Long2HexStr(String val, int len) {
        // Pads or cuts the decimal string as it is, without any numeric conversion. ("12345", 3)
        // gives "345", and ("12", 4) gives "0012".
        String result = val;
        int r_len = result.length();
        if (r_len > len) {
            result = result.substring(r_len - len, r_len);
        } else if (r_len != len) {
            StringBuffer strBuff = new StringBuffer(result);
            char zerochar = '0';
            for (int i = 0; i < len - r_len; ++i) {
                strBuff.insert(0, zerochar);
            }
            result = strBuff.toString();
        }
        return result;
    }


    /**
     * Receives lock results while registered between onResume and onPause.
     */
    class LockCallBack extends BlueLockPubCallBackBase {

        @Override
        public void openCloseDeviceCallBack(int status, int subStatus, String... args) {
            if (leDevice != null && 2 == Integer.parseInt(leDevice.getDeviceType())) {
            }
        }

        /**
         * 加卡回调
         */
        @Override
        public void flashAddKeyCallBack(int result) {
            Log.e("第3部0", "diyibu");
            Log.e("第3部0", "diyibu");
            //返回0代表添加到门锁上成功，把已经加到门锁的卡号放到成功集合上，然后根据已经添加到锁上的卡号集合去修改服务端的卡号。
            if (result == 0) {
                Log.e("tempIdList", tempIdList.toString());
                //添加卡成功判定
                if (tempIdList.size() > 0) {
                    for (int j = 0; j < tempIdList.size(); j++) {
                        // Skips ids already recorded, so a slice reported twice is counted once.
                        if (!SucceedList.contains(tempIdList.get(j))) {
                            SucceedList.add(tempIdList.get(j));
                        }
                    }
                }
                Log.e("SucceedList", SucceedList.toString());
            }
            // After the last slice, shows completion, hides confirm, joins the successes and
            // uploads them. A slice with a non-zero result was never added to SucceedList, so it
            // is not uploaded.
            if (currentOperateIndex >= keyIdList.size()) {
                hasSentTxtView.setText("已完成");
                cardAddSure.setVisibility(View.INVISIBLE);
                LoadingUtils.showLoading(AddCardActivity.this, "正在上传卡片数据....");
                for (String s : SucceedList) {
                    cardNumArr += s + ",";
                }
                ChangCardInfo();
            }
            // The next send is scheduled 20 ms after every callback, whether it succeeded, failed
            // or was the last. After the last slice startAddKey finds nothing left and returns
            // false.
            mHandler.removeMessages(MSG_WHAT_ADD_NEXT);
            mHandler.sendEmptyMessageDelayed(MSG_WHAT_ADD_NEXT,
                    20);
        }
    }

    /**
     * 更新卡片信息
     */
    private void ChangCardInfo() {
        // Posts the successful card numbers with useTag 2, the door id and the chosen lifetime in
        // years.
        RequestParams params = new RequestParams("https://www.chinajlb.com/appEstateDoor/update/updateCardUseTag");
        params.addBodyParameter("cardNumArrStr", cardNumArr);
        params.addBodyParameter("useTag", "2");
        params.addBodyParameter("doorId", door_id);
        params.addBodyParameter("validTime", age + "");
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UpdateLockEntity updatelock = new Gson().fromJson(result, UpdateLockEntity.class);
                Log.e("onSuccess", result);
                // The loading dialog is dismissed on both success and failure. Only a failure also
                // shows the server message.
                if (updatelock.getHttpCode() == 200) {
                    LoadingUtils.dissmissLoading();
                } else {
                    LoadingUtils.dissmissLoading();
                    Toast.makeText(getApplicationContext(), updatelock.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport failure also closes the dialog, so the screen is not left blocked.
                LoadingUtils.dissmissLoading();
                Toast.makeText(getApplicationContext(), "上传卡片数据失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    @Override
    protected void onPause() {
        ((BlueLockPub) blueLockPub).removeResultCallBack(lockCallback);
        super.onPause();
    }

    @Override
    protected void onResume() {
        ((BlueLockPub) blueLockPub).addResultCallBack(lockCallback);
        super.onResume();
    }

}
