/*
 * Handles connectivity broadcasts by reading the active network and the mobile and Wi-Fi states.
 * isFlag is static, so it is shared by every receiver instance. It lets the no-network toast
 * appear only once until a connection returns. Each broadcast that finds mobile or Wi-Fi connected
 * resets the flag, shows a toast and posts NET_CONNECT on EventBus.
 */
package com.obveza.driver.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Toast;

import com.obveza.driver.model.eventbus.EventNewWork;
import com.obveza.driver.utils.log.Logger;

import de.greenrobot.event.EventBus;

public class NetBroadcastReceiver extends BroadcastReceiver{
	private static boolean isFlag = true;

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mobile = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo aNetInfo = connectivityManager.getActiveNetworkInfo();
		// isFlag is cleared after the first no-network toast, so later disconnected broadcasts
		// stay silent until a connected one sets it back to true.
		if(aNetInfo == null && isFlag){
			Logger.i("lxm", "沒有網絡");
			isFlag = false;
			Toast.makeText(context, "沒有网络", Toast.LENGTH_LONG).show();
		}else if((mobile != null && mobile.isConnected())||(wifi != null && wifi.isConnected())){
			isFlag = true;
			Toast.makeText(context, "已经连接上网络", Toast.LENGTH_LONG).show();
			EventBus.getDefault().post(EventNewWork.NET_CONNECT);
		}
	}

}
