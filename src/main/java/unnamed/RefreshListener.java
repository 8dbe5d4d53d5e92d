package unnamed;

public interface RefreshListener {
    void onRefresh();

    void onCancel();
}
