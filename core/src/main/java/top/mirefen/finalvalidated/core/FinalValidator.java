/*
 * Static facade forwarding each call to the replaceable factory field, so an integration installs
 * its own factory once and all callers use it. valid without groups checks only ungrouped rules.
 */
package top.mirefen.finalvalidated.core;

/**
 * 校验入口，交给当前的校验工厂
 */
public class FinalValidator {
    // 框架整合时替换为其子类
    public static FinalValidatorFactory factory = new FinalValidatorFactory();

    // 登记内置校验注解
    public static void init() {
        factory.init();
    }

    public static boolean supports(Class<?> type) {
        return factory.supports(type);
    }

    public static void valid(Object obj) {
        factory.validate(obj);
    }

    public static void valid(Object obj, Class<?>[] groups) {
        factory.validate(obj, groups);
    }
}
