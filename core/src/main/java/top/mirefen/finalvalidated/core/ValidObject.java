/*
 * Runtime-retained parameter marker whose value holds the groups to validate with.
 */
package top.mirefen.finalvalidated.core;

import java.lang.annotation.*;

/**
 * 标注在参数上，按字段上的注解校验整个对象，value 为分组
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidObject {
    Class<?>[] value() default {};
}
