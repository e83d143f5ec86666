/*
 * Keeps at most one context instance handle for each of nine known beans, each in a fixed slot
 * made of a volatile handle field and its own lazily created ReentrantLock. Every public call
 * takes a bean identifier string, and a switch maps it to a slot; identifiers outside the nine
 * listed throw IllegalArgumentException. computeIfAbsent reads the slot without locking and takes
 * that slot's lock only to run the supplier, so readers of a filled slot never block. remove and
 * removeEach clear slots under the same per-slot lock, while getIfPresent and getAllPresent read
 * the volatile fields directly. A slot's lock is allocated only when that slot is being filled or
 * cleared.
 */
package io.quarkus.arc.generator;

import io.quarkus.arc.ContextInstanceHandle;
import io.quarkus.arc.impl.ContextInstances;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * Each slot N is reached only through the identifier string that maps to it in the three switches.
 * createN, removeN and lazyLockN must all agree on the same index, so adding a bean means adding a
 * field pair, an updater, the three private helpers and a case in every switch.
 */
public class Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances implements ContextInstances {

    /**
     * Stays null until the first create or remove call that needs it. After that it is never
     * replaced, because lazyLock0 only installs a lock when the field is still null.
     */
    private volatile Lock lock0;
    /**
     * The stored handle, or null when the slot is empty. It is volatile so that a handle written
     * under the lock is visible to the unlocked fast-path reads in create0, getIfPresent and
     * getAllPresent.
     */
    private volatile ContextInstanceHandle instance0;

    private volatile Lock lock1;
    private volatile ContextInstanceHandle instance1;

    private volatile Lock lock2;
    private volatile ContextInstanceHandle instance2;

    private volatile Lock lock3;
    private volatile ContextInstanceHandle instance3;

    private volatile Lock lock4;
    private volatile ContextInstanceHandle instance4;

    private volatile Lock lock5;
    private volatile ContextInstanceHandle instance5;

    private volatile Lock lock6;
    private volatile ContextInstanceHandle instance6;

    private volatile Lock lock7;
    private volatile ContextInstanceHandle instance7;

    private volatile Lock lock8;
    private volatile ContextInstanceHandle instance8;

