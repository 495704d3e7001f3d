/*
 * Constraint rejecting null and any value whose toString is empty or only whitespace.
 */
package top.mirefen.finalvalidated.constraints;

import java.lang.annotation.*;

/**
 * 不能为 null 或空白
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface NotBlank {
    String message() default "不能为空白";

    Class<?>[] groups() default {};
}
