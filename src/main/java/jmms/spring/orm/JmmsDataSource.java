package jmms.spring.orm;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

import leap.spring.boot.Global;

import org.springframework.jdbc.datasource.AbstractDataSource;

/**
 * The engine's data source, looked up at each call: Spring creates this bean before the engine runs.
 */
public class JmmsDataSource extends AbstractDataSource {

    @Override
    public Connection getConnection() throws SQLException {
        return Global.factory().getBean(DataSource.class).getConnection();
    }

    @Override
    public Connection getConnection(String username, String password) throws SQLException {
        return Global.factory().getBean(DataSource.class).getConnection(username, password);
    }
}
