package honeywell;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

/**
 * Enter and exit helpers for a lock shared by several threads.
 */
public class Monitor {

    /**
     * Takes the lock if it becomes free within the given time.
     * @param lock lock to take
     * @param timeout milliseconds to wait, 0 tries once
     * @return true when the lock was taken
     */
    public static boolean tryEnter(Lock lock, long timeout) {
        try {
            return lock.tryLock(timeout, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    /**
     * Releases a lock taken by tryEnter.
     * @param lock lock to release
     */
    public static void exit(Lock lock) {
        lock.unlock();
    }
}
