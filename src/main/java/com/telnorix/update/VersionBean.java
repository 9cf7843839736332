/*
 * Holds one release record of five text fields, filled from a JSON object, from a JSON string or
 * from a Parcel, and written back to a Parcel. The String constructor parses only when
 * JsonTypeUtils reports an object, so any other text leaves every field null. writeToParcel and
 * CREATOR must keep the same field order, since a Parcel is read back in the order written.
 */
package com.telnorix.update;

import android.os.Parcel;
import android.os.Parcelable;

import com.telnorix.datautils.JsonTypeUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionBean implements Parcelable {

	public String versionCode;
	public String versionName;
	public String publishDate;
	public String downloadUrl;
	public String changelogText;

	public VersionBean() {
	}

	public VersionBean(JSONObject json) {
		constructVersionJson(json);
	}

	private void constructVersionJson(JSONObject json) {
		if (json != null) {
			try {
				// optString gives an empty string for an absent key, so the JSON paths yield ""
				// where an unparsed string leaves null.
				versionCode = json.optString("versionCode");
				versionName = json.optString("versionName");
				publishDate = json.optString("publishDate");
				downloadUrl = json.optString("downloadUrl");
				changelogText = json.optString("changelogText");
			} catch (Exception e) {
			}
		}
	}

	public VersionBean(String response) {
		if (JsonTypeUtils.getJSONType(response) == JsonTypeUtils.JsonType.JSON_TYPE_OBJECT) {
			try {
				JSONObject locJson = new JSONObject(response);
				constructVersionJson(locJson);
			} catch (JSONException e) {
				// A malformed object string is logged and leaves all fields null.
				e.printStackTrace();
			}
		}
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(versionCode);
		dest.writeString(versionName);
		dest.writeString(publishDate);
		dest.writeString(downloadUrl);
		dest.writeString(changelogText);
	}

	public static final Creator<VersionBean> CREATOR = new Creator<VersionBean>() {
		@Override
		public VersionBean createFromParcel(Parcel source) {
			// Reads the fields in exactly the order writeToParcel wrote them.
			VersionBean versionBean = new VersionBean();
			versionBean.versionCode = source.readString();
			versionBean.versionName = source.readString();
			versionBean.publishDate = source.readString();
			versionBean.downloadUrl = source.readString();
			versionBean.changelogText = source.readString();
			return versionBean;
		}

		@Override
		public VersionBean[] newArray(int size) {
			return new VersionBean[size];
		}

	};
}
