/*
 * Carries the five speaking-clock settings between the page and the speech service as a
 * Parcelable. writeToParcel and CREATOR use the same field order (hourly flag, hour format,
 * engine, custom time, silent flag), so any change must be made on both sides. equals and hashCode
 * cover the same five fields.
 */
package com.dorviria.speakingclock;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 语音时钟配置
 * 
 */
public class SpeakingTimeParams implements android.os.Parcelable{

	/**
	 * 小时是否报时
	 */
	public boolean m_hourlyVoice = true;
	
	/**
	 * 指定时间提醒
	 */
	public CustomTime m_customTime = CustomTime.minite_0;

	/**
	 * 小时格式
	 */
	public HourFormat m_hourformat = HourFormat.hour_format_24;
	
	/**
	 * 引擎路径
	 */
	public String m_engine = "";

	/**
	 * 静音状态
	 */
	public boolean m_isSlient = false;

	/**
	 * Defaults are 24-hour format, hourly voice on, an empty engine, minite_0 and not silent,
	 * matching the field initializers.
	 */
	public SpeakingTimeParams() {

		m_hourformat = HourFormat.hour_format_24;
		m_hourlyVoice = true;
		m_engine = "";
		m_customTime = CustomTime.minite_0;
		m_isSlient = false;
	}
	
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Booleans are written as 1 or 0, and reading any other int gives false. Enums are written
		// by getValue and restored with valueBy.
		dest.writeInt(m_hourlyVoice ? 1 : 0);
		dest.writeInt(m_hourformat.getValue());
		dest.writeString(m_engine);
		dest.writeInt(m_customTime.getValue());
		dest.writeInt( m_isSlient ? 1 : 0);
	}
	
	
	public static final Parcelable.Creator<SpeakingTimeParams> CREATOR = new Parcelable.Creator<SpeakingTimeParams>() {

        public SpeakingTimeParams createFromParcel(Parcel p) {
        	SpeakingTimeParams params = new SpeakingTimeParams();
        	params.m_hourlyVoice = (p.readInt() == 1);
        	params.m_hourformat = HourFormat.valueBy(p.readInt());
        	params.m_engine = p.readString();
        	params.m_customTime = CustomTime.valueBy(p.readInt());
        	params.m_isSlient = (p.readInt() == 1);
            return params;
        }

        public SpeakingTimeParams[] newArray(int size) {
            return new SpeakingTimeParams[size];
        }
    };
    
    /**
     * Copies each field from src, which must not be null.
     */
    public void setParams(SpeakingTimeParams src) {
		m_hourformat = src.m_hourformat;
		m_hourlyVoice = src.m_hourlyVoice;
		m_engine = src.m_engine;
		m_customTime = src.m_customTime;
		m_isSlient = src.m_isSlient;
	}
	
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((m_customTime == null) ? 0 : m_customTime.hashCode());
		result = prime * result
				+ ((m_engine == null) ? 0 : m_engine.hashCode());
		result = prime * result
				+ ((m_hourformat == null) ? 0 : m_hourformat.hashCode());
		// 1231 and 1237 are the true and false hash constants used by Boolean.hashCode.
		result = prime * result + (m_hourlyVoice ? 1231 : 1237);
		result = prime * result + (m_isSlient ? 1231 : 1237);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		SpeakingTimeParams other = (SpeakingTimeParams) obj;
		// Enums are compared by identity; the engine string is compared with equals, and two nulls
		// count as equal.
		if (m_customTime != other.m_customTime)
			return false;
		if (m_engine == null) {
			if (other.m_engine != null)
				return false;
		} else if (!m_engine.equals(other.m_engine))
			return false;
		if (m_hourformat != other.m_hourformat)
			return false;
		if (m_hourlyVoice != other.m_hourlyVoice)
			return false;
		if (m_isSlient != other.m_isSlient)
			return false;
		return true;
	}
	
}
