/*
 * Constraint on toString length with inclusive bounds; with the defaults 0 and Integer.MAX_VALUE
 * any non-null value passes.
 */
package top.mirefen.finalvalidated.constraints;

import java.lang.annotation.*;

/**
 * 字符串长度在 min 与 max 之间
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Length {
    int min() default 0;

    int max() default Integer.MAX_VALUE;

    String message() default "长度不符合要求";

    Class<?>[] groups() default {};
}
