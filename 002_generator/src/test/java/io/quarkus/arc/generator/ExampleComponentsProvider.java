package io.quarkus.arc.generator;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.arc.CurrentContextFactory;
import jakarta.enterprise.context.ApplicationScoped;
import jakarta.enterprise.context.BeforeDestroyed;
import jakarta.enterprise.context.Destroyed;
import jakarta.enterprise.context.Initialized;
import jakarta.enterprise.inject.Any;
import jakarta.enterprise.inject.Default;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * What a Quarkus build would generate, and no more: no beans, observers or contexts, only the
 * qualifiers ArC needs, and ArC's application context keeping its instances in
 * Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.
 */
public class ExampleComponentsProvider implements ComponentsProvider {

    @Override
    public Components getComponents(CurrentContextFactory currentContextFactory) {
        // These are the qualifiers ArC's own lookups and events use; Initialized, BeforeDestroyed
        // and Destroyed qualify the context lifecycle events.
        Set<String> qualifiers = Set.of(Any.class.getName(), Default.class.getName(),
                Initialized.class.getName(), BeforeDestroyed.class.getName(), Destroyed.class.getName());
        // Only the last map matters here: it gives the application scope a factory for its
        // instances holder.
        return new Components(List.of(), List.of(), List.of(), Set.of(), Map.of(), List::of, Map.of(),
                qualifiers, Map.of(ApplicationScoped.class, Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances::new));
    }
}
