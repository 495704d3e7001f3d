/*
 * Constraint requiring toString to match regexp as a whole via String.matches; null passes.
 */
package top.mirefen.finalvalidated.constraints;

import java.lang.annotation.*;

/**
 * 整个字符串须匹配 regexp
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Pattern {
    String regexp();

    String message() default "格式不正确";

    Class<?>[] groups() default {};
}
