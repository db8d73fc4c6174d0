/*
 * On each Spring context refresh, takes the bean factory from Global, looks up the OrmEngine and
 * starts it.
 */
package jmms.spring.orm;

import jmms.engine.orm.OrmEngine;

import leap.core.AppContext;
import leap.core.BeanFactory;
import leap.lang.Exceptions;
import leap.spring.boot.Global;

import org.springframework.context.ApplicationListener;
import org.springframework.context.event.ContextRefreshedEvent;

public class JmmsRunner implements ApplicationListener<ContextRefreshedEvent> {

    @Override
    public void onApplicationEvent(ContextRefreshedEvent event) {
        BeanFactory factory = Global.factory();
        try {
            OrmEngine engine = factory.getBean(OrmEngine.class);
            engine.start();
        }catch (Throwable e){
            // Any failure, checked or not, is rethrown unchecked so it escapes the refresh
            // callback.
            throw Exceptions.uncheck(e);
        }finally {
            // Clears the current AppContext whether or not startup succeeded.
            AppContext.removeCurrent();
        }
    }
}
