/*
 * Keeps the registered constraint annotations and, for custom ones, their handler classes, then
 * turns a class's annotated fields into cached rules and runs them against objects. rules walks
 * the class and its superclasses once per type, building one handle per constraint annotation, and
 * validate filters those rules by group before reading each field. init and addCustom clear the
 * cache so rules built before a registration are rebuilt with it.
 */
package top.mirefen.finalvalidated.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import top.mirefen.finalvalidated.constraints.*;
import top.mirefen.finalvalidated.handle.CustomValidHandle;
import top.mirefen.finalvalidated.handle.ValidHandle;
import top.mirefen.finalvalidated.utils.FinalValidatorUtils;

/**
 * 校验工厂：登记校验注解，按分组校验对象的字段
 */
public class FinalValidatorFactory {
    // 已登记的校验注解，自定义的另记处理类
    private final Set<Class<? extends Annotation>> constraints = ConcurrentHashMap.newKeySet();
    /**
     * Read by FinalValidatorUtils through getCustom when it builds a handle.
     */
    private final Map<Class<? extends Annotation>, Class<? extends CustomValidHandle>> customs = new ConcurrentHashMap<>();
    // 每个类（含父类）字段上的规则
    private final Map<Class<?>, List<Rule>> cache = new ConcurrentHashMap<>();

    /**
     * One constraint on one field: the field to read, the groups enabling it, and the prebuilt
     * check.
     */
    private record Rule(Field field, Class<?>[] groups, ValidHandle handle) {
    }

    // 登记内置校验注解
    public void init() {
        constraints.addAll(List.of(Email.class, HasIntValue.class, HasStringValue.class, Length.class, Max.class,
                Min.class, NotBlank.class, NotEmpty.class, NotNull.class, Null.class, Pattern.class));
        cache.clear();
    }

    // 带该注解的字段或参数由 validHandle 的新实例校验
    public void addCustom(Class<? extends Annotation> annotation, Class<? extends CustomValidHandle> validHandle) {
        customs.put(annotation, validHandle);
        constraints.add(annotation);
        // Cached rule lists may predate this annotation; clearing them lets its fields be found
        // next time.
        cache.clear();
    }

    public boolean isConstraint(Class<? extends Annotation> annotation) {
        return constraints.contains(annotation);
    }

    public Class<? extends CustomValidHandle> getCustom(Class<? extends Annotation> annotation) {
        return customs.get(annotation);
    }

    public boolean supports(Class<?> type) {
        // True when the type or a superclass has a field with a registered constraint; builds and
        // caches the rules as a side effect.
        return !rules(type).isEmpty();
    }

    public void validate(Object target) {
        validate(target, new Class<?>[0]);
    }

    // 无分组时校验不带分组的规则，否则校验属于其一的规则
    public void validate(Object target, Class<?>[] groups) {
        if (target == null)
            return;
        for (Rule rule : rules(target.getClass())) {
            // Example: a rule with groups {Create} is skipped when no groups are passed; with
            // {Create} passed it runs, while an ungrouped @NotBlank rule is then skipped.
            if (groups.length == 0 ? rule.groups.length == 0 : Arrays.stream(rule.groups).anyMatch(Arrays.asList(groups)::contains)) {
                try {
                    rule.handle.valid(rule.field.get(target));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private List<Rule> rules(Class<?> type) {
        return cache.computeIfAbsent(type, t -> {
            List<Rule> rules = new ArrayList<>();
            // Declared fields of each class, private ones included, are scanned from the type up
            // to Object; a field with @Min and @Max yields two rules.
            for (Class<?> c = t; c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    for (Annotation a : field.getAnnotations()) {
                        if (constraints.contains(a.annotationType())) {
                            // Needed so field.get in validate can read non-public fields.
                            field.setAccessible(true);
                            rules.add(new Rule(field, groups(a), FinalValidatorUtils.annotationToValidHandle(field, null, a)));
                        }
                    }
                }
            }
            return rules;
        });
    }

    // 自定义注解可以没有 groups
    private static Class<?>[] groups(Annotation a) {
        try {
            return (Class<?>[]) a.annotationType().getMethod("groups").invoke(a);
        } catch (ReflectiveOperationException e) {
            return new Class<?>[0];
        }
    }
}
