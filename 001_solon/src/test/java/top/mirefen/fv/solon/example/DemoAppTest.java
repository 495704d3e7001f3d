/*
 * Starts the Solon demo once on a free port and checks each endpoint over real HTTP, comparing
 * status and body as one string such as "400 age: 不能小于最小值"; expected texts are default messages
 * prefixed by the field or parameter name.
 */
package top.mirefen.fv.solon.example;

import static org.junit.jupiter.api.Assertions.*;

import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse.BodyHandlers;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.noear.solon.Solon;

import top.mirefen.finalvalidated.core.FinalValidator;
import top.mirefen.fv.solon.FinalValidatorFactorySolon;
import top.mirefen.fv.solon.InterceptorFinalValidator;

/**
 * 通过示例应用与 HTTP 调用检查 Solon 插件
 */
class DemoAppTest {
    private static int port;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the OS choose a free port; the socket is closed before the app binds it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        DemoApp.main(new String[]{"--server.port=" + port});
    }

    private static String get(String path) throws Exception {
        // Formats the result as "status body" so one assertEquals covers both.
        var response = HttpClient.newHttpClient().send(HttpRequest.newBuilder(URI.create("http://localhost:" + port + path)).build(), BodyHandlers.ofString());
        return response.statusCode() + " " + response.body();
    }

    @Test
    void pluginStarted() {
        assertNotNull(Solon.context().getBean(InterceptorFinalValidator.class));
        assertInstanceOf(FinalValidatorFactorySolon.class, FinalValidator.factory);
    }

    @Test
    void controllerParameters() throws Exception {
        assertEquals("200 hello tom 18", get("/hello?name=tom&age=18"));
        // 17 is below @Min(18), so DemoApp's filter turns the CheckException into 400.
        assertEquals("400 age: 不能小于最小值", get("/hello?name=tom&age=17"));
    }

    @Test
    void validObject() throws Exception {
        assertEquals("200 user tom", get("/user?name=tom"));
        assertEquals("400 name: 不能为空白", get("/user?name="));
        // In the Create group the empty name is not checked; only the missing pwd fails.
        assertEquals("400 pwd: 不能为null", get("/user/create?name="));
        // 类型不被 supports 接受时，用参数自身的注解
        assertEquals("400 word: 不能为空白", get("/word?word="));
    }

    @Test
    void validParamsBean() throws Exception {
        assertEquals("200 code abc", get("/code?code=abc"));
        assertEquals("400 code: 长度不符合要求", get("/code?code=a"));
    }

    @Test
    void customConstraint() throws Exception {
        assertEquals("200 nick ABC", get("/upper?nick=ABC"));
        assertEquals("400 nick: 须为大写", get("/upper?nick=abc"));
        // The same custom rule also applies to the nick field of a @ValidObject User.
        assertEquals("400 nick: 须为大写", get("/user?name=tom&nick=abc"));
    }
}
