/*
 * Handles JPush broadcasts by action. Registration ids, custom messages, rich-push callbacks and
 * connection changes are only logged. A received notification caches its id under "JPush" and the
 * msgType from its EXTRA JSON under "msgType". An opened notification clears both cache entries,
 * posts a ShoppingCarEvent(50) on the default EventBus, then starts an activity chosen by msgType.
 * printBundle formats every extra for the first log line.
 */
package com.belsadex.yingcaipthutouse.servicer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.belsadex.yingcaipthutouse.activity.CommunityNoticeActivity;
import com.belsadex.yingcaipthutouse.activity.ComplainsRecordsActivity;
import com.belsadex.yingcaipthutouse.activity.ComplaintProposalNewsActivity;
import com.belsadex.yingcaipthutouse.activity.MyAllOrderActivity;
import com.belsadex.yingcaipthutouse.activity.PropertyPaymentActivity2;
import com.belsadex.yingcaipthutouse.activity.PropertyRepairNewsActivity;
import com.belsadex.yingcaipthutouse.activity.RepairRecordActivity;
import com.belsadex.yingcaipthutouse.model.ShoppingCarEvent;
import com.belsadex.yingcaipthutouse.utils.ACache;
import com.belsadex.yingcaipthutouse.utils.LogUtil;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
	private static final String TAG = "JPush";
	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception below, such as a JSONException when the extras have no integer msgType, is
		// logged, and that broadcast is then dropped.
		try {
			Bundle bundle = intent.getExtras();
			// printBundle runs before the action is checked, so an intent with no extras makes it
			// throw NullPointerException, which the catch below logs.
			LogUtil.LogShitou("JPush"+ "[MyReceiver] onReceive - " + intent.getAction()+ ", extras: " + printBundle(bundle));
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
				LogUtil.LogShitou("JPush" + "[MyReceiver] 接收Registration Id : " + regId);
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				Log.e(TAG, "[MyReceiver] 接收到推送下来的通知");
				// Bundle.getInt returns 0 when the key is absent.
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				Log.e(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
				String extras = bundle.getString("cn.jpush.android.EXTRA");
				// The id is cached before the JSON is parsed, so if EXTRA is not an object with an
				// integer msgType, the id is still stored and "msgType" keeps its previous value.
				ACache.get(context).put("JPush", notifactionId);
				JSONObject jsonObject = new JSONObject(extras);
				int msgType = jsonObject.getInt("msgType");
				ACache.get(context).put("msgType", String.valueOf(msgType));
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				Log.e(TAG, "[MyReceiver] 用户点击打开了通知");
				//打开自定义的Activity
				String extras = bundle.getString("cn.jpush.android.EXTRA");

				bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
				JSONObject jsonObject = new JSONObject(extras);
				// The id is cleared before msgType is read; if that read throws, "JPush" is
				// already empty while "msgType" is not reset to "0".
				ACache.get(context).put("JPush", "");
				int msgType = jsonObject.getInt("msgType");
				ACache.get(context).put("msgType", String.valueOf(0));
				LogUtil.LogShitou(String.valueOf(msgType));
				// The event is posted for every opened notification whose msgType parsed,
				// including values that match no branch below.
				EventBus.getDefault().post(new ShoppingCarEvent(50));
				// For example, msgType 22 opens RepairRecordActivity with the cached "house_id"
				// and "sqId" values. Types 21, 3, 5 and 6 forward all notification extras, and any
				// unlisted value starts no activity.
				if (msgType == 21) {
					//物业报修通知
					Intent intentPROPERTY = new Intent(context,PropertyRepairNewsActivity.class);
					intentPROPERTY.putExtras(bundle);
					// A receiver's context is not an Activity, and Android refuses to start an
					// activity from such a context without FLAG_ACTIVITY_NEW_TASK.
					intentPROPERTY.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentPROPERTY);
				}else if (msgType == 22){
					//报修状态通知
					Intent intentPROPERTY = new Intent(context,RepairRecordActivity.class);
					intentPROPERTY.putExtra("houseId",ACache.get(context).getAsString("house_id"));
					intentPROPERTY.putExtra("spId",ACache.get(context).getAsString("sqId"));
					intentPROPERTY.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentPROPERTY);
				}else if (msgType == 11){
					LogUtil.LogShitou(msgType+"走没有");
					//投诉建议回复通知
					Intent intentPROPERTY = new Intent(context,ComplaintProposalNewsActivity.class);
					intentPROPERTY.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentPROPERTY);
				}else if(msgType == 12){
					//投诉建议状态通知
					Intent intentPROPERTY = new Intent(context,ComplainsRecordsActivity.class);
					intentPROPERTY.putExtra("houseId",ACache.get(context).getAsString("house_id"));
					intentPROPERTY.putExtra("spId",ACache.get(context).getAsString("sqId"));
					intentPROPERTY.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentPROPERTY);
				}else if(msgType == 3){
					//配货通知
					Intent intentPROPERTY = new Intent(context,MyAllOrderActivity.class);
					intentPROPERTY.putExtras(bundle);
					intentPROPERTY.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentPROPERTY);
				}else if(msgType == 4){
					//社区公告
					Intent intentPROPERTY = new Intent(context,CommunityNoticeActivity.class);
					// Types 4 and 5 both open CommunityNoticeActivity with keyType 7; only type 5
					// also passes the notification extras.
					intentPROPERTY.putExtra("keyType",7);
					intentPROPERTY.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentPROPERTY);
				}else if (msgType == 5){
					//社区公告
					Intent intentPROPERTY = new Intent(context,CommunityNoticeActivity.class);
					intentPROPERTY.putExtras(bundle);
					intentPROPERTY.putExtra("keyType",7);
					intentPROPERTY.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentPROPERTY);
				}else if (msgType == 6){
					Intent intentPROPERTY = new Intent(context,PropertyPaymentActivity2.class);
					intentPROPERTY.putExtras(bundle);
					intentPROPERTY.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intentPROPERTY);
				}

			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
				Log.e(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

			} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				// A missing flag reads as false, which is logged as disconnected.
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
				Log.e(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
			} else {
				Log.e(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
			}
		} catch (Exception e){
			Log.e(TAG, "[MyReceiver] Failed to handle intent - " + intent.getAction(), e);
		}

	}

	// 打印所有的 intent extra 数据
	private static String printBundle(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// The notification id and connection flag are read with their own typed getters, because
		// Bundle.getString returns null for a value of another type.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			}else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			}else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty or missing EXTRA adds nothing for that key; the other keys are still
				// printed.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					Log.e(TAG, "This message has no Extra data");
					continue;
				}
				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it = json.keys();
					while (it.hasNext()) {
						String myKey = it.next().toString();
						// Each JSON field gets its own line, e.g. {"msgType":21} gives
						// "key:cn.jpush.android.EXTRA, value: [msgType - 21]".
						sb.append("\nkey:" + key + ", value: [" + myKey + " - " + json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					// Text that is not valid JSON is logged, and that key is left out of the
					// result.
					Log.e(TAG, "Get message extra JSON error!");
				}
			}else {
				// Any other non-string value prints as null.
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

}
