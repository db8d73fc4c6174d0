/*
 * Registers a JmmsDataSource as the application's DataSource bean, but only when no DataSource or
 * XADataSource bean exists and neither spring.datasource.type nor spring.datasource.url is set.
 * AnyPropertyCondition matches if either property is present. Condition inverts that result, so
 * any explicit data source setting turns this configuration off.
 */
package jmms.spring.orm;

import javax.sql.DataSource;
import javax.sql.XADataSource;

import org.springframework.boot.autoconfigure.condition.AnyNestedCondition;
import org.springframework.boot.autoconfigure.condition.ConditionMessage;
import org.springframework.boot.autoconfigure.condition.ConditionOutcome;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.autoconfigure.condition.SpringBootCondition;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.ConfigurationCondition;
import org.springframework.core.type.AnnotatedTypeMetadata;

@Configuration
@Conditional(JmmsDataSourceConfiguration.Condition.class)
@ConditionalOnMissingBean({DataSource.class, XADataSource.class})
public class JmmsDataSourceConfiguration {

    @Bean
    public DataSource dataSource() {
        return new JmmsDataSource();
    }

    static final class AnyPropertyCondition extends AnyNestedCondition {

        AnyPropertyCondition() {
            // Nested conditions are checked while configuration classes are parsed, which suits
            // pure property checks since they need no registered beans.
            super(ConfigurationCondition.ConfigurationPhase.PARSE_CONFIGURATION);
        }

        /**
         * A property condition with no havingValue matches when the property is present and not
         * "false".
         */
        @ConditionalOnProperty(prefix = "spring.datasource", name = "type")
        static class ExplicitType {

        }

        @ConditionalOnProperty(prefix = "spring.datasource", name = "url")
        static class ExplicitUrl {

        }

    }

    static final class Condition extends SpringBootCondition {
        private final AnyPropertyCondition anyPropertyCondition = new AnyPropertyCondition();

        @Override
        public ConditionOutcome getMatchOutcome(ConditionContext context, AnnotatedTypeMetadata metadata) {
            ConditionMessage.Builder message = ConditionMessage.forCondition("JmmsDataSource");
            // anyMatches is true when the nested condition matches, i.e. spring.datasource.type or
            // spring.datasource.url is set, so data source creation is left to other
            // configuration.
            if (anyMatches(context, metadata, this.anyPropertyCondition)) {
                return ConditionOutcome.noMatch(message.foundExactly("supported data source"));
            }
            // With neither property set, this configuration applies and supplies the jmms data
            // source.
            return ConditionOutcome.match(message.foundExactly("jmms data source"));
        }
    }
}
