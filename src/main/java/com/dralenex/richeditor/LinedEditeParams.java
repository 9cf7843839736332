/*
 * Holds the display settings of a lined text editor (colors, text size, line spacing, four
 * paddings, line style, and optional typeface and background strings) and moves them between a
 * Parcel, SharedPreferences and other instances. writeToParcel and CREATOR handle the same twelve
 * fields in the same order. writeToSharedPreferences and readFromSharedPreferences share one key
 * per field, each named after its field. Defaults come from setDefaultEditeParams, or from a
 * caller-supplied instance when reading preferences. equals and hashCode both cover all twelve
 * fields, so two instances with identical settings compare equal and hash alike.
 */
package com.dralenex.richeditor;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

import com.telnorix.apputils.AppUtils;

public class LinedEditeParams implements Parcelable {
public int m_textColor; //字体颜色
public int m_backgroundColor; //背景颜色
public int m_lineColor; //分割线颜色
public float m_textSize;  //字体大小
public float m_lineSpacing; //行间距
public float m_leftPadding;
public float m_rightPadding;
public float m_topPadding;
public float m_bottomPadding;
/**
 * Must be non-null before writeToParcel or writeToSharedPreferences, since both call getValue on
 * it; the constructor and setDefaultEditeParams set it to dashed.
 */
public LineType m_lineType;
public String m_typeface; //字体位置，沙盒内部路径
public String m_background; //背景图片， 沙盒内部路径
/**
 * Only the line type gets a value here; colors and sizes stay 0 and both strings stay null until
 * setDefaultEditeParams, setEditeParams or a read fills them.
 */
public LinedEditeParams() {
    m_lineType = LineType.dashed;
}
@Override
public int describeContents() {
    return 0;
}
/**
 * The write order here is the parcel layout: createFromParcel reads the same values in the same
 * order, so adding, removing or reordering a field must change both together. The line type
 * travels as its int value and is rebuilt with LineType.valueBy.
 */
@Override
public void writeToParcel(Parcel dest, int flags) {
    dest.writeInt(m_textColor);
    dest.writeInt(m_backgroundColor);
    dest.writeInt(m_lineColor);
    dest.writeFloat(m_textSize);
    dest.writeFloat(m_lineSpacing);
    dest.writeFloat(m_leftPadding);
    dest.writeFloat(m_rightPadding);
    dest.writeFloat(m_topPadding);
    dest.writeFloat(m_bottomPadding);
    dest.writeInt(m_lineType.getValue());
    // Parcel.writeString accepts null, so an unset typeface or background comes back as null after
    // the round trip.
    dest.writeString(m_typeface);
    dest.writeString(m_background);
}
/**
 * Folds each field into a 31-based polynomial hash, with a null string or line type contributing
 * 0; floats go through floatToIntBits so the hash agrees with equals.
 */
@Override
public int hashCode() {
    final int prime = 31;
    int result = 1;
    result =
            prime * result + ((m_background == null) ? 0 : m_background.hashCode());
    result = prime * result + m_backgroundColor;
    result = prime * result + Float.floatToIntBits(m_bottomPadding);
    result = prime * result + Float.floatToIntBits(m_leftPadding);
    result = prime * result + m_lineColor;
    result = prime * result + Float.floatToIntBits(m_lineSpacing);
    result = prime * result + ((m_lineType == null) ? 0 : m_lineType.hashCode());
    result = prime * result + Float.floatToIntBits(m_rightPadding);
    result = prime * result + m_textColor;
    result = prime * result + Float.floatToIntBits(m_textSize);
    result = prime * result + Float.floatToIntBits(m_topPadding);
    result =
            prime * result + ((m_typeface == null) ? 0 : m_typeface.hashCode());
    return result;
}
/**
 * Requires the exact same class, so a subclass instance never equals a base instance. Floats are
 * compared by bit pattern, so two NaN values count as equal while 0.0f and -0.0f do not, which
 * keeps equals consistent with hashCode.
 */
@Override
public boolean equals(Object obj) {
    if (this == obj)
        return true;
    if (obj == null)
        return false;
    if (getClass() != obj.getClass())
        return false;
    LinedEditeParams other = (LinedEditeParams) obj;
    if (m_background == null) {
        if (other.m_background != null)
            return false;
    } else if (!m_background.equals(other.m_background))
        return false;
    if (m_backgroundColor != other.m_backgroundColor)
        return false;
    if (Float.floatToIntBits(m_bottomPadding) !=
            Float.floatToIntBits(other.m_bottomPadding))
        return false;
    if (Float.floatToIntBits(m_leftPadding) !=
            Float.floatToIntBits(other.m_leftPadding))
        return false;
    if (m_lineColor != other.m_lineColor)
        return false;
    if (Float.floatToIntBits(m_lineSpacing) !=
            Float.floatToIntBits(other.m_lineSpacing))
        return false;
    // Line types are compared by reference, not with equals.
    if (m_lineType != other.m_lineType)
        return false;
    if (Float.floatToIntBits(m_rightPadding) !=
            Float.floatToIntBits(other.m_rightPadding))
        return false;
    if (m_textColor != other.m_textColor)
        return false;
    if (Float.floatToIntBits(m_textSize) !=
            Float.floatToIntBits(other.m_textSize))
        return false;
    if (Float.floatToIntBits(m_topPadding) !=
            Float.floatToIntBits(other.m_topPadding))
        return false;
    if (m_typeface == null) {
        if (other.m_typeface != null)
            return false;
    } else if (!m_typeface.equals(other.m_typeface))
        return false;
    return true;
}
/**
 * Lists fields in declaration order; a null string or line type is appended as the text null.
 */
@Override
public String toString() {
    StringBuilder builder = new StringBuilder();
    builder.append("LinedEditeParams [m_textColor=");
    builder.append(m_textColor);
    builder.append(", m_backgroundColor=");
    builder.append(m_backgroundColor);
    builder.append(", m_lineColor=");
    builder.append(m_lineColor);
    builder.append(", m_textSize=");
    builder.append(m_textSize);
    builder.append(", m_lineSpacing=");
    builder.append(m_lineSpacing);
    builder.append(", m_leftPadding=");
    builder.append(m_leftPadding);
    builder.append(", m_rightPadding=");
    builder.append(m_rightPadding);
    builder.append(", m_topPadding=");
    builder.append(m_topPadding);
    builder.append(", m_bottomPadding=");
    builder.append(m_bottomPadding);
    builder.append(", m_lineType=");
    builder.append(m_lineType);
    builder.append(", m_typeface=");
    builder.append(m_typeface);
    builder.append(", m_background=");
    builder.append(m_background);
    builder.append("]");
    return builder.toString();
}

/**
 * Writes each field under a key equal to its own name and commits synchronously in one
 * transaction; the boolean result of commit is not checked. readFromSharedPreferences must use the
 * same keys and types.
 */
public void writeToSharedPreferences(SharedPreferences mSharedPreferences) {
    SharedPreferences.Editor editor = mSharedPreferences.edit();
    editor.putInt("m_textColor", m_textColor);
    editor.putInt("m_backgroundColor", m_backgroundColor);
    editor.putInt("m_lineColor", m_lineColor);
    editor.putFloat("m_textSize", m_textSize);
    editor.putFloat("m_lineSpacing", m_lineSpacing);
    editor.putFloat("m_leftPadding", m_leftPadding);
    editor.putFloat("m_rightPadding", m_rightPadding);
    editor.putFloat("m_topPadding", m_topPadding);
    editor.putFloat("m_bottomPadding", m_bottomPadding);
    editor.putInt("m_lineType", m_lineType.getValue());
    editor.putString("m_typeface", m_typeface);
    editor.putString("m_background", m_background);
    editor.commit();
}
/**
 * Builds a new instance and leaves defaultValue untouched; any key absent from the preferences
 * takes that field from defaultValue, so defaultValue must not be null. The line type is stored as
 * an int, so the default passed in is defaultValue's int value, mapped back through
 * LineType.valueBy.
 */
public static LinedEditeParams
        readFromSharedPreferences(SharedPreferences mSharedPreferences,
                LinedEditeParams defaultValue) {
    LinedEditeParams result = new LinedEditeParams();
    result.m_textColor =
            mSharedPreferences.getInt("m_textColor", defaultValue.m_textColor);
    result.m_backgroundColor =
            mSharedPreferences.getInt("m_backgroundColor",
                    defaultValue.m_backgroundColor);
    result.m_lineColor =
            mSharedPreferences.getInt("m_lineColor", defaultValue.m_lineColor);
    result.m_textSize =
            mSharedPreferences.getFloat("m_textSize", defaultValue.m_textSize);
    result.m_lineSpacing =
            mSharedPreferences.getFloat("m_lineSpacing",
                    defaultValue.m_lineSpacing);
    result.m_leftPadding =
            mSharedPreferences.getFloat("m_leftPadding",
                    defaultValue.m_leftPadding);
    result.m_rightPadding =
            mSharedPreferences.getFloat("m_rightPadding",
                    defaultValue.m_rightPadding);
    result.m_topPadding =
            mSharedPreferences.getFloat("m_topPadding", defaultValue.m_topPadding);
    result.m_bottomPadding =
            mSharedPreferences.getFloat("m_bottomPadding",
                    defaultValue.m_bottomPadding);
    result.m_lineType =
            LineType.valueBy(mSharedPreferences.getInt("m_lineType",
                    defaultValue.m_lineType.getValue()));
    result.m_typeface =
            mSharedPreferences.getString("m_typeface", defaultValue.m_typeface);
    result.m_background =
            mSharedPreferences.getString("m_background",
                    defaultValue.m_background);
    return result;
}
/**
 * Reads fields in exactly the order writeToParcel wrote them; any mismatch would shift every later
 * value into the wrong field.
 */
public static final Parcelable.Creator<LinedEditeParams> CREATOR =
        new Parcelable.Creator<LinedEditeParams>() {
    @Override
    public LinedEditeParams createFromParcel(Parcel source) {
        LinedEditeParams params = new LinedEditeParams();
        params.m_textColor = source.readInt();
        params.m_backgroundColor = source.readInt();
        params.m_lineColor = source.readInt();
        params.m_textSize = source.readFloat();
        params.m_lineSpacing = source.readFloat();
        params.m_leftPadding = source.readFloat();
        params.m_rightPadding = source.readFloat();
        params.m_topPadding = source.readFloat();
        params.m_bottomPadding = source.readFloat();
        params.m_lineType = LineType.valueBy(source.readInt());
        params.m_typeface = source.readString();
        params.m_background = source.readString();
        return params;
    }
    @Override
    public LinedEditeParams[] newArray(int size) {
        return new LinedEditeParams[size];
    }
};
/**
 * Text size is set raw to 16, while spacing and side paddings go through pxToDpi720P. Nulling
 * typeface and background clears both string fields.
 */
public void setDefaultEditeParams() {
    m_textColor = Color.BLACK;
    m_backgroundColor = Color.WHITE;
    m_lineColor = Color.LTGRAY;
    m_textSize = 16;
    m_lineSpacing = AppUtils.pxToDpi720P(18);
    m_leftPadding = AppUtils.pxToDpi720P(10);
    m_rightPadding = AppUtils.pxToDpi720P(10);
    // Must come after the m_lineSpacing assignment because it reads that value; for example, a
    // spacing of 18 would give top and bottom paddings of 9.
    m_topPadding = m_lineSpacing/2;
    m_bottomPadding = m_lineSpacing/2;
    m_lineType = LineType.dashed;
    m_typeface = null;
    m_background = null;
}
/**
 * Copies every field into this instance, so any holder of this object sees the new values; a null
 * argument resets to defaults instead. The strings are shared by reference.
 */
public void setEditeParams(LinedEditeParams dstEditeParams) {
    if (dstEditeParams==null) {
        setDefaultEditeParams();
    }else{
        m_textColor = dstEditeParams.m_textColor;
        m_backgroundColor = dstEditeParams.m_backgroundColor;
        m_lineColor = dstEditeParams.m_lineColor;
        m_textSize = dstEditeParams.m_textSize;
        m_lineSpacing = dstEditeParams.m_lineSpacing;
        m_leftPadding = dstEditeParams.m_leftPadding;
        m_rightPadding = dstEditeParams.m_rightPadding;
        m_topPadding = dstEditeParams.m_topPadding;
        m_bottomPadding = dstEditeParams.m_bottomPadding;
        m_lineType = dstEditeParams.m_lineType;
        m_typeface = dstEditeParams.m_typeface;
        m_background = dstEditeParams.m_background;
    }
}

}
