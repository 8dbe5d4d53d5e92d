package unnamed;

public class PendingTask {
}