    /**
     * Field updaters let lazyLockN install a lock with a compare-and-set on the volatile field
     * itself, without a separate AtomicReference object per slot. Each updater names its field by
     * string, so renaming a lockN field without updating the matching string fails when the class
     * is initialised.
     */
    private static final AtomicReferenceFieldUpdater<Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances,Lock> LOCK_0_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class,Lock.class,"lock0");
    private static final AtomicReferenceFieldUpdater<Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances,Lock> LOCK_1_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class,Lock.class,"lock1");
    private static final AtomicReferenceFieldUpdater<Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances,Lock> LOCK_2_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class,Lock.class,"lock2");
    private static final AtomicReferenceFieldUpdater<Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances,Lock> LOCK_3_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class,Lock.class,"lock3");
    private static final AtomicReferenceFieldUpdater<Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances,Lock> LOCK_4_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class,Lock.class,"lock4");
    private static final AtomicReferenceFieldUpdater<Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances,Lock> LOCK_5_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class,Lock.class,"lock5");
    private static final AtomicReferenceFieldUpdater<Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances,Lock> LOCK_6_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class,Lock.class,"lock6");
    private static final AtomicReferenceFieldUpdater<Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances,Lock> LOCK_7_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class,Lock.class,"lock7");
    private static final AtomicReferenceFieldUpdater<Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances,Lock> LOCK_8_UPDATER = AtomicReferenceFieldUpdater.newUpdater(Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances.class,Lock.class,"lock8");

    /**
     * Returns the slot's single lock, creating it on first use. The plain volatile read avoids the
     * atomic update once a lock exists. updateAndGet may run its lambda more than once under
     * contention, which can create spare ReentrantLock objects, but the lambda keeps any non-null
     * value already present. So every caller gets the same installed lock, which is what makes the
     * per-slot mutual exclusion hold.
     */
    private Lock lazyLock0() {
        return lock0 != null ? lock0 : LOCK_0_UPDATER.updateAndGet(this, l -> l != null ? l : new ReentrantLock());
    }

    /**
     * Same lazy, single-install lock creation as lazyLock0, for slot 1; lazyLock2 to lazyLock8
     * follow the identical pattern for their own fields.
     */
    private Lock lazyLock1() {
        return lock1 != null ? lock1 : LOCK_1_UPDATER.updateAndGet(this, l -> l != null ? l : new ReentrantLock());
    }

    private Lock lazyLock2() {
        return lock2 != null ? lock2 : LOCK_2_UPDATER.updateAndGet(this, l -> l != null ? l : new ReentrantLock());
    }

    private Lock lazyLock3() {
        return lock3 != null ? lock3 : LOCK_3_UPDATER.updateAndGet(this, l -> l != null ? l : new ReentrantLock());
    }

    private Lock lazyLock4() {
        return lock4 != null ? lock4 : LOCK_4_UPDATER.updateAndGet(this, l -> l != null ? l : new ReentrantLock());
    }

    private Lock lazyLock5() {
        return lock5 != null ? lock5 : LOCK_5_UPDATER.updateAndGet(this, l -> l != null ? l : new ReentrantLock());
    }

    private Lock lazyLock6() {
        return lock6 != null ? lock6 : LOCK_6_UPDATER.updateAndGet(this, l -> l != null ? l : new ReentrantLock());
    }

    private Lock lazyLock7() {
        return lock7 != null ? lock7 : LOCK_7_UPDATER.updateAndGet(this, l -> l != null ? l : new ReentrantLock());
    }

    private Lock lazyLock8() {
        return lock8 != null ? lock8 : LOCK_8_UPDATER.updateAndGet(this, l -> l != null ? l : new ReentrantLock());
    }

    /**
     * All fields start null, so each slot starts empty and without a lock.
     */
    public Default_jakarta_enterprise_context_ApplicationScoped_ContextInstances() {
    }

    /**
     * Returns the existing handle for the bean, or stores and returns the one produced by the
     * supplier. A null id makes the String switch throw NullPointerException before any slot is
     * touched.
     */
    @Override
    public ContextInstanceHandle computeIfAbsent(String id, Supplier supplier) {
        // The switch compares the whole identifier string. For example,
        // "vhUfXvJ2GRXc0otsOZk46y3yNMo" goes to create1 and so to instance1 and lock1.
        switch (id) {
            case "J7JgZzV_-R1FsNByFHCtUHLfbDE":
                return create0(supplier);
            case "vhUfXvJ2GRXc0otsOZk46y3yNMo":
                return create1(supplier);
            case "ucTOZ_bz2h2Qb2fnmc7JHP6LNgM":
                return create2(supplier);
            case "QdZg1cXs34dPRiG8Uz7lyUDudlo":
                return create3(supplier);
            case "-PlsCkUOYKC7qNOzCnKclJqQ-zk":
                return create4(supplier);
            case "vp275ZZxGKm2mmG97dNkv007YMI":
                return create5(supplier);
            case "9g_msyibh_1GjGWEmcviKqAa8Ro":
                return create6(supplier);
            case "doM4E02lXs2mvSrNvxlNCzksXU4":
                return create7(supplier);
            case "N80A159oF8msb0BBZG1sW4wdTGk":
                return create8(supplier);
            // An identifier outside the nine cases is rejected instead of being stored anywhere,
            // because there is no slot for it.
            default:
                throw new IllegalArgumentException("Unknown bean identifier");
        }
    }

    /**
     * Double-checked creation for slot 0: an unlocked read, then a locked re-read, then the
     * supplier runs at most once while the lock is held. Concurrent callers for the same bean wait
     * on lock0 and then receive the handle the first caller stored.
     */
    private ContextInstanceHandle create0(Supplier supplier) {
        // Fast path: once the slot is filled, the method returns without touching the lock at all.
        ContextInstanceHandle handle = instance0;
        if (handle != null) {
            return handle;
        }
        // Reached only when the slot looked empty, so a lock is created only for beans that are
        // actually being instantiated.
        Lock lock = lazyLock0();
        lock.lock();
        // Another thread may have filled the slot between the unlocked read and acquiring the
        // lock. Re-reading here stops the supplier from running a second time and replacing that
        // handle.
        if ((handle = instance0) != null) {
            lock.unlock();
            return handle;
        }
        try {
            // The supplier runs while the lock is held, so it must not re-enter computeIfAbsent
            // for a bean whose lock another thread is holding. ReentrantLock does allow the same
            // thread to re-enter slot 0. If the supplier throws, the finally block still unlocks
            // and the slot stays empty. If the supplier returns null, null is stored and the next
            // call runs the supplier again.
            ContextInstanceHandle newHandle = (ContextInstanceHandle) supplier.get();
            // The volatile write publishes the handle before the lock is released, so later
            // unlocked reads see a fully set field.
            instance0 = newHandle;
            return newHandle;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Same double-checked creation as create0, applied to instance1 and lock1; create2 to create8
     * repeat it for their own slots.
     */
    private ContextInstanceHandle create1(Supplier supplier) {
        ContextInstanceHandle handle = instance1;
        if (handle != null) {
            return handle;
        }
        Lock lock = lazyLock1();
        lock.lock();
        if ((handle = instance1) != null) {
            lock.unlock();
            return handle;
        }
        try {
            ContextInstanceHandle newHandle = (ContextInstanceHandle) supplier.get();
            instance1 = newHandle;
            return newHandle;
        } finally {
            lock.unlock();
        }
    }

    private ContextInstanceHandle create2(Supplier supplier) {
        ContextInstanceHandle handle = instance2;
        if (handle != null) {
            return handle;
        }
        Lock lock = lazyLock2();
        lock.lock();
        if ((handle = instance2) != null) {
            lock.unlock();
            return handle;
        }
        try {
            ContextInstanceHandle newHandle = (ContextInstanceHandle) supplier.get();
            instance2 = newHandle;
            return newHandle;
        } finally {
            lock.unlock();
        }
    }

    private ContextInstanceHandle create3(Supplier supplier) {
        ContextInstanceHandle handle = instance3;
        if (handle != null) {
            return handle;
        }
        Lock lock = lazyLock3();
        lock.lock();
        if ((handle = instance3) != null) {
            lock.unlock();
            return handle;
        }
        try {
            ContextInstanceHandle newHandle = (ContextInstanceHandle) supplier.get();
            instance3 = newHandle;
            return newHandle;
        } finally {
            lock.unlock();
        }
    }

    private ContextInstanceHandle create4(Supplier supplier) {
        ContextInstanceHandle handle = instance4;
        if (handle != null) {
            return handle;
        }
        Lock lock = lazyLock4();
        lock.lock();
        if ((handle = instance4) != null) {
            lock.unlock();
            return handle;
        }
        try {
            ContextInstanceHandle newHandle = (ContextInstanceHandle) supplier.get();
            instance4 = newHandle;
            return newHandle;
        } finally {
            lock.unlock();
        }
    }

    private ContextInstanceHandle create5(Supplier supplier) {
        ContextInstanceHandle handle = instance5;
        if (handle != null) {
            return handle;
        }
        Lock lock = lazyLock5();
        lock.lock();
        if ((handle = instance5) != null) {
            lock.unlock();
            return handle;
        }
        try {
            ContextInstanceHandle newHandle = (ContextInstanceHandle) supplier.get();
            instance5 = newHandle;
            return newHandle;
        } finally {
            lock.unlock();
        }
    }

    private ContextInstanceHandle create6(Supplier supplier) {
        ContextInstanceHandle handle = instance6;
        if (handle != null) {
            return handle;
        }
        Lock lock = lazyLock6();
        lock.lock();
        if ((handle = instance6) != null) {
            lock.unlock();
            return handle;
        }
        try {
            ContextInstanceHandle newHandle = (ContextInstanceHandle) supplier.get();
            instance6 = newHandle;
            return newHandle;
        } finally {
            lock.unlock();
        }
    }

    private ContextInstanceHandle create7(Supplier supplier) {
        ContextInstanceHandle handle = instance7;
        if (handle != null) {
            return handle;
        }
        Lock lock = lazyLock7();
        lock.lock();
        if ((handle = instance7) != null) {
            lock.unlock();
            return handle;
        }
        try {
            ContextInstanceHandle newHandle = (ContextInstanceHandle) supplier.get();
            instance7 = newHandle;
            return newHandle;
        } finally {
            lock.unlock();
        }
    }

    private ContextInstanceHandle create8(Supplier supplier) {
        ContextInstanceHandle handle = instance8;
        if (handle != null) {
            return handle;
        }
        Lock lock = lazyLock8();
        lock.lock();
        if ((handle = instance8) != null) {
            lock.unlock();
            return handle;
        }
        try {
            ContextInstanceHandle newHandle = (ContextInstanceHandle) supplier.get();
            instance8 = newHandle;
            return newHandle;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Plain volatile read of the slot, with no lock. It returns null for a known bean with no
     * instance, and it can race with a concurrent create or remove and see either state.
     */
    @Override
    public ContextInstanceHandle getIfPresent(String id) {
        switch (id) {
            case "J7JgZzV_-R1FsNByFHCtUHLfbDE":
                return instance0;
            case "vhUfXvJ2GRXc0otsOZk46y3yNMo":
                return instance1;
            case "ucTOZ_bz2h2Qb2fnmc7JHP6LNgM":
                return instance2;
            case "QdZg1cXs34dPRiG8Uz7lyUDudlo":
                return instance3;
            case "-PlsCkUOYKC7qNOzCnKclJqQ-zk":
                return instance4;
            case "vp275ZZxGKm2mmG97dNkv007YMI":
                return instance5;
            case "9g_msyibh_1GjGWEmcviKqAa8Ro":
                return instance6;
            case "doM4E02lXs2mvSrNvxlNCzksXU4":
                return instance7;
            case "N80A159oF8msb0BBZG1sW4wdTGk":
                return instance8;
            default:
                throw new IllegalArgumentException("Unknown bean identifier");
        }
    }

    /**
     * Clears the bean's slot and returns the handle that was there, or null if it was empty.
     * Unknown identifiers throw IllegalArgumentException, as in computeIfAbsent.
     */
    @Override
    public ContextInstanceHandle remove(String id) {
        switch (id) {
            case "J7JgZzV_-R1FsNByFHCtUHLfbDE":
                return remove0();
            case "vhUfXvJ2GRXc0otsOZk46y3yNMo":
                return remove1();
            case "ucTOZ_bz2h2Qb2fnmc7JHP6LNgM":
                return remove2();
            case "QdZg1cXs34dPRiG8Uz7lyUDudlo":
                return remove3();
            case "-PlsCkUOYKC7qNOzCnKclJqQ-zk":
                return remove4();
            case "vp275ZZxGKm2mmG97dNkv007YMI":
                return remove5();
            case "9g_msyibh_1GjGWEmcviKqAa8Ro":
                return remove6();
            case "doM4E02lXs2mvSrNvxlNCzksXU4":
                return remove7();
            case "N80A159oF8msb0BBZG1sW4wdTGk":
                return remove8();
            default:
                throw new IllegalArgumentException("Unknown bean identifier");
        }
    }

    /**
     * Empties slot 0 and returns the previous handle, taking the same lock as create0 so that a
     * removal cannot interleave with a creation in progress.
     */
    private ContextInstanceHandle remove0() {
        // An empty slot returns null without creating a lock. A create running at this moment may
        // still fill the slot just after this check.
        if (instance0 == null) {
            return null;
        }
        // Holding lock0 here means a create0 that is running its supplier finishes and stores its
        // handle first, and this removal then takes that handle.
        Lock lock = lazyLock0();
        lock.lock();
        try {
            // The slot is read again under the lock because a concurrent remove0 may already have
            // cleared it. In that case only the first caller gets the handle and the second
            // returns null.
            ContextInstanceHandle handle = instance0;
            instance0 = null;
            return handle;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Same locked removal as remove0, for instance1 with lock1; remove2 to remove8 repeat it for
     * their slots.
     */
    private ContextInstanceHandle remove1() {
        if (instance1 == null) {
            return null;
        }
        Lock lock = lazyLock1();
        lock.lock();
        try {
            ContextInstanceHandle handle = instance1;
            instance1 = null;
            return handle;
        } finally {
            lock.unlock();
        }
    }

    private ContextInstanceHandle remove2() {
        if (instance2 == null) {
            return null;
        }
        Lock lock = lazyLock2();
        lock.lock();
        try {
            ContextInstanceHandle handle = instance2;
            instance2 = null;
            return handle;
        } finally {
            lock.unlock();
        }
    }

    private ContextInstanceHandle remove3() {
        if (instance3 == null) {
            return null;
        }
        Lock lock = lazyLock3();
        lock.lock();
        try {
            ContextInstanceHandle handle = instance3;
            instance3 = null;
            return handle;
        } finally {
            lock.unlock();
        }
    }

    private ContextInstanceHandle remove4() {
        if (instance4 == null) {
            return null;
        }
        Lock lock = lazyLock4();
        lock.lock();
        try {
            ContextInstanceHandle handle = instance4;
            instance4 = null;
            return handle;
        } finally {
            lock.unlock();
        }
    }

    private ContextInstanceHandle remove5() {
        if (instance5 == null) {
            return null;
        }
        Lock lock = lazyLock5();
        lock.lock();
        try {
            ContextInstanceHandle handle = instance5;
            instance5 = null;
            return handle;
        } finally {
            lock.unlock();
        }
    }

    private ContextInstanceHandle remove6() {
        if (instance6 == null) {
            return null;
        }
        Lock lock = lazyLock6();
        lock.lock();
        try {
            ContextInstanceHandle handle = instance6;
            instance6 = null;
            return handle;
        } finally {
            lock.unlock();
        }
    }

    private ContextInstanceHandle remove7() {
        if (instance7 == null) {
            return null;
        }
        Lock lock = lazyLock7();
        lock.lock();
        try {
            ContextInstanceHandle handle = instance7;
            instance7 = null;
            return handle;
        } finally {
            lock.unlock();
        }
    }

    private ContextInstanceHandle remove8() {
        if (instance8 == null) {
            return null;
        }
        Lock lock = lazyLock8();
        lock.lock();
        try {
            ContextInstanceHandle handle = instance8;
            instance8 = null;
            return handle;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Builds a new set of the handles present at the moment each field is read. The result is a
     * snapshot, not a live view, and it is not atomic across slots.
     */
    @Override
    public Set getAllPresent() {
        // Each volatile field is read exactly once into a local, so the null check and the add
        // below see the same value even if another thread changes the slot in between.
        ContextInstanceHandle handle0 = this.instance0;
        ContextInstanceHandle handle1 = this.instance1;
        ContextInstanceHandle handle2 = this.instance2;
        ContextInstanceHandle handle3 = this.instance3;
        ContextInstanceHandle handle4 = this.instance4;
        ContextInstanceHandle handle5 = this.instance5;
        ContextInstanceHandle handle6 = this.instance6;
        ContextInstanceHandle handle7 = this.instance7;
        ContextInstanceHandle handle8 = this.instance8;
        // A HashSet drops handles that are equal to one another, so two slots holding equal
        // handles yield one entry. For example, with only slots 2 and 5 filled by distinct
        // handles, the result has two elements.
        Set result = new HashSet();

        if (handle0 != null) {
            result.add(handle0);
        }
        if (handle1 != null) {
            result.add(handle1);
        }
        if (handle2 != null) {
            result.add(handle2);
        }
        if (handle3 != null) {
            result.add(handle3);
        }
        if (handle4 != null) {
            result.add(handle4);
        }
        if (handle5 != null) {
            result.add(handle5);
        }
        if (handle6 != null) {
            result.add(handle6);
        }
        if (handle7 != null) {
            result.add(handle7);
        }
        if (handle8 != null) {
            result.add(handle8);
        }
        return result;
    }

    /**
     * Clears all nine slots and then passes each handle that was removed to the consumer, in slot
     * order 0 to 8.
     */
    @Override
    public void removeEach(Consumer consumer) {
        // Every slot is removed before the consumer runs. A consumer that throws on one handle
        // therefore leaves no slot still filled, although the handles after it are not passed to
        // the consumer.
        ContextInstanceHandle handle0 = remove0();
        ContextInstanceHandle handle1 = remove1();
        ContextInstanceHandle handle2 = remove2();
        ContextInstanceHandle handle3 = remove3();
        ContextInstanceHandle handle4 = remove4();
        ContextInstanceHandle handle5 = remove5();
        ContextInstanceHandle handle6 = remove6();
        ContextInstanceHandle handle7 = remove7();
        ContextInstanceHandle handle8 = remove8();
        // A null consumer is allowed. The slots are still cleared and the removed handles are
        // discarded.
        if (consumer == null) {
            return;
        }
        // Empty slots are skipped, so the consumer only ever receives non-null handles, at most
        // one per slot.
        if (handle0 != null) {
            consumer.accept(handle0);
        }
        if (handle1 != null) {
            consumer.accept(handle1);
        }
        if (handle2 != null) {
            consumer.accept(handle2);
        }
        if (handle3 != null) {
            consumer.accept(handle3);
        }
        if (handle4 != null) {
            consumer.accept(handle4);
        }
        if (handle5 != null) {
            consumer.accept(handle5);
        }
        if (handle6 != null) {
            consumer.accept(handle6);
        }
        if (handle7 != null) {
            consumer.accept(handle7);
        }
        if (handle8 != null) {
            consumer.accept(handle8);
        }
    }

}
