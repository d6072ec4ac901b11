/*
 * Shows a dialog for choosing how many minutes a visitor code stays valid, then builds a door code
 * and hands it to an SMS composer. The constructor inflates and shows the dialog at once and wires
 * its four controls to onClick. The add and reduce buttons double or halve the minutes in tv_time
 * and move flag up or down with them. Confirm calls initData, which posts the cached member and
 * house ids and takes the first lock in the reply. From the current clock plus the chosen minutes
 * it computes a start and end time, generates the code through blueLockPub and opens the messaging
 * app with the door name and code filled in.
 */
package com.belsadex.yingcaipthutouse.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.belsadex.yingcaipthutouse.R;
import com.belsadex.yingcaipthutouse.bean.GetInvitedVisitorsParamBean;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.AppUtils;
import com.belsadex.yingcaipthutouse.utils.DateUtils;
import com.belsadex.yingcaipthutouse.utils.LogUtil;
import com.belsadex.yingcaipthutouse.utils.MyApp;
import com.belsadex.yingcaipthutouse.utils.StringUtils;
import com.belsadex.yingcaipthutouse.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VisitorInfo implements View.OnClickListener{
    private Context mContext;
    private final TextView tv_time;
    private final Button btn_cancel;
    private final Button btn_sure;
    private final ImageView iv_reduce;
    private final ImageView iv_add;
    private AlertDialog dialog;
    private GetInvitedVisitorsParamBean dataBean;
    private String password;
    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    private String doorName;
    /**
     * Counts the doublings applied to tv_time, starting at 1; initData uses it as the number of
     * passes that carry whole hours out of the end minute.
     */
    private int flag=1;//控制标识

    /**
     * The dialog is shown as soon as the object is built; the reduce icon starts with its disabled
     * image, but the view itself is not disabled here.
     */
    public VisitorInfo(Context context){
        mContext = context;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = View.inflate(context, R.layout.item_visitor_info,null);
        builder.setView(view);

        tv_time = (TextView) view.findViewById(R.id.tv_time);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        btn_sure = (Button) view.findViewById(R.id.btn_sure);
        iv_reduce = (ImageView) view.findViewById(R.id.iv_reduce);
        iv_add = (ImageView) view.findViewById(R.id.iv_add);
        iv_add.setImageResource(R.mipmap.add_normal);
        iv_reduce.setImageResource(R.mipmap.reduce_disabled);
        dialog = builder.show();

        initEvent();
    }
    /**
     * Runs asynchronously; onClick dismisses the dialog right after starting it, so all feedback
     * comes through toasts and the SMS screen started on mContext.
     */
    private void initData() {
        RequestParams params = new RequestParams("https://www.service.example/appEstateDoor/read/getInvitedVisitorsParam");
        params.addHeader("memberSn", ACache.get(mContext).getAsString("sn"));
        params.addBodyParameter("memberId", ACache.get(mContext).getAsString("id"));
        params.addBodyParameter("houseId", ACache.get(mContext).getAsString("house_id"));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty body is treated as failure before any JSON parsing.
                if (result.equals("")) {
                    ToastUtil.showToast("获取数据失败，请稍后重试");
                    return;
                } else {
                    LogUtil.LogShitou(result);
                    if (AppUtils.jsonCheckHttpCode(result, mContext)) {
                        Gson gson = new Gson();
                        dataBean = gson.fromJson(result, GetInvitedVisitorsParamBean.class);
                        // Non-200 server codes stop here with the server's message.
                        if (dataBean.getHttpCode() != 200) {
                            ToastUtil.showToast(dataBean.getMsg());
                            return;
                        } else if (dataBean.getData().size() != 0) {
                            //计算时间
                            int endH = Integer.parseInt(DateUtils.getStringByFormat(System.currentTimeMillis(),DateUtils.dateFormatHOUR)); //小时
                            // Hour and minute come from the current time as strings and are parsed
                            // to ints.
                            int endM1 = Integer.parseInt(DateUtils.getStringByFormat(System.currentTimeMillis(),DateUtils.dateFormatMinute)); //分钟
                            // The current minute plus the chosen minutes; it can exceed 59 and is
                            // carried into the hour by the loop below.
                            int endM2 = endM1+ Integer.parseInt(tv_time.getText().toString()); //分钟
                            LogUtil.LogShitou("flag:"+flag);
                            // Each pass moves at most 60 minutes into endH, and flag sets the
                            // number of passes. Example: at 14:50 with 80 minutes and flag 3,
                            // endM2 is 130; pass one gives 15:70, pass two 16:10, pass three
                            // changes nothing. Minutes still above 59, or an hour above 23, are
                            // rolled forward by the lenient Calendar when set.
                            for(int i=0;i<flag;i++){
                                if(endM2>=60){
                                    ++endH;endM2=endM2-60;
                                }
                            }

                            if (dataBean.getHttpCode() == 200) {

                                doorName = dataBean.getData().get(0).getDoorName();
                                // Both times keep today's date from this Calendar; only hour and
                                // minute are set, so seconds and milliseconds stay at their
                                // current values.
                                Calendar cld = Calendar.getInstance();
                                cld.set(Calendar.HOUR_OF_DAY, Integer.parseInt(DateUtils.getStringByFormat(System.currentTimeMillis(),DateUtils.dateFormatHOUR)));
                                cld.set(Calendar.MINUTE, Integer.parseInt(DateUtils.getStringByFormat(System.currentTimeMillis(),DateUtils.dateFormatMinute)));
                                Date startTime = cld.getTime();
                                cld.set(Calendar.HOUR_OF_DAY, endH);
                                cld.set(Calendar.MINUTE, endM2);
                                Date endTime = cld.getTime();
                                // Falls back to the current instant if ygz_StringToDate throws
                                // ParseException.
                                Date visitDate2 = new Date();
                                try {
                                    visitDate2 = StringUtils.ygz_StringToDate(System.currentTimeMillis()+"", "yyyy-MM-dd");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                LogUtil.LogShitou("visitDate2:"+visitDate2);
                                LogUtil.LogShitou("startTime---:" + startTime + "--endTime---:" + endTime);
                                LogUtil.LogShitou("getCommunityNum:" + dataBean.getData().get(0).getCommunityNum());
                                LogUtil.LogShitou("getUnitNum:" + dataBean.getData().get(0).getUnitNum());

                                // Only the first lock in the list is used; communityNum and
                                // unitNum must be numeric strings, or Integer.parseInt throws
                                // NumberFormatException inside this callback.
                                password = MyApp.getInstance().blueLockPub.generateVisitCodeWithDate(dataBean.getData().get(0).getDeviceId()
                                        , dataBean.getData().get(0).getDevicePsw()
                                        , Integer.parseInt(dataBean.getData().get(0).getCommunityNum())
                                        , Integer.parseInt(dataBean.getData().get(0).getUnitNum())
                                        , visitDate2, startTime, endTime
                                );

                                // ACTION_VIEW with the mms-sms type and an sms_body extra opens
                                // the messaging app with the visitorInfo template filled with door
                                // name, code and app name. No recipient is set, so the user picks
                                // one there.
                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.putExtra("sms_body", String.format(mContext.getString(R.string.visitorInfo), doorName, password, mContext.getString(R.string.app_name)));
                                intent.setType("vnd.android-dir/mms-sms");
                                mContext.startActivity(intent);

                            } else {
                                ToastUtil.showToast(dataBean.getMsg());
                            }
                        } else {
                            ToastUtil.showToast("您还没有绑定该房屋的锁，快去绑定吧！");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures only show a toast; no retry is made.
                ToastUtil.showToast("网络异常，请稍后重试");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }
    private void initEvent() {
        btn_cancel.setOnClickListener(this);
        iv_reduce.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        btn_sure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dialog.dismiss();
                break;
            case R.id.btn_sure:
                // The request keeps running after the dialog is dismissed on the next line.
                sendMessageToPeople();
                dialog.dismiss();
                break;
            case R.id.iv_add:
                int time = Integer.parseInt(tv_time.getText().toString());
                // Doubling happens only while the value is below 80; at 80 or more, add is
                // disabled and the value kept. Example: 40 becomes 80 and flag rises by one, then
                // the next tap disables add.
                if (time < 80) {
                    time = time * 2;
                    tv_time.setText(""+time);
                    flag++;
                    iv_add.setEnabled(true);
                    iv_reduce.setEnabled(true);
                    iv_reduce.setImageResource(R.mipmap.reduce_normal);
                    iv_add.setImageResource(R.mipmap.add_normal);
                }else{
                    iv_add.setEnabled(false);
                    iv_reduce.setEnabled(true);
                    iv_reduce.setImageResource(R.mipmap.reduce_normal);
                    iv_add.setImageResource(R.mipmap.add_disable);
                }
                break;
            case R.id.iv_reduce:
                int time1 = Integer.parseInt(tv_time.getText().toString());
                // At 5 or less the value stays and reduce is disabled; otherwise it is halved with
                // integer division and flag drops by one, so 15 becomes 7.
                if (time1 <= 5) {
                    iv_add.setImageResource(R.mipmap.add_normal);
                    iv_reduce.setImageResource(R.mipmap.reduce_disabled);
                    iv_reduce.setEnabled(false);
                    iv_add.setEnabled(true);
                    return;
                }else{
                    iv_add.setImageResource(R.mipmap.add_normal);
                    iv_reduce.setImageResource(R.mipmap.reduce_normal);
                    iv_reduce.setEnabled(true);
                    iv_add.setEnabled(true);
                }
                time1 = time1 / 2;
                tv_time.setText(""+time1);
                flag --;

                break;
        }

    }
    /**
     * Starts the request in initData and does nothing else.
     */
    void sendMessageToPeople(){
        initData();
    }

}
