/*
 * Command prefixes that open the first line of each request.
 */
package weltaTro.org;

public class Common {
	public static final String DOWN_FILE = "DOWN_FILE";
	public static final String UP_FILE = "UP_FILE";
}
