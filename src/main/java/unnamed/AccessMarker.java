package unnamed;

public class AccessMarker
{
}
