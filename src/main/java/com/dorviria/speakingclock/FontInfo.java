package com.dorviria.speakingclock;

/**
 * A TTS engine as the settings drawer lists it: its name and the path saved as the engine.
 */
public class FontInfo {

	private String name;
	private String path;

	public FontInfo(String name, String path) {
		this.name = name;
		this.path = path;
	}

	public String getFontPath() {
		return path;
	}
}
