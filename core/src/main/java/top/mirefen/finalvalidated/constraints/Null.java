/*
 * Constraint accepting only null; even an empty string fails.
 */
package top.mirefen.finalvalidated.constraints;

import java.lang.annotation.*;

/**
 * 必须为 null
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Null {
    String message() default "必须为null";

    Class<?>[] groups() default {};
}
