// Stand-in for the host framework's application context: the thread's current one.
package leap.core;

public class AppContext {
    public static final ThreadLocal<AppContext> CURRENT = new ThreadLocal<>();

    public static void removeCurrent() {
        CURRENT.remove();
    }
}
