/*
 * Keeps the note-editor settings in public fields mirrored to the single SharedPreferences given
 * to the constructor. These cover note text, watermark type and text, title and time flags,
 * content width and its type, screen width, customUserName, customUserHead and an embedded
 * LinedEditeParams. readConfig loads them all with fallback defaults and writeConfig saves them
 * all, while each setter updates one field and commits only its own keys at once. getNotesWidth
 * derives the content width from widthType, screenW and the stored size. Call readConfig before
 * writeConfig: writeConfig calls getValue on mWaterMarkType, which stays null until readConfig or
 * a watermark setter assigns it.
 */
package com.dralenex.richeditor;

import android.content.SharedPreferences;
import android.text.TextUtils;

public class NoteEditePreferences {
    public LinedEditeParams configParams = new LinedEditeParams();
    public String configText;
    public WaterMarkType mWaterMarkType;
    public String mWaterMarkString;

    public boolean isHasUsrInfoWater;
    public boolean isHasTitle;
    public boolean isHasTime;
    public int notesSize;// 笔记内容宽度
    public NotesWidthType widthType = NotesWidthType.weibo880;// 笔记内容宽度类型：微信，微博，按照屏幕的宽度或者自定义
    /**
     * Serves both as the width for the screenW type and as a bound in the custom clamp of
     * getNotesWidth.
     */
    public int screenW;
    public String customUserName;
    public String customUserHead;
    private static final String TAG = "EditePreferences";

    public static final String PREF_KEY_TEXT = "pref_key_text";// 笔记内容文本

    public static final String PREF_KEY_HASWATER = "pref_key_haswater";
    public static final String PREF_KEY_HASTITLE = "pref_key_hastitle";
    public static final String PREF_KEY_HASTIME = "pref_key_hastime";
    public static final String PREF_KEY_NOTES_WIDTH = "pref_key_notes_width";
    public static final String PREF_KEY_WIDTH_TYPE = "pref_key_width_type";
    public static final String PREF_KEY_SCREENW = "pref_key_screenw";
    public static final String PREF_KEY_CUSTOMUSERNAME = "pref_key_customusername";
    public static final String PREF_KEY_CUSTOMUSERHEAD = "pref_key_customuserhead";
    public static final String PREF_KEY_WARTER_MARK_TYPE = "pref_key_warter_mark_type";
    public static final String PREF_KEY_WARTER_MARK_STRING = "pref_key_warter_mark_string";
    /**
     * LinedEditeParams stores its keys, named after its fields, in this same store beside the
     * pref_key_ keys.
     */
    public SharedPreferences mPreferences;

    public NoteEditePreferences(SharedPreferences pref) {
        mPreferences = pref;
    }

    /**
     * Recomputes notesSize from widthType, stores it back in the field and returns it, so calling
     * it changes state; widthType must not be null. A non-positive stored size is first reset to
     * the weibo width, which only matters for custom, where it is then clamped. Example for the
     * screenW type: screenW 0 gives the weibo width, and screenW 1080 gives 1080.
     */
    public int getNotesWidth() {
        if (notesSize <= 0) {
            notesSize = NotesWidthType.NOTES_WEIBO_WIDTH;
        }
        switch (widthType) {
            case screenW:
                notesSize = screenW;
                if (notesSize <= 0) {
                    notesSize = NotesWidthType.NOTES_WEIBO_WIDTH;
                }
                break;
            case weibo880:
                notesSize = NotesWidthType.NOTES_WEIBO_WIDTH;
                break;
            case wechat720:
                notesSize = NotesWidthType.NOTES_WECHAT_WIDTH;
                break;
            case custom:
                // Clamps into the range from min(screenW, default width) to max(screenW, max
                // width); with screenW 320 the lower bound is at most 320 and the upper bound at
                // least 320.
                int minWidth = Math.min(screenW, NotesWidthType.NOTES_DEFAULT_WIDTH);
                if (notesSize < minWidth) {
                    notesSize = minWidth;
                }
                int maxWidth = Math.max(screenW, NotesWidthType.NOTES_MAX_WIDTH);
                if (notesSize > maxWidth) {
                    notesSize = maxWidth;
                }
                break;
            // Any type without its own case takes the screen width as is, even when it is 0.
            default:
                notesSize = screenW;
                break;
        }
        return notesSize;
    }

