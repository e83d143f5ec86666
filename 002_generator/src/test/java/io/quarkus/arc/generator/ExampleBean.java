/*
 * Hand-written application-scoped bean for testing ArC contexts. Its identity is the id string,
 * which getIdentifier and toString both return. Its instance is an AtomicBoolean that create sets
 * to true and destroy sets to false, so tests can tell whether the context destroyed it. get goes
 * through the active context of its scope, so repeated gets share one stored instance.
 */
package io.quarkus.arc.generator;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.spi.CreationalContext;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An application-scoped bean with a given identifier, as a Quarkus build would generate one. Its
 * instance tells whether it is still alive: destroy sets it to false.
 */
public class ExampleBean implements InjectableBean<AtomicBoolean> {

    private final String id;

    public ExampleBean(String id) {
        this.id = id;
    }

    @Override
    public String getIdentifier() {
        return id;
    }

    @Override
    public Class<?> getBeanClass() {
        return ExampleBean.class;
    }

    @Override
    public Set<Type> getTypes() {
        // The types under which the bean can be matched are AtomicBoolean and Object.
        return Set.of(AtomicBoolean.class, Object.class);
    }

    @Override
    public Class<? extends Annotation> getScope() {
        // get uses this scope to pick the active context, here the application context.
        return ApplicationScoped.class;
    }

    @Override
    public AtomicBoolean create(CreationalContext<AtomicBoolean> creationalContext) {
        // The printed lines make ApplicationScopedExample's output show when creation and
        // destruction happen.
        System.out.println("create " + id);
        return new AtomicBoolean(true);
    }

    @Override
    public void destroy(AtomicBoolean instance, CreationalContext<AtomicBoolean> creationalContext) {
        System.out.println("destroy " + id);
        // destroy only clears the flag; the tests read it to see that destroy ran.
        instance.set(false);
    }

    @Override
    public AtomicBoolean get(CreationalContext<AtomicBoolean> creationalContext) {
        // Going through the context instead of calling create means a second get returns the
        // stored instance.
        return Arc.container().getActiveContext(getScope()).get(this, creationalContext);
    }

    @Override
    public String toString() {
        // Returning the id makes printed maps of contextual instances show readable keys.
        return id;
    }
}
