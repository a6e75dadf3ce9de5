package tasks;

/**
 * Receives a Task's result on the executor given at registration.
 */
public interface ResultListener {

    void dispatch(Object result);
}
