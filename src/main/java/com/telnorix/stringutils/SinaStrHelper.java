/*
 * Parses text from an OAuth-style login: stripping a surrounding tag, reading a token response
 * into a map, and turning a redirect URL's parameters into a Bundle. The methods share no state,
 * and null or whitespace-only input counts as empty through TextsUtils.isEmpty.
 */
package com.telnorix.stringutils;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class SinaStrHelper {

    /**
     * Keeps the text between the first '>' and the last '<', e.g. "<a href=x>Client</a>" gives
     * "Client". If either bracket is missing, or the last '<' comes before the first '>', the
     * input is returned unchanged.
     */
    public static String formatSource(String source) {
        if (!TextsUtils.isEmpty(source)) {
            int start = source.indexOf(">");
            int end = source.lastIndexOf("<");
            if (start != -1 && end != -1 && start < end) {
                source = source.substring(start + 1, end);
            }
        }
        return source;
    }

    public static Map<String, String> splitResponse(String response) {
        Map<String, String> map = new HashMap<String, String>();
        if (!TextsUtils.isEmpty(response)) {
            String[] response_one = response.split("&");
            // Fields are read by position, not by key: for
            // "oauth_token=a&oauth_token_secret=b&user_id=c" the values a, b and c land under the
            // three fixed keys whatever names stand before '='.
            if (response_one.length >= 2) {
                String token = response_one[0];
                String token_secret = response_one[1];
                String[] temp = token.split("=");
                // A pair whose value holds another '=' splits into three parts and is dropped;
                // "k=" splits into one part and is dropped too, since split removes trailing empty
                // strings.
                if (temp.length == 2) {
                    map.put("oauth_token", temp[1]);
                }
                temp = token_secret.split("=");
                if (temp.length == 2) {
                    map.put("oauth_token_secret", temp[1]);
                }
                // user_id is read only when there are exactly three segments; with four or more it
                // is skipped.
                if (response_one.length == 3) {
                    token_secret = response_one[2];
                    temp = token_secret.split("=");
                    if (temp.length == 2) {
                        map.put("user_id", temp[1]);
                    }
                }
            }
        }
        return map;
    }

    public static Bundle parseCallBackResult(String webUrl, String redirect_uri) {
        Bundle bundle = null;
        if (!TextsUtils.isEmpty(webUrl) && !TextsUtils.isEmpty(redirect_uri)) {
            String query = webUrl;
            // With the redirect URI followed by "?#" the parameters come after the '#'; otherwise
            // they come after the first '?', and if there is none indexOf gives -1 so the whole
            // URL is parsed.
            if (webUrl.startsWith(redirect_uri + "?#")) {
                query = webUrl.substring(webUrl.indexOf('#') + 1);
            } else {
                query = webUrl.substring(webUrl.indexOf('?') + 1);
            }

            // [bindingcanclekey=fasle&key1=value_1&error=xxxxx&key2_=value_3&key4====value_5#key_1####value_2]
            String querys[] = query.split("&");
            bundle = new Bundle();
            for (String tempstr : querys) {
                String keyvalue[] = tempstr.split("=");
                // Segments without exactly one '=' are skipped; values are stored as found,
                // without URL decoding, and a repeated key keeps its last value.
                if (keyvalue == null || keyvalue.length != 2) {
                    continue;
                }
                bundle.putString(keyvalue[0], keyvalue[1]);
            }
        }
        return bundle;
    }
}
