/*
 * How the output of a camera is laid out when two cameras are composed; DEFAULT shows it whole and
 * unmoved.
 */
package composition;

public final class LayoutSettings {
    public static final LayoutSettings DEFAULT = new LayoutSettings();
}
