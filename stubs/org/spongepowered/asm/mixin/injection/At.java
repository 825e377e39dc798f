// Stand-in for Mixin's @At (host): annotation only; nothing is woven here.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({})
public @interface At {
    enum Shift { NONE, AFTER }

    String id() default "";

    String value();

    Shift shift() default Shift.NONE;

    int by() default 0;

    String[] args() default {};

    String target() default "";

    boolean remap() default true;
}
