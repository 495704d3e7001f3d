package top.mirefen.finalvalidated.handle;

/**
 * 一条校验规则
 */
public interface ValidHandle {
    /**
     * 值不符合规则时抛出 CheckException
     */
    void valid(Object value);
}
