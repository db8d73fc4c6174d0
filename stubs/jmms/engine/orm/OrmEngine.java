// Stand-in for the ORM engine: it only records that it was started.
package jmms.engine.orm;

public class OrmEngine {
    private volatile boolean started;

    public void start() {
        started = true;
    }

    public boolean isStarted() {
        return started;
    }
}
