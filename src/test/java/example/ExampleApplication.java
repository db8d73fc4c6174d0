/*
 * Registers an ORM engine and an in-memory H2 data source with the host framework's bean factory,
 * then starts a Spring Boot application and prints whether the engine started and the URL behind
 * each data source bean. The tests reuse run with their own engines and arguments.
 */
package example;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import jmms.engine.orm.OrmEngine;

import leap.spring.boot.Global;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

/** Outside the module's package: Spring Boot loads the module through spring.factories. */
@SpringBootApplication
public class ExampleApplication {

    public static void main(String[] args) throws SQLException {
        OrmEngine engine = new OrmEngine();
        try (ConfigurableApplicationContext context = run(engine, args)) {
            System.out.println("engine started: " + engine.isStarted());
            // With no URL or data source of its own, the test expects the fallback JmmsDataSource
            // here, which reports the engine's jdbc:h2:mem:engine.
            for (DataSource dataSource : context.getBeansOfType(DataSource.class).values()) {
                try (Connection connection = dataSource.getConnection()) {
                    System.out.println("data source: " + dataSource.getClass().getSimpleName() + " "
                            + connection.getMetaData().getURL());
                }
            }
        }
    }

    /** Hands the framework the engine and its H2 data source, then runs. */
    public static ConfigurableApplicationContext run(OrmEngine engine, String... args) {
        // These must be registered before SpringApplication.run; a later addBean with the same
        // type replaces the earlier bean.
        Global.factory().addBean(DataSource.class, new DriverManagerDataSource("jdbc:h2:mem:engine"));
        Global.factory().addBean(OrmEngine.class, engine);
        return SpringApplication.run(ExampleApplication.class, args);
    }
}
