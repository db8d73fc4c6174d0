/*
 * Adds the engine-start listener unless jmms.enabled is set to something other than "true"; a
 * missing property counts as enabled.
 */
package jmms.spring.orm;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.ApplicationListener;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
@ConditionalOnProperty(prefix = "jmms", value = "enabled", havingValue = "true", matchIfMissing = true)
public class JmmsRunConfiguration {

    /**
     * Init the jmms engine.
     */
    @Bean
    public ApplicationListener applicationListener() {
        // Each context refresh triggers this listener, which starts the ORM engine.
        return new JmmsRunner();
    }
}
