/*
 * Runs the Spring demo through MockMvc, posting JSON or form data and comparing "status body"
 * strings. It checks that one FinalValidatorFactorySpringMvc bean is both the global
 * FinalValidator.factory and the MVC binder's validator, that @Min and group rules produce 400
 * with the prefixed default message, and that binding errors stay attached to the thrown
 * exception.
 */
package top.mirefen.fv.springmvc.example;

import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import java.nio.charset.StandardCharsets;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.validation.Errors;
import org.springframework.web.bind.support.ConfigurableWebBindingInitializer;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

import top.mirefen.finalvalidated.core.FinalValidator;
import top.mirefen.finalvalidated.error.CheckException;
import top.mirefen.fv.springmvc.FinalValidatorFactorySpringMvc;

/**
 * 通过示例应用检查 Spring MVC 整合
 */
@SpringBootTest(classes = DemoApp.class)
@AutoConfigureMockMvc
class DemoAppTest {
    @Autowired
    MockMvc mvc;

    private String json(String path, String body) throws Exception {
        // The body is read as UTF-8 so the Chinese messages compare correctly.
        var response = mvc.perform(post(path).contentType("application/json").content(body)).andReturn().getResponse();
        return response.getStatus() + " " + response.getContentAsString(StandardCharsets.UTF_8);
    }

    @Test
    void config(@Autowired FinalValidatorFactorySpringMvc validator, @Autowired RequestMappingHandlerAdapter adapter) {
        assertSame(validator, FinalValidator.factory);
        // Same instance means MVC binding and direct FinalValidator calls share one registry of
        // constraints.
        assertSame(validator, ((ConfigurableWebBindingInitializer) adapter.getWebBindingInitializer()).getValidator());
    }

    @Test
    void validation() throws Exception {
        assertEquals("200 user tom", json("/user", "{\"name\":\"tom\",\"age\":18}"));
        assertEquals("400 age: 不能小于最小值", json("/user", "{\"name\":\"tom\",\"age\":17}"));
    }

    @Test
    void groups() throws Exception {
        assertEquals("400 pwd: 不能为null", json("/user/create", "{\"name\":\"\"}"));
        // With only the Create group active the empty name is not checked, so the body ends with
        // an empty name.
        assertEquals("200 created ", json("/user/create", "{\"name\":\"\",\"pwd\":\"x\"}"));
    }

    @Test
    void bindingErrors() throws Exception {
        var e = (CheckException) mvc.perform(post("/form").param("name", "").param("age", "x")).andReturn().getResolvedException();
        // age=x cannot be converted to Integer; the test expects the resulting Errors, with a
        // field error on age, to be available through getErrorObject.
        assertTrue(((Errors) e.getErrorObject()).hasFieldErrors("age"));
    }
}
