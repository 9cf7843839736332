/*
 * Parcelable copy of a text-to-speech engine's description, so it can be passed in Intents or
 * Bundles. writeToParcel and CREATOR must keep the same field order: name, label, icon, the system
 * flag as 0 or 1, then priority.
 */
package com.dorviria.speakingclock;

import android.os.Parcel;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;

public class MyEngineInfo extends TextToSpeech.EngineInfo implements Parcelable {

	protected boolean system;
	protected int priority;

	public static final Creator<MyEngineInfo> CREATOR = new Creator<MyEngineInfo>() {

		@Override
		public MyEngineInfo createFromParcel(Parcel source) {
			MyEngineInfo item = new MyEngineInfo();
			item.name = source.readString();
			item.label = source.readString();
			item.icon = source.readInt();
			// A stored 1 reads back as true, and any other int as false.
			item.system = source.readInt() == 1;
			item.priority = source.readInt();
			return item;
		}

		@Override
		public MyEngineInfo[] newArray(int size) {
			return new MyEngineInfo[size];
		}
	};

	public MyEngineInfo() {
		super();
	}

	/**
	 * Sets the label from the engine's name, not its label; system and priority stay false and 0.
	 */
	public MyEngineInfo(TextToSpeech.EngineInfo engineinfo) {
		this.icon = engineinfo.icon;
		this.label = engineinfo.name;
		this.name = engineinfo.name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(name);
		dest.writeString(label);
		dest.writeInt(icon);
		dest.writeInt(system ? 1 : 0);
		dest.writeInt(priority);
	}

	@Override
	public String toString() {
		return "MyEngineInfo [system=" + system + ", priority=" + priority
				+ ", icon=" + icon + ", label=" + label + ", name=" + name
				+ "]";
	}

}
