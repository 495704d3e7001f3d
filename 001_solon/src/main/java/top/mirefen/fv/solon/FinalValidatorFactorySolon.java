/*
 * Extends the core validator factory so that registering a custom constraint annotation also binds
 * the shared Solon validation interceptor to that annotation and drops the interceptor's cached
 * per-parameter results.
 */
package top.mirefen.fv.solon;

import java.lang.annotation.Annotation;

import org.noear.solon.Solon;

import top.mirefen.finalvalidated.core.FinalValidatorFactory;
import top.mirefen.finalvalidated.handle.CustomValidHandle;

/**
 * 添加自定义校验注解时，同时为该注解注册 Solon 拦截器
 */
public class FinalValidatorFactorySolon extends FinalValidatorFactory {

    @Override
    public void addCustom(Class<? extends Annotation> annotation, Class<? extends CustomValidHandle> validHandle) {
        super.addCustom(annotation, validHandle);

        // 为自定义注解注册校验拦截器
        InterceptorFinalValidator interceptor = Solon.context().getBean(InterceptorFinalValidator.class);
        Solon.context().beanInterceptorAdd(annotation, interceptor, 666);
        // Without this, parameters already cached as having no constraints would keep skipping the
        // newly added annotation.
        interceptor.clearCache(); // 清空缓存
    }
}
