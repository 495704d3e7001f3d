/*
 * Solon interceptor that validates a method's arguments before invoking it. For each parameter it
 * decides once, by reflection, whether to validate the whole object through FinalValidator or to
 * run one handle per constraint annotation. It stores that decision in a static map keyed by the
 * Parameter and reuses it on later calls. The map is shared by every instance and is emptied
 * through clearCache when a custom annotation is added.
 */
package top.mirefen.fv.solon;

import java.lang.annotation.Annotation;
import java.lang.reflect.Parameter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.noear.solon.core.aspect.Interceptor;
import org.noear.solon.core.aspect.Invocation;
import org.noear.solon.core.wrap.ParamWrap;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import top.mirefen.finalvalidated.core.FinalValidator;
import top.mirefen.finalvalidated.core.ValidObject;
import top.mirefen.finalvalidated.handle.ValidHandle;
import top.mirefen.finalvalidated.utils.FinalValidatorUtils;

/**
 * 方法参数校验拦截器
 */
public class InterceptorFinalValidator implements Interceptor {
    private static final Logger log = LoggerFactory.getLogger(InterceptorFinalValidator.class);
    // 缓存当前请求参数是否具有校验注解，不做重复判断
    private static final Map<Parameter, ValidParamCache> cache = new ConcurrentHashMap<>();

    /**
     * The Solon factory is set before init(), so later addCustom calls made through it also bind
     * this interceptor and clear the cache.
     */
    public InterceptorFinalValidator() {
        // final-validator 初始化
        FinalValidator.factory = new FinalValidatorFactorySolon();
        FinalValidator.init();
        log.info("初始化 final-validator 完成");
    }

    @Override
    public Object doIntercept(Invocation inv) throws Throwable {
        ParamWrap[] paramWraps = inv.method().getParamWraps();
        for (int i = 0; i < paramWraps.length; i++) {
            Parameter parameter = paramWraps[i].getParameter();

            ValidParamCache paramCache = cache.get(parameter);
            if (paramCache == null) {
                // 支持情况1：当前参数上有 ValidObject 注解
                ValidObject validObject = parameter.getAnnotation(ValidObject.class);
                // ValidObject takes precedence, and when it applies, constraint annotations on the
                // same parameter are not turned into handles. If the parameter type is not
                // supported, the parameter falls through to the annotation check.
                if (validObject != null && FinalValidator.supports(parameter.getType())) {
                    paramCache = new ValidParamCache();
                    paramCache.setClass(true);
                    // An empty value leaves groups null, which selects the group-less valid call
                    // below.
                    if (validObject.value().length != 0) {
                        paramCache.setGroups(validObject.value());
                    }
                }
                // 支持情况2：JSR or 自定义注解
                if (paramCache == null) {
                    List<Annotation> list = FinalValidatorUtils.getValidParameter(parameter);
                    if (!list.isEmpty()) {
                        paramCache = new ValidParamCache();
                        paramCache.setClass(false);
                        List<ValidHandle> handles = new ArrayList<>();
                        paramCache.setHandles(handles);
                        for (Annotation annotation : list) {
                            // Handles are built once here and reused for every later call on this
                            // parameter.
                            handles.add(FinalValidatorUtils.annotationToValidHandle(null, parameter, annotation));
                        }
                    }
                }
                // 记录缓存
                if (paramCache == null) {
                    paramCache = new ValidParamCache();
                    paramCache.setValid(false);
                } else {
                    paramCache.setValid(true);
                }
                cache.put(parameter, paramCache);
            }

            if (paramCache.isValid()) {
                if (paramCache.isClass()) {
                    if (paramCache.getGroups() != null)
                        FinalValidator.valid(inv.args()[i], paramCache.getGroups());
                    else
                        FinalValidator.valid(inv.args()[i]);
                } else {
                    for (ValidHandle handle : paramCache.getHandles()) {
                        // Arguments are matched to parameters by index i, and any exception thrown
                        // by a check propagates and skips inv.invoke().
                        handle.valid(inv.args()[i]);
                    }
                }
            }
        }// end for

        return inv.invoke();
    }

    /**
     * 清空参数校验缓存
     */
    public void clearCache() {
        cache.clear();
    }
}
