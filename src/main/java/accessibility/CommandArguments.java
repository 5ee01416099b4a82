/*
 * Arguments of an accessibility action; the actions here take none.
 */
package accessibility;

public class CommandArguments {
}
