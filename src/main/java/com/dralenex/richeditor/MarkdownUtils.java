/*
 * Compiles a case-insensitive pattern for empty-alt Markdown image links ending in jpg, png, jpeg
 * or gif; group 1 captures the path.
 */
package com.dralenex.richeditor;

import java.util.regex.Pattern;

public class MarkdownUtils {
    public static String INSER_IMAGE_REGEX = "!\\[\\]\\(([^\\)]+\\.(?:jpg|png|jpeg|gif))\\)";

    public static Pattern getImagePattern() {
        Pattern mImagePattern = Pattern.compile(INSER_IMAGE_REGEX, Pattern.CASE_INSENSITIVE);
        return mImagePattern;
    }
}
