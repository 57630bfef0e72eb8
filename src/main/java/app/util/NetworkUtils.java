/*
 * Reads the active network from ConnectivityManager and lets callers watch networks that have
 * internet capability over Wi-Fi or cellular. registerNetworkCallback stores the manager in the
 * NetworkStateCallback before registering it. onAvailable needs that manager to look up
 * capabilities and pick onWifiAvailable or onOtherNetworkAvailable, the two hooks subclasses
 * override. Pass the same instance to unregisterNetworkCallback to stop updates.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;

public class NetworkUtils {
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo();
    }

    /**
     * 基于TYPE_WIFI类型判断，而不是TRANSPORT_WIFI类型
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isWifiConnected(Context context) {
        NetworkInfo netWorkInfo = getActiveNetworkInfo(context);
        return null != netWorkInfo && netWorkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }


    /**
     * Returns false when the service or the active network is missing; otherwise both isConnected
     * and the CONNECTED state must hold.
     */
    public static boolean isNetworkConnected(Context context) {
        boolean flag = false;
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn != null) {
            NetworkInfo activeNetwork = conn.getActiveNetworkInfo();
            flag = activeNetwork != null
                    && activeNetwork.isConnected() && activeNetwork.getState() == NetworkInfo.State.CONNECTED;
        }
		return flag;
	}
	
	public static boolean isNetworkAvailable(Context context) {
		return isNetworkConnected(context);
	}

	public static void registerNetworkCallback(Context context, NetworkStateCallback callback){
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);		
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
		// Must be set before registering, because onAvailable can fire right after registration
		// and does nothing while the manager is null.
		callback.connectivityManager = manager;		
		manager.registerNetworkCallback(request, callback);
	}
	
	public static void unregisterNetworkCallback(Context context, ConnectivityManager.NetworkCallback callback){
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);		
		cm.unregisterNetworkCallback(callback);
	}
	
	public static class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
		private ConnectivityManager connectivityManager;

		@Override
		public void onAvailable(Network network) {
			super.onAvailable(network);
			// A null capabilities result falls into the non-Wi-Fi branch.
			if(connectivityManager != null){
				NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
				if(networkCapabilities != null && networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
					onWifiAvailable();
				} else {
					onOtherNetworkAvailable();
				}
			}
		}
		
		public void onWifiAvailable(){}
		public void onOtherNetworkAvailable(){}
	}
	
}
