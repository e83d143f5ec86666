/*
 * Runnable walk through the same context. main creates instances for two known identifiers and
 * shows that a second get returns the same instance. It prints the stored instances before and
 * after destroying one, shows that an unknown identifier is refused, and then shuts the container
 * down, which destroys the remaining instance.
 */
package io.quarkus.arc.generator;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import io.quarkus.arc.impl.CreationalContextImpl;
import jakarta.enterprise.context.ApplicationScoped;
import java.util.concurrent.atomic.AtomicBoolean;

/** Runs ArC's application context on Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances. */
public class ApplicationScopedExample {

    public static void main(String[] args) {
        Arc.initialize();
        InjectableContext context = Arc.container().getActiveContext(ApplicationScoped.class);
        ExampleBean first = new ExampleBean("J7JgZzV_-R1FsNByFHCtUHLfbDE");
        ExampleBean second = new ExampleBean("vhUfXvJ2GRXc0otsOZk46y3yNMo");
        AtomicBoolean instance = get(context, first);
        get(context, second);
        // The reference comparison prints true when the context returned the stored object instead
        // of creating a new one.
        System.out.println("same instance again: " + (get(context, first) == instance));
        System.out.println("contextual instances: " + context.getState().getContextualInstances());
        context.destroy(first);
        // Only second should remain in the map after first is destroyed.
        System.out.println("after destroy: " + context.getState().getContextualInstances());
        ExampleBean unknown = new ExampleBean("unknown");
        try {
            get(context, unknown);
        } catch (IllegalArgumentException e) {
            // The refusal is printed rather than rethrown, so main reaches shutdown.
            System.out.println("unknown id refused: " + e.getMessage());
        }
        Arc.shutdown();
    }

    /** Gets the bean's instance from the context, creating it if the context holds none. */
    static AtomicBoolean get(InjectableContext context, ExampleBean bean) {
        // Each call passes a new creational context, which the context uses when it has to create
        // the instance; context.get(bean) without one only looks the instance up.
        return context.get(bean, new CreationalContextImpl<>(bean));
    }
}
