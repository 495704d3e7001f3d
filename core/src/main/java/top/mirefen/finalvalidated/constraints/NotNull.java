/*
 * Constraint rejecting only null; its groups attribute decides when the rule runs.
 */
package top.mirefen.finalvalidated.constraints;

import java.lang.annotation.*;

/**
 * 不能为 null
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NotNull {
    String message() default "不能为null";

    Class<?>[] groups() default {};
}
