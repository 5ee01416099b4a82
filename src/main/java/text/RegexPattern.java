/*
 * A compiled regular expression.
 */
package text;

import java.util.regex.Pattern;

public final class RegexPattern {
    public final Pattern pattern;

    public RegexPattern(String regex) {
        // Compiles once here, so an invalid expression throws PatternSyntaxException when the
        // object is built.
        this.pattern = Pattern.compile(regex);
    }
}
