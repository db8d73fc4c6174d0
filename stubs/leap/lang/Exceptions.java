// Stand-in for the host framework's exception helpers.
package leap.lang;

public class Exceptions {

    public static RuntimeException uncheck(Throwable e) {
        return e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
    }
}
