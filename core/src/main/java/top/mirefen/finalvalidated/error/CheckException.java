/*
 * Unchecked exception carrying a message such as "age: 不能小于最小值" and an optional error object;
 * setErrorObject returns this so it can be chained after construction.
 */
package top.mirefen.finalvalidated.error;

/**
 * 校验不通过
 */
public class CheckException extends RuntimeException {
    // 附带的错误对象，如 Spring 的 Errors
    private Object errorObject;

    public CheckException(String message) {
        super(message);
    }

    public CheckException setErrorObject(Object errorObject) {
        this.errorObject = errorObject;
        return this;
    }

    public Object getErrorObject() {
        return errorObject;
    }
}
