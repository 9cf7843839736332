/*
 * Turns a collected LocationInfo into the JSON body of a geolocation request: fixed request
 * fields, the public IP when known, the first location, and arrays of cell towers and wifi access
 * points. Each builder fills one JSONObject, and on a JSONException it prints the trace and
 * returns whatever was filled in so far.
 */
package com.telnorix.location;

import android.location.Location;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SinaLocInfo {
	private LocationInfo mLocationInfo;

	public SinaLocInfo(LocationInfo locationInfo) {
		mLocationInfo = locationInfo;
	}
	public JSONObject createPostJSON() {
		JSONObject json = new JSONObject();
		try {
			// These five fields are the same in every request; radio_type is gsm whatever the
			// cells are.
			json.put("version", "2.0");
			json.put("host", "api.weibo.com");
			json.put("radio_type", "gsm");
			json.put("request_address", true);
			json.put("decode_pos", false);
			
			if(!TextUtils.isEmpty(mLocationInfo.mIpAddress)){
				json.put("ip", mLocationInfo.mIpAddress);
			}
	
			// Only the first location is sent; from collectFinish that is the gps fix when one
			// exists, otherwise the network fix.
			if(mLocationInfo.locationInfoArray.size() > 0){
				json.put("location", createLocJson(mLocationInfo.locationInfoArray.get(0)));
			}
			
			// An empty list leaves the key out rather than sending an empty array.
			if (mLocationInfo.cellInfoArray.size() > 0) {
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < mLocationInfo.cellInfoArray.size(); i++) {
					jsonArray.put(createCellJson(mLocationInfo.cellInfoArray.get(i)));
				}
				json.put("cell_towers", jsonArray);
			}
	
			if (mLocationInfo.wifiInfoArray.size() > 0) {
				JSONArray jsonArray = new JSONArray();
				for (int i = 0; i < mLocationInfo.wifiInfoArray.size(); i++) {
					jsonArray.put(createWifiJson(mLocationInfo.wifiInfoArray.get(i)));
				}
				json.put("wifi_towers", jsonArray);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return json;
	}
	
	private Object createWifiJson(WifiInfo wifiInfo) {
		JSONObject json = new JSONObject();
		try {
			// BSSID goes under mac_address, and SSID under mac_name.
			json.put("mac_address", wifiInfo.m_BSSID);
			json.put("mac_name", wifiInfo.m_SSID);
			json.put("signal_strength", wifiInfo.m_dBm);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}


	public  JSONObject createCellJson(CellIDInfo info) {
		JSONObject json = new JSONObject();
		try {
			json.put("cell_id", info.cellId);
			json.put("location_area_code", info.locationAreaCode);
			json.put("mobile_country_code", info.mobileCountryCode);
			json.put("mobile_network_code", info.mobileNetworkCode);
			json.put("signal_strength", info.signal_length);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}
	public  JSONObject createLocJson(Location loc) {
		JSONObject json = new JSONObject();
		try {

			json.put("latitude", loc.getLatitude());
			json.put("longitude", loc.getLongitude());
			json.put("accuracy", loc.getAccuracy());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
