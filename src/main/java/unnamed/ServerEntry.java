package unnamed;

public class ServerEntry
{
	public String name;

	public ServerEntry(String name)
	{
		this.name = name;
	}
}
