/*
 * Plain data holder for one menu entry: path, type, name, offline flag and icon.
 */
package unnamed;

public class MenuEntry
{
	public String  path;
	public String  type;
	public String  name;
	public boolean offline;
	public int     icon;
}
