/*
 * Extends Robolectric's runner so that no two test methods share a sandbox. It keeps the inherited
 * instrumentation configuration and adds one class name, built from the test's class and method,
 * that is never acquired. Robolectric reuses a sandbox only for an equal configuration, so the
 * game's singletons start empty for each test.
 */
package com.belleria.war2victory.baiduDK;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test in a sandbox of its own, as a fresh process: the game keeps its start in
 * singletons (the alert manager, the protocol layer, the account), so a second start in one
 * sandbox would go on from the first one's screens and server.
 */
public class FreshSandboxRunner extends RobolectricTestRunner {

    public FreshSandboxRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // A class name of the test's own makes the sandbox's key differ from every other test's.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass("sandbox." + method.getDeclaringClass().getName() + "." + method.getName())
                .build();
    }
}
