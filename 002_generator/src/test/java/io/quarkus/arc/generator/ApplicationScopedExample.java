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
        AtomicBoolean instance = context.get(first, new CreationalContextImpl<>(first));
        context.get(second, new CreationalContextImpl<>(second));
        System.out.println("same instance again: " + (context.get(first, new CreationalContextImpl<>(first)) == instance));
        System.out.println("contextual instances: " + context.getState().getContextualInstances());
        context.destroy(first);
        System.out.println("after destroy: " + context.getState().getContextualInstances());
        ExampleBean unknown = new ExampleBean("unknown");
        try {
            context.get(unknown, new CreationalContextImpl<>(unknown));
        } catch (IllegalArgumentException e) {
            System.out.println("unknown id refused: " + e.getMessage());
        }
        Arc.shutdown();
    }
}
