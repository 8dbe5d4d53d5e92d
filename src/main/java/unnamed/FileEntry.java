package unnamed;

public class FileEntry
{
	public String  path;
	public String  type;
	public String  name;
	public boolean checked;
	public int     count;
}
