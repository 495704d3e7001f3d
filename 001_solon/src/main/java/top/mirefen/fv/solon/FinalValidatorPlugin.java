/*
 * Plugin start-up that creates one InterceptorFinalValidator bean and attaches that same instance
 * to a fixed set of annotations. Methods of classes marked with ValidParams or Controller, and
 * targets carrying the built-in constraint annotations, then have their parameters checked before
 * they run. FinalValidatorFactorySolon later looks this bean up again to bind it to custom
 * annotations, so this registration must happen first.
 */
package top.mirefen.fv.solon;

import org.noear.solon.annotation.Controller;
import org.noear.solon.core.AppContext;
import org.noear.solon.core.BeanWrap;
import org.noear.solon.core.Plugin;

import top.mirefen.finalvalidated.constraints.Email;
import top.mirefen.finalvalidated.constraints.HasIntValue;
import top.mirefen.finalvalidated.constraints.HasStringValue;
import top.mirefen.finalvalidated.constraints.Length;
import top.mirefen.finalvalidated.constraints.Max;
import top.mirefen.finalvalidated.constraints.Min;
import top.mirefen.finalvalidated.constraints.NotBlank;
import top.mirefen.finalvalidated.constraints.NotEmpty;
import top.mirefen.finalvalidated.constraints.NotNull;
import top.mirefen.finalvalidated.constraints.Null;
import top.mirefen.finalvalidated.constraints.Pattern;

/**
 * 注册校验拦截器，并为支持的注解添加拦截
 */
public class FinalValidatorPlugin implements Plugin {
    @Override
    public void start(AppContext context) throws Throwable {
        // Registering by class lets the context create the instance, and its constructor installs
        // the Solon factory and initializes FinalValidator.
        context.beanRegister(new BeanWrap(context, InterceptorFinalValidator.class), null, false);
        InterceptorFinalValidator interceptorYxValidator = context.getBean(InterceptorFinalValidator.class);

        context.beanInterceptorAdd(ValidParams.class, interceptorYxValidator, 666);
        // Controller classes use 667, while every other annotation here and each custom annotation
        // uses 666.
        context.beanInterceptorAdd(Controller.class, interceptorYxValidator, 667);

        context.beanInterceptorAdd(Email.class, interceptorYxValidator, 666);
        context.beanInterceptorAdd(Length.class, interceptorYxValidator, 666);
        context.beanInterceptorAdd(Max.class, interceptorYxValidator, 666);
        context.beanInterceptorAdd(Min.class, interceptorYxValidator, 666);
        context.beanInterceptorAdd(NotBlank.class, interceptorYxValidator, 666);
        context.beanInterceptorAdd(NotEmpty.class, interceptorYxValidator, 666);
        context.beanInterceptorAdd(NotNull.class, interceptorYxValidator, 666);
        context.beanInterceptorAdd(Null.class, interceptorYxValidator, 666);
        context.beanInterceptorAdd(Pattern.class, interceptorYxValidator, 666);

        context.beanInterceptorAdd(HasIntValue.class, interceptorYxValidator, 666);
        context.beanInterceptorAdd(HasStringValue.class, interceptorYxValidator, 666);
    }
}
