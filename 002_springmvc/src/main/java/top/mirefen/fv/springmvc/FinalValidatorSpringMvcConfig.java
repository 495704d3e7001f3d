/*
 * Builds the Spring MVC validator bean and makes it both the binding validator for request
 * handling and the global FinalValidator factory. The validator is installed on the handler
 * adapter's initializer before the global setup runs.
 */
package top.mirefen.fv.springmvc;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Bean;
import org.springframework.web.bind.support.ConfigurableWebBindingInitializer;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerAdapter;

import top.mirefen.finalvalidated.core.FinalValidator;

public class FinalValidatorSpringMvcConfig {
    private static final Logger log = LoggerFactory.getLogger(FinalValidatorSpringMvcConfig.class);

    @Bean
    public FinalValidatorFactorySpringMvc finalValidatorFactorySpringMvc(@Autowired RequestMappingHandlerAdapter adapter) {
        // The cast assumes the adapter's binding initializer is a
        // ConfigurableWebBindingInitializer.
        ConfigurableWebBindingInitializer initializer = (ConfigurableWebBindingInitializer) adapter.getWebBindingInitializer();
        if (initializer == null)
            throw new RuntimeException("WebBindingInitializer not found");

        FinalValidatorFactorySpringMvc finalValidatorFactory = new FinalValidatorFactorySpringMvc();
        initializer.setValidator(finalValidatorFactory);

        // The static factory is assigned before init() is called, so the initialization sees this
        // instance rather than an earlier one.
        FinalValidator.factory = finalValidatorFactory;
        FinalValidator.init();

        log.info("final-validator-spring-web Initialization completed");
        return finalValidatorFactory;
    }
}
