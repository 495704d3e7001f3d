/*
 * Plugs the final-validator factory into Spring MVC binding as a SmartValidator. Both validate
 * overloads refuse to run once binding has recorded errors, and otherwise delegate to the
 * inherited factory validation.
 */
package top.mirefen.fv.springmvc;

import org.springframework.validation.Errors;
import org.springframework.validation.SmartValidator;

import top.mirefen.finalvalidated.core.FinalValidatorFactory;
import top.mirefen.finalvalidated.error.CheckException;

/**
 * 整合 spring-mvc 配置
 */
public class FinalValidatorFactorySpringMvc extends FinalValidatorFactory implements SmartValidator {

    @Override
    public void validate(Object target, Errors errors) {
        // Binding or conversion failures are thrown as a CheckException that carries the Errors
        // object, before any validation rule runs.
        if (errors.hasErrors())
            throw new CheckException("校验参数前存在mvc解析异常" + errors)
                    .setErrorObject(errors);

        this.validate(target);
    }

    @Override
    public void validate(Object target, Errors errors, Object... validationHints) {
        if (errors.hasErrors())
            throw new CheckException("校验参数前存在mvc解析异常" + errors)
                    .setErrorObject(errors);

        // The hints are handed to the factory as a Class array.
        this.validate(target, (Class[]) validationHints);
    }

    @Override
    public void validateValue(Class<?> targetType, String fieldName, Object value, Errors errors, Object... validationHints) {
        SmartValidator.super.validateValue(targetType, fieldName, value, errors, validationHints);
    }
}
