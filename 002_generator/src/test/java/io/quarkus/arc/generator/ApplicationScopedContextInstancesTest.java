/*
 * Exercises ArC's application context through ExampleBean. Each test starts a fresh container and
 * takes its active application context. The tests check that a bean identifier yields one
 * instance, that destroying it clears only that entry, that an unknown identifier is refused with
 * IllegalArgumentException, and that shutdown destroys whatever is left.
 */
package io.quarkus.arc.generator;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableContext;
import jakarta.enterprise.context.ApplicationScoped;
import java.util.concurrent.atomic.AtomicBoolean;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ApplicationScopedContextInstancesTest {

    private final ExampleBean first = new ExampleBean("J7JgZzV_-R1FsNByFHCtUHLfbDE");
    private final ExampleBean last = new ExampleBean("N80A159oF8msb0BBZG1sW4wdTGk");
    private InjectableContext context;

    @BeforeEach
    void initialize() {
        Arc.initialize();
        // The context is fetched after initialize so that each test uses the context of its own
        // container.
        context = Arc.container().getActiveContext(ApplicationScoped.class);
    }

    @AfterEach
    void shutdown() {
        Arc.shutdown();
    }

    private AtomicBoolean get(ExampleBean bean) {
        return ApplicationScopedExample.get(context, bean);
    }

    @Test
    void createsOnceAndDestroysOnRequest() {
        // The first get creates through ExampleBean.create; later gets, and context.get without a
        // creational context, must return that same object.
        AtomicBoolean instance = get(first);
        get(last);
        assertSame(instance, get(first));
        assertSame(instance, context.get(first));
        // destroy calls ExampleBean.destroy, which sets the flag to false, and removes only
        // first's entry, so last's entry stays.
        context.destroy(first);
        assertFalse(instance.get());
        assertNull(context.get(first));
        assertFalse(context.getState().getContextualInstances().containsKey(first));
        assertTrue(context.getState().getContextualInstances().containsKey(last));
    }

    @Test
    void refusesUnknownId() {
        ExampleBean unknown = new ExampleBean("unknown");
        assertThrows(IllegalArgumentException.class, () -> get(unknown));
        // A plain lookup without a creational context refuses the identifier too.
        assertThrows(IllegalArgumentException.class, () -> context.get(unknown));
    }

    @Test
    void shutdownDestroysWhatIsLeft() {
        AtomicBoolean kept = get(first);
        AtomicBoolean other = get(last);
        // Shutdown must destroy both live instances, which the cleared flags show.
        Arc.shutdown();
        assertFalse(kept.get());
        assertFalse(other.get());
    }
}
