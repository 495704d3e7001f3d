/*
 * Constraint checked against a simple local@domain pattern on toString; null passes.
 */
package top.mirefen.finalvalidated.constraints;

import java.lang.annotation.*;

/**
 * 邮箱格式
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface Email {
    String message() default "邮箱格式不正确";

    Class<?>[] groups() default {};
}
