/*
 * Turns constraint annotations into ValidHandle checks. Registered custom annotations get a fresh
 * instance of their handler class; built-in ones get a lambda that calls passes and throws
 * CheckException with the message attribute prefixed by the field or parameter name. passes holds
 * the built-in rules, most of which work on the value's toString.
 */
package top.mirefen.finalvalidated.utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Parameter;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import top.mirefen.finalvalidated.constraints.*;
import top.mirefen.finalvalidated.core.FinalValidator;
import top.mirefen.finalvalidated.error.CheckException;
import top.mirefen.finalvalidated.handle.CustomValidHandle;
import top.mirefen.finalvalidated.handle.ValidHandle;

/**
 * 校验注解工具：找出参数上的校验注解，把注解变为规则
 */
public class FinalValidatorUtils {
    public static List<Annotation> getValidParameter(Parameter parameter) {
        // Keeps only annotations the current factory has registered, so unregistered ones are
        // ignored.
        return Arrays.stream(parameter.getAnnotations()).filter(a -> FinalValidator.factory.isConstraint(a.annotationType())).toList();
    }

    /**
     * 字段（为 null 时是参数）上一个校验注解的规则
     */
    public static ValidHandle annotationToValidHandle(Field field, Parameter parameter, Annotation annotation) {
        // For parameters this is the real name only when class files keep parameter names,
        // otherwise something like arg0.
        String name = field != null ? field.getName() : parameter.getName();
        Class<? extends CustomValidHandle> custom = FinalValidator.factory.getCustom(annotation.annotationType());
        try {
            if (custom != null) {
                CustomValidHandle handle = custom.getDeclaredConstructor().newInstance();
                handle.init(name, annotation);
                return handle;
            }
            // The message is built once per handle, e.g. "age: " plus Min's default gives "age:
            // 不能小于最小值".
            String message = name + ": " + annotation.annotationType().getMethod("message").invoke(annotation);
            return value -> {
                if (!passes(annotation, value))
                    throw new CheckException(message);
            };
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // 内置规则；null 只被 NotNull、NotBlank、NotEmpty 拒绝
    private static boolean passes(Annotation a, Object v) {
        // Handles Null and every null value together: null passes unless the constraint is
        // NotNull, NotBlank or NotEmpty, and Null rejects any non-null value.
        if (a instanceof Null || v == null)
            return v == null && !(a instanceof NotNull || a instanceof NotBlank || a instanceof NotEmpty);
        // Checked before toString because emptiness depends on the type; values of other types
        // pass.
        if (a instanceof NotEmpty)
            return v instanceof Collection<?> c ? !c.isEmpty() : v instanceof Map<?, ?> m ? !m.isEmpty()
                    : v.getClass().isArray() ? Array.getLength(v) > 0 : !(v instanceof CharSequence cs && cs.isEmpty());
        String s = v.toString();
        if (a instanceof NotBlank)
            return !s.isBlank();
        if (a instanceof Length l)
            return s.length() >= l.min() && s.length() <= l.max();
        // Example: 17 gives BigDecimal 17, below 18, so the filter empties and the check fails; a
        // non-number like "x" also fails.
        if (a instanceof Min m)
            return number(s).filter(n -> n.compareTo(BigDecimal.valueOf(m.value())) >= 0).isPresent();
        if (a instanceof Max m)
            return number(s).filter(n -> n.compareTo(BigDecimal.valueOf(m.value())) <= 0).isPresent();
        if (a instanceof Pattern p)
            return s.matches(p.regexp());
        if (a instanceof Email)
            return s.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*");
        // Compares strings, so sex 1 matches "1" from {1, 2}, while "01" would not.
        if (a instanceof HasIntValue h)
            return Arrays.stream(h.value()).mapToObj(String::valueOf).anyMatch(s::equals);
        // Any other annotation reaching this line passes.
        return !(a instanceof HasStringValue h) || Arrays.asList(h.value()).contains(s);
    }

    // 不是数字时为空
    private static Optional<BigDecimal> number(String s) {
        try {
            return Optional.of(new BigDecimal(s));
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }
}
