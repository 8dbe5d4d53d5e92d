package unnamed;

public interface LoginCodeListener
{
	void onResult(int[] result, String data);
}
