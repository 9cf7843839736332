/*
 * Mirrors the clock's settings between a SharedPreferences store and public fields: readConfig
 * loads every key into the fields, and writeConfig or a setter updates the fields and the store
 * together. The two flags are kept as the ints 1 and 0, and the two enums as their getValue()
 * numbers, so each key is read back with the same encoding it was written with. Every write ends
 * in commit(), which writes to storage synchronously before it returns.
 */
package com.dorviria.speakingclock;

import android.content.SharedPreferences;

public class SpeakingTimePreferences {
    private SharedPreferences 	mPreferences;
    public static final String  pref_key_hourlyvoice         = "pref_key_hourlyVoice";        // 播报语音
    public static final String  pref_key_hourformat          = "pref_key_hourformat";         // 时间播报方式
    public static final String  pref_key_engine              = "pref_key_engine";             // TTS发音库包名
    public static final String  pref_key_customTime          = "pref_key_customTime";         // 自定义播报间隔
    public static final String  pref_key_is_slient          = "pref_key_is_slient";         // 告警静音 0: 不静音  1: 静音
    public boolean              m_hourlyVoice;//播报语音
    public HourFormat             m_hourformat;//播报方式
    public boolean                m_isSlient;//是否静音
    public String               m_engine;       // TTS发音库包名
    public CustomTime m_customTime;//自定义播报间隔
    public SpeakingTimePreferences(SharedPreferences pPreferences) {
        mPreferences = pPreferences;
    }

    /**
     * 读取配置信息
     */
    public void readConfig() {
        // A missing key falls back to a default: voice on, 24-hour format, an empty engine name,
        // the minite_0 interval and sound not muted. Any stored int other than 1 reads as false
        // for the two flags.
        m_hourlyVoice = (mPreferences.getInt(pref_key_hourlyvoice, 1) == 1);
        this.m_hourformat = HourFormat.valueBy(
                mPreferences.getInt(pref_key_hourformat, HourFormat.hour_format_24.getValue()));
        this.m_engine = mPreferences.getString(pref_key_engine, "");
        this.m_customTime = CustomTime.valueBy(
                mPreferences.getInt(pref_key_customTime, CustomTime.minite_0.getValue()));
        this.m_isSlient = (mPreferences.getInt(pref_key_is_slient, 0) == 1);
    }

    /**
     * 直接设置配置信息
     */
    public void writeConfig() {
        // Writes the fields as they stand, so readConfig or the other writeConfig overload must
        // have set m_customTime and m_hourformat first; while either is null, its getValue() call
        // throws.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(pref_key_hourlyvoice, (m_hourlyVoice ? 1 : 0));
        editor.putInt(pref_key_customTime, m_customTime.getValue());
        editor.putInt(pref_key_hourformat, m_hourformat.getValue());
        editor.putString(pref_key_engine, m_engine);
        editor.putInt(pref_key_is_slient, (m_isSlient ? 1 : 0) );
        editor.commit();
    }

    /**
     * 通过参数对象，设置配置信息
     *
     * @param pArgu 参数对象
     */
    public void writeConfig(SpeakingTimeParams pArgu) {
        // The fields are copied before the editor runs, so after the commit the object and the
        // store hold the same values.
        m_hourlyVoice = pArgu.m_hourlyVoice;
        this.m_hourformat = pArgu.m_hourformat;
        this.m_engine = pArgu.m_engine;
        this.m_customTime = pArgu.m_customTime;
        this.m_isSlient = pArgu.m_isSlient;

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(pref_key_hourlyvoice, (pArgu.m_hourlyVoice ? 1 : 0));
        editor.putInt(pref_key_hourformat, pArgu.m_hourformat.getValue());
        editor.putInt(pref_key_customTime, pArgu.m_customTime.getValue());
        editor.putString(pref_key_engine, pArgu.m_engine);
        // this.m_isSlient was taken from pArgu above, so this stores the same value as the other
        // keys written straight from pArgu.
        editor.putInt(pref_key_is_slient, (this.m_isSlient ? 1 : 0) );
        editor.commit();
    }
    public void setCustomTime(CustomTime minite){
        m_customTime = minite;
        // Each setter opens its own editor and commits only its one key, leaving the other stored
        // keys as they were.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(pref_key_customTime, m_customTime.getValue());
        editor.commit();
    }
    public void setHourFormat(HourFormat hourformat) {
        m_hourformat = hourformat;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(pref_key_hourformat, m_hourformat.getValue());
        editor.commit();
    }
    public void setEngine(String engine){
        m_engine = engine;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(pref_key_engine, m_engine);
        editor.commit();
    }

    public void setHourlyVoiceEnabled(boolean hourlyVoice) {
        m_hourlyVoice = hourlyVoice;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(pref_key_hourlyvoice, (hourlyVoice ? 1 : 0));
        editor.commit();
    }
    public void setSlientEnabled(boolean enable){
        m_isSlient = enable;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(pref_key_is_slient, (m_isSlient ? 1 : 0) );
        editor.commit();
    }
}
