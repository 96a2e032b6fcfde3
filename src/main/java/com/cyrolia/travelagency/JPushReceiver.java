/*
 * Turns a push custom message into a popup: for the custom-message action it parses the extra JSON
 * into an ExtrasBean and starts CustomWindow with the message text and that bean.
 */
package com.cyrolia.travelagency;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.cyrolia.travelagency.activity.msgactivity.CustomWindow;
import com.cyrolia.travelagency.bean.ExtrasBean;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送的自定义消息 (新的游客意向): 以弹窗 CustomWindow 显示, 附带消息文字 "message" 和扩展字段 "customMessage"
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // Any other push action, or an intent without extras, is ignored.
        if (bundle == null || !JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            return;
        }
        ExtrasBean extras = new Gson().fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), ExtrasBean.class);
        Intent window = new Intent(context, CustomWindow.class);
        // A receiver has no activity task of its own, so starting an activity from its context
        // needs FLAG_ACTIVITY_NEW_TASK.
        window.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        window.putExtra("message", bundle.getString(JPushInterface.EXTRA_MESSAGE));
        window.putExtra("customMessage", extras);
        context.startActivity(window);
    }
}
