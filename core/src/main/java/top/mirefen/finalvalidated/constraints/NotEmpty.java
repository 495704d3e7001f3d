/*
 * Constraint rejecting null and empty collections, maps, arrays and char sequences; other types
 * pass.
 */
package top.mirefen.finalvalidated.constraints;

import java.lang.annotation.*;

/**
 * 字符串、集合、Map、数组不能为 null 或空
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NotEmpty {
    String message() default "不能为空";

    Class<?>[] groups() default {};
}
