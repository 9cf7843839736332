/*
 * Holds one note draft (body, title, author, location, two timestamps and a LinedEditeParams) and
 * moves it between a JSON string, an Android Parcel and copies of itself. Every constructor leaves
 * m_params non-null, and the text constructors take the title from the body through getTextTitle.
 * JSON carries only the six plain fields, while the Parcel also carries m_params. equals and
 * hashCode compare the creation time alone, whereas getContentHashCode covers the content.
 */
package com.dralenex.richeditor;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.telnorix.datautils.JsonTypeUtils;
import com.dralenex.listviewlib.ISampleListItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NotesDraft implements Parcelable, ISampleListItem {
	public LinedEditeParams m_params;

	public long m_createtime;
	public long m_lastmodified;

	public String m_note;
	public String m_noteTitle;
	public String m_author;

	public String m_location;// 地址信息的标题 

	/**
	 * The title falls back to the creation time in milliseconds as a decimal string, so a draft
	 * built this way never has a null title.
	 */
	public NotesDraft(){
		m_createtime = System.currentTimeMillis();
		m_lastmodified = m_createtime;
		m_noteTitle = String.valueOf(m_createtime);
		
		if(m_params == null){
			m_params = new LinedEditeParams();
			m_params.setDefaultEditeParams();
		}
	}
	
	public NotesDraft(String text){
		this(null, text);
	}
	
	/**
	 * A null params argument is replaced by defaults; if text is empty or yields an empty title,
	 * m_noteTitle stays null.
	 */
	public NotesDraft(LinedEditeParams params,String text){
		m_params = params;
		m_note = text;
		m_createtime = System.currentTimeMillis();
		m_lastmodified = m_createtime;
		
		if(m_params == null){
			m_params = new LinedEditeParams();
			m_params.setDefaultEditeParams();
		}
		
		if(!TextUtils.isEmpty(text)){
			String title = getTextTitle(m_note);
			if(!TextUtils.isEmpty(title)){
				m_noteTitle = title;
			}
		}
	}

	/**
	 * m_params is always null at this point, so this draft gets its own LinedEditeParams, filled
	 * from the source's through setEditeParams.
	 */
	public NotesDraft(NotesDraft srcNote) {
		if (m_params == null) {
			m_params = new LinedEditeParams();
			m_params.setDefaultEditeParams();
		}

		m_params.setEditeParams(srcNote.m_params);
		m_createtime = srcNote.m_createtime;
		
		m_lastmodified = srcNote.m_lastmodified;
		m_noteTitle = srcNote.m_noteTitle;
		m_note = srcNote.m_note;
		m_author = srcNote.m_author;
		m_location = srcNote.m_location;
	}
	
	/**
	 * Parses only when JsonTypeUtils reports a JSON object; on other input or a parse error the
	 * draft keeps its current values.
	 */
	public void creatFromJsonString(String filecontent){
		if(JsonTypeUtils.getJSONType(filecontent) == JsonTypeUtils.JsonType.JSON_TYPE_OBJECT){
			JSONObject jobject;
			try {
				jobject = new JSONObject(filecontent);
				constructByJson(jobject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Missing keys read as 0 for the times and as an empty string for the text fields, so absent
	 * fields are reset rather than kept.
	 */
	private void constructByJson(JSONObject jsonobj){
		if(jsonobj != null){
			try {
				m_createtime = jsonobj.optLong("m_createtime");
				m_lastmodified = jsonobj.optLong("m_lastmodified");
				m_noteTitle = jsonobj.optString("m_noteTitle");
				m_note = jsonobj.optString("m_note");
				m_author = jsonobj.optString("m_author");
				m_location = jsonobj.optString("m_location");
			} catch (Exception e) {
			}
		}
	}

	// 取第一行非空文本作为标题，没有换行时取前35个字符
	public String getTextTitle(String text) {
		String title = "";
		if (!TextUtils.isEmpty(text)) {
			// The pattern needs one non-space character plus at least one more before a newline,
			// so "Hi there\nbody" gives "Hi there" but a one-character line like "a\n" is skipped.
			String regex = "\\S.+\\n";
			Pattern p = Pattern.compile(regex);
			Matcher m = p.matcher(text);
			if (m.find()) {
				title = m.group();
				if (!TextUtils.isEmpty(title)) {
					title = title.trim();
				}
			}else{
				// Without such a line, a 50-character text yields its first 35 characters trimmed,
				// while a text under 35 characters is returned whole and untrimmed.
				int len = text.length();
				if(len < 35){
					title = text;
				}else{
					title = text.substring(0, 35);
					title = title.trim();
				}
			}
		}
		return title;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// createFromParcel reads the fields back in this same order; changing one side alone
		// misreads every later field.
		dest.writeParcelable(m_params, flags);
		dest.writeLong(m_createtime);
		dest.writeLong(m_lastmodified);
		dest.writeString(m_noteTitle);
		dest.writeString(m_note);
		dest.writeString(m_author);
		dest.writeString(m_location);
	}

	public static final Parcelable.Creator<NotesDraft> CREATOR = new Parcelable.Creator<NotesDraft>() {
		@Override
		public NotesDraft createFromParcel(Parcel source) {
			// The no-arg constructor fills defaults that the reads below overwrite, m_params
			// included.
			NotesDraft params = new NotesDraft();
			params.m_params = source.readParcelable(LinedEditeParams.class.getClassLoader());
			params.m_createtime = source.readLong();
			params.m_lastmodified = source.readLong();
			params.m_noteTitle = source.readString();
			params.m_note = source.readString();
			params.m_author = source.readString();
			params.m_location = source.readString();
			return params;
		}
		@Override
		public NotesDraft[] newArray(int size) {
			return new NotesDraft[size];
		}
	};
	
	public String toJsonString() {
		JSONObject jobject = new JSONObject();
		try {
			jobject.put("m_createtime",m_createtime);
			jobject.put("m_lastmodified",m_lastmodified);
			jobject.put("m_noteTitle",m_noteTitle);
			jobject.put("m_note",m_note);
			jobject.put("m_author",m_author);
			jobject.put("m_location",m_location);
			return jobject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
			// A null field is dropped by put, so reading it back gives an empty string; a
			// JSONException yields an empty result instead of JSON.
			return "";
		}
	}
	
	/**
	 * Leaves out both timestamps, so it changes only when the text, title, author, location or
	 * edit params change.
	 */
	public int getContentHashCode() {
		final int prime = 31;
		int result = 1;

		result = prime * result + ((m_author == null) ? 0 : m_author.hashCode());
		result = prime * result+ ((m_location == null) ? 0 : m_location.hashCode());
		result = prime * result+ ((m_note == null) ? 0 : m_note.hashCode());
		result = prime * result+ ((m_noteTitle == null) ? 0 : m_noteTitle.hashCode());
		result = prime * result+ ((m_params == null) ? 0 : m_params.hashCode());
		return result;
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;

		// Folds the 64-bit creation time into an int by XORing its high and low halves, matching
		// equals, which also compares only m_createtime.
		result = prime * result + (int) (m_createtime ^ (m_createtime >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj){
			return true;
		}
		if (obj == null){
			return false;
		}
		if (getClass() != obj.getClass()){
			return false;
		}
		NotesDraft other = (NotesDraft) obj;
		if (m_createtime != other.m_createtime)
			return false;
		return true;
	}

	@Override
	public String getItemName() {
		return m_noteTitle;
	}

	/**
	 * Unlike the copy constructor, this fills the existing m_params in place and needs both draft
	 * and this.m_params non-null.
	 */
	public void copyNotesDraft(NotesDraft draft) {
		m_params.setEditeParams(draft.m_params);
		m_createtime =  draft.m_createtime;
		m_lastmodified =  draft.m_lastmodified;
		m_noteTitle =  draft.m_noteTitle;
		m_note =  draft.m_note;
		m_author =  draft.m_author;
		m_location =  draft.m_location;
	}
	
}
