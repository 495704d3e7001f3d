/*
 * Exercises the core validator directly: a default User satisfies every built-in constraint, and
 * broken changes one field and expects a CheckException whose message starts with that field's
 * name. init registers the built-ins and the custom @Upper before any test, and a second test
 * covers groups, supports and the custom handler's message.
 */
package top.mirefen.finalvalidated;

import static org.junit.jupiter.api.Assertions.*;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.function.Consumer;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import top.mirefen.finalvalidated.constraints.*;
import top.mirefen.finalvalidated.core.FinalValidator;
import top.mirefen.finalvalidated.error.CheckException;
import top.mirefen.finalvalidated.handle.CustomValidHandle;

/**
 * 核心校验规则
 */
class FinalValidatorTest {
    interface Create {
    }

    @Retention(RetentionPolicy.RUNTIME)
    @interface Upper {
        String value();
    }

    public static class UpperHandle extends CustomValidHandle {
        public void valid(Object value) {
            // The message comes from the annotation's own value, read through the stored
            // annotation.
            if (!value.toString().equals(value.toString().toUpperCase()))
                throw new CheckException(name + ": " + ((Upper) annotation).value());
        }
    }

    static class Base {
        /**
         * Declared on the superclass to show that rules cover inherited fields.
         */
        @NotNull Integer id = 1;
    }

    static class User extends Base {
        @NotBlank String name = "tom";
        @NotEmpty List<String> tags = List.of("a");
        @Null String none;
        @Email String email = "a@b.cn";
        @Length(min = 2, max = 4) String code = "ab";
        @Min(18) @Max(60) Long age = 18L;
        @Pattern(regexp = "\\d+") String digits = "1";
        @HasIntValue({1, 2}) Integer sex = 1;
        @HasStringValue("A") String level = "A";
        /**
         * Only in the Create group, so default validation leaves the null pwd alone.
         */
        @NotNull(groups = Create.class) String pwd;
        @Upper("须为大写") String nick = "A";
    }

    @BeforeAll
    static void init() {
        FinalValidator.init();
        // Registered after init; addCustom also clears cached rules.
        FinalValidator.factory.addCustom(Upper.class, UpperHandle.class);
    }

    private static void broken(Consumer<User> change, String prefix) {
        User user = new User();
        change.accept(user);
        // Only the prefix is checked because the rest is each constraint's default message.
        assertTrue(assertThrows(CheckException.class, () -> FinalValidator.valid(user)).getMessage().startsWith(prefix));
    }

    @Test
    void builtInConstraints() {
        FinalValidator.valid(new User());
        broken(u -> u.id = null, "id:");
        broken(u -> u.name = null, "name:");
        broken(u -> u.name = " ", "name:");
        broken(u -> u.tags = null, "tags:");
        broken(u -> u.tags = List.of(), "tags:");
        broken(u -> u.none = "", "none:");
        broken(u -> u.email = "a.b", "email:");
        broken(u -> u.code = "abcde", "code:");
        // 17 fails Min(18) and 61 fails Max(60); both rules sit on the same field.
        broken(u -> u.age = 17L, "age:");
        broken(u -> u.age = 61L, "age:");
        broken(u -> u.digits = "1a", "digits:");
        broken(u -> u.sex = 3, "sex:");
        broken(u -> u.level = "C", "level:");
        // 其余规则放行 null
        User nulls = new User();
        nulls.email = nulls.code = nulls.digits = nulls.level = null;
        nulls.age = null;
        FinalValidator.valid(nulls);
    }

    @Test
    void groupsSupportsCustom() {
        User user = new User();
        user.name = "";
        Class<?>[] create = {Create.class};
        // Under Create only pwd is checked, so the empty name does not matter.
        assertEquals("pwd: 不能为null", assertThrows(CheckException.class, () -> FinalValidator.valid(user, create)).getMessage());
        user.pwd = "x";
        FinalValidator.valid(user, create);
        assertTrue(FinalValidator.supports(User.class));
        // String has no fields with registered constraints, so no rules are built for it.
        assertFalse(FinalValidator.supports(String.class));
        broken(u -> u.nick = "a", "nick: 须为大写");
    }
}
