/*
 * Constraint accepting a value whose string form equals one of the given ints; null passes.
 */
package top.mirefen.finalvalidated.constraints;

import java.lang.annotation.*;

/**
 * 须为给定整数之一
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface HasIntValue {
    int[] value();

    String message() default "不在可选值中";

    Class<?>[] groups() default {};
}
