package unnamed;

public interface CabTaskListener {
    void onRefresh();

    void onCancel();
}
