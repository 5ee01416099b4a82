/*
 * Parses HTTP content types for request bodies: null when the text does not start with
 * "type/subtype"; type and subtype are kept in lower case.
 */
package common;

import http.ContentType;

import java.util.Locale;
import java.util.regex.Matcher;

public final class MediaTypes {
    private MediaTypes() {
    }

    public static ContentType parse(String text) {
        Matcher matcher = ContentType.PATTERN.pattern.matcher(text);
        if (!matcher.lookingAt()) {
            return null;
        }
        return new ContentType(text, matcher.group(1).toLowerCase(Locale.ROOT), matcher.group(2).toLowerCase(Locale.ROOT));
    }
}
