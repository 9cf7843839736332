/*
 * Wraps a LinedEditeParams with a creation time and a display name, so it can be passed in a
 * Parcel and shown as a list item. The name defaults to the time as a decimal string.
 * writeToParcel and CREATOR must handle the fields in the same order: params, time, name.
 */
package com.dralenex.richeditor;

import android.os.Parcel;
import android.os.Parcelable;

import com.dralenex.listviewlib.ISampleListItem;

public class FavoriteEditeParams implements Parcelable,ISampleListItem {
	public  LinedEditeParams m_params;
	
	public String m_name;
	
	public long m_time;
	
    /**
     * A null params is replaced with a fresh LinedEditeParams, so m_params is not null after
     * construction.
     */
    public FavoriteEditeParams(LinedEditeParams params) {
        m_params = params;
        m_time = System.currentTimeMillis();
        m_name = String.valueOf(m_time);
        if(params == null){
        	m_params = new LinedEditeParams();
        }
    }
    /**
     * Leaves m_time at 0 and m_name null. CREATOR uses this constructor and then overwrites all
     * three fields from the parcel.
     */
    public FavoriteEditeParams() {
    	m_params = new LinedEditeParams();
    }
    
    @Override
    public int describeContents() {
    	return 0;
    }
    
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(m_params, flags);
        dest.writeLong(m_time);
        dest.writeString(m_name);
    }

    public static final Creator<FavoriteEditeParams> CREATOR = new Creator<FavoriteEditeParams>() {
        @Override
        public FavoriteEditeParams createFromParcel(Parcel source) {
            FavoriteEditeParams param  = new FavoriteEditeParams();
            // The class loader of LinedEditeParams is needed to rebuild the nested Parcelable; a
            // null written by writeToParcel comes back as null here.
            param.m_params = source.readParcelable(LinedEditeParams.class.getClassLoader());
            param.m_time = source.readLong();
            param.m_name = source.readString();
            return param;
        }

        @Override
        public FavoriteEditeParams[] newArray(int size) {
            return new FavoriteEditeParams[size];
        }
    };
    
    @Override
    public String getItemName() {
    	return m_name;
    }
    
    @Override
    public String toString() {
    	return "FavoriteEditeParams [m_params=" + m_params + ", m_time="
    			+ m_time + ", m_name=" + m_name + "]";
    }
}