    /**
     * 获取配置
     */
    public void readConfig(LinedEditeParams mDefaultParams) {
        // Replaces configParams with a fresh instance built from preferences, using mDefaultParams
        // for missing keys, so mDefaultParams must not be null. Missing flags default to true,
        // text and custom strings to empty, width type to screenW and screen width to 320.
        // notesSize is read raw, without passing through getNotesWidth.
        configParams = LinedEditeParams.readFromSharedPreferences(mPreferences, mDefaultParams);
        configText = mPreferences.getString(NoteEditePreferences.PREF_KEY_TEXT, "");
        isHasUsrInfoWater = mPreferences.getBoolean(NoteEditePreferences.PREF_KEY_HASWATER, true);
        isHasTitle = mPreferences.getBoolean(NoteEditePreferences.PREF_KEY_HASTITLE, true);
        isHasTime = mPreferences.getBoolean(NoteEditePreferences.PREF_KEY_HASTIME, true);
        notesSize = mPreferences.getInt(NoteEditePreferences.PREF_KEY_NOTES_WIDTH, NotesWidthType.NOTES_DEFAULT_WIDTH);
        widthType = NotesWidthType.valueBy(mPreferences.getInt(
                NoteEditePreferences.PREF_KEY_WIDTH_TYPE, NotesWidthType.screenW.getValue()));
        screenW = mPreferences.getInt(NoteEditePreferences.PREF_KEY_SCREENW, 320);
        customUserName = mPreferences.getString(NoteEditePreferences.PREF_KEY_CUSTOMUSERNAME, "");
        customUserHead = mPreferences.getString(NoteEditePreferences.PREF_KEY_CUSTOMUSERHEAD, "");
        mWaterMarkType = WaterMarkType.valueBy(mPreferences.getInt(
                NoteEditePreferences.PREF_KEY_WARTER_MARK_TYPE, WaterMarkType.defaultWater.getValue()));
        mWaterMarkString = mPreferences.getString(NoteEditePreferences.PREF_KEY_WARTER_MARK_STRING, "");
    }

    /**
     * 保存配置
     */
    public void writeConfig() {
        // Commits the note settings here, then commits the LinedEditeParams fields separately
        // through writeParams. mWaterMarkType, widthType and configParams' line type must be
        // non-null, since getValue is called on each.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(NoteEditePreferences.PREF_KEY_TEXT, configText);
        editor.putBoolean(NoteEditePreferences.PREF_KEY_HASWATER, isHasUsrInfoWater);
        editor.putBoolean(NoteEditePreferences.PREF_KEY_HASTITLE, isHasTitle);
        editor.putBoolean(NoteEditePreferences.PREF_KEY_HASTIME, isHasTime);
        editor.putInt(NoteEditePreferences.PREF_KEY_NOTES_WIDTH, notesSize);
        editor.putInt(NoteEditePreferences.PREF_KEY_WIDTH_TYPE, widthType.getValue());
        editor.putInt(NoteEditePreferences.PREF_KEY_SCREENW, screenW);
        editor.putString(NoteEditePreferences.PREF_KEY_CUSTOMUSERNAME, customUserName);
        editor.putString(NoteEditePreferences.PREF_KEY_CUSTOMUSERHEAD, customUserHead);
        editor.putInt(NoteEditePreferences.PREF_KEY_WARTER_MARK_TYPE, mWaterMarkType.getValue());
        editor.putString(NoteEditePreferences.PREF_KEY_WARTER_MARK_STRING, mWaterMarkString);
        editor.commit();
        writeParams(configParams);
    }

    /**
     * 保存文本
     */
    public void writeText(String text) {
        // Writes only the text key and leaves configText unchanged, while writeConfig writes
        // configText to this same key.
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(NoteEditePreferences.PREF_KEY_TEXT, text);
        editor.commit();
    }

    /**
     * 保存编辑参数
     */
    public void writeParams(LinedEditeParams mEditeParams) {
        // Delegates to LinedEditeParams, which commits its own transaction; configParams is not
        // replaced by the argument.
        mEditeParams.writeToSharedPreferences(mPreferences);
    }

    public boolean isHasUsrInfoWater() {
        return isHasUsrInfoWater;
    }

    public boolean isHasTitle() {
        return isHasTitle;
    }

    public boolean isHasTime() {
        return isHasTime;
    }

    /**
     * 配置参数 保存成员变量 同时保存在磁盘：是否有水印
     */
    public void setHasWater(boolean isHasWater) {
        // Each setter below follows the same pattern: assign the field first, then synchronously
        // commit only the keys for that field.
        isHasUsrInfoWater = isHasWater;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(NoteEditePreferences.PREF_KEY_HASWATER, isHasUsrInfoWater);
        editor.commit();
    }

