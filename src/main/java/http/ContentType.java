/*
 * An HTTP content type such as "application/json; charset=utf-8". PATTERN is the grammar of its
 * leading "type/subtype" part.
 */
package http;

import text.RegexPattern;

public final class ContentType {
    public static final RegexPattern PATTERN = new RegexPattern("([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)/([a-zA-Z0-9-!#$%&'*+.^_`{|}~]+)");

    public final String text;
    public final String type;
    public final String subtype;

    public ContentType(String text, String type, String subtype) {
        this.text = text;
        this.type = type;
        this.subtype = subtype;
    }

    @Override
    public String toString() {
        return text;
    }
}
