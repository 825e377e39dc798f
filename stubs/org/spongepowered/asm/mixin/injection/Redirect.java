// Stand-in for Mixin's @Redirect (host): annotation only; nothing is woven here.
package org.spongepowered.asm.mixin.injection;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Redirect {
    String[] method() default {};

    At at();

    boolean remap() default true;

    int require() default -1;
}
