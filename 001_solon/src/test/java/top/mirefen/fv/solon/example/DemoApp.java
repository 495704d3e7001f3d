/*
 * A Solon demo app whose HTTP endpoints exercise the validation plugin: plain parameter
 * constraints, whole-object checks with @ValidObject and groups, a bean whose method parameters
 * are checked, and a custom @Upper constraint. main starts the app with a filter that turns any
 * CheckException thrown further down the chain into a 400 response carrying its message, then
 * registers @Upper with the shared factory.
 */
package top.mirefen.fv.solon.example;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.noear.solon.Solon;
import org.noear.solon.annotation.*;

import top.mirefen.finalvalidated.constraints.*;
import top.mirefen.finalvalidated.core.FinalValidator;
import top.mirefen.finalvalidated.core.ValidObject;
import top.mirefen.finalvalidated.error.CheckException;
import top.mirefen.finalvalidated.handle.CustomValidHandle;
import top.mirefen.fv.solon.ValidParams;

/**
 * 示例应用与接口，端口可用 --server.port=8081 修改
 */
@Controller
public class DemoApp {
    /**
     * Runtime retention lets the annotation be read reflectively; it declares no groups, so its
     * rules count as ungrouped.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Upper {
    }

    public static class UpperHandle extends CustomValidHandle {
        public void valid(Object value) {
            // null passes; "abc" differs from "ABC" and is rejected with "nick: 须为大写", where name
            // was set by init.
            if (value != null && !value.toString().equals(value.toString().toUpperCase()))
                throw new CheckException(name + ": 须为大写");
        }
    }

    public interface Create {
    }

    public static class User {
        @NotBlank
        public String name;
        @NotNull(groups = Create.class)
        public String pwd;
        @Upper
        public String nick;
    }

    @Component
    @ValidParams
    public static class CodeService {
        /**
         * The test expects /code?code=a to fail with the Length message, so this bean's parameters
         * are checked when echo is called.
         */
        public String echo(@Length(min = 2, max = 4) String code) {
            return "code " + code;
        }
    }

    @Inject
    CodeService codeService;

    public static void main(String[] args) {
        Solon.start(DemoApp.class, args, app -> app.filter((ctx, chain) -> {
            try {
                chain.doFilter(ctx);
            } catch (CheckException e) {
                ctx.status(400);
                ctx.output(e.getMessage());
            }
        }));
        // 插件注册拦截器之后才能登记自定义注解
        FinalValidator.factory.addCustom(Upper.class, UpperHandle.class);
    }

    @Mapping("/hello")
    public String hello(@NotBlank String name, @Min(18) int age) {
        return "hello " + name + " " + age;
    }

    @Mapping("/user")
    public String user(@ValidObject User user) {
        return "user " + user.name;
    }

    @Mapping("/user/create")
    public String create(@ValidObject(Create.class) User user) {
        return "created " + user.name;
    }

    @Mapping("/word")
    public String word(@ValidObject @NotBlank String word) {
        return "word " + word;
    }

    @Mapping("/code")
    public String code(String code) {
        return codeService.echo(code);
    }

    @Mapping("/upper")
    public String upper(@Upper String nick) {
        return "nick " + nick;
    }
}
