// Stand-in for the APM agent's marker annotation (com.networkbench.agent.impl.instrumentation):
// no registry serves the agent, so this stub only lets the app's instrumented classes compile.
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
