package unnamed;

public class LoginAccessTag
{
}
