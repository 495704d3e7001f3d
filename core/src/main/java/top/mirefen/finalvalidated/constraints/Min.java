/*
 * Constraint parsing toString as BigDecimal, requiring it not below value; non-numbers fail, null
 * passes.
 */
package top.mirefen.finalvalidated.constraints;

import java.lang.annotation.*;

/**
 * 数值不小于 value
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Min {
    long value();

    String message() default "不能小于最小值";

    Class<?>[] groups() default {};
}
