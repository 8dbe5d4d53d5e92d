package unnamed;

public interface StateListener {
	void setKeyboardFlagVisible(boolean visible);
}
