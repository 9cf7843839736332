package com.dorviria.clockdata;

/**
 * One queued announcement: m_millisecond is the minute it speaks for and its queue key, m_text the
 * spoken text, and m_isPlayTick whether the chime plays first.
 */
public class SpeechData {

	public long m_millisecond;
	public String m_text;
	public boolean m_isPlayTick;

	@Override
	public String toString() {
		return "SpeechData [m_millisecond=" + m_millisecond + ", m_text=" + m_text
				+ ", m_isPlayTick=" + m_isPlayTick + "]";
	}
}
