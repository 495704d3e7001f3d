/*
 * Base for custom rules: annotationToValidHandle creates one instance per annotated field or
 * parameter and calls init before any valid, so subclasses can read name and annotation.
 */
package top.mirefen.finalvalidated.handle;

import java.lang.annotation.Annotation;

/**
 * 自定义校验注解的处理类基类，每个带该注解的字段或参数各有一个实例
 */
public abstract class CustomValidHandle implements ValidHandle {
    // 字段或参数名
    protected String name;
    // 该注解，可读其属性
    protected Annotation annotation;

    public void init(String name, Annotation annotation) {
        this.name = name;
        this.annotation = annotation;
    }
}
