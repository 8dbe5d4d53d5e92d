package unnamed;

public interface NotifyListener {
	void setLocked(boolean lock);
}
