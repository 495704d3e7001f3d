/*
 * Constraint accepting a value whose toString equals one listed string exactly; null passes.
 */
package top.mirefen.finalvalidated.constraints;

import java.lang.annotation.*;

/**
 * 须为给定字符串之一
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface HasStringValue {
    String[] value();

    String message() default "不在可选值中";

    Class<?>[] groups() default {};
}
