// Stand-in for the host framework's bean factory: it returns the beans handed in.
package leap.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BeanFactory {
    private final Map<Class<?>, Object> beans = new ConcurrentHashMap<>();

    public <T> void addBean(Class<T> type, T bean) {
        beans.put(type, bean);
    }

    public <T> T getBean(Class<T> type) {
        return type.cast(beans.get(type));
    }
}
