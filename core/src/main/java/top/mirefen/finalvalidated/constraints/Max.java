/*
 * Constraint parsing toString as BigDecimal, requiring it not above value; non-numbers fail, null
 * passes.
 */
package top.mirefen.finalvalidated.constraints;

import java.lang.annotation.*;

/**
 * 数值不大于 value
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Max {
    long value();

    String message() default "不能大于最大值";

    Class<?>[] groups() default {};
}
