/*
 * Runs the example application with fresh engines to check three things: the engine starts unless
 * jmms.enabled is false; a failing start reaches the caller and leaves no current AppContext; and
 * the fallback data source appears only without an application URL or DataSource bean.
 */
package example;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import jmms.engine.orm.OrmEngine;
import jmms.spring.orm.JmmsDataSource;

import leap.core.AppContext;

import org.junit.jupiter.api.Test;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

class ExampleApplicationTest {

    @Test
    void engineStartsUnlessDisabled() {
        OrmEngine engine = new OrmEngine();
        OrmEngine disabled = new OrmEngine();
        // Each context is closed at once, and isStarted keeps its value after close, so the checks
        // can follow.
        ExampleApplication.run(engine).close();
        ExampleApplication.run(disabled, "--jmms.enabled=false").close();
        assertTrue(engine.isStarted());
        assertFalse(disabled.isStarted());
    }

    @Test
    void failedStartFailsApplicationAndRemovesContext() {
        RuntimeException failure = new IllegalStateException();
        OrmEngine engine = new OrmEngine() {
            @Override
            public void start() {
                throw failure;
            }
        };
        // assertSame proves the engine's own exception arrives unwrapped, not just one of the same
        // type.
        assertSame(failure, assertThrows(IllegalStateException.class, () -> ExampleApplication.run(engine)));
        // run calls Global.factory(), which sets the current AppContext on this thread, so null
        // means the failed start removed it.
        assertNull(AppContext.CURRENT.get());
    }

    @Test
    void fallbackDataSourceServesEngineDatabase() throws SQLException {
        try (ConfigurableApplicationContext context = ExampleApplication.run(new OrmEngine());
             Connection connection = context.getBean(DataSource.class).getConnection()) {
            assertInstanceOf(JmmsDataSource.class, context.getBean(DataSource.class));
            assertEquals("jdbc:h2:mem:engine", connection.getMetaData().getURL());
        }
    }

    @Test
    void fallbackDataSourceBacksOffForOwnUrlOrDataSource() {
        // The second context adds DriverManagerDataSource as a source, so Spring registers it as a
        // DataSource bean.
        try (ConfigurableApplicationContext url = ExampleApplication.run(new OrmEngine(),
                "--spring.datasource.url=jdbc:h2:mem:own");
             ConfigurableApplicationContext bean = ExampleApplication.run(new OrmEngine(),
                     "--spring.main.sources=" + DriverManagerDataSource.class.getName())) {
            assertTrue(url.getBeansOfType(JmmsDataSource.class).isEmpty());
            assertTrue(bean.getBeansOfType(JmmsDataSource.class).isEmpty());
        }
    }
}