    /**
     * 配置参数 保存成员变量 同时保存在磁盘：水印类型
     */
    public void setWaterMarkTypeAndValue(WaterMarkType mWaterMarkType) {
        this.mWaterMarkType = mWaterMarkType;
        SharedPreferences.Editor editor = mPreferences.edit();
        // Stores only the type; mWaterMarkString and its key stay as they were. A null type throws
        // on getValue after the field has already been assigned.
        editor.putInt(NoteEditePreferences.PREF_KEY_WARTER_MARK_TYPE, mWaterMarkType.getValue());
        editor.commit();
    }

    /**
     * 配置参数 保存成员变量 同时保存在磁盘：水印类型和水印文字，自定义水印文字为空时使用默认水印
     */
    public void setWaterMarkTypeAndValue(WaterMarkType mWaterMarkType,
                                         String mWaterMarkString) {
        this.mWaterMarkType = mWaterMarkType;
        this.mWaterMarkString = mWaterMarkString;
        // TextUtils.isEmpty is true for null or empty, so custom with no text falls back to
        // defaultWater while the given string is still kept; for example, custom with an empty
        // string stores defaultWater's value and an empty string.
        if (mWaterMarkType == WaterMarkType.custom && TextUtils.isEmpty(mWaterMarkString)) {
            this.mWaterMarkType = WaterMarkType.defaultWater;
        }
        SharedPreferences.Editor editor = mPreferences.edit();
        // Reads this.mWaterMarkType, the possibly replaced type, rather than the parameter.
        editor.putInt(NoteEditePreferences.PREF_KEY_WARTER_MARK_TYPE, this.mWaterMarkType.getValue());
        editor.putString(NoteEditePreferences.PREF_KEY_WARTER_MARK_STRING, mWaterMarkString);
        editor.commit();
    }

    /**
     * 配置参数 保存成员变量 同时保存在磁盘：是否显示题目
     */
    public void setHasTitle(boolean isHasTitle) {
        this.isHasTitle = isHasTitle;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(NoteEditePreferences.PREF_KEY_HASTITLE, isHasTitle);
        editor.commit();
    }

    /**
     * 配置参数 保存成员变量 同时保存在磁盘：是否含有时间
     */
    public void setHasTime(boolean isHasTime) {
        this.isHasTime = isHasTime;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putBoolean(NoteEditePreferences.PREF_KEY_HASTIME, isHasTime);
        editor.commit();
    }

    /**
     * 配置参数 保存成员变量 同时保存在磁盘：自定义用户名称
     */
    public void setCustomUserName(String customUserName) {
        this.customUserName = customUserName;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(NoteEditePreferences.PREF_KEY_CUSTOMUSERNAME, customUserName);
        editor.commit();
    }

    public void setCustomUserHead(String customUserHead) {
        this.customUserHead = customUserHead;
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(NoteEditePreferences.PREF_KEY_CUSTOMUSERHEAD, customUserHead);
        editor.commit();
    }

    /**
     * Sets widthType before calling getNotesWidth, so the size is computed for the new type from
     * the current notesSize and screenW, then both are persisted; switching to wechat720, for
     * example, yields the wechat width whatever the old size was.
     */
    public void setNotesSize(NotesWidthType widthType) {
        this.widthType = widthType;
        notesSize = getNotesWidth();
        setNotesSize(widthType, notesSize);
    }

    /**
     * Stores the width as given, without the clamping that getNotesWidth applies, and commits size
     * and type together.
     */
    public void setNotesSize(NotesWidthType widthType, int width) {
        notesSize = width;
        this.widthType = widthType;
        notesSize = width;
        writeNotesSize();
    }

    private void writeNotesSize() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(NoteEditePreferences.PREF_KEY_NOTES_WIDTH, notesSize);
        editor.putInt(NoteEditePreferences.PREF_KEY_WIDTH_TYPE, widthType.getValue());
        editor.commit();
    }

    /**
     * Persists the screen width only; notesSize is not recomputed until getNotesWidth or
     * setNotesSize runs.
     */
    public void setScreenWidth(int mScreenW) {
        screenW = mScreenW;
        writeScreenWidth();
    }

    private void writeScreenWidth() {
        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putInt(NoteEditePreferences.PREF_KEY_SCREENW, screenW);
        editor.commit();
    }

}
