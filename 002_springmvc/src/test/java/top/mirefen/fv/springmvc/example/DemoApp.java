/*
 * Spring Boot demo that imports the FinalValidated MVC configuration and exposes JSON and form
 * endpoints validated through Spring's @Validated, with a group variant on /user/create. A
 * CheckException raised while handling this controller's requests is answered by refused as 400
 * with its message as body.
 */
package top.mirefen.fv.springmvc.example;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Import;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.*;

import top.mirefen.finalvalidated.constraints.*;
import top.mirefen.finalvalidated.error.CheckException;
import top.mirefen.fv.springmvc.FinalValidatorSpringMvcConfig;

/**
 * 示例应用与接口，端口可用 --server.port=8081 修改
 */
@SpringBootApplication
@Import(FinalValidatorSpringMvcConfig.class)
@RestController
public class DemoApp {
    public interface Create {
    }

    public static class User {
        @NotBlank
        public String name;
        @NotNull(groups = Create.class)
        public String pwd;
        @Min(18)
        public Integer age;
    }

    public static void main(String[] args) {
        SpringApplication.run(DemoApp.class, args);
    }

    @InitBinder
    void fields(WebDataBinder binder) {
        // User has public fields and no setters, so form binding writes the fields directly
        // instead of through bean properties.
        binder.initDirectFieldAccess();
    }

    @PostMapping("/user")
    String user(@Validated @RequestBody User user) {
        return "user " + user.name;
    }

    @PostMapping("/user/create")
    String create(@Validated(Create.class) @RequestBody User user) {
        return "created " + user.name;
    }

    @PostMapping("/form")
    String form(@Validated User user) {
        return "form " + user.name;
    }

    @ExceptionHandler
    ResponseEntity<String> refused(CheckException e) {
        return ResponseEntity.badRequest().body(e.getMessage());
    }
}
