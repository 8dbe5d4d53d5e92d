package unnamed;

public interface OperationCallback {
    void onTaskDone(int result);
}
