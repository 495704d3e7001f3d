/*
 * Per-parameter record of what InterceptorFinalValidator decided to check. When isValid is false
 * nothing is checked. Otherwise isClass chooses whole-object validation with optional groups over
 * the list of per-annotation handles.
 */
package top.mirefen.fv.solon;

import java.util.Arrays;
import java.util.List;

import top.mirefen.finalvalidated.handle.ValidHandle;

/**
 * 参数校验信息缓存
 */
public class ValidParamCache {
    // final-validator 参数校验
    private boolean isValid;
    /**
     * When true, handles stays null, and groups stays null unless ValidObject named groups.
     */
    private boolean isClass;
    private List<ValidHandle> handles;
    private Class<?>[] groups;

    public boolean isValid() {
        return isValid;
    }

    public boolean isClass() {
        return isClass;
    }

    public List<ValidHandle> getHandles() {
        return handles;
    }

    public Class<?>[] getGroups() {
        return groups;
    }

    public void setValid(boolean isValid) {
        this.isValid = isValid;
    }

    public void setClass(boolean isClass) {
        this.isClass = isClass;
    }

    public void setHandles(List<ValidHandle> handles) {
        this.handles = handles;
    }

    public void setGroups(Class<?>[] groups) {
        this.groups = groups;
    }

    /**
     * Equality compares all four fields, and groups are compared by content through
     * Arrays.deepEquals rather than by array identity.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ValidParamCache)) return false;
        final ValidParamCache other = (ValidParamCache) o;
        // canEqual lets a subclass that overrides it refuse equality with this class, which keeps
        // equals symmetric.
        if (!other.canEqual(this)) return false;
        if (this.isValid() != other.isValid()) return false;
        if (this.isClass() != other.isClass()) return false;
        if (this.getHandles() == null ? other.getHandles() != null : !this.getHandles().equals(other.getHandles())) return false;
        if (!Arrays.deepEquals(this.getGroups(), other.getGroups())) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ValidParamCache;
    }

    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Booleans map to 79 or 97, and a null handles list maps to 43. For example, valid, class,
        // no handles and no groups gives 1, then 138, 8221, 485082 and 28619838, since
        // deepHashCode(null) is 0.
        result = result * PRIME + (this.isValid() ? 79 : 97);
        result = result * PRIME + (this.isClass() ? 79 : 97);
        result = result * PRIME + (this.getHandles() == null ? 43 : this.getHandles().hashCode());
        result = result * PRIME + Arrays.deepHashCode(this.getGroups());
        return result;
    }

    public String toString() {
        return "ValidParamCache(isValid=" + this.isValid() + ", isClass=" + this.isClass() + ", handles=" + this.getHandles() + ", groups=" + Arrays.deepToString(this.getGroups()) + ")";
    }

}
