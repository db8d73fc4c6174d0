// Stand-in for the host framework's bridge: one bean factory, whose context it makes current.
package leap.spring.boot;

import leap.core.AppContext;
import leap.core.BeanFactory;

public class Global {
    private static final AppContext CONTEXT = new AppContext();
    private static final BeanFactory FACTORY = new BeanFactory();

    public static BeanFactory factory() {
        AppContext.CURRENT.set(CONTEXT);
        return FACTORY;
    }
}
